/*
 * Shows the current user's groups in a pull-to-refresh list, loaded through `GroupListWork` at 20
 * per page. Tapping a group opens its group chat. Each page arrives in `onNetWorkResult` under
 * request code 1, which turns the `GroupListModel`s into `GroupEntity` items in `nowGroups` and
 * shows them. `getrGroupList` then fetches member info on a background thread for groups that have
 * no members and no avatar, and posts message 1 to redraw. The adapter builds a combined avatar
 * from members' images and caches it on the entity. Returning from a chat (request 122) reloads
 * page 1.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.adapter.ChatMsgAdapter;
import com.cn.welbelor.village.tourism.chat.GroupEntity;
import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;
import com.cn.welbelor.village.tourism.db.entity.GroupListModel;
import com.cn.welbelor.village.tourism.db.entity.GroupModelList;
import com.cn.welbelor.village.tourism.network.GroupInfoWork;
import com.cn.welbelor.village.tourism.network.GroupListWork;
import com.cn.welbelor.village.tourism.util.GroupHeadImgUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class WeGroupListActivity extends BaseActivity {

	@ViewInject(R.id.noDateHint)
	private TextView noDateHint;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.list)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mlist;

	private ImageLoader mImageLoader;
	protected ArrayList<GroupEntity> nowGroups;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	private Context mContext;
	/**
	 * Next page to request. It is reset to 1 by pull-down and by returning from a chat, and raised
	 * only by network results.
	 */
	private int pageNum;
	/**
	 * Models from the last result; null until the first one arrives, which decides the data type
	 * used for page 1.
	 */
	private List<GroupListModel> grouplist;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.we_group_list_layout);
		ViewUtils.inject(this);
		title_text.setText("我的群");
		sub_btn.setVisibility(View.GONE);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		mContext = this;
		userId = VillageApplication.getInstance().getUserId_2();
		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView.doPullRefreshing(true, 500);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum = 1;
						getGroupListForNet(1);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// pageNum is incremented on every successful network result, so it already
						// holds the page after the last one loaded; e.g. after page 1 arrives pageNum
						// is 2 and pull-up requests 2.
						getGroupListForNet(pageNum);
					}
				});
		mlist = mPullToRefreshListView.getRefreshableView();
		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Groups whose EaseMobID is still null do not open. `getrGroupList` may fill the
				// ID in later.
				if (nowGroups.get(position).getEaseMobID() != null) {
					Intent intent = new Intent(mContext, WeChatWindActivity.class);
					intent.putExtra("chatType", 2);
					// it is group chat
					intent.putExtra("userId", nowGroups.get(position).getEaseMobID());
					intent.putExtra("groupType", nowGroups.get(position).getGroupType());
					// Request code 122 is matched in `onActivityResult` to reload the list after
					// the chat closes.
					startActivityForResult(intent, 122);
				}
			}
		});
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getGroupListForNet(int PageNum) {
		// Shows a loading text in place of the list. `onNetWorkResult` reverses this when request
		// 1 answers.
		noDateHint.setVisibility(View.VISIBLE);
		mlist.setVisibility(View.GONE);
		noDateHint.setText("正在读取群数据....");
		GroupListWork groupRequest = new GroupListWork(this);
		groupRequest.setParame(PageNum, 20, userId, 2);
		// The cache key includes `userId`, so each user's cached group list is stored separately.
		groupRequest.setCacheKey("GroupModelList" + userId);
		// Only page 1 may use the cache. Data type 1 is used only while no result has arrived yet,
		// e.g. on the first load; a page-1 refresh after that uses 2, as later pages do.
		if (PageNum != 1) {
			groupRequest.setIsCache(false);
			groupRequest.setDataType(2);
		} else {
			groupRequest.setIsCache(true);
			if (grouplist == null) {
				groupRequest.setDataType(1);
			} else {
				groupRequest.setDataType(2);
			}
		}
		// Request code 1 is the one `onNetWorkResult` handles.
		startNetWork(groupRequest, 1);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				showList();
			}
		}

	};

	private void getrGroupList() {
		if (nowGroups == null || nowGroups.isEmpty()) {
			return;
		}
		// The list is copied so the loop is not affected when `nowGroups` is cleared or extended
		// on the main thread. The entities themselves are shared, so the members and IDs set here
		// appear in the adapter rows.
		final ArrayList<GroupEntity> groups = new ArrayList<GroupEntity>(nowGroups);
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < groups.size(); i++) {
					// Only groups with no members and no cached avatar are fetched; a group that
					// already holds three users is skipped.
					if ((groups.get(i).getUsers() == null || groups.get(i).getUsers()
							.size() < 1) && groups.get(i).getGroupHeader_bitmap() == null) {
						GroupEntity gEntity = groups.get(i);
						GroupInfoWork groupInfo = new GroupInfoWork(mContext);
						groupInfo.setGroupParame(gEntity.getGroupId(), userId);
						groupInfo.setCacheKey("GroupInfoModel" + userId);
						GroupInfoModel mode = new GroupInfoModel();
						// `start` runs synchronously on this worker thread, and its return value
						// replaces `mode`.
						mode = groupInfo.start(mode);
						gEntity.setUsers(mode.getToUsers());
						gEntity.setEaseMobID(mode.getEaseMobID());
					}
				}
				// Sent once after the loop, even when no group needed fetching.
				mHandler.sendEmptyMessage(1);
			}
		}).start();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 122) {
			pageNum = 1;
			getGroupListForNet(1);
		}
	}

	@Override
	public <T> void onNetWorkResult(T data, int request, boolean isCache) {

		if (request == 1) {
			// The loading state is reversed for every request-1 answer, including a null one.
			noDateHint.setVisibility(View.GONE);
			mlist.setVisibility(View.VISIBLE);
			if (data != null) {
				GroupModelList groupModelList = (GroupModelList) data;
				if (groupModelList != null) {
					// Read before the increment. Pull-down sets 1, a cached result keeps 1 and
					// replaces the groups, and the network result replaces them again and makes
					// `pageNum` 2. Pull-up then requests 2, which is appended and makes it 3.
					boolean firstPage = pageNum == 1;
					// A cached page 1 comes before the network page 1; only the network result
					// moves pageNum on.
					if (!isCache) {
						pageNum++;
					}
					grouplist = groupModelList.getGroupList();
					// The list is cleared and refilled in place because the adapter holds this
					// same object. A page 1 result replaces the current groups; later pages
					// are appended to them.
					if (nowGroups == null) {
						nowGroups = new ArrayList<GroupEntity>();
					} else if (firstPage) {
						nowGroups.clear();
					}
					nowGroups.addAll(getGroups(grouplist));
					showList();
					// Starts the member lookup that later lets the adapter draw combined avatars.
					getrGroupList();
				}
			}
			// Both completion calls are made because the same handler serves pull-down and
			// pull-up.
			mPullToRefreshListView.onPullDownRefreshComplete();
			mPullToRefreshListView.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		}
	}

	/**
	 * Each entity gets the model's name, ID and EaseMobID. Members and avatar are left unset for
	 * `getrGroupList` and the adapter to fill.
	 */
	private ArrayList<GroupEntity> getGroups(List<GroupListModel> list) {
		ArrayList<GroupEntity> data = new ArrayList<GroupEntity>();
		for (GroupListModel model : list) {
			GroupEntity ge = new GroupEntity();
			ge.setGroupType(model.getGroupType());
			ge.setGroupType("2");
			ge.setGroupName(model.getGroupName());
			ge.setGroupId(model.getGroupListID());
			ge.setEaseMobID(model.getEaseMobID());
			data.add(ge);
		}
		return data;
	}

	/**
	 * Called from `onNetWorkResult` and from the handler once member info is loaded. An empty or
	 * null list shows the "no groups yet" hint instead.
	 */
	protected void showList() {
		if (nowGroups != null && nowGroups.size() != 0) {
			noDateHint.setVisibility(View.GONE);
			mlist.setVisibility(View.VISIBLE);
			// The adapter is bound once to `nowGroups`; later calls only notify it.
			if (groupAdapter == null) {
				groupAdapter = new GroupAdapter(nowGroups);
				mlist.setAdapter(groupAdapter);
			} else {
				groupAdapter.notifyDataSetChanged();
			}
		} else {
			noDateHint.setVisibility(View.VISIBLE);
			mlist.setVisibility(View.GONE);
			noDateHint.setText("暂时还没有群");
		}
	}

	private GroupAdapter groupAdapter;

	public class GroupAdapter extends BaseAdapter {
		private ArrayList<GroupEntity> data;

		public GroupAdapter(ArrayList<GroupEntity> nowGroups) {
			this.data = nowGroups;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public GroupEntity getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.itme_group_list, parent, false);
			}
			final ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			// With no cached avatar, the default image shows first. If members are known, their
			// images are loaded and combined in the callback.
			if (getItem(position).getGroupHeader_bitmap() == null) {
				avatar.setImageResource(R.drawable.group_user_normal);
				// The empty statement leaves the default image in place until member info arrives
				// and the list is redrawn.
				if (getItem(position).getUsers() == null
						|| getItem(position).getUsers().isEmpty()) ;
				else {
					GroupHeadImgUtil groupUtil = new GroupHeadImgUtil();

					groupUtil.getImage(position, "", getItem(position), mImageLoader,
							new ChatMsgAdapter.GroupImageLister() {

								@Override
								public void setGroupImage(int i, String tag,
										ArrayList<Bitmap> list) {
									Bitmap tempBitmap = GroupHeadImgUtil
											.getCombineBitmaps(list.size(), list);
									// Cached on the entity so later redraws take the `else` branch
									// and skip reloading member images.
									getItem(position).setGroupHeader_bitmap(tempBitmap);
									avatar.setImageBitmap(getItem(position)
											.getGroupHeader_bitmap());
								}
							});
				}
			} else {
				avatar.setImageBitmap(getItem(position).getGroupHeader_bitmap());
			}
			name.setText(getItem(position).getGroupName());
			return convertView;
		}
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

}
