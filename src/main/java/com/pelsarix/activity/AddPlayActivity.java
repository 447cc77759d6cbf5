/*
 * Shows one of three saved video lists kept in the app's private preferences, chosen by the "type"
 * extra, and lets the user delete an entry with a long press. Each resume reads the extra again
 * and reloads the list, so changes made on other screens show up on return. A long press stores
 * the row position in a field. The dialog's yes button later reads that field and removes the same
 * position under the same preference key the list was read from, then reloads the list when the
 * removal returns 0.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.view.util.VideoListAdapter;
import com.pelsarix.view.util.VideoListItemClickListener;
import com.pelsarix.web.util.ResultHelper;

import java.util.List;
import java.util.Map;

public class AddPlayActivity extends Activity implements AdapterView.OnItemLongClickListener, DialogInterface.OnClickListener {
	/**
	 * Row index from the latest long press, read later when the delete dialog's yes button is
	 * pressed.
	 */
	private int currentSelPos;
	private ListView videoList;
	public static final String TYPE = "type";
	/**
	 * Created on the first load only; later loads swap its data and notify it instead of building
	 * a new adapter.
	 */
	VideoListAdapter adapter;
	private String type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addplay);
		videoList = (ListView) findViewById(R.id.video_list);
		videoList.setOnItemClickListener(new VideoListItemClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume rather than once in onCreate, so the list always follows the intent
		// the activity currently holds.
		type = getIntent().getExtras().getString(TYPE);
		initVideoList();
		// Registered after the first load, because the delete handler relies on type having been
		// set.
		videoList.setOnItemLongClickListener(this);
	}
	
	private void initVideoList() {
		List<Map<String, String>> list = null;
		SharedPreferences p = this.getSharedPreferences(Common.PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Maps the type extra to a preference key: "addplay_" to PLAY_LST, "collections_" to
		// SAVED_ST, "looks_" to VIEWED_ST; any other value leaves list null.
		if (this.type.equals("addplay_")) {
			list = ResultHelper.getMapListFromHistory(p, Common.PLAY_LST);
		} else if(this.type.equals("collections_")) {
			list = ResultHelper.getMapListFromHistory(p, Common.SAVED_ST);
		} else if(this.type.equals("looks_")) {
			list = ResultHelper.getMapListFromHistory(p, Common.VIEWED_ST);
		}
		
		// The adapter is built from whatever the first load found, even a null list.
		if (adapter == null) {
			adapter = new VideoListAdapter(this, list);
			videoList.setAdapter(adapter);
		}
		// When no list is found, the adapter keeps what it already shows instead of being cleared.
		if(list != null){
			adapter.setListValues(list);
			adapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is routed through ActivityManager rather than the default finish, and b stays
			// true to mark the key as handled.
			ActivityManager.backToActivity(this);
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stored in a field because the dialog listener runs after this method has returned.
		currentSelPos = position;
		new AlertDialog.Builder(this).setMessage("Are you sure to delete?")
		.setNegativeButton(R.string.bt_no, null)
		.setPositiveButton(R.string.bt_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						SharedPreferences p = getSharedPreferences(Common.PREFERENCES_NAME,
								MODE_PRIVATE);
						int nRet = 0;
						// Uses the same type-to-key mapping as initVideoList, so the removed index
						// matches the row the user pressed.
						if (type.equals("addplay_")) {
							nRet = ResultHelper.removeItemValue(p, Common.PLAY_LST, currentSelPos);
						} else if(type.equals("collections_")) {
							nRet = ResultHelper.removeItemValue(p, Common.SAVED_ST, currentSelPos);
						} else if(type.equals("looks_")) {
							nRet = ResultHelper.removeItemValue(p, Common.VIEWED_ST, currentSelPos);
						}
						// Delete successful, refresh video list
						if(nRet == 0){
							initVideoList();
						}
					}
				}).show();
		// Returning true consumes the long press, so the plain item click listener does not also
		// fire.
		return true;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		
	}
	
}
