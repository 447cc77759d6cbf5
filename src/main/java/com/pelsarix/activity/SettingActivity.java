/*
 * Shows a four-row menu of icon and label pairs and routes each tap to a destination. The first
 * three rows open AddPlayActivity through ActivityManager, each with its own type tag and history
 * suffix. The fourth row opens a mail chooser. Whenever the screen resumes, it resets the title
 * text held by its parent activity. The back key is handed to Common.quit instead of closing only
 * this screen.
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

public class SettingActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_channel_1);
		
		listView = (ListView)findViewById(R.id.channel_lst_view);
		// The list is filled after the adapter is built but before setAdapter, so the adapter
		// holds the same list and shows all four rows.
		List<Map<String, Object>> adptData = new LinkedList<Map<String,Object>>();
		// Each row map must use the keys "img" and "text", which feed the icon and text views of
		// welcome_item.
		SimpleAdapter adapter = new SimpleAdapter(this, 
				adptData,
				R.layout.welcome_item,
				new String[]{"img", "text"},
				new int[]{R.id.login_item_icon, R.id.login_item_text});
		initList(adptData);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	
	/**
	 * The order rows are added here fixes the positions 0 to 3 that onItemClick switches on, so
	 * reordering them means changing that switch too.
	 */
	private void initList(List<Map<String, Object>> adptData) {
		Map<String, Object> playlistMap = new HashMap<String, Object>();
		playlistMap.put("img", R.drawable.bofangliebiao);
		playlistMap.put("text", "Playlist");
		Map<String, Object> savedMap = new HashMap<String, Object>();
		savedMap.put("img", R.drawable.save);
		savedMap.put("text", "Saved storeis");
		Map<String, Object> viewedMap = new HashMap<String, Object>();
		viewedMap.put("img", R.drawable.look);
		viewedMap.put("text", "Viewed storeis");
		Map<String, Object> contact = new HashMap<String, Object>();
		contact.put("img", R.drawable.callme);
		contact.put("text", "Contact");
		adptData.add(playlistMap);
		adptData.add(savedMap);
		adptData.add(viewedMap);
		adptData.add(contact);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// This needs a parent activity whose layout contains title_msg; each time the screen
		// returns, the title is cleared and its size is set back to 30.
		TextView msg = (TextView)getParent().findViewById(R.id.title_msg);
		msg.setTextSize(30.0f);
		msg.setText("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to 2 share one target and differ only in type and flag. For example,
		// position 1 gives TYPE_COLLECTIONS and "collections", so the history id is
		// "collections_collections".
		switch (position) {
		case 0:
		case 1:
		case 2:
			Intent intent = new Intent(this, AddPlayActivity.class);
			String type = ActivityManager.TYPE_ADDPLAY;
			String flg = "addplay";
			if (position == 1) {
				type = ActivityManager.TYPE_COLLECTIONS;
				flg = "collections";
			} else if (position == 2) {
				type = ActivityManager.TYPE_VIEWED;
				flg = "viewed";
			}
			// The type also travels as an extra, so the started activity can tell which list it
			// was opened for.
			intent.putExtra("type", type);
			ActivityManager.startActivity(this, intent, AddPlayActivity.class, type, flg);
			break;
		case 3:
			// A send intent typed message/rfc822 with a fixed recipient, body and subject is
			// wrapped in a chooser, so the user picks the mail app.
			Intent mailIntent=new Intent(android.content.Intent.ACTION_SEND);  
	        String[] tos={"contact@mail.example"};  
	        mailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);  
	        mailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "这是内容");  
	        mailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "这是标题");  
	        mailIntent.setType("message/rfc822");   
	        startActivity(Intent.createChooser(mailIntent, "发送"));
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true, so the default finish never runs; every
		// other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.quit(this);
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
}
