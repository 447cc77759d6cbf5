/*
 * Turns a row click into a screen change: the row's map goes into the intent through
 * putMap2Intent, and the start is handed to ActivityManager, tagged as a detail screen with the
 * row's MediaID, instead of being started directly.
 */
package com.pelsarix.view.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelsarix.activity.DetailsActivity;
import com.pelsarix.web.util.ResultBean;
import com.pelsarix.web.util.ResultHelper;

import java.util.Map;

/**
 * Opens the clicked row's video in DetailsActivity, with the row's map as extras.
 */
public class VideoListItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;

	public VideoListItemClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An adapter item that is not a Map throws ClassCastException here, at the click.
		Map<String, String> map = (Map<String, String>) parent.getItemAtPosition(position);
		Intent detailIntent = new Intent(activity, DetailsActivity.class);
		ResultHelper.putMap2Intent(detailIntent, map);
		ActivityManager.startActivity(activity, detailIntent, DetailsActivity.class,
				ActivityManager.TYPE_DETAIL, map.get(ResultBean.MediaID));
	}
}
