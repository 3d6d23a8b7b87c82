/*
 * Lazily created singleton that opens the private "Phone.db" database once and keeps the handle in
 * a static field. closeDB closes it and clears the instance, so the next getInstance opens it
 * again.
 */
package com.cn.welbelor.village.tourism.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {
	
	private static DBManager dbManager;
	private static SQLiteDatabase db;
	private static Context mContext;
	
	private DBManager(Context context ) {
		db = context.openOrCreateDatabase("Phone.db", Context.MODE_PRIVATE, null);
	}
	
	public static DBManager getInstance(Context context) {
		mContext = context;
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}
		return dbManager;
	}
	
	public boolean updataCost(){
		return false;
	}
	
	/*
	 * 关闭数据库
	 */
	public void closeDB() {
		db.close();
		dbManager = null;
	}

}
