/*
 * Lists the users the signed-in user follows, sorted by a header string, with a sidebar that jumps
 * to a section and a way to unfollow each row. A pull-down starts a background thread that fetches
 * the followed list, merges each entry with the local user store and fills aimlist. The thread
 * then posts message 0 or 3 to mHandler. On the UI thread, message 0 sorts and shows the list and
 * message 3 shows the empty layout. Row actions post message 101 with a position, which after
 * confirmation sends an unfollow request and removes that row on success. Loading is a single full
 * fetch with no paging.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.adapter.FollowListAdpater;
import com.cn.welbelor.village.tourism.dao.UserSevice;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.FansEntity;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.Sidebar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MyFollowActivity extends BaseActivity {


	@ViewInject(R.id.follow_list_view)
	private PullToRefreshListView followListView;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.not_date_layout)
	private LinearLayout not_date_layout;

	@ViewInject(R.id.share_img)
	private ImageView share_img;

	@ViewInject(R.id.sidebar)
	private Sidebar sidebar;

	/**
	 * Replaced by a new list on the worker thread at each load, and read by the adapter, sidebar
	 * and click handlers on the UI thread. It is null until the first successful load.
	 */
	protected List<User> aimlist;

	private ListView followList;
	private String userId;
	private NetWorkUtils<MessageModel> message;
	private LoadingDialog dialog;

	private Context mContext;
	private FollowListAdpater mAdpater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_follow_layout);
		// Read once here, so every later load uses the id that was stored when the screen opened.
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", MyFollowActivity.this);
		mContext = this;
		ViewUtils.inject(this);
		title_text.setText("我的关注");
		sub_btn.setVisibility(View.GONE);
		share_img.setVisibility(View.GONE);
		initView();
	}

	/**
	 * Created on the UI thread, so messages sent from the worker thread are handled on the main
	 * looper, where views may be changed.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				addData();
				break;
			case 1:
			// Codes 1 and 3 share the empty-state path. The worker sends 3 both when the server
			// list is null and when any exception is thrown, and both spinners are stopped here
			// because addData is not reached.
			case 3:
				sidebar.setVisibility(View.GONE);
				followListView.setVisibility(View.GONE);
				not_date_layout.setVisibility(View.VISIBLE);
				followListView.onPullDownRefreshComplete();
				followListView.onPullUpRefreshComplete();
				break;
			case 101:
				final int position = msg.arg1;
				// Message 101 always asks before acting; this screen only ever unfollows.
				CustomDialog.Builder builder = new CustomDialog.Builder(MyFollowActivity.this);
				builder.setTitle("提示").setMessage("确定取消对Ta的关注吗").setNegativeButton("算了", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The row's username is what is sent as attentionUserID.
								getAttentionMsg(aimlist.get(position).getUsername(), position);
								dialog.dismiss();
							}
						}).create().show();
				break;
			default:
				break;
			}
		}
	};
	
	protected void addData() {
		if (aimlist != null) {
			// Sorts with String.compareTo, so order follows UTF-16 code units, for example "A"
			// before "B" before "a". Every User in the list needs a non-null header.
			Collections.sort(aimlist, new Comparator<User>() {
				@Override
				public int compare(User lhs, User rhs) {
					String lhsHeader = lhs.getHeader();
					String rhsHeader = rhs.getHeader();
					return lhsHeader.compareTo(rhsHeader);
				}
			});
			followList.setVisibility(View.VISIBLE);
			// A new adapter is built over the freshly built aimlist on each load instead of
			// updating the old one.
			mAdpater = null;
			mAdpater = new FollowListAdpater(mContext, aimlist, mHandler);
			followList.setAdapter(mAdpater);
			// Sidebar touch is switched on only once a list is shown; initView switches it off.
			sidebar.setIsTouch(true);
		}
		// Reached even when aimlist is null, so the spinners stop in that case too.
		followListView.onPullDownRefreshComplete();
		followListView.onPullUpRefreshComplete();
		VillageInfoUtil.setLastUpdateTime(followListView);
	}

	private void initView() {
		message = new NetWorkUtils<MessageModel>(this, MessageModel.class);
		dialog = new LoadingDialog(this, "加载中...");
		VillageInfoUtil.setLastUpdateTime(followListView);
		// Paging is off, which is why onPullUpToRefresh below does nothing.
		followListView.setPullLoadEnabled(false);
		followListView.setScrollLoadEnabled(false);
		followListView.doPullRefreshing(true, 500);
		followListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getUserAttentionInformationByUserID();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});
		followList = followListView.getRefreshableView();
		followList.setVerticalScrollBarEnabled(false);
		followList.setDivider(getResources().getDrawable(R.color.activity_line_color));
		followList.setDividerHeight(1);
		sidebar.setIsTouch(false);

		sidebar.setSideberEvent(new Sidebar.SideberEvent() {
			@Override
			public void headerTextAndscroll(String header) {
				// Ignores a sidebar press before any data arrives, when mAdpater may still be
				// null.
				if(aimlist==null||aimlist.size()==0){
					return;
				}
				String[] temp = mAdpater.getSections();
				try {
					// The scan runs from the last section down and stops at the first match, so a
					// header that appears twice resolves to the later section. The value from
					// getSections(i) is used as the list position for setSelection.
					for (int i = temp.length - 1; i > -1; i--) {
						if (temp[i].equals(header)) {
							followList.setSelection(mAdpater.getSections(i));
							break;
						}
					}
				} catch (Exception e) {
					Log.e("setHeaderTextAndscroll", e.getMessage() + "");
				}
			}
		});
		followList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserInfoAcitivity.go(mContext, aimlist.get(position).getUsername());
			}
		});
	}

	private void getAttentionMsg(String attionuserid, final int position) {
		dialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userID", VillageInfoUtil.getValueBySharedPreferences("user_id", MyFollowActivity.this));
		param.put("attentionUserID", attionuserid);
		// typeID "2" is the same value MyFansActivity sends after its confirm dialog.
		param.put("typeID", "2");
		mRequestQueue = message.post("/Attention", new HttpLinkInfoLister<MessageModel>() {
					@Override
					public void onSuccess(MessageModel msg, boolean isCache) {
						dialog.dismiss();
						// The row is removed by the position captured when the dialog opened. Only
						// local data changes; the server list is not reloaded.
						aimlist.remove(position);
						VillageApplication.getInstance().isChageForUserInfor = true;
						mAdpater.notifyDataSetChanged();
					}
					@Override
					public void onProgress(int len) {
						
					}
					@Override
					public void onFailure(String err, boolean isCache) {
						dialog.dismiss();
					}
		}, param);
	}

	@OnClick(R.id.back_layout)
	public void mineMyFollowOnclick(View v) {
		onDestroy();
		finish();
	}
	private void getUserAttentionInformationByUserID() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// This block runs off the UI thread, so the network call and database work
					// don't stall the screen. Views are only touched through mHandler.
					UserSevice us = new UserSevice(mContext);
					List<FansEntity> users = ClientForMyInforMation
							.getInstance()
							.getUserAttentionInformationByUserID(userId)
							.getFansList();
					if (users != null) {
						aimlist = null;
						aimlist = new ArrayList<User>();
						for (int i = 0; i < users.size(); i++) {
							// Each entry is looked up locally by vid. Unknown users are built from
							// the server entry, given a header and saved; known users only take
							// the fresh isFriend value. isMaster is taken from the server in both
							// cases.
							User user =us.getUserById(users.get(i).getVid());
							if(user==null){
								user = UserSevice.getUser2FansEntity(users.get(i));
								user.setHeader(us.getHeader(user));
								us.saveUserToDB(user);
							}else{
								user.setIsFriend(users.get(i).getIsFriend());
							}
							user.setIsMaster(users.get(i).getIsMaster());
							aimlist.add(user);
						}
						// aimlist is complete before message 0 is posted, so addData sorts a
						// finished list.
						mHandler.obtainMessage(0).sendToTarget();
					} else {
						mHandler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
	/**
	 * Holds a section key, a flag telling whether the entry is a key row, and a user model.
	 */
	public class FollowListEntity {
		private String key;
		private boolean iskey;
		private LoginInforMationModel user;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public boolean isIskey() {
			return iskey;
		}

		public void setIskey(boolean iskey) {
			this.iskey = iskey;
		}

		public LoginInforMationModel getUser() {
			return user;
		}

		public void setUser(LoginInforMationModel user) {
			this.user = user;
		}
	}
}
