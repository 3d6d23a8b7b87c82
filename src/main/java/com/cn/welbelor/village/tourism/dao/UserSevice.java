/*
 * Resolves chat user ids to User records by reading the local contact table through UserDao first
 * and falling back to a network profile lookup, then delivers the list to a callback. Start stores
 * the tag and ids in fields, then getUsersByListId runs the worker Runnable on a new thread. That
 * thread reads those fields and fills the shared users list, so the callbacks run on it. The other
 * methods convert between User, FriendModel and FansEntity and write profile fields into the
 * contact table.
 */
package com.cn.welbelor.village.tourism.dao;

import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.FansEntity;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.network.UserInfoWork;

import java.util.ArrayList;
import java.util.List;

public class UserSevice {
	private Context mContext;
	private UserDao userDao;
	protected ArrayList<User> users;
	private int tag = 0;
	private UsersCallback userCallback;
	private FriendCallback friendCallback;
	private List<String> mMembers;

	/**
	 * Null or empty ids are skipped. A user missing from the table is fetched from the network and
	 * saved. If that also fails, a placeholder with the id as its nickname is added but not saved.
	 */
	private Runnable runnble = new Runnable() {
		@Override
		public void run() {
			if (users == null) {
				users = new ArrayList<User>();
			} else {
				users.clear();
			}
			for (int i = 0; i < mMembers.size(); i++) {
				String userId = mMembers.get(i);
				if (!TextUtils.isEmpty(mMembers.get(i))) {
					User user = userDao.getUserByUsername(userId);
					if (user == null) {
						user = getUserInfoFromNet(userId);
						if (user == null) {
							user = new User();
							user.setUsername(userId);
							user.setNick(userId);
							user.setHeader(userDao.getHeader(user));
						} else {
							user.setHeader(userDao.getHeader(user));
							userDao.saveContact(user);
						}
					}
					users.add(user);
				}
			}
			// Only one callback fires: the users callback when it is set, otherwise the friend
			// callback with the list converted to FriendModel. With neither set, the result is
			// dropped.
			if (userCallback != null) {
				userCallback.onSessues(users, tag);
			} else if (friendCallback != null) {
				friendCallback.onSessues(getFriend2Users(users), tag);
			}
		}
	};

	public UserSevice(Context context) {
		this.mContext = context;
		this.userDao = new UserDao(mContext);
	}

	public UserSevice(Context context, FriendCallback friendCallback) {
		this.mContext = context;
		this.userDao = new UserDao(mContext);
		this.friendCallback = friendCallback;
	}

	public UserSevice(Context context, UsersCallback userCallback) {
		this.mContext = context;
		this.userDao = new UserDao(mContext);
		this.userCallback = userCallback;
	}

	public interface UsersCallback {
		public void onSessues(ArrayList<User> users, int tag);

		public void onFiled();
	}

	public interface FriendCallback {
		public void onSessues(ArrayList<FriendModel> users, int tag);

		public void onFiled();
	}

	public void getUsersByListId() {
		// With no ids, onFiled is called right away on the caller's thread and the worker is not
		// started.
		if (mMembers != null && !mMembers.isEmpty()) {
			new Thread(runnble).start();
		} else if (userCallback != null) {
			userCallback.onFiled();
		} else if (friendCallback != null) {
			friendCallback.onFiled();
		}

	}

	public User getUserById(String userid) {
		return userDao.getUserByUsername(userid);
	}

	public static ArrayList<FriendModel> getFriend2Users(ArrayList<User> users) {
		ArrayList<FriendModel> members = new ArrayList<FriendModel>();
		for (User user : users) {
			FriendModel fm = new FriendModel();
			fm.setUserID(user.getUsername());
			fm.setNickname(user.getNick());
			fm.setHeadphoto(user.getHeader_img());
			// Both photo fields take the same head_img value.
			fm.setSmallHeadPhoto(user.getHeader_img());
			members.add(fm);
		}
		return members;
	}

	public static ArrayList<User> getUser2Friend(ArrayList<FriendModel> users) {
		ArrayList<User> members = new ArrayList<User>();
		for (FriendModel user : users) {
			User fm = getUser2Friend(user);
			members.add(fm);
		}
		return members;
	}

	private static User getUser2Friend(FriendModel user) {
		User fm = new User();
		fm.setUsername(user.getUserID());
		fm.setNick(user.getNickname());
		fm.setHeader_img(user.getSmallHeadPhoto());
		// The sort letters become the header, so no pinyin lookup happens here.
		fm.setHeader(user.getSortLetters());

		return fm;
	}

	/**
	 * The tag argument is stored and passed back to the callbacks.
	 */
	public void Start(int tag, List<String> members) {
		this.tag = tag;
		this.mMembers = members;
		getUsersByListId();
	}

	/**
	 * Copies the varargs ids into a new list. With no ids the list is empty, so onFiled is called.
	 */
	public void Start(int tag, String... ids) {
		this.tag = tag;
		this.mMembers = new ArrayList<String>();
		for (String id : ids) {
			mMembers.add(id);
		}
		getUsersByListId();
	}

	private User getUserInfoFromNet(String userId) {
		UserInfoWork work = new UserInfoWork(mContext);
		// The id fills both parameters and is appended to "LoginInforMationModel" to form the
		// cache key.
		work.setParame(userId, userId);
		work.setCacheKey("LoginInforMationModel" + userId);
		work.setDataType(1);
		work.setisShowErr(false);
		LoginInforMationModel userModel = null;
		userModel = work.start(userModel);
		if (userModel == null) {
			return null;
		}
		User user = new User();
		user.setUsername(userId);
		// With no response, null is returned. Otherwise the nick falls back to the
		// model's username when the nickname is empty.
		if (userModel != null) {
			if (!TextUtils.isEmpty(userModel.getNickname())) {
				user.setNick(userModel.getNickname());
			} else {
				user.setNick(userModel.getUsername());
			}
			user.setHeader_img(userModel.getSmallHeadPhoto());
		}

		return user;
	}

	public void saveUserToDB(LoginInforMationModel userModel) {
		User user = userDao.getUserByUsername(userModel.getVid());
		if (user == null) {
			user = new User();
			user.setUsername(userModel.getVid());
		}
		// An existing row is used as the base, so empty fields in the model do not erase a stored
		// nickname or photo. The nickname is trimmed.
		if (!TextUtils.isEmpty(userModel.getNickname())) {
			user.setNick(userModel.getNickname().trim());
		}
		if (!TextUtils.isEmpty(userModel.getSmallHeadPhoto())) {
			user.setHeader_img(userModel.getSmallHeadPhoto());
		}

		userDao.saveContact(user);
	}

	public void saveUserToDB(FriendModel friendModel) {
		User user = userDao.getUserByUsername(friendModel.getUserID());
		if (user == null) {
			user = new User();
			user.setUsername(friendModel.getUserID());
		}
		if (!TextUtils.isEmpty(friendModel.getNickname())) {
			user.setNick(friendModel.getNickname().trim());
		}
		if (!TextUtils.isEmpty(friendModel.getSmallHeadPhoto())) {
			user.setHeader_img(friendModel.getSmallHeadPhoto());
		}

		userDao.saveContact(user);
	}

	public String getHeader(FriendModel friendModel) {
		return userDao.getHeader(getUser2Friend(friendModel));
	}

	public String getNotNameByUser(String userID, String nickname, String headImg) {
		// Returns the stored note name if there is one, else the trimmed nickname, else the id,
		// and upserts the contact with the given nickname and image. For example, id "u1",
		// nickname " Amy " and stored note "Boss" return "Boss" and save nick "Amy".
		String noteName = userID;
		// A null id returns null before any database access.
		if (userID == null || userDao == null) {
			return null;
		}
		User user = userDao.getUserByUsername(userID);
		if (!TextUtils.isEmpty(nickname)) {
			noteName = nickname.trim();
		}
		if (user != null) {
			if (!TextUtils.isEmpty(user.getNote_name()))
				noteName = user.getNote_name().trim();
		} else {
			user = new User();
			user.setUsername(userID);
		}
		if (!TextUtils.isEmpty(nickname)) {
			user.setNick(nickname.trim());
		}

		if (!TextUtils.isEmpty(headImg)) {
			user.setHeader_img(headImg);
		}

		userDao.saveContact(user);

		return noteName;
	}

	public static User getUser2FansEntity(FansEntity fans) {
		User user = new User();
		user.setUsername(fans.getVid());
		user.setNick(fans.getNickName());
		user.setHeader_img(fans.getSmallHeadPhoto());
		// Unlike the other converters, this one also carries the friend flag.
		user.setIsFriend(fans.getIsFriend());
		return user;
	}

	public void saveUserToDB(User user) {
		userDao.saveContact(user);
	}

	public String getHeader(User user) {
		return userDao.getHeader(user);
	}
}
