/*
 * Lets the user pick friends for an invitation and passes the picks on. onCreate disables the
 * confirm button and starts a background thread that fetches the friend list for the stored user
 * id. The thread saves each friend through UserSevice, gives each a sort letter, and posts message
 * 0 (or BUILD_GROUP with a toast text on failure) to mHandler, which runs initView on the UI
 * thread. initView sorts the list, binds it, and wires the sidebar jump, row toggling and grid
 * removal. A selection lives in two places that must stay in step: the adapter's mChecked map
 * keyed by user id, and selectUserList, which feeds the horizontal grid. setGridView resizes that
 * grid and updates the confirm button after each change.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.adapter.FriendGridviewForImgSroll;
import com.cn.welbelor.village.tourism.adapter.FriendListAdpter;
import com.cn.welbelor.village.tourism.dao.UserSevice;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.Sidebar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FriendInviteActivity extends BaseActivity {

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	private Context mContext;

	@ViewInject(R.id.list)
	private ListView mlist;

	@ViewInject(R.id.confirm_button)
	private Button confirm_button;

	/**
	 * Filled by the background thread and read on the UI thread only after the handler message.
	 */
	private ArrayList<FriendModel> alluserList;// 好友数据
	/**
	 * Newest picks first; stays null until initView runs with a non-empty list.
	 */
	private ArrayList<FriendModel> selectUserList;// 被选中到列表
	private FriendListAdpter mListAdpter;
	private FriendGridviewForImgSroll gridAdpter;
	private ImageLoader imageLoader;
	private GradientDrawable drawable;
	/**
	 * Handler message code for the failure toast; code 0 means the list is ready.
	 */
	private static final int BUILD_GROUP = 1;

	@ViewInject(R.id.sidebar)
	private Sidebar sidebar;// 字母拉到初始位置首个

	@ViewInject(R.id.user_img_gridlist)
	private GridView user_img_gridlist;

	protected static boolean IsGreed = false;

	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_list_invite_layout);
		ViewUtils.inject(this);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		title_text.setText("选择邀约的好友");
		sub_btn.setVisibility(View.GONE);
		mContext = this;
		imageLoader = VillageApplication.getInstance().imageLoader;
		// The same drawable is recoloured in setGridView; it starts grey with the button disabled
		// until something is selected.
		drawable = (GradientDrawable) confirm_button.getBackground();
		drawable.setColor(getResources().getColor(R.color.village_text_tag_hui));
		confirm_button.setEnabled(false);
		getFriendListData();
	}

	/** 获取好友列表数据线程 **/
	private void getFriendListData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If this call throws, alluserList keeps its previous value (null on first
					// load), so the finally block takes the toast branch.
					alluserList = ClientForMyInforMation.getInstance()
							.getFriendListData(userId, "0").getFriendList();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (alluserList != null) {
						UserSevice us = new UserSevice(mContext);
						// Sort letters are set here, before the handler message, because
						// initView's comparator reads them.
						for (int i = 0; i < alluserList.size(); i++) {
							us.saveUserToDB(alluserList.get(i));
							alluserList.get(i).setSortLetters(
									us.getHeader(alluserList.get(i)));
						}
						mHandler.sendEmptyMessage(0);
					} else
						mHandler.obtainMessage(BUILD_GROUP, "请保持网络通畅").sendToTarget();
				}
			}
		}).start();

	}

	/** 初始化控件 赋值 **/
	private void initView() {
		// With an empty list nothing is bound and selectUserList stays null, so setOnClick ignores
		// both buttons.
		if (!alluserList.isEmpty()) {
			Collections.sort(alluserList, new Comparator<FriendModel>() {
				@Override
				public int compare(FriendModel lhs, FriendModel rhs) {
					// Plain String ordering by character codes; for example "A" sorts before "B".
					return lhs.getSortLetters().compareTo(
							rhs.getSortLetters());
				}
			});
			mListAdpter = new FriendListAdpter(mContext, alluserList, imageLoader);
			selectUserList = new ArrayList<FriendModel>();
			mlist.setAdapter(mListAdpter);

			// Touch is turned off while the listeners are attached and turned back on at the end.
			sidebar.setIsTouch(false);
			sidebar.setSideberEvent(new Sidebar.SideberEvent() {
				public void headerTextAndscroll(String headerString) {
					if (alluserList == null || alluserList.size() == 0) {
						return;
					}
					String[] sections = mListAdpter.getSections();
					try {
						// Scans from the last section to the first; the first exact match scrolls
						// to that section's first row, and no match leaves the list where it is.
						for (int i = sections.length - 1; i > -1; i--) {
							if (sections[i].equals(headerString)) {
								mlist.setSelection(mListAdpter
										.getPositionForSection(i));
								return;
							}
						}
					} catch (Exception e) {
						Log.e("setHeaderTextAndscroll", e.getMessage());
					}
				}
			});
			mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					// Treats the row position as an index into alluserList, so rows must keep the
					// sorted list's order.
					String id = alluserList.get(position).getUserID();
					// An id with no entry counts as unchecked, so the first tap checks it.
					if (mListAdpter.mChecked.get(id) == null) {
						mListAdpter.mChecked.put(id, false);
					}
					if (mListAdpter.mChecked.get(id)) {
						mListAdpter.mChecked.put(id, false);
					} else {
						mListAdpter.mChecked.put(id, true);
					}
					// 刷新适配器
					mListAdpter.notifyDataSetChanged();
					changSelectList(position);
				}
			});
			user_img_gridlist
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Unchecks by user id in the map and removes the item from the
							// selection, keeping both stores in step.
							mListAdpter.mChecked.put(selectUserList.get(
									position).getUserID(), false);
							selectUserList.remove(position);
							mListAdpter.notifyDataSetChanged();
							setGridView();
						}
					});
			sidebar.setIsTouch(true);
		}
	}

	public void changSelectList(int position) {
		// Toggles membership; a new pick goes in at index 0, so the latest choice shows first in
		// the grid.
		if (selectUserList.contains(alluserList.get(position))) {
			selectUserList.remove(alluserList.get(position));
		} else {
			selectUserList.add(0, alluserList.get(position));
		}
		setGridView();
	}

	@OnClick({ R.id.back_btn_layout, R.id.confirm_button })
	public void setOnClick(View v) {
		if (selectUserList != null) {
			switch (v.getId()) {
			case R.id.back_btn_layout:
				finish();
				break;
			case R.id.confirm_button:
				if (selectUserList.size() > 0) {
					Intent mIntent = new Intent();
					// The whole selection travels as the "friend_list" extra with invite_type 1;
					// finish() drops this screen from the back stack.
					mIntent.putExtra("friend_list", selectUserList);
					mIntent.putExtra("invite_type", 1);
					mIntent.setClass(this, CommonInviteActivity.class);
					startActivity(mIntent);
					finish();
				} else
					Toast.makeText(this, "好友邀约至少选中一个好友!",
							Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	// 设置gridview的一些属性
	private void setGridView() {
		int size = selectUserList.size();
		int length = 50;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;

		// Sizes the grid to fit every pick in one row. For example, 3 picks at density 2.0 give
		// 3*50*2 = 300 px wide with 100 px columns.
		int gridviewWidth = (int) (size * (length) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		user_img_gridlist.setLayoutParams(params);
		user_img_gridlist.setColumnWidth(itemWidth);
		// This 5 px spacing is not counted in gridviewWidth.
		user_img_gridlist.setHorizontalSpacing(5);
		user_img_gridlist.setStretchMode(GridView.NO_STRETCH);
		user_img_gridlist.setNumColumns(size);
		// The adapter is built on the first call and holds the selectUserList reference, so later
		// calls only notify it.
		if (gridAdpter == null) {
			gridAdpter = new FriendGridviewForImgSroll(mContext,
					selectUserList, imageLoader);
			user_img_gridlist.setAdapter(gridAdpter);
		} else
			gridAdpter.notifyDataSetChanged();
		// The button label shows the count, for example "确定3", and is greyed and disabled at zero.
		if (selectUserList.size() == 0) {
			confirm_button.setText("确定");
			confirm_button.setEnabled(false);
			drawable.setColor(getResources().getColor(
					R.color.village_text_tag_hui));
		} else {
			confirm_button.setEnabled(true);
			drawable.setColor(getResources().getColor(
					R.color.village_top_bg_color));
			confirm_button.setText("确定" + selectUserList.size());
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BUILD_GROUP:
				Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				initView();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Starts analytics session tracking; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
