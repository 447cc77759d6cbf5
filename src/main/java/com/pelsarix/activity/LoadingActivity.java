/*
 * Shows the loading layout and starts AsyncHomeVideoList with this activity as its only argument.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelsarix.web.util.AsyncHomeVideoList;

public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gif_activity);
		new AsyncHomeVideoList().execute(LoadingActivity.this);  //视频列表
		
	}

}
