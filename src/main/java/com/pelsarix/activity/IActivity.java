/*
 * Shows the about screen inside its parent activity and sets the parent's title text to "about
 * us"; Back is sent to ActivityManager.backToActivity and not to the default finish.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelsarix.view.util.ActivityManager;

public class IActivity extends Activity {
	private TextView about;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_i);
		
		// Depends on a parent activity whose window holds title_msg; getParent() is null when this
		// screen is run on its own.
		about = (TextView) getParent().findViewById(R.id.title_msg);
		about.setTextSize(30);
		about.setText("about us");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityManager.backToActivity(this);
			flag=true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
