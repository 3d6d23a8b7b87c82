package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.PhoneUserEntity;
import com.cn.welbelor.village.tourism.entity.ReturnPhoneListModel;
import com.cn.welbelor.village.tourism.entity.ReturnUserNameModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.network.ReturnPhoneListWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.Sidebar;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneUserActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.list_view)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mlistView;
	@ViewInject(R.id.error_layout)
	private LinearLayout error_layout;
	@ViewInject(R.id.error_info)
	private TextView error_info;
	private ImageLoader mImageLoader;
	private Context mContext;
	private PhoneUserLisetAdpter mAdpter;
	private ArrayList<PhoneUserEntity> users;
	private String myId;
	@ViewInject(R.id.sidebar)
	private Sidebar sidebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_users_layout);
		mContext = this;
		ViewUtils.inject((PhoneUserActivity) mContext);
		setTopLayout();
		myId = VillageApplication.getInstance().getUserId_2();
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mlistView = mPullToRefreshListView.getRefreshableView();
		users = new ArrayList<PhoneUserEntity>();
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(false);
		// Starts a refresh at once, and the 500 ms delay is passed to the view. The contacts load
		// from onPullDownToRefresh after the listener is set just below.
		mPullToRefreshListView.doPullRefreshing(true, 500);
		mPullToRefreshListView.setOnRefreshListener(refreshListener);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mlistView.setCacheColorHint(0);
		mlistView.setDividerHeight(0);
		mlistView.setSelector(android.R.color.transparent);
		sidebar.setIsTouch(false);
		sidebar.setSideberEvent(new Sidebar.SideberEvent() {
			@Override
			public void headerTextAndscroll(String headerString) {
				// 获取数据组
				String[] adapterSections = mAdpter.getSections();
				try {
					// Searches from the end and stops at the first match. If a header name occurs
					// more than once, the last section with that name wins.
					for (int i = adapterSections.length - 1; i > -1; i--) {
						if (adapterSections[i].equals(headerString)) {
							mlistView.setSelection(mAdpter.getPositionForSection(i));
							break;
						}
					}
				} catch (Exception e) {
					Log.e("setHeaderTextAndscroll", e.getMessage());
				}
			}
		});
	}

	private PublicTopHelper pth;

	private void setTopLayout() {
		pth = new PublicTopHelper(this);
		pth.hideRightBtn();
		pth.setLeftOnClick(this);
		pth.setTitle("手机联系人");
	}

	/**
	 * 检查权限是否可用
	 */
	private boolean checkCallingPermission(String permission, String func) {
		if (mContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		return false;
	}

	/**
	 * 获取SIM卡上的通讯录
	 */
	private void getSIMContacts() {
		ContentResolver resolver = getContentResolver();
		Uri uri = Uri.parse("content://icc/adn");
		// 利用ContentProvider查询到通讯录信息
		Cursor phoneCursor = resolver.query(uri, new String[] {
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.NUMBER }, "data2='2'", null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNum = phoneCursor.getString(2);
				if (TextUtils.isEmpty(phoneNum))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(1);
				PhoneUserEntity user = new PhoneUserEntity();
				user.setUsername(contactName);
				user.setNumber(phoneNum);
				user.setHeader(getHeader(contactName, phoneNum));
				users.add(user);
			}
			// This inner check is always true here, because the outer one already confirmed the
			// cursor is not null.
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
	}

	private String getHeader(String... user_names) {
		if (user_names == null || user_names.length < 1)
			return "#";
		String name = user_names[0].trim();
		char letter = 0;
		int i = 0;
		// Skips blank arguments, here the name and then the number, and uses the first non-blank
		// one. If all are blank the header is "#". A null argument is not skipped.
		while (TextUtils.isEmpty(user_names[i].trim()) || user_names[i].trim().length() < 1) {
			i++;
			if (i >= user_names.length) {
				return "#";
			}
			name = user_names[i].trim();
		}
		if (Character.isDigit(name.charAt(0)))
			return "#";
		// Converts only the first character with HanziToPinyin and keeps the first letter of its
		// target, upper-cased. If the result, lower-cased, is not a–z, the row goes under "#". A
		// name starting with a digit goes there directly.
		String pinyin = HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1)
				.toUpperCase(Locale.CHINA);
		letter = pinyin.toLowerCase(Locale.CHINA).charAt(0);
		if (letter < 'a' || letter > 'z')
			return "#";
		return pinyin;
	}

	protected void loadUserForNet() {
		JSONObject postDate = new JSONObject();
		try {
			JSONArray userNamelst = new JSONArray();
			for (PhoneUserEntity user : users) {
				if (TextUtils.isEmpty(user.getNumber()))
					continue;
				JSONObject username = new JSONObject();
				username.put("userName", user.getNumber());
				userNamelst.put(username);
			}
			postDate.put("userid", myId);
			postDate.put("userNamelst", userNamelst);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The object always holds userid and userNamelst unless put threw, so the error branch
		// runs only after a JSON failure.
		if (postDate.length() > 0) {
			ReturnPhoneListWork work = new ReturnPhoneListWork(mContext);
			work.setIsCache(false);
			work.setParame(postDate.toString());
			// Request tag 1 is what onNetWorkResult checks to route the reply here.
			startNetWork(work, 1);
		} else {
			showErr("数据出错！", "请点击重试", null);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onNetWorkResult(T t, int type, boolean isCache) {
		if (type == 1) {
			// A null model or null list counts as a network failure, and retry is offered through
			// the error text.
			ReturnPhoneListModel model = t == null ? null : (ReturnPhoneListModel) t;
			if (model != null && model.getLst() != null) {
				setNewUser(model.getLst());
				loadNewUsers(model.getLst());
			} else {
				showErr("网络连接失败！", "请点击重试", PhoneUserActivity.this);
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}
		}
	}

	private void showErr(String title, String info, View.OnClickListener click) {
		error_info.setText(info + "");
		((TextView) findViewById(R.id.error_title)).setText(title);
		error_layout.setVisibility(View.VISIBLE);
		findViewById(R.id.rl_tag1).setVisibility(View.GONE);
		if (click != null) {
			error_info.setOnClickListener(click);
		}
	}

	/**
	 * 功能：根据返回结果设置通讯录联系人的关注状态（已关注、未关注、邀约），并按首字母排序
	 */
	public void setNewUser(List<ReturnUserNameModel> ulist) {
		if (ulist != null && ulist.size() > 0) {
			for (PhoneUserEntity data : users) {
				for (ReturnUserNameModel user : ulist) {
					// The contact's number is matched against the returned userName. When several
					// entries match, the last one wins.
					if (VillageInfoUtil.isSame(user.getUserName(), data.getNumber())) {
						data.setIsfriend(user.getIsAttention());
						data.setUserId(user.getUserid());
					}
				}
				// Contacts with no number match in the server reply get "-1" and type 0, which the
				// row shows as invite and sends an SMS on tap. Matched contacts keep their type
				// until getView sets it from isfriend.
				if (data.getIsfriend() == null) {
					data.setIsfriend("-1");
					data.setType(0);
				}
			}
		}
		// 排序
		Collections.sort(users, new Comparator<PhoneUserEntity>() {
			@Override
			public int compare(PhoneUserEntity lhs, PhoneUserEntity rhs) {
				return lhs.getHeader().compareTo(rhs.getHeader());
			}
		});
	}

	private void loadNewUsers(List<ReturnUserNameModel> ulist) {
		if (users.size() > 0) {
			error_layout.setVisibility(View.GONE);
			findViewById(R.id.rl_tag1).setVisibility(View.VISIBLE);
			// The adapter wraps the users list itself and does not copy it, so later changes need
			// only notifyDataSetChanged.
			if (mAdpter == null) {
				mAdpter = new PhoneUserLisetAdpter(mContext, mImageLoader, users);
				mlistView.setAdapter(mAdpter);
			} else {
				mAdpter.notifyDataSetChanged();
			}
			sidebar.setIsTouch(true);
			mPullToRefreshListView.onPullDownRefreshComplete();
			mPullToRefreshListView.onPullUpRefreshComplete();
		}
	}

	@SuppressLint("InlinedApi")
	private void getPhoneContacts() {
		Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		ContentResolver resolver = getContentResolver();
		Cursor phoneCursor = resolver.query(
				phoneUri,
				new String[] { ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER,
						ContactsContract.CommonDataKinds.Photo.PHOTO_URI }, "data2='2'", null, null);
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				String phoneNum = phoneCursor.getString(2);
				if (TextUtils.isEmpty(phoneNum))
					continue;
				// 得到联系人名称
				String contactName = phoneCursor.getString(1);
				String img_url = phoneCursor.getString(3);
				PhoneUserEntity user = new PhoneUserEntity();
				user.setUsername(contactName);
				user.setNumber(phoneNum);
				user.setHeader_img(img_url);
				user.setHeader(getHeader(contactName, phoneNum));
				users.add(user);
			}
			if (phoneCursor != null) {
				phoneCursor.close();
			}
		}
	}

	public class PhoneUserLisetAdpter extends ArrayAdapter<PhoneUserEntity> {
		private ArrayList<PhoneUserEntity> filterData;
		private ImageLoader imageLoader;
		private Context context;
		private SparseIntArray positionOfSection;

		public PhoneUserLisetAdpter(Context mContext, ImageLoader mImageLoader, ArrayList<PhoneUserEntity> users) {
			super(mContext, R.layout.item_phone_user, users);
			context = mContext;
			filterData = users;
			imageLoader = mImageLoader;
		}

		@Override
		public int getCount() {
			return filterData.size();
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.item_phone_user, parent, false);
			}
			ImageView user_img = (ImageView) convertView.findViewById(R.id.user_img);
			TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
			TextView user_number = (TextView) convertView.findViewById(R.id.user_number);
			LinearLayout user_control = (LinearLayout) convertView.findViewById(R.id.user_control);
			TextView control_text = (TextView) convertView.findViewById(R.id.control_text);

			TextView group_name = (TextView) convertView.findViewById(R.id.follow_list_group_name);
			int section = getSectionForPosition(position);
			// 如果当前位置等于该分组第一次出现的位置
			if (position == getSections(section)) {
				group_name.setVisibility(View.VISIBLE);
				group_name.setText(filterData.get(position).getHeader());
			} else {
				group_name.setVisibility(View.GONE);
			}
			user_name.setText(filterData.get(position).getUsername());
			user_number.setText(filterData.get(position).getNumber());
			String img_url = filterData.get(position).getHeader_img();
			if (!TextUtils.isEmpty(img_url)) {
				// Contact photo URIs from the phone load locally. Any other value is fetched
				// through the Volley ImageLoader with the default avatar as fallback.
				if (img_url.startsWith("content:")) {
					user_img.setImageURI(Uri.parse(img_url));
				} else {
					ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(user_img,
							R.drawable.default_avatar, R.drawable.default_avatar);
					imageLoader.get(img_url, imageListener);
				}
			} else {
				user_img.setImageResource(R.drawable.default_avatar);
			}
			if (VillageInfoUtil.isSame(filterData.get(position).getIsfriend(), "-1")) {
				control_text.setText("邀约");
				control_text.setTextColor(getResources().getColor(R.color.village_text_name_back));
				control_text.setBackgroundResource(R.drawable.radius_blue_tras);
			} else if (VillageInfoUtil.isSame(filterData.get(position).getIsfriend(), "1")) {
				control_text.setText("已关注");
				// getView also writes the click type, so a row's action comes from its last bound
				// isfriend value.
				filterData.get(position).setType(2);
				control_text.setBackgroundResource(R.drawable.bg_blue_stroke_normal);
				control_text.setTextColor(getResources().getColor(R.color.village_text_tag_hui));
			} else if (VillageInfoUtil.isSame(filterData.get(position).getIsfriend(), "0")) {
				control_text.setText("+ 关注");
				filterData.get(position).setType(1);
				control_text.setBackgroundResource(R.drawable.radius_gray_tras);
				control_text.setTextColor(getResources().getColor(R.color.village_text_tag_blue));
			}
			user_control.setOnClickListener(new ControlListener(position, filterData.get(position)));
			return convertView;
		}

		private int getSectionForPosition(int position) {
			// Returns the header's first char as an int, so 'B' gives 66. getSections(int) matches
			// against that value, not against an index from getSections().
			return filterData.get(position).getHeader().charAt(0);
		}

		/**
		 * 根据分组的索引获取该分组第一次出现的位置
		 */
		public int getPositionForSection(int section) {
			// Before getSections() has run, positionOfSection is null and this throws. An index
			// that was never put returns 0, the list top.
			return positionOfSection.get(section);
		}

		/**
		 * 取得相同分组开始位置
		 */
		public int getSections(int section) {
			// Linear scan for the first row whose upper-cased header starts with the char code.
			// Returns -1 when none matches. Each visible row runs it, so cost grows with list
			// size.
			for (int i = 0; i < getCount(); i++) {
				String sortStr = filterData.get(i).getHeader();
				char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * 取得数据分组
		 */
		public String[] getSections() {
			// Rebuilds the section index on every call, so the sidebar handler calls this before
			// getPositionForSection. The list must already be sorted by header. Entry 0 is the
			// fixed "顶" section at position 0. A new section starts wherever a header differs from
			// the last section name added, and its index maps to its first position. Example:
			// headers A,A,B,C give sections 顶,A,B,C with positions 0,0,2,3. Row 0's header is
			// never added as a section, so a first letter that never comes back shows only as "顶".
			positionOfSection = new SparseIntArray();
			List<String> sections = new ArrayList<String>();
			sections.add("顶");
			positionOfSection.put(0, 0);
			for (int i = 1; i < getCount(); i++) {
				String letter = filterData.get(i).getHeader();
				if (sections.get(sections.size() - 1) != null && !sections.get(sections.size() - 1).equals(letter)) {
					sections.add(letter);
					positionOfSection.put(sections.size() - 1, i);
				}
			}
			return sections.toArray(new String[sections.size()]);
		}
	}

	public void sendSMS(PhoneUserEntity entity) {
		try {
			Uri smsToUri = Uri.parse("smsto:" + entity.getNumber());
			Intent it = new Intent(Intent.ACTION_SENDTO, smsToUri);
			it.putExtra("sms_body", "想随时看蓝天白云、青山绿水，呼吸新鲜空气，吃原生态绿色食品吗？想让身体和心灵都能得到充分放松吗！点击下载http://dl.example/village，进入'下乡客'搜索"
					+ VillageApplication.getInstance().getUserId_2() + "就能找到我");
			startActivity(it);
		} catch (Exception e) {
			showToast("可能手机不支持发短信的功能");
		}
	}

	private class ControlListener implements View.OnClickListener {
		private PhoneUserEntity entity;
		private int position;

		public ControlListener(int position, PhoneUserEntity phoneUserEntity) {
			this.entity = phoneUserEntity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Type 0 sends an invite SMS. Types 1 and 2 send "1" or "2" to the attention service.
			if (entity.getType() == 0) {
				sendSMS(entity);
			} else if (entity.getType() == 1) {
				addFollow("1");
			} else if (entity.getType() == 2) {
				addFollow("2");
			}
		}

		private void addFollow(String type) {
			MessageModelWork work = new MessageModelWork(mContext);
			work.setParameAttention(myId, entity.getUserId(), type);
			work.setType(2);
			work.setUrl("/Attention");
			work.setLister(new HttpLinkInfoLister<MessageModel>() {
				@Override
				public void onSuccess(MessageModel results, boolean isCache) {
					showToast(results.getStateMessage());
					if (VillageInfoUtil.isSame(results.getState(), "1")) {
						// Checks the type as it was before the change, then flips both isfriend
						// and type so the next tap does the opposite action. The update goes
						// through users.get(position), which is the same list the adapter holds.
						if (entity.getType() == 1) {
							users.get(position).setIsfriend("1");
							users.get(position).setType(2);
						} else if (entity.getType() == 2) {
							users.get(position).setIsfriend("0");
							users.get(position).setType(1);
						}
						mAdpter.notifyDataSetChanged();
					}
				}

				@Override
				public void onProgress(int length) {
				}

				@Override
				public void onFailure(String strMsg, boolean isExitOld) {
				}
			});
			work.start(1);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == pth.getLeftBtnId()) {
			finish();
		} else if (v.getId() == R.id.error_info) {
			mPullToRefreshListView.doPullRefreshing(true, 500);
		}
	}

	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		private String title;
		private String msg;

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Contacts are read only when the list is empty, so a later pull only refreshes follow
			// states and does not add duplicate rows. The SIM contacts are read before the phone
			// contacts, and both go into the same list.
			if (users.size() < 1) {
				try {
					// Only READ_PHONE_STATE is checked before the contact queries. A
					// SecurityException or other failure from the queries is caught below and
					// shown as a permission message.
					if (checkCallingPermission(android.Manifest.permission.READ_PHONE_STATE, "READ_PHONE_STATE")) {
						getSIMContacts();
						getPhoneContacts();
					} else {
						title = "获取通讯录失败，本功能需要获取手机通讯录的权限，我们承诺不会泄露任何用户的隐私！";
					}
				} catch (Exception e) {
					e.printStackTrace();
					title = "您可能还没有打开通讯录权限！";
					msg = "你可以在手机设置中允许打开相关权限";
				}
			}
			if (users.size() > 0) {
				loadUserForNet();
			} else {
				// title and msg are fields of this listener and keep their values between pulls.
				// The empty-contacts text is used only when no earlier message was set.
				if (title == null) {
					title = "您的通讯录还没有联系人！";
					msg = "快去手机添加电话号码吧";
				}
				showErr(title, msg, null);
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
			}

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		}
	};
}
