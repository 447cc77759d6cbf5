/*
 * Shows the home screen: a video list built from the static result, and an image flipper with
 * three dot indicators and a caption. Touches on the flipper go to a gesture detector. A
 * horizontal fling moves the flipper and updates pointIndex and the dots, and a single tap opens
 * the details screen for the entry at pointIndex in Common.fliperDatas. pointIndex is the only
 * link between the flipper's position and that data, so both gestures depend on it staying in
 * step.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelsarix.view.util.ActivityManager;
import com.pelsarix.view.util.VideoListAdapter;
import com.pelsarix.view.util.VideoListItemClickListener;
import com.pelsarix.web.util.AsyncHomeImage;
import com.pelsarix.web.util.ResultBean;

import java.util.Iterator;
import java.util.Map;

public class HomeActivity extends Activity implements View.OnClickListener,
		GestureDetector.OnGestureListener {
	private ListView videoList;
	/**
	 * Static, so it outlives this instance; it is replaced each time loadVideoList finds usable
	 * results.
	 */
	public static VideoListAdapter adapter;
	private ImageView dian1;
	private ImageView dian2;
	private ImageView dian3;
	private ViewFlipper flipper;
	/**
	 * Read only by loadVideoList, so it must already hold data when onCreate runs; otherwise the
	 * list is left without an adapter.
	 */
	public static ResultBean result;

	public static VideoListItemClickListener videoListItemClickListener;

	private GestureDetector mGestureDetector;

	/**
	 * Index of the image shown in the flipper, kept in the range 0 to 2 by onFling; it starts at
	 * 0.
	 */
	private int pointIndex;

	/**
	 * Three entries, which set ImageAdapter's item count.
	 */
	private Integer[] mThumbsIds = { R.drawable.ic_home_gallery,
			R.drawable.ic_home_gallery, R.drawable.ic_home_gallery, };
	private TextView tvtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_home);
		mGestureDetector = new GestureDetector(this);
		// Created before loadVideoList, which attaches it to the list; the order keeps a null
		// listener from being set.
		videoListItemClickListener = new VideoListItemClickListener(this);
		// 控件初始化
		initView();
		// 加载视频列表
		loadVideoList();
		new AsyncHomeImage().execute(HomeActivity.this, flipper);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looks up the title view in the parent activity's window, so this screen must be shown
		// inside a parent; getParent() is null otherwise.
		TextView msg = (TextView) getParent().findViewById(R.id.title_msg);
		msg.setTextSize(30);
		msg.setText("");

		videoList.invalidate();// 刷新ListView--------------
	}

	private void initView() {
		videoList = (ListView) findViewById(R.id.list_video_main);
		dian1 = (ImageView) this.findViewById(R.id.dian1);
		dian2 = (ImageView) this.findViewById(R.id.dian2);
		dian3 = (ImageView) this.findViewById(R.id.dian3);
		tvtitle = (TextView) this.findViewById(R.id.tv_hdp_title);
		dian1.setOnClickListener(this);
		dian2.setOnClickListener(this);
		dian3.setOnClickListener(this);

		flipper = (ViewFlipper) findViewById(R.id.homeimg_gallery);
		System.out.println("--------------");
		
		flipper.setLongClickable(true);
		// Routes every touch on the flipper to the gesture detector, which calls onFling and
		// onSingleTapUp below.
		flipper.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}

		});
	}

	private void loadVideoList() {
		// The checks run left to right and stop at the first failure, so getValues() is never
		// called on a null result. A null, failed or empty result leaves the list as it was.
		if (result != null
				&& result.isSuccess()
				&& result.getValues() != null
				&& result.getValues().size() > 0) {
			adapter = new VideoListAdapter(this, result.getValues());
			videoList.setAdapter(adapter);
			videoList.setOnItemClickListener(videoListItemClickListener);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed here and handed to Common.quit; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Common.quit(this);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Builds one new ImageView per position from mThumbsIds, without reusing convertView.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		public int getCount() {
			return mThumbsIds.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			i.setImageResource(mThumbsIds[position]);
			i.setAdjustViewBounds(true);
			i.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.WRAP_CONTENT));
			return i;
		}
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Looks up the flipper entry first and changes nothing if it is null. Otherwise the dot for
	 * the position gets the "now" image and the other two get the plain one, and the caption shows
	 * the entry's "Title" value. For example, position 1 highlights dian2 only.
	 */
	public void changePoint(int position) {
		Map<String, String> map = Common.fliperDatas[position];
		if (map != null) {
			switch (position) {
			case 0:
				dian1.setBackgroundResource(R.drawable.ic_home_gallery_now);
				dian2.setBackgroundResource(R.drawable.ic_home_gallery);
				dian3.setBackgroundResource(R.drawable.ic_home_gallery);
				break;
			case 1:
				dian1.setBackgroundResource(R.drawable.ic_home_gallery);
				dian2.setBackgroundResource(R.drawable.ic_home_gallery_now);
				dian3.setBackgroundResource(R.drawable.ic_home_gallery);
				break;
			case 2:
				dian1.setBackgroundResource(R.drawable.ic_home_gallery);
				dian2.setBackgroundResource(R.drawable.ic_home_gallery);
				dian3.setBackgroundResource(R.drawable.ic_home_gallery_now);
				break;
			}
			if (Common.fliperDatas.length > position) {
				tvtitle.setText(map.get("Title"));
			} else {
				tvtitle.setText("");
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("mwxx", "Fling Happened!");

		// Compares horizontal start and end points and ignores velocity. A finger moving from
		// x=400 to x=250 gives 150, which is over 120, so the next image is shown. A shorter drag
		// in either direction does nothing but is still reported as handled.
		if (e1.getX() - e2.getX() > 120) {

			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_out));
			flipper.showNext();
			pointIndex++;
			// Wraps forward, so going from index 2 to 3 lands on 0, matching the flipper's three
			// images.
			if (pointIndex > 2) {
				pointIndex = 0;
			}

			changePoint(pointIndex);

		}

		else if (e1.getX() - e2.getX() < -120) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					android.R.anim.fade_out));
			flipper.showPrevious();
			pointIndex--;

			// Wraps backward, so going from index 0 to -1 lands on 2.
			if (pointIndex < 0) {
				pointIndex = 2;

			}

			changePoint(pointIndex);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		Intent detailIntent = new Intent(HomeActivity.this,
				DetailsActivity.class);
		// Uses pointIndex, so the tap opens whichever entry the last fling selected, or entry 0 if
		// there was none.
		Map<String, String> map = Common.fliperDatas[pointIndex];
		if (map != null) {
			// Every key of the entry is copied into the intent as a string extra, and "MediaID" is
			// also passed to ActivityManager separately. A null entry means no navigation, but the
			// tap is still reported as handled.
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				detailIntent.putExtra(key, map.get(key));
			}

			ActivityManager.startActivity(HomeActivity.this, detailIntent,
					DetailsActivity.class, "detail_",
					map.get("MediaID"));
		}

		return true;
	}
}
