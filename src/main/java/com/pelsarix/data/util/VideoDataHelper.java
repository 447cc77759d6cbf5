/*
 * Saves and reads videos in the videocollection table through DatabaseHelper. insertCollection
 * turns one attribute map into a parameterised insert. getCollection selects the ResultBean.attrs
 * columns, and prepareData turns each row into a map keyed by those names. Each public call opens
 * its own database handle and closes it before returning.
 */
package com.pelsarix.data.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.pelsarix.web.util.ResultBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VideoDataHelper {
	private Context context;
	private DatabaseHelper dbHelper;
	
	public VideoDataHelper(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}
	
	public void insertCollection(Map<String, String> history) {
        Iterator<String> it = history.keySet().iterator();
        StringBuffer columns = new StringBuffer();
        StringBuffer values = new StringBuffer();
        List<Object> args = new ArrayList<Object>();
        int i = 0;
        // Entries with a null value are skipped, so that column is left out of the insert. i
        // counts only the entries kept, so commas fall between them. For example, {MediaID="7",
        // Summary=null, Title="a"} yields two columns and "?,?".
        while(it.hasNext()) {
        	String key = it.next();
        	String value = history.get(key);
        	if (value == null) {
        		continue;
        	}
        	// values are bound as parameters, not concatenated into the SQL
        	if (i == 0){
        		columns.append(key);
        		values.append("?");
        	} else {
        		columns.append(",").append(key);
        		values.append(",?");
        	}
        	args.add(value);
        	i++;
        }
        // Keys go into the SQL as column names, so each one must be a real column. An empty map,
        // or one whose values are all null, gives an empty column list.
        String sql = "insert into videocollection(" + columns + ") values(" + values + ")";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Log.e("mwxx", sql);
        try {
        	// A MediaID that is already stored breaks the primary key and execSQL throws; the
        	// finally block still closes the database.
        	db.execSQL(sql, args.toArray());
        } finally {
        	closeDB(db, null);
        }
	}
	
	public List<Map<String, String>> getCollection() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		StringBuffer columns = new StringBuffer();
		for (String attr : ResultBean.attrs) {
			columns.append(attr).append(",");
		}
		// drop the trailing comma
		columns.setLength(columns.length() - 1);
		String sql = "select " +columns.toString() + " from videocollection";
		Cursor cursor = db.rawQuery(sql, null);
		List<Map<String, String>> historys = prepareData(cursor);
		// prepareData has already closed the cursor; closeDB checks isClosed, so it does not close
		// it twice.
		closeDB(db
				, cursor);
		return historys;
	}
	
	private List<Map<String, String>> prepareData(Cursor cursor) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) {
			Map<String, String> video = new HashMap<String, String>();
			// Columns are read by index, which relies on the select listing them in the same order
			// as ResultBean.attrs.
			for (int i = 0; i < ResultBean.attrs.size(); i++) {
				video.put(ResultBean.attrs.get(i), cursor.getString(i));
			}
			list.add(video);
		}
		cursor.close();
		return list;
	}
	
	private void closeDB(SQLiteDatabase db, Cursor cursor){
		if (null != cursor && !cursor.isClosed()) {
			cursor.close();
		}
		if(null != db && db.isOpen()){
			db.close();
		}
	}
}
