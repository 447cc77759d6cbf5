/*
 * Shows child activities inside an ActivityGroup's frame_content and keeps a navigation history in
 * two static parallel lists, one of ids and one of classes. Each start method builds an id from a
 * type prefix and a suffix, moves it to the end of the history, and then replaces the frame's
 * content with the child's decor view. backToActivity drops the last entry and shows the one
 * before it, or finishes the activity when one entry or none remains. All callers share this
 * state.
 */
package com.pelsarix.view.util;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.pelsarix.activity.R;
import com.widget.bottombutton.BottomButton;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {
	/**
	 * Index i in both lists describes the same entry, so the two lists are only ever changed
	 * together.
	 */
	public static List<String> activityIDHistory = new ArrayList<String>();
	public static List<Class> activityClassHistory = new ArrayList<Class>();
	public static final String TYPE_BOTTOM_BUTTON 	= "btm_";
	public static final String TYPE_PLAY 			= "play_";
	public static final String TYPE_COMMENTS 		= "comments_";
	public static final String TYPE_ADDPLAY 		= "addplay_";
	public static final String TYPE_COLLECTIONS 	= "collections_";
	public static final String TYPE_VIEWED 			= "looks_";
	public static final String TYPE_CONTACT 		= "contacts_";
	public static final String TYPE_DETAIL 			= "detail_";
	public static final String TYPE_channel 		= "channel_";
	public static final String TYPE_TITLE 			= "title_";
	public static final String hideBottom = "hideBottom";
	public static final String ACTIVITY_ID = "activityId";
	
	/**
	 * This does nothing when there is no group; clearing the frame first keeps only one child view
	 * visible at a time.
	 */
	private static void addView(ActivityGroup activityGroup, Intent intent, String activityId) {
		if (activityGroup != null) {
			FrameLayout frameContent = (FrameLayout) activityGroup.findViewById(R.id.frame_content);
			frameContent.removeAllViews();
			
			View view = activityGroup.getLocalActivityManager().startActivity(activityId, intent).getDecorView();
			frameContent.addView(view);
			view.requestFocus();
		}
	}
	
	/**
	 * Puts id and its class last in the history. An id already there is removed first, with the
	 * class at its index, so both lists stay in step.
	 */
	private static void addHistory(String id, Class<?> activityClass) {
		int index = activityIDHistory.indexOf(id);
		if (index > -1) {//如果已经包含，先去掉
			activityIDHistory.remove(index);
			activityClassHistory.remove(index);
		}
		activityIDHistory.add(id);//放入
		activityClassHistory.add(activityClass);//放入
	}
	
	public static void startActivityFromMain(ActivityGroup activityGroup, Intent intent, Class<?> intentClass, String activityType, String activityId) {
		// For example, TYPE_ADDPLAY with "addplay" gives the id "addplay_addplay".
		String id = activityType + activityId;
		addHistory(id, intentClass);
		addView(activityGroup, intent, id);
	}
	
	public static void startActivityFromBottom(ActivityGroup parent, BottomButton nextBt) {
		// Bottom-button screens get ids prefixed with TYPE_BOTTOM_BUTTON and are started with a
		// bare intent for the button's class.
		String id = TYPE_BOTTOM_BUTTON + nextBt.getId();
		addHistory(id, nextBt.getActivityClass());
		
		Intent intent = new Intent(parent, nextBt.getActivityClass());
		addView(parent, intent, id);
	}
	
	public static void startActivity(Activity activity, Intent intent, Class<?> intentClass, String activityType, String activityId) {
		// Without a parent group, the activity is started normally and the history is left
		// unchanged.
		if (activity.getParent() == null) {
			activity.startActivity(intent);
		} else {
			String id = activityType + activityId;
			addHistory(id, intentClass);
			addView((ActivityGroup) activity.getParent(), intent, id);
		}
	}
	
	public static void backToActivity(Activity activity) {
		Log.e("mwxx", String.valueOf(activityIDHistory.size()));
		// For a history [A, B, C], C is removed and B is shown again from its stored class, which
		// leaves [A, B]. The rebuilt intent carries none of the extras from B's first start.
		if (activityIDHistory.size() > 1 && activityClassHistory.size() > 1) {
			activityIDHistory.remove(activityIDHistory.size() - 1);
			String id = activityIDHistory.get(activityIDHistory.size() - 1);
			activityClassHistory.remove(activityClassHistory.size() - 1);
			Intent intent = new Intent(activity, activityClassHistory.get(activityClassHistory.size() - 1));
			// The activity's parent must be an ActivityGroup here.
			addView((ActivityGroup) activity.getParent(), intent, id);
		} else {
			activity.finish();
		}
	}
	
	/**
	 * This swaps in a plain view without recording it, so going back works from the last recorded
	 * activity.
	 */
	public static void showView(Activity activity, View view) {
		if (activity.getParent() != null) {
			FrameLayout frameContent = (FrameLayout) activity.getParent().findViewById(R.id.frame_content);
			frameContent.removeAllViews();
			frameContent.addView(view);
		}
	}
}
