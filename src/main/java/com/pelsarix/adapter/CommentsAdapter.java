/*
 * Serves the rows of a ListView from a list of comment maps that the caller keeps. The count and
 * items are read straight from that list, each row's id is its position, and getView fills a row's
 * three text views from the map's CommentsPersion, CommentsTime and CommentsContent entries.
 */
package com.pelsarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsarix.activity.R;
import com.pelsarix.web.util.ResultBean;

import java.util.List;
import java.util.Map;

/**
 * One comment_item row a comment: its writer, time and text.
 */
public class CommentsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so the rows follow later changes to the caller's list once
	 * the adapter is told of them; a null list makes getCount throw.
	 */
	private List<Map<String, String>> comments;

	public CommentsAdapter(Context context, List<Map<String, String>> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		view = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
		// A key missing from the map gives null, and setText shows null as empty text.
		Map<String, String> comment = comments.get(pos);
		((TextView) view.findViewById(R.id.comment_user)).setText(comment.get(ResultBean.CommentsPersion));
		((TextView) view.findViewById(R.id.comment_time)).setText(comment.get(ResultBean.CommentsTime));
		((TextView) view.findViewById(R.id.comment_content)).setText(comment.get(ResultBean.CommentsContent));
		return view;
	}
}
