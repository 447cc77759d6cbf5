/*
 * The incoming intent is kept in detailIntent and used throughout. Its extras fill the text views,
 * ResultHelper turns it into a map that is appended to one of three preference lists, and its
 * extras are copied whole into the intents for the player and the comments screen. The thumbnail
 * URL is placed in the image view's tag, and AsyncVideoImage receives only that view to load the
 * picture in the background.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.web.util.AsyncVideoImage;
import com.pelsarix.web.util.ResultHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one video from the extras "Title", "Summary", "UploadTime" and "ThumbnailUrl", and lets
 * the user play it, save it, add it to the play list or read its comments.
 */
public class DetailsActivity extends Activity implements View.OnClickListener {

	private TextView title, summary, uploadTime;
	
	private ImageView image;
	
	private Intent detailIntent;
	
	private ImageView ib_play, ib_collection, ib_addplay, ib_comments;
	
	public static List<Map<String, String>> commentlist = new ArrayList<Map<String, String>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_details);
		initView();
		// Captured before initData, which reads every displayed value from it.
		detailIntent = this.getIntent();
		initData();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.detail_title);
		image = (ImageView) findViewById(R.id.detail_img);
		summary = (TextView) findViewById(R.id.detail_summary);
		uploadTime = (TextView) findViewById(R.id.detail_upload_time);
		
		ib_play = (ImageView) findViewById(R.id.ib_play);
		ib_play.setOnClickListener(this);
		ib_collection = (ImageView) findViewById(R.id.ib_collection);
		ib_collection.setOnClickListener(this);
		ib_addplay = (ImageView) findViewById(R.id.ib_addplay);
		ib_addplay.setOnClickListener(this);
		ib_comments = (ImageView) findViewById(R.id.ib_comments);
		ib_comments.setOnClickListener(this);
	}
	
	private void initData() {
		title.setText(detailIntent.getStringExtra("Title"));
		summary.setText(detailIntent.getStringExtra("Summary"));
		uploadTime.setText(detailIntent.getStringExtra("UploadTime"));
		// The URL travels as the view's tag, since the task is given only the view.
		image.setTag(detailIntent.getStringExtra("ThumbnailUrl"));
		new AsyncVideoImage().execute(new View[] { image });
	}
	
	
	
	public void onClick(View v) {
		Map<String, String> map = null;
		switch (v.getId()) {
		case R.id.ib_play:
			// The video is added to the viewed list before the player starts, on every tap of
			// play.
			map = ResultHelper.getMapFromIntent(detailIntent);
			ResultHelper.addMapToHistoryList(this.getSharedPreferences(Common.PREFERENCES_NAME,
					MODE_PRIVATE), Common.VIEWED_ST, map);
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			// putExtras with an Intent copies all of its extras, so the player receives the same
			// keys this screen received.
			intent.putExtras(detailIntent);
			startActivity(intent);
			break;
		case R.id.ib_collection:
			map = ResultHelper.getMapFromIntent(detailIntent);
			ResultHelper.addMapToHistoryList(this.getSharedPreferences(Common.PREFERENCES_NAME,
					MODE_PRIVATE), Common.SAVED_ST, map);
			// Save and add-to-play-list differ only in the preference key and the toast text.
			Toast.makeText(this, R.string.t_save_play_list, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ib_addplay:
			map = ResultHelper.getMapFromIntent(detailIntent);
			ResultHelper.addMapToHistoryList(this.getSharedPreferences(Common.PREFERENCES_NAME,
					MODE_PRIVATE), Common.PLAY_LST, map);
			Toast.makeText(this, R.string.t_added_play_list, Toast.LENGTH_SHORT).show();
			break;
		case R.id.ib_comments:
			Intent commentsIntent = new Intent(this, CommentsActivity.class);
			commentsIntent.putExtras(detailIntent);
			// CommentsActivity reads MediaID from the copied extras; the same id is also passed to
			// ActivityManager along with TYPE_COMMENTS.
			ActivityManager.startActivity(this, commentsIntent, CommentsActivity.class,
					ActivityManager.TYPE_COMMENTS, detailIntent.getStringExtra("MediaID"));
			break;
		default:
			break;
		}

	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is routed through ActivityManager, and the key counts as handled.
			ActivityManager.backToActivity(this);
			break;
		default:
			b = super.onKeyDown(keyCode, event);
			break;
		}
		return b;
	}

}
