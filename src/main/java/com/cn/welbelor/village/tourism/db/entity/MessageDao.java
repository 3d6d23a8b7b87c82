package com.cn.welbelor.village.tourism.db.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cn.welbelor.village.tourism.db.DbOpenHelper;

/**
 * 每个用户的未读消息数（表 message：userid、unreadNumber），表由 DbOpenHelper 建立。
 */
public class MessageDao {
	public static final String TABLE_NAME = "message";
	public static final String COLUMN_NAME_USERID = "userid";
	public static final String COLUMN_NAME_UNREAD = "unreadNumber";

	private DbOpenHelper dbHelper;

	public MessageDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存一个用户的未读数，已有该用户时覆盖 */
	public void insertMessage(MessageModel model) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_NAME_USERID, model.getUserid());
			values.put(COLUMN_NAME_UNREAD, model.getUnreadNumber());
			db.replace(TABLE_NAME, null, values);
		}
	}

	/** 取该用户的未读数；没有记录时返回 null */
	public String getUnReadNum(String userid) {
		if (userid == null)
			return null;
		String num = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select " + COLUMN_NAME_UNREAD + " from " + TABLE_NAME + " where "
					+ COLUMN_NAME_USERID + " = ?", new String[] { userid });
			if (cursor.moveToFirst()) {
				num = cursor.getString(0);
			}
			cursor.close();
		}
		return num;
	}
}
