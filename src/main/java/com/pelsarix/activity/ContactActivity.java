/*
 * Shows a fixed contact text with recipient, copy and subject lines in a single text view; back
 * goes through ActivityManager.backToActivity.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelsarix.view.util.ActivityManager;

public class ContactActivity extends Activity {

	private TextView contact = null;
	/**
	 * The newline characters split the text into three rows on screen.
	 */
	private String str = "TO:feedback@mail.example\n Cc/Bcc:\n Subject:";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		contact = (TextView) findViewById(R.id.contact);
		contact.setText(str);
	}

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
