/*
 * Stores chat contacts in the "uers" table through the shared DbOpenHelper. The whole list can be
 * rewritten at once, single rows can be added, replaced or deleted, and rows are read back as User
 * objects. Each row read back also gets a one-character index letter from getHeader, taken from
 * the note name, nickname or username in that order, so readers can group contacts alphabetically.
 * Every method skips its database work when the database is not open.
 */
package com.cn.welbelor.village.tourism.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.db.DbOpenHelper;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.easemob.util.HanziToPinyin;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserDao {
	public static final String TABLE_NAME = "uers";
	public static final String COLUMN_NAME_ID = "username";
	public static final String COLUMN_NAME_NICK = "nick";
	public static final String COLUMN_NAME_IMG = "head_img";
	public static final String COLUMN_NAME_NOTE = "note_name";
	public static final String COLUMN_NAME_IS_STRANGER = "is_stranger";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存好友list */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// All rows are deleted first, so after this call the table holds only the given list.
			// An empty list leaves the table empty.
			db.delete("uers", null, null);
			for (User user : contactList) {
				ContentValues values = new ContentValues();
				values.put("username", user.getUsername());
				// Null fields are left out of the values, so those columns take their table
				// defaults in the inserted row.
				if(user.getNick() != null)
					values.put("nick", user.getNick());
				if(user.getHeader_img() != null)
					values.put("head_img", user.getHeader_img());
				if (user.getNote_name() != null) {
					values.put("note_name", user.getNote_name());
				}
				db.replace(TABLE_NAME, null, values);
			}
		}

	}

	/** 获取好友list */
	public Map<String, User> getContactList() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);
			while (cursor.moveToNext()) {
				String username = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				String img = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IMG));
				User user = new User();
				user.setUsername(username);
				user.setNick(nick);
				user.setHeader_img(img);
				user.setNote_name(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NOTE)));
				user.setHeader(getHeader(user));
				// The map is keyed by username, so a later row with the same username overwrites
				// an earlier one.
				users.put(username, user);

			}
			cursor.close();
			return users;
		}

		return users;
	}

	/** 删除一个联系人 */
	public void deleteContact(String username) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, COLUMN_NAME_ID + " = ?", new String[] { username });
		}
	}

	/** 添加或更新一个联系人 */
	public void saveContact(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		if(user.getNick() != null)
			values.put(COLUMN_NAME_NICK, user.getNick());
		if(user.getHeader_img() != null)
			values.put(COLUMN_NAME_IMG, user.getHeader_img());
		if (user.getNote_name() != null) {
			values.put(COLUMN_NAME_NOTE, user.getNote_name());
		}
		if (db.isOpen()) {
			db.replace(TABLE_NAME, null, values);
		}
	}

	/*** 获取用户资料 ***/
	public User getUserByUsername(String userId) {
		if (userId == null)
			return null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		User user = null;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_NAME_ID + " = ?", new String[] { userId });
			// No matching row leaves user null. With several matching rows, only the first is
			// used.
			if (cursor.getCount() == 0) {

			} else {
				cursor.moveToFirst();
				user = new User();
				String id = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID));
				String nick = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK));
				String img = cursor.getString(cursor.getColumnIndex(COLUMN_NAME_IMG));
				user.setUsername(id);
				user.setNick(nick);
				user.setHeader_img(img);
				user.setNote_name(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NOTE)));
				user.setHeader(getHeader(user));
			}
			cursor.close();
		}
		return user;
	}

	/**
	 * Empties the table but keeps the table itself.
	 */
	public void deleteTable() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.delete(TABLE_NAME, null, null);
		}
	}

	// 返回头字母
	public String getHeader(User user) {
		String userName = user.getUsername();
		String headerName = null;
		// Chooses the first non-empty value of note name, nickname and username. For example, a
		// null note with nick "9lives" gives headerName "9lives".
		if (!TextUtils.isEmpty(user.getNote_name())) {
			headerName = user.getNote_name();
		} else if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		String header;
		if (TextUtils.isEmpty(headerName) || TextUtils.isEmpty(headerName.trim())||headerName.trim().length()<1) {
			header = "#";
		} else {
			headerName = headerName.trim();
			// A leading digit maps to "#", so "9lives" gives "#".
			if (Character.isDigit(headerName.charAt(0))) {
				header = "#";
			} else {
				// Converts only the first character through HanziToPinyin and upper-cases the
				// first letter of the first token's target. Anything whose lower-cased letter is
				// not a to z falls back to "#".
				header = HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase(Locale.CHINA);
				char key = header.toLowerCase(Locale.CHINA).charAt(0);
				if (key < 'a' || key > 'z') {
					header = "#";
				}
			}
		}
		return header;
	}

}
