/*
 * Shows a fixed menu of four channels and opens a channel's video list when one is tapped. Each
 * row is a map keyed by IMG and TEXT, which SimpleAdapter binds to the row's icon and text views.
 * The activity runs inside a parent activity: both onResume and onItemClick reach the parent's
 * title_msg view, clearing it on resume and setting it to the chosen channel name on a tap. Back
 * asks for confirmation through Common.quit instead of returning to an earlier screen.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pelsarix.view.util.ActivityManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ChannelActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView listView;
	/**
	 * Key for the drawable resource id in each row map; SimpleAdapter shows it in login_item_icon.
	 */
	public final static String IMG = "img";
	/**
	 * Key for the row label, bound to login_item_text.
	 */
	public final static String TEXT = "text";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_channel_1);
		listView = (ListView) findViewById(R.id.channel_lst_view);
		// SimpleAdapter keeps a reference to this list, so filling it after the adapter is built
		// still shows all four rows.
		List<Map<String, Object>> adptData = new LinkedList<Map<String, Object>>();
		SimpleAdapter adapter = new SimpleAdapter(this, adptData,
				R.layout.welcome_item, new String[] { IMG, TEXT }, new int[] {
						R.id.login_item_icon, R.id.login_item_text });
		initList(adptData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Depends on being hosted by a parent activity whose layout contains title_msg.
		TextView txtView = (TextView) getParent().findViewById(R.id.title_msg);
		// The menu uses a title size of 30 with empty text; a tap later shrinks it to 22 and sets
		// the channel name.
		txtView.setTextSize(30);
		txtView.setText("");
	}

	/**
	 * Insertion order fixes the positions onItemClick switches on: 0 Reel China, 1 Living Chinese,
	 * 2 Lens Library, 3 Tea house.
	 */
	private void initList(List<Map<String, Object>> adptData) {
		Map<String, Object> reelChinaMap = new HashMap<String, Object>();
		reelChinaMap.put(IMG, R.drawable.ic_reel_china);
		reelChinaMap.put(TEXT, "Reel China");

		Map<String, Object> livingChineseMap = new HashMap<String, Object>();
		livingChineseMap.put(IMG, R.drawable.ic_living_chinese);
		livingChineseMap.put(TEXT, "Living Chinese");

		Map<String, Object> lensLibraryMap = new HashMap<String, Object>();
		lensLibraryMap.put(IMG, R.drawable.ic_lens_library);
		lensLibraryMap.put(TEXT, "Lens Library");

		Map<String, Object> teaMap = new HashMap<String, Object>();
		teaMap.put(IMG, R.drawable.tea_house);
		teaMap.put(TEXT, "Tea house");

		adptData.add(reelChinaMap);
		adptData.add(livingChineseMap);
		adptData.add(lensLibraryMap);
		adptData.add(teaMap);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back shows an exit confirmation instead of finishing at once.
			Common.quit(this);
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		TextView txtView = (TextView) this.getParent().findViewById(
				R.id.title_msg);
		txtView.setTextSize(22);
		// Each position opens its own channel activity with the same "channel_" and "channel"
		// arguments, and the title text is set to match the row label.
		switch (position) {
		case 0:
			Intent i = new Intent(this, ChannelItemActivity.class);
			ActivityManager.startActivity(this, i,
					ChannelItemActivity.class, "channel_", "channel");
			txtView.setText("Reel China");
			break;
		case 1:
			Intent i2 = new Intent(this, ChannelItemActivity2.class);
			ActivityManager.startActivity(this, i2,
					ChannelItemActivity2.class, "channel_", "channel");
			txtView.setText("Living Chinese");
			break;
		case 2:
			Intent i3 = new Intent(this, ChannelItemActivity3.class);
			ActivityManager.startActivity(this, i3,
					ChannelItemActivity3.class, "channel_", "channel");
			txtView.setText("Lens Library");
			break;
			
		case 3:
			Intent i4 = new Intent(this, ChannelItemActivity4.class);
			ActivityManager.startActivity(this, i4,
					ChannelItemActivity4.class, "channel_", "channel");
			txtView.setText("Tea house");
			break;
			
		default:
			break;
		}
	}
}
