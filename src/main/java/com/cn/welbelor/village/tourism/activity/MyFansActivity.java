/*
 * Shows the signed-in user's fans in a pull-to-refresh list that loads page by page, and lets each
 * row follow or unfollow that fan. A pull-down resets the page to 1 and rebuilds the adapter,
 * while a pull-up asks for the next page and appends it. Both go through getMyFansByUserId, whose
 * callback owns mainListData and nowpage. Row actions reach mHandler as message 100 with the row
 * position. The handler follows at once or asks before unfollowing, and getAttentionMsg flips that
 * row's isFriend flag once the server answers.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.adapter.FansListAdapter;
import com.cn.welbelor.village.tourism.entity.FansEntity;
import com.cn.welbelor.village.tourism.entity.FansModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFansActivity extends BaseActivity {

	@ViewInject(R.id.fans_list_view)
	private PullToRefreshListView fans_list_view;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;


	@ViewInject(R.id.not_date_layout)
	private LinearLayout not_date_layout;

	private ListView fansList;
	private FansListAdapter mAdapter;
	/**
	 * Backs the adapter. The same instance is cleared and refilled, and row positions from clicks
	 * and handler messages index straight into it.
	 */
	private List<FansEntity> mainListData;
	private NetWorkUtils<MessageModel> message;
	/**
	 * Page of the current request. The value 1 means a fresh list, and it only grows past 1
	 * through pull-up.
	 */
	private int nowpage;
	private LoadingDialog dialog;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_fans_layout);
		// Created before initView, so the click listener and the result callback never see a null
		// list.
		mainListData = new ArrayList<FansEntity>();
		// Must run before any use of the annotated views, which stay null until injected.
		ViewUtils.inject(this);
		title_text.setText("我的粉丝");
		sub_btn.setVisibility(View.GONE);
		mContext = this;
		initView();

	}

	private void initView() {
		dialog = new LoadingDialog(this, "加载中...");
		message = new NetWorkUtils<MessageModel>(this, MessageModel.class);
		VillageInfoUtil.setLastUpdateTime(fans_list_view);
		// Pull-up loads the next page, and scroll-to-bottom loading stays off, so paging only
		// happens on an explicit pull.
		fans_list_view.setPullLoadEnabled(true);
		fans_list_view.setScrollLoadEnabled(false);
		fans_list_view.doPullRefreshing(true, 500);
		fans_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull-down always restarts at page 1, which makes the result callback clear the
				// list and build a new adapter.
				nowpage = 1;
				getMyFansByUserId();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page is bumped before the request and is rolled back if the request
				// returns nothing.
				nowpage += 1;
				getMyFansByUserId();
			}

		});
		fansList = fans_list_view.getRefreshableView();
		fansList.setVerticalScrollBarEnabled(false);
		fansList.setDivider(getResources().getDrawable(R.color.activity_line_color));
		fansList.setDividerHeight(1);
		fansList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The ListView position indexes mainListData directly, and the fan's vid is what
				// the profile screen is opened with.
				UserInfoAcitivity.go(mContext, mainListData.get(position).getVid());
			}
		});
	}
	private void getMyFansByUserId() {
		// A new BasicWork is made per request. Its listener reads nowpage when the reply arrives,
		// not when the request was sent.
		BasicWork<FansModel> mBasicWork = new BasicWork<FansModel>(this,
				FansModel.class);
		mBasicWork.getMyFansByUserId(VillageInfoUtil
				.getValueBySharedPreferences("user_id",
						MyFansActivity.this), nowpage);
		mBasicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object entity, boolean isCache, String msg) {
				if (entity != null) {
					FansModel FansModels = (FansModel) entity;
					if (nowpage == 1) {
						mainListData.clear();
						mainListData.addAll(FansModels.getFansList());
						// A new adapter is made only for page 1, so mAdapter is set only after a
						// page-1 result; later pages call notifyDataSetChanged on it. The
						// "fans_tag" string and mHandler are handed to the adapter.
						mAdapter = new FansListAdapter(MyFansActivity.this,
								mainListData,"fans_tag",new ArrayList<>(), mHandler);
						fansList.setAdapter(mAdapter);
					} else {
						mainListData.addAll(FansModels.getFansList());
						mAdapter.notifyDataSetChanged();
					}
				}else{
					// A null result on page 1 hides the list and shows the empty layout; on a
					// later page it keeps the list and steps the page back.
					if (nowpage > 1) {
						nowpage -= 1;
					} else {
						not_date_layout.setVisibility(View.VISIBLE);
						fans_list_view.setVisibility(View.GONE);
					}
				}
				// Both refresh states are ended whatever the outcome, so the spinner stops even on
				// a null result.
				fans_list_view.onPullDownRefreshComplete();
				fans_list_view.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(fans_list_view);
			}
		});
		mBasicWork.start(1);
	}
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 100 carries the row in arg1. An isFriend of "0" means not yet followed, so
			// typeID "1" is sent straight away; any other value first shows a confirm dialog and
			// then sends typeID "2".
			case 100:
				final int position = msg.arg1;
				if (mainListData.get(position).getIsFriend().equals("0")) {
					getAttentionMsg(mainListData.get(position).getVid(), "1", position);
				} else {
					CustomDialog.Builder builder = new CustomDialog.Builder(
							MyFansActivity.this);
					builder.setTitle("提示").setMessage("确定取消对Ta的关注吗")
							.setNegativeButton("算了", null)
							.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									getAttentionMsg(mainListData.get(position).getVid(), "2", position);
									dialog.dismiss();
								}
							}).create().show();
				}
				break;
			default:
				break;
			}
		}
	};

	private void getAttentionMsg(String attionuserid, String typeID,
			final int position) {
		// The loading dialog stays up until either callback dismisses it.
		dialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userID", VillageInfoUtil.getValueBySharedPreferences(
				"user_id", MyFansActivity.this));
		param.put("attentionUserID", attionuserid);
		param.put("typeID", typeID);
		mRequestQueue = message.post("/Attention",
				new HttpLinkInfoLister<MessageModel>() {

					@Override
					public void onSuccess(MessageModel entity, boolean isCache) {
						dialog.dismiss();
						// The flag is toggled from its current value, not from typeID. For
						// example, a row at "0" that was followed with typeID "1" becomes "1".
						if (mainListData.get(position).getIsFriend().equals("0")) {
							mainListData.get(position).setIsFriend("1");
						} else {
							mainListData.get(position).setIsFriend("0");
						}
						mAdapter.notifyDataSetChanged();
						// Marks on the application object that the user's follow data has changed.
						VillageApplication.getInstance().isChageForUserInfor = true;
					}

					@Override
					public void onProgress(int len) {
					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// On failure the row is left unchanged.
						dialog.dismiss();
					}
				}, param);
	}

	@OnClick(R.id.back_layout)
	public void mineMyFansOnclick(View v) {
		onDestroy();
		finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking, paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);	
	}
}
