/*
 * Opens the private "Phone.db" database through the context and keeps the handle in a static
 * field. Each getInstance call builds a new instance, which reopens the database, and closeDB
 * closes that shared handle.
 */
package com.cn.welbelor.village.tourism.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBCopyManager {
	
	private static DBCopyManager dbManager;
	private static SQLiteDatabase db;
	private static Context mContext;
	private Map<String, List<?>> map = new HashMap<String, List<?>>();; 
	
	private DBCopyManager(Context context ) {
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE, null);
	}
	
	public static DBCopyManager getInstance(Context context) {
		mContext = context;
		dbManager = new DBCopyManager(context);
		return dbManager;
	}
	
	public void closeDB() {
		db.close();
		dbManager = null;
	}

	
	
}
