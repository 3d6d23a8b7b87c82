package com.cn.welbelor.village.tourism.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.MessageDao;
import com.cn.welbelor.village.tourism.db.entity.SystemMessageDao;

/**
 * 本地库：联系人（uers）、未读消息数（message）、系统消息（system_message）
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "village.db";
	private static final int DATABASE_VERSION = 1;
	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_IMG + " TEXT, " + UserDao.COLUMN_NAME_NOTE
				+ " TEXT, " + UserDao.COLUMN_NAME_IS_STRANGER + " TEXT)");
		db.execSQL("CREATE TABLE " + MessageDao.TABLE_NAME + " (" + MessageDao.COLUMN_NAME_USERID + " TEXT PRIMARY KEY, "
				+ MessageDao.COLUMN_NAME_UNREAD + " TEXT)");
		db.execSQL("CREATE TABLE " + SystemMessageDao.TABLE_NAME + " (" + SystemMessageDao.COLUMN_NAME_TYPE + " TEXT, "
				+ SystemMessageDao.COLUMN_NAME_VID + " TEXT, " + SystemMessageDao.COLUMN_NAME_MESSAGE + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
