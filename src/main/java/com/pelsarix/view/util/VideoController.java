package com.pelsarix.view.util;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;

/**
 * The player's controls, for the video that the intent names.
 */
public class VideoController extends MediaController {

	public VideoController(Context context, Intent intent) {
		super(context);
	}
}
