/*
 * Shows nearby users page by page around the device's Baidu location, lets the user tick several
 * of them, and sends the ticked ones to CommonInviteActivity with invite type 2. A refresh either
 * asks for a location first, while locations is still null, through mBdLocationListener, which
 * then calls getAroundUserList, or calls getAroundUserList directly. That method fetches on a
 * worker thread and sends message 0 to mHandler, which merges the page into nowPageAroundUserList
 * on the main thread. Tick state lives in the adapter's mChecked map keyed by user ID, while
 * selectUserList holds the chosen models shown in the horizontal avatar grid; the row tap, the
 * grid tap and changSelectList keep the two in step.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.adapter.FriendGridviewForImgSroll;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择附近的人
 */
public class OrientationInVietActivity extends BaseActivity {

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.confirm_button)
	private Button confirm_button;

	@ViewInject(R.id.user_img_gridlist)
	private GridView user_img_gridlist;

	@ViewInject(R.id.around_info_scroll)
	private PullToRefreshListView mPullToRefreshListView;

	private RelativeLayout title_layout;
	private ListView mListView;

	private Context mContext;
	private String userId;
	private ArrayList<FriendModel> selectUserList;// 选中的好友列表
	private ImageLoader imageLoader;
	private FriendGridviewForImgSroll gridAdpter;
	private AroundUserAdpter mAdpter;

	/**
	 * All rows loaded so far across pages; the adapter holds this same list object, so it is
	 * cleared and appended in place and never replaced.
	 */
	private List<FriendModel> nowPageAroundUserList;
	/**
	 * Last page handed over by the worker thread: null means the request threw, an empty list
	 * means the server had no more rows.
	 */
	private List<FriendModel> pageAroundUserList;
	protected BDLocation bdLocation;
	/**
	 * "latitude,longitude" text built from the last fix; while null, every refresh requests a
	 * location before loading.
	 */
	private String locations;
	/**
	 * Time in milliseconds when the last pull-down reload started; 0 means none yet, or that the
	 * next pull must reload.
	 */
	private long refreshtime = 0L;
	/**
	 * Page number sent to the server; it starts at 1 and pull-up raises it.
	 */
	private int pageNum = 1;
	private PublicPopWindow ppw;

	private String sex = "0";// 0为全部 1是男 2是女
	private GradientDrawable drawable;
	/**
	 * Minimum gap in milliseconds (one minute) between two pull-down refreshes that actually
	 * reload.
	 */
	private static final int INTERVAL_TIME = 60000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_around_user_layout);
		ViewUtils.inject(this);
		title_text.setText("选择附近的人");
		sub_btn.setText("筛选");
		mContext = this;
		selectUserList = new ArrayList<FriendModel>();
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		imageLoader = VillageApplication.getInstance().imageLoader;
		initView();
		// The confirm button starts grey and disabled; setGridView switches colour and enabled
		// state on this same background drawable as selections change.
		drawable = (GradientDrawable) confirm_button.getBackground();
		drawable.setColor(getResources().getColor(R.color.village_text_tag_hui));
		confirm_button.setEnabled(false);
	}

	private void initView() {
		title_layout = (RelativeLayout) findViewById(R.id.activity_page_info_top_layout);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.setPullLoadEnabled(true);
		// Starts a pull-down refresh at once, so the first load runs through onPullDownToRefresh
		// below.
		mPullToRefreshListView.doPullRefreshing(true, 500);

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 距上次刷新不足间隔时间则不重新加载
						if (refreshtime != 0
								&& (refreshtime >= System.currentTimeMillis()
										- INTERVAL_TIME)) {
							mPullToRefreshListView.onPullDownRefreshComplete();
							mPullToRefreshListView.onPullUpRefreshComplete();
							return;
						}
						// A reload restarts at page 1 and re-enables pull-up, because the handler
						// disables it when a page comes back empty.
						pageNum = 1;
						mPullToRefreshListView.setPullLoadEnabled(true);
						if (locations == null)
							BaiDuLBSUtil.getInstance().startLBSLocation(
									getApplicationContext(),
									mBdLocationListener);
						else
							getAroundUserList();
						// Stamped when the request starts, not when it finishes.
						refreshtime = System.currentTimeMillis();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The page number is raised before the request; if the request fails, the
						// handler lowers it again, so the next pull-up asks for the same page.
						pageNum++;
						if (locations != null)
							getAroundUserList();
						else
							BaiDuLBSUtil.getInstance().startLBSLocation(
									getApplicationContext(),
									mBdLocationListener);

					}
				});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);

		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				// Flips this user's flag in mChecked, treating a missing entry as false, redraws
				// the rows, then changSelectList adds or removes the same user from
				// selectUserList.
				String id = nowPageAroundUserList.get(position).getUserID();

				if (mAdpter.mChecked.get(id) == null)
					mAdpter.mChecked.put(id, false);

				if (mAdpter.mChecked.get(id)) {
					mAdpter.mChecked.put(id, false);
				} else {
					mAdpter.mChecked.put(id, true);
				}

				mAdpter.notifyDataSetChanged();

				changSelectList(position);
			}
		});

		back_btn_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sub_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				showSelectPopWindow(v);
			}
		});

		confirm_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The list goes in as a Serializable extra, so each FriendModel in it must
				// serialize as well.
				if (selectUserList.size() > 0) {
					Intent mIntent = new Intent();
					mIntent.putExtra("friend_list", selectUserList);
					mIntent.putExtra("invite_type", 2);
					mIntent.setClass(OrientationInVietActivity.this,
							CommonInviteActivity.class);
					startActivity(mIntent);
					finish();
				} else
					Toast.makeText(OrientationInVietActivity.this,
							"好友邀约至少选中一个好友!", Toast.LENGTH_SHORT).show();
			}
		});
		// Tapping an avatar in the strip deselects that user; position indexes selectUserList,
		// which is also the grid adapter's list.
		user_img_gridlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mAdpter.mChecked.put(selectUserList.get(position).getUserID(),
						false);
				selectUserList.remove(position);
				mAdpter.notifyDataSetChanged();
				setGridView();
			}

		});

	}

	/**
	 * Toggles membership by user ID: matching entries are removed, and if none matched, the user
	 * is inserted at the front, so the newest pick shows first in the strip.
	 */
	public void changSelectList(int position) {
		String id = nowPageAroundUserList.get(position).getUserID();
		boolean bool = false;

		for (int i = 0; i < selectUserList.size(); i++) {
			if (VillageInfoUtil.isSame(selectUserList.get(i).getUserID(), id)) {
				selectUserList.remove(i);
				bool = true;
			}
		}

		if (!bool) {
			selectUserList.add(0, nowPageAroundUserList.get(position));
		}

		// The label carries the count, for example "确定3" with three users picked.
		confirm_button.setText("确定" + selectUserList.size());

		setGridView();

	}

	@SuppressLint("NewApi")
	private void setGridView() {

		// Lays the grid out as one horizontal row, one 50 dp column per selected user. Example: 3
		// users at density 2.0 give a 300 px wide grid with 100 px columns; with none selected,
		// width and column count are both 0.
		int size = selectUserList.size();
		int length = 50;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		user_img_gridlist.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
		user_img_gridlist.setColumnWidth(itemWidth); // 设置列表项宽
		user_img_gridlist.setHorizontalSpacing(0); // 设置列表项水平间距
		user_img_gridlist.setStretchMode(GridView.NO_STRETCH);
		user_img_gridlist.setNumColumns(size); // 设置列数量=列表集合数

		// The grid adapter is built once over selectUserList and later only notified, so
		// selectUserList must keep the same list object.
		if (gridAdpter == null) {
			gridAdpter = new FriendGridviewForImgSroll(mContext, selectUserList,
					imageLoader);
			user_img_gridlist.setAdapter(gridAdpter);
		} else
			gridAdpter.notifyDataSetChanged();

		// An empty selection restores the grey, disabled "确定" state from onCreate.
		if (selectUserList.size() == 0) {
			confirm_button.setText("确定");
			drawable.setColor(getResources().getColor(
					R.color.village_text_tag_hui));
			confirm_button.setEnabled(false);
		} else {
			confirm_button.setEnabled(true);
			drawable.setColor(getResources().getColor(
					R.color.village_top_bg_color));
			confirm_button.setText("确定" + selectUserList.size());
		}
	}

	/**
	 * Created on the main thread, so results sent by the worker thread are applied there. Only
	 * message 0 is handled. A non-empty page replaces the rows on page 1 and appends on later
	 * pages. An empty page stops pull-up and, on page 1, clears the rows. A failed request steps
	 * pageNum back.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				if (pageAroundUserList != null && pageAroundUserList.size() > 0) {
					if (nowPageAroundUserList == null) {
						nowPageAroundUserList = new ArrayList<FriendModel>();
						nowPageAroundUserList.addAll(pageAroundUserList);
					} else {
						if (pageNum == 1) {
							nowPageAroundUserList.clear();
							nowPageAroundUserList.addAll(pageAroundUserList);
						} else {
							nowPageAroundUserList.addAll(pageAroundUserList);
						}
					}

					if (mAdpter == null) {
						mAdpter = new AroundUserAdpter(mContext, nowPageAroundUserList);
						mListView.setAdapter(mAdpter);
					} else {
						mAdpter.notifyDataSetChanged();
					}

					VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
				} else {
					if (pageAroundUserList != null) {
						mPullToRefreshListView.setPullLoadEnabled(false);
						// A non-null nowPageAroundUserList means mAdpter was created in the same
						// branch, so notifying it here has an adapter.
						if (pageNum == 1 && nowPageAroundUserList != null) {
							nowPageAroundUserList.clear();
							mAdpter.notifyDataSetChanged();
						}
					} else if (pageNum > 1)
						pageNum--;
				}
				// Both indicators are closed in every outcome, so a pull never stays spinning.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				break;
			}
		};
	};

	private void showSelectPopWindow(View v) {
		// Items 0, 1 and 2 become sex "0", "1" and "2", matching the codes noted on the sex field.
		ppw = new PublicPopWindow(mContext, new String[] { "全部", "男性", "女性" },
				new int[] { R.drawable.icon_all_sex, R.drawable.icon_small_boy,
						R.drawable.icon_small_girl }, 0);
		ppw.setWidth((int) (ActivityUtil.getWindowDip((Activity) mContext)[0] / 2.5f));
		ppw.setChlicListener(new PublicPopWindow.PopListOnItemClickListener() {

			@Override
			public void onItemClick(int position) {
				ppw = null;
				sex = String.valueOf(position);
				pageNum = 1;
				// Clearing refreshtime gets past the one-minute check, so the filtered list
				// reloads at once.
				refreshtime = 0l;
				mPullToRefreshListView.doPullRefreshing(true, 500);
			}
		});
		ppw.initView();
		// Vertical offset for the popup; for example, a 96 px title bar and a 48 px button give 24
		// px.
		int move = (title_layout.getHeight() - v.getHeight()) / 2;

		ppw.showPop(v, 0, move);
	}

	/**
	 * 获取当前页的附近的人数据
	 */
	private void getAroundUserList() {
		// The network call runs off the main thread; the result is passed through the field
		// pageAroundUserList and picked up by mHandler. On an exception the field is cleared,
		// and message 0 is still sent.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// userId, locations, sex and pageNum are read on the worker thread at the
					// moment the request is made.
					pageAroundUserList = ClientForMyInforMation.getInstance()
							.getNearbyForPeopleInfor(userId, locations, sex,
									String.valueOf(pageNum)).getFriendList();
				} catch (Exception e) {
					e.printStackTrace();
					pageAroundUserList = null;
				}
				// Sent after success and after failure alike, so the handler always runs and
				// closes the refresh indicators.
				mHandler.sendEmptyMessage(0);
			}
		});
		thread.start();
	}

	private BDLocationListener mBdLocationListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Stored even when null; the adapter measures each row's distance against this fix.
			bdLocation = location;
			if (location != null)
				locations = new StringBuilder(String.valueOf(""
					+ location.getLatitude())).append(",")
					.append(String.valueOf("" + location.getLongitude()))
					.toString();
			// Runs even without a fix; locations then keeps its previous value, which may still be
			// null.
			getAroundUserList();
			if (location != null) {

				// Only coordinates that differ from DEFAULT_BAIDDU are written to preferences.
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU)
					BaiDuLBSUtil.WirteLocationToSp(location,
							OrientationInVietActivity.this);

				VillageApplication.getInstance().setmBdLocation(location);
				// Location updates stop after the first non-null fix; later refreshes reuse
				// locations.
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}

	};

	/**
	 * Row adapter over nowPageAroundUserList. mChecked is keyed by user ID, not row position, so
	 * ticks survive page reloads and view recycling. userid holds the signed-in user's ID, which
	 * is passed along when a profile is opened.
	 */
	private class AroundUserAdpter extends BaseAdapter {
		private Context adpterContext;
		private List<FriendModel> adpterList;
		private ImageLoader mImageLoader;
		public HashMap<String, Boolean> mChecked;
		protected String userid;

		@SuppressLint("UseSparseArrays")
		public AroundUserAdpter(Context mContext, List<FriendModel> list) {
			this.adpterContext = mContext;
			this.adpterList = list;
			this.mImageLoader = VillageApplication.getInstance().imageLoader;
			mChecked = new HashMap<String, Boolean>();
			userid=VillageApplication.getInstance().getUserId_2();
		}

		@Override
		public int getCount() {
			return adpterList.size();
		}

		@Override
		public FriendModel getItem(int itemPosition) {
			return adpterList.get(itemPosition);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(adpterContext).inflate(
						R.layout.orientation_invite_list_itme, null);
				holder.user_img = (RoundAngleImageView) convertView
						.findViewById(R.id.user_img);
				holder.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				holder.time_text = (TextView) convertView
						.findViewById(R.id.time_text);
				holder.sex_num = (TextView) convertView
						.findViewById(R.id.sex_num);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.user_name.setText(getItem(position).getNickname());
			holder.sex_num.setVisibility(View.VISIBLE);
			holder.time_text.setVisibility(View.VISIBLE);
			holder.sex_num.setText(getItem(position).getAge());
			// The checkbox is display only; taps go to the row's item listener, and its state
			// comes from mChecked alone.
			holder.checkBox.setEnabled(false);

			// Users seen for the first time get an explicit false, so the unboxing in setChecked
			// below never meets null.
			if (mChecked.get(getItem(position).getUserID()) == null)
				mChecked.put(getItem(position).getUserID(), false);

			holder.checkBox.setChecked(mChecked
					.get(getItem(position).getUserID()));

			// "男" picks the sex_b badge; any other value, including null, picks sex_g.
			if (getItem(position).getSex() != null
					&& (getItem(position).getSex() == "男" || "男".equals(getItem(
							position).getSex())))
				holder.sex_num.setBackgroundResource(R.drawable.sex_b);
			else
				holder.sex_num.setBackgroundResource(R.drawable.sex_g);

			// Distance from this user's stored location to the activity's last fix in bdLocation.
			holder.time_text.setText(BaiDuLBSUtil.LocationToDistance(
					getItem(position).getLocation(), bdLocation, mContext));

			holder.user_img.setDefaultImageResId(R.drawable.default_avatar);
			holder.user_img.setErrorImageResId(R.drawable.default_avatar);
			holder.user_img.setImageUrl(getItem(position)
					.getSmallHeadPhoto(), mImageLoader);
			// Captured per row, so tapping the avatar opens this row's user rather than the
			// viewer, whose ID is the adapter's own userid field.
			final String userid=getItem(position).getUserID();
			holder.user_img.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(IntentUtil.getUserInfoActivity(mContext, userid, AroundUserAdpter.this.userid));
				}
			});
			return convertView;
		}

		private final class Holder {
			public RoundAngleImageView user_img;
			public TextView user_name;
			public TextView time_text;
			public TextView sex_num;
			public CheckBox checkBox;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page's resume to the MobclickAgent analytics session; paired with onPause
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
