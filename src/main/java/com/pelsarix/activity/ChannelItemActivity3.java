/*
 * Loads and shows the video list for the third channel, built from ParamUtil.GetVideoList(3). The
 * request is stored as the ListView's tag, and AsyncVideoList receives the list, message view and
 * progress bar in that order to fill them in the background. Back is passed to
 * ActivityManager.backToActivity.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.web.util.AsyncVideoList;
import com.pelsarix.web.util.ParamUtil;

public class ChannelItemActivity3 extends Activity {
	private ListView videoList;
	private TextView videoListMsg;
	private ProgressBar videoListLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_channel);
		videoList = (ListView) findViewById(R.id.video_list);
		videoListMsg = (TextView) findViewById(R.id.video_list_msg);
		videoListLoad = (ProgressBar) findViewById(R.id.video_list_load);
		
		// Set ahead of execute so the request is attached when the task begins.
		videoList.setTag(ParamUtil.GetVideoList(3));
		new AsyncVideoList().execute(this, videoList, videoListMsg, videoListLoad);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ActivityManager.backToActivity(this);
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}
}
