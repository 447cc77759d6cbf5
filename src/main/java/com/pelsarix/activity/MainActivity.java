/*
 * Hosts the app's screens as child activities inside frameContent, switched by a
 * BottomButtonGroup. The group holds four buttons, and each links a view id to an activity class
 * and its normal and selected images. A custom title bar adds an icon that clears the frame and
 * opens IActivity. The bottom bar view is published in a static field so that a child screen such
 * as SearchActivity can hide it.
 */
package com.pelsarix.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelsarix.view.util.ActivityManager;
import com.widget.bottombutton.BottomButton;
import com.widget.bottombutton.BottomButtonGroup;

public class MainActivity extends ActivityGroup {
	private BottomButtonGroup bottomButtonGroup;
	private FrameLayout frameContent;
	private ImageView imageview = null;
	
	public static View bottom;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android accepts window features only before the
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.main);

		initViews();
		// Runs after initViews, because the home button has to be registered in the group before
		// it can be shown.
		bottomButtonGroup.show(R.id.tw_home);
		setTitleBar();
	}

	private void setTitleBar() {
		// Works only because FEATURE_CUSTOM_TITLE was requested in onCreate. The icon with id i is
		// found only after this layout is applied.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar);
		imageview = (ImageView) findViewById(R.id.i);
		imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the frame of the current tab's content before the about screen is
				// started in its place.
				frameContent.removeAllViews();
				Intent intent = new Intent(MainActivity.this,
						IActivity.class);
				ActivityManager.startActivityFromMain(MainActivity.this, intent, IActivity.class, "title_", "title");
			}
		});

	}

	private void initViews() {
		// Static and set on each onCreate, so it points at the most recently created instance's
		// bottom bar.
		bottom=findViewById(R.id.bottom);
		frameContent = (FrameLayout) findViewById(R.id.frame_content);
		bottomButtonGroup = new BottomButtonGroup(this, frameContent);
		bottomButtonGroup.setBackgroundOnShow(R.drawable.bg_bwbt);

		// Home
		BottomButton bt_home = new BottomButton(R.id.tw_home,
				HomeActivity.class);
		bt_home.setTopImage(R.drawable.tw_home);
		bt_home.setTopImageOnShow(R.drawable.tw_home_show);		
		bottomButtonGroup.addButton(bt_home);

		// Channel
		BottomButton bt_channel = new BottomButton(R.id.tw_channel,
				ChannelActivity.class);
		bt_channel.setTopImage(R.drawable.tw_channel);
		bt_channel.setTopImageOnShow(R.drawable.tw_channel_show);
		bottomButtonGroup.addButton(bt_channel);

		// Search
		BottomButton bt_search = new BottomButton(R.id.tw_search,
				SearchActivity.class);
		bt_search.setTopImage(R.drawable.tw_search);
		bt_search.setTopImageOnShow(R.drawable.tw_search_show);
		bottomButtonGroup.addButton(bt_search);

		// Settings
		BottomButton bt_setting = new BottomButton(R.id.tw_setting,
				SettingActivity.class);
		bt_setting.setTopImage(R.drawable.tw_setting);
		bt_setting.setTopImageOnShow(R.drawable.tw_setting_show);
		bottomButtonGroup.addButton(bt_setting);
	}

	public BottomButtonGroup getBottomButtonGroup() {
		return bottomButtonGroup;
	}
	
	/**
	 * Back goes to Common.quit and is consumed; other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.quit(this);
			flag=true;
		}else{
		   flag=	super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
