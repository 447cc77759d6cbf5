/*
 * Holds app-wide shared values: the preference file name, the three keys under which the play,
 * viewed and saved lists are stored, two static three-slot arrays, and an exit confirmation
 * dialog.
 */
package com.pelsarix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class Common {
	
	public static final String PLAY_LST = "play list";
	
	public static final String VIEWED_ST = "viewed list";
	
	public static final String SAVED_ST = "saved storeis";
	
	public static final String PREFERENCES_NAME = "preference_store";
	
	public static Map<String, String>[] fliperDatas = new HashMap[3];
	
	public static Drawable[] fliperDrawables = new Drawable[3];
	
	/**
	 * Finishes the given activity only after the user taps yes; no just closes the dialog.
	 */
	public static void quit(final Activity act) {
		new AlertDialog.Builder(act).setMessage("Are you sure to exit?")
		.setNegativeButton(R.string.bt_no, null)
		.setPositiveButton(R.string.bt_yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						act.finish();
					}
				}).show();
	}
}
