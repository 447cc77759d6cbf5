/*
 * Sends the play record as soon as the controls are built, on a thread of its own so the
 * constructor does not wait for the network, and drops whatever getResultString returns.
 */
package com.pelsarix.view.util;

import android.content.Context;
import android.content.Intent;
import android.widget.MediaController;

import com.pelsarix.web.util.ParamUtil;
import com.pelsarix.web.util.ResultBean;
import com.pelsarix.web.util.ResultHelper;

/**
 * The player's controls. Creating it records the play of the intent's video on the server.
 */
public class VideoController extends MediaController {

	public VideoController(Context context, final Intent intent) {
		super(context);
		new Thread() {
			@Override
			public void run() {
				// The parsing runs on the new thread, so a missing or non-numeric MediaID throws
				// there and not in the constructor.
				ResultHelper.getResultString(ParamUtil.RecordPlayVideoLog(
						Integer.parseInt(intent.getStringExtra(ResultBean.MediaID)), "VideoView"));
			}
		}.start();
	}
}
