/*
 * Opens the SQLite database "cridata" at version 1. On first creation it builds the
 * videocollection table, keyed by MediaID, with every other media attribute stored as text.
 */
package com.pelsarix.data.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "cridata";
	public static final String TABLE_COLLECTION = "videocollection";
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // textColumn ends in a comma to separate each middle column; the last column instead uses
        // " text)" to close the list.
        String textColumn = " text,";
        
        StringBuffer createSQL = new StringBuffer("create table if not exists ");
        // These column names must match ResultBean.attrs, because VideoDataHelper selects exactly
        // those names and uses insert keys as column names.
        createSQL.append(TABLE_COLLECTION).append("(")
        .append("MediaID").append(" text primary key,")
        .append("CommentsCount").append(textColumn)
        .append("IsList").append(textColumn)
        .append("IsScroll").append(textColumn)
        .append("MediaCategoryID").append(textColumn)
        .append("MediaPlayCount").append(textColumn)
        .append("MediaUrl").append(textColumn)
        .append("Provider").append(textColumn)
        .append("Summary").append(textColumn)
        .append("ThumbnailUrl").append(textColumn)
        .append("TimeLength").append(textColumn)
        .append("Title").append(textColumn)
        .append("UploadTime").append(" text)");
        
        db.execSQL(createSQL.toString());
	}

	/**
	 * This is left empty, so raising DATABASE_VERSION would not change a table that already
	 * exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
