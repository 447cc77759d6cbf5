package com.pelsarix.data.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table of saved videos. Every column is text, and MediaID as primary key makes a second
 * insert of the same video fail.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "cridata";
	public static final String TABLE_COLLECTION = "videocollection";
	/**
	 * Existing installs keep their old table unless this number rises, which is what triggers
	 * onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
        // Suffix for a text column followed by a separator. The last column ends with " text)"
        // instead.
        String t1 = " text,";
        
        StringBuffer createSQL = new StringBuffer("create table if not exists ");
        createSQL.append(TABLE_COLLECTION).append("(")
        .append("MediaID").append(" text primary key,")
        .append("CommentsCount").append(t1)
        .append("IsList").append(t1)
        .append("IsScroll").append(t1)
        .append("MediaCategoryID").append(t1)
        .append("MediaPlayCount").append(t1)
        .append("MediaUrl").append(t1)
        .append("Provider").append(t1)
        .append("Summary").append(t1)
        .append("ThumbnailUrl").append(t1)
        .append("TimeLength").append(t1)
        .append("Title").append(t1)
        .append("UploadTime").append(" text)");
        
        db.execSQL(createSQL.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
