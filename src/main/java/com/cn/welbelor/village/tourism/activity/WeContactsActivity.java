/*
 * Shows the signed-in user's friends as an alphabetically grouped contact list, with a header row
 * linking to groups, fans and follows, and a side index bar for jumping to a letter. onCreate
 * finds the user id, builds the header and adapter, and then calls getFriendListData. That method
 * fetches friends on a background thread, gives each one a sort letter and saves a contact record
 * for those without a stored note name. The worker stores its result in the shared data field and
 * posts message 0 to mHandler, which copies data into friendList on the main thread, sorts it and
 * refreshes the adapter. The adapter reads friendList directly, so that list should change only on
 * the main thread.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.Sidebar;
import com.easemob.util.HanziToPinyin;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 通讯录
 */
public class WeContactsActivity extends BaseActivity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.share_img)
	private ImageView share_img;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;
	@ViewInject(R.id.list)
	private ListView myListView;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.top_title)
	private View top_title;
	private Context mContext;
	private String userId;
	private ImageLoader imageLoader = null;
	/**
	 * The list the adapter displays; it is created once in onCreate and refilled in place by
	 * initView, so the adapter never needs a new list object.
	 */
	protected ArrayList<FriendModel> friendList;
	
	private FriendListTwoAdpter mListAdpter;
	@ViewInject(R.id.sidebar)
	private Sidebar sidebar;
	/**
	 * Raw result written by the fetch thread and read by initView after message 0; each entry
	 * already carries its sort letter.
	 */
	protected ArrayList<FriendModel> data;
	//添加好友的弹出菜单
	private PublicPopWindow ppw;
	
	
	/**
	 * Runs on the main thread. Message 0 means the fetch finished, and the list is shown only when
	 * data is non-empty; message 1 carries an error string in obj for a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (null!=data&&data.size()>0) {
					sidebar.setVisibility(View.VISIBLE);
					initView();
				}
				break;
			case 1:
				Toast.makeText(mContext, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_contacts_layout);
		ViewUtils.inject(this);
		mContext = this;
		title_text.setText("通讯录");
		sub_btn.setVisibility(View.GONE);
		share_img.setVisibility(View.VISIBLE);
		share_img.setBackgroundResource(R.drawable.add_atten);
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLxrPopWindow(v);
			}
		});
		// The application's value is preferred; the stored "user_id" preference is the fallback
		// when it is empty.
		userId = VillageApplication.getInstance().getUserId_2();
		if (TextUtils.isEmpty(userId)) {//application获取不到去SharedPreferences中获取
			userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		}
		imageLoader = VillageApplication.getInstance().imageLoader;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		View header = mInflater.inflate(R.layout.we_contacts_header, null); 
		RelativeLayout we_group = (RelativeLayout) header.findViewById(R.id.we_group);
		RelativeLayout we_fans = (RelativeLayout) header.findViewById(R.id.we_fans);
		RelativeLayout we_follow = (RelativeLayout) header.findViewById(R.id.we_follow);
		TextView friend_text = (TextView) header.findViewById(R.id.friend_text);
		friend_text.setText(Html.fromHtml("好友 "+ "<font color='#B9B9B9'>"+"(相互关注即可成为好友)"+"</font>"));
		we_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent group=new Intent(mContext,WeGroupListActivity.class);
				startActivity(group);
			}
		});
		we_fans.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent fans=new Intent(mContext,MyFansActivity.class);
				startActivity(fans);
			}
		});
		we_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent follow=new Intent(mContext,MyFollowActivity.class);
				startActivity(follow);
			}
		});
		// The header is added before setAdapter and is not selectable; ListView then wraps the
		// adapter, so list positions include the header row.
		myListView.addHeaderView(header, null, false);
		friendList=new ArrayList<FriendModel>();
		mListAdpter=new FriendListTwoAdpter(mContext, friendList, imageLoader);
		myListView.setAdapter(mListAdpter);
		// Index touches stay disabled until initView has filled and sorted the list.
		sidebar.setIsTouch(false);
		sidebar.setSideberEvent(new Sidebar.SideberEvent() {
			@Override
			public void headerTextAndscroll(String headerString) {
				// Sections are rebuilt on each call and searched from the end. For example,
				// sections [顶, A, B] with headerString "B" give i=2, and the list scrolls to the
				// position recorded for section 2. Lookup exceptions are logged and not rethrown.
				if(friendList.size() >= 1) {
					String sections[] = mListAdpter.getSections();
					try {
                        for (int i = sections.length - 1; i > -1; i--) {
                            if (sections[i].equals(headerString)) {
                                myListView.setSelection(mListAdpter.getPositionForSection(i));
                                break;
                            }
                        }
                    } catch(Exception e) {
                        Log.e("setHeaderTextAndscroll", e.getMessage());
                    }
				}				
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// parent.getAdapter() is the header-aware wrapper, so getItem accounts for the
				// header row's offset.
				FriendModel friend=(FriendModel) parent.getAdapter().getItem(position);
				startActivity(IntentUtil.getChatWindow(mContext, friend.getUserID(),friend.getNickname(),friend.getSmallHeadPhoto()));
			}
		});
		// Fetching starts only after the adapter is attached, so the first refresh has a list to
		// update.
		getFriendListData();
	}
	
	/**
	 * 初始化listView
	 */
	private void initView() {
		// Replaces the contents rather than the list object, then sorts by String.compareTo on
		// sort letters, so "#" (code 35) comes before "A" (code 65).
		if(null != friendList){
			friendList.clear();
			friendList.addAll(data);
			Collections.sort(friendList, new Comparator<FriendModel>(){
				@Override
				public int compare(FriendModel lhs, FriendModel rhs) {
					return lhs.getSortLetters().compareTo(rhs.getSortLetters());
				}
			});
			if (null!=mListAdpter) {
				mListAdpter.notifyDataSetChanged();
			}
			sidebar.setIsTouch(true);
		}else{
			Toast.makeText(mContext, "你还没有好友，相互关注就可以成为好友哦！", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Reads the activity's friendList, mContext and imageLoader fields directly.
	 */
	private class FriendListTwoAdpter extends BaseAdapter {
		/**
		 * Maps a section index to the first list position of that section; it is rebuilt by every
		 * getSections call, so getPositionForSection depends on a prior getSections.
		 */
		private SparseIntArray positionOfSection;
		private class ViewHolder {
			TextView tvHeader;//头部
			RoundAngleImageView avatar;
			TextView nameTextview;
			CheckBox checkBox;
			ImageView iv_vip;
		}
		public FriendListTwoAdpter(Context mContext,
				ArrayList<FriendModel> friendList, ImageLoader imageLoader) {
		}
		 /**
		  * Starts a new section whenever an item's sort letter differs from the last label.
		  * Section 0 is the fixed label 顶 at position 0, and the loop starts at i=1. For example,
		  * letters [#, A, A, B] give sections [顶, A, B] and positions {0:0, 1:1, 2:3}.
		  */
		 public String[] getSections() {  
	            positionOfSection = new SparseIntArray();  
	            List<String> nameList = new ArrayList<String>();  
	            nameList.add("顶");
	            positionOfSection.put(0, 0);  
	            for (int i = 1; i < getCount(); i++) {  
	                String name = getItem(i).getSortLetters();  
	                String last = nameList.get(nameList.size() - 1);
	                if (last != null && !last.equals(name)) {  
	                    nameList.add(name);  
	                    positionOfSection.put(nameList.size() - 1, i);  
	                }  
	            }  
	            String[] sections = new String[nameList.size()];  
	            return nameList.toArray(sections);  
	        }  
		@Override
		public int getCount() {
			return friendList == null ? 0 : friendList.size();
		}

		@Override
		public FriendModel getItem(int position) {
			return friendList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vHoder=null;
			// Inflates and looks up child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.row_contact_with_checkbox, parent, false);
				vHoder = new ViewHolder();
				vHoder.avatar = (RoundAngleImageView) convertView.findViewById(R.id.avatar);
				vHoder.nameTextview = (TextView) convertView.findViewById(R.id.name);
				vHoder.tvHeader = (TextView) convertView.findViewById(R.id.header);
				vHoder.checkBox=(CheckBox) convertView.findViewById(R.id.checkbox);
				vHoder.iv_vip=(ImageView) convertView.findViewById(R.id.iv_vip);
				convertView.setTag(vHoder);
			}else {
				vHoder = (ViewHolder) convertView.getTag();
			}
			FriendModel friendModel=getItem(position);
			// The letter header shows only on the first row whose uppercased first sort character
			// matches this row's character code. For example, rows [A, A, B] show headers at
			// positions 0 and 2.
			int section=getSectionForPosition(position);
			if (position== getSections(section)) {
				vHoder.tvHeader.setVisibility(View.VISIBLE);
				vHoder.tvHeader.setText(friendModel.getSortLetters());
			}else {
				vHoder.tvHeader.setVisibility(View.GONE);
			}
			// A master flag of 1 shows the badge and any other value hides it, which also resets
			// recycled rows.
			if (friendModel.getIsMaster()==1) {
				vHoder.iv_vip.setVisibility(View.VISIBLE);
			}else {
				vHoder.iv_vip.setVisibility(View.GONE);
			}
			// 设置用户名
			UserDao userDao = new UserDao(
					mContext);
			// Uses the same name lookup the fetch thread used to derive the sort letter.
			String showName=ActivityUtil.getUserNoteById(userDao, friendModel.getUserID(), friendModel.getNickname(), friendModel.getSmallHeadPhoto());
			
			vHoder.nameTextview.setText(showName);
			vHoder.avatar.setDefaultImageResId(R.drawable.default_avatar);
			vHoder.avatar.setErrorImageResId(R.drawable.default_avatar);
			vHoder.avatar.setImageUrl(
					friendModel.getSmallHeadPhoto(),
					imageLoader);
			// The shared row layout has a checkbox that this screen always hides.
			vHoder.checkBox.setVisibility(View.GONE);
			return convertView;
		}
		/**
		 * Returns the character code of the first sort letter, for example 65 for "A", which
		 * getSections(int) compares against.
		 */
		private int getSectionForPosition(int position) {  
			return getItem(position).getSortLetters()
					.trim() == null ? -1
							: (int)getItem(position).getSortLetters().charAt(0);  
		}
		/**
		 * Linear scan that returns the first position whose uppercased first sort character equals
		 * the given code, or -1 if none matches.
		 */
		private int getSections(int section) {  
			for (int i = 0; i < getCount(); i++) {  
				String sortStr = getItem(i).getSortLetters();  
				if(sortStr.trim() == null) {
					return -1;  
				}
				char firstChar = sortStr.toUpperCase(   
						Locale.CHINA).charAt(0);  
				if (firstChar == section) {  
					return i;  
				}  
			}  
			return -1;  
		} 
		/**
		 * SparseIntArray.get returns 0 for an unknown key, so a missing section scrolls to the
		 * top.
		 */
		public int getPositionForSection(int section) {  
            return positionOfSection.get(section);  
        }  
	}

	/**
	 * 获取好友数据
	 */
	private void getFriendListData() {
		// Network and database work run off the main thread; results reach the UI only through
		// mHandler.
		new Thread(new Runnable() {
			@Override 
			public void run() {
				try {
					data = ClientForMyInforMation.getInstance()
							.getFriendListData(userId,"0").getFriendList();
					if (null!=data) {
						for (int i = 0; i < data.size(); i++) {
							//在好友备注显示备注，没有备注显示昵称，昵称为空显示用户名
							UserDao UserDao=new UserDao(mContext);
							String showName=ActivityUtil.getUserNoteById(UserDao, data.get(i).getUserID(), data.get(i).getNickname(), data.get(i).getSmallHeadPhoto());
							
							//获取SortLetters
							User user=UserDao.getUserByUsername(data.get(i).getUserID());
							// A stored user with a note name reuses its saved header letter;
							// otherwise a letter is computed from the display name and a new
							// contact record is saved.
							if(user!=null && !TextUtils.isEmpty(user.getNote_name())){
								data.get(i).setSortLetters(user.getHeader());
							}else{
								User userTemp=new User();
								userTemp.setUsername(data.get(i).getUserID());
								userTemp.setNick(data.get(i).getNickname());
								userTemp.setHeader_img(data.get(i).getSmallHeadPhoto());
								
								String pinyin = showName;
								// A leading digit gives "#". Otherwise the first letter of the
								// first character's pinyin is uppercased, and any result outside a
								// to z after lowercasing also becomes "#". For example, a name
								// starting with 张 gives "Z", and one starting with "7" gives "#".
								boolean digit = Character.isDigit(pinyin .charAt(0));
								if(digit){
									data.get(i).setSortLetters("#");
								}else{
									data.get(i).setSortLetters(
											HanziToPinyin.getInstance().get(pinyin.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase(Locale.CHINA));
									char sortStr = data.get(i).getSortLetters().toLowerCase(Locale.CHINA).charAt(0);
									if (sortStr < 'a' || sortStr > 'z') {
										data.get(i).setSortLetters("#");
									}
								}
								userTemp.setHeader(data.get(i).getSortLetters());
								UserDao.saveContact(userTemp);
							}
						}
						// Sent even for an empty list; the handler then leaves the list and
						// sidebar untouched.
						mHandler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					 // Any exception stops the loop and posts message 1 with the error text
					 // instead of message 0, so the list keeps its previous contents.
					 mHandler.obtainMessage(1,
							WeContactsActivity.this.getResources().getString(
									R.string.error_text_hint)).sendToTarget();
					e.printStackTrace();
				}
			}
		}).start();
	}

	@OnClick(R.id.back_btn_layout)
	public void setOnClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			WeContactsActivity.this.finish();
			break;
		}
	}
	 private void showLxrPopWindow(View v){
	        // Labels and icons are index-aligned, and click positions 0 to 2 below follow the same
	        // order.
	        ppw=new PublicPopWindow(mContext,new String[]{"附近的人","查找朋友","手机联系人"},new int[]{R.drawable.icon_small_searchnearman,R.drawable.icon_small_addfriend,R.drawable.icon_shoujiliangxiren},0);
	        // The width is the first value from getWindowDip divided by 2.5; for example, 360
	        // gives 144.
	        ppw.setWidth((int)(ActivityUtil.getWindowDip((Activity) mContext)[0]/2.5f));
	        ppw.setChlicListener(new PublicPopWindow.PopListOnItemClickListener() {
				
				@Override
				public void onItemClick(int position) {
					// The reference is dropped on selection, so the next click builds a fresh
					// popup.
					ppw=null;
					switch (position) {
					case 0:
						Intent wauintent=new Intent(mContext,WeAroundUserActivity.class);
						startActivity(wauintent);
						break;
					case 1:
						Intent wfuintent=new Intent(mContext,WeFindUserActivity.class);
						startActivity(wfuintent);
						break;
					case 2:
						Intent puaintent=new Intent(mContext,PhoneUserActivity.class);
						startActivity(puaintent);
						break;
					}
				}
			});
	        ppw.initView();
	        // Centres the popup against the title bar height; for example, a title of 48 and a
	        // button of 40 give an offset of 4.
	        int move=(top_title.getHeight()-v.getHeight())/2;
	        ppw.showPop(v,0, move);
	    }
	 
	 
		@Override
		protected void onResume() {
			super.onResume();
			// The analytics resume call is paired with the pause call in onPause.
			MobclickAgent.onResume(this);
		}
		
		
		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
		
		@Override
		protected void onDestroy() {
			// Cleared before super.onDestroy; getCount treats a null list as zero rows.
			friendList=null;
			super.onDestroy();
		}
}
