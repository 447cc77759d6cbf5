/*
 * Backs a list of video rows with maps of strings. Each row is inflated fresh from video_item and
 * shows a reworked title and the upload time. The image view is tagged with ThumbnailUrl and
 * handed to a new AsyncVideoImage task.
 */
package com.pelsarix.view.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsarix.activity.R;
import com.pelsarix.web.util.AsyncVideoImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {
	private List<Map<String, String>> listValues;
	private Context context;
	
	private List<View> views;
	public VideoListAdapter(Context context, List<Map<String, String>> listValues) {
		super();
		this.context = context;
		this.listValues = listValues;
		views = new ArrayList<View>();
	}
	
	public List<Map<String, String>> getListValues() {
		return listValues;
	}

	/**
	 * Swapping the list does not notify the list view; the caller must call notifyDataSetChanged.
	 */
	public void setListValues(List<Map<String, String>> listValues) {
		this.listValues = listValues;
	}

	@Override
	public int getCount() {
		return listValues.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return listValues.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Log.d("videolist", "pos="+pos+" view="+view);
		// The recycled view is ignored, and a new row is inflated on every call.
		view = LayoutInflater.from(context).inflate(R.layout.video_item, null);
		
		TextView title = (TextView)view.findViewById(R.id.video_title);
		ImageView image = (ImageView)view.findViewById(R.id.video_img);
		TextView uploadTime = (TextView)view.findViewById(R.id.video_upload_time);
		image.setTag(listValues.get(pos).get("ThumbnailUrl"));
		
		// a quoted part of the title is moved to the front
		String strtitle = listValues.get(pos).get("Title");
		String strTitleValue = null;
		try {
			// For `Show "Big Day" part 2` the steps give "Big Day" and " part 2", so the shown
			// title is "Big Day part 2". With no quote, the second substring throws and the catch
			// leaves the title unchanged, because strTitleValue stays null.
			strtitle = strtitle.substring(strtitle.indexOf("\"")+1);
			strTitleValue = strtitle.substring(0, strtitle.indexOf("\""));
			strtitle = strtitle.substring(strtitle.indexOf(strTitleValue) + strTitleValue.length()+1);
		} catch(Exception e) {
			;
		}
		if (strTitleValue != null) {
			strtitle = strTitleValue + " " + strtitle.trim();
		}
		title.setText(strtitle);
		uploadTime.setText(listValues.get(pos).get("UploadTime"));
		
		new AsyncVideoImage().execute(image);
		return view;
	}
}
