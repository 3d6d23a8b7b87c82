package com.cn.welbelor.village.tourism.db.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.welbelor.village.tourism.db.DbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的系统消息（表 system_message：type、vid、message），表由 DbOpenHelper 建立。
 */
public class SystemMessageDao {
	public static final String TABLE_NAME = "system_message";
	public static final String COLUMN_NAME_TYPE = "type";
	public static final String COLUMN_NAME_VID = "vid";
	public static final String COLUMN_NAME_MESSAGE = "message";

	private DbOpenHelper dbHelper;

	public SystemMessageDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 全部系统消息，最新的在前 */
	public List<SystemMessageModel> getAllMessage() {
		List<SystemMessageModel> list = new ArrayList<SystemMessageModel>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " order by rowid desc", null);
			while (cursor.moveToNext()) {
				SystemMessageModel model = new SystemMessageModel();
				model.setType(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_TYPE)));
				model.setVid(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_VID)));
				model.setMessage(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_MESSAGE)));
				list.add(model);
			}
			cursor.close();
		}
		return list;
	}

	/** 清空系统消息 */
	public void deleteAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}
}
