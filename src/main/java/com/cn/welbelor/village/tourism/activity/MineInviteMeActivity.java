/*
 * Shows the invitations addressed to the signed-in user in a pull-to-refresh list with two tabs,
 * which differ only in the type value sent with each request (3 or 4). The first load, every
 * pull-down and every tab switch request page 1 and replace the list; scrolling to the end
 * requests the next page and appends it. getMyInvitationByUserId runs each request on a new thread
 * and posts the result to mHandler with a sequence number, so the handler on the main thread
 * applies only the newest load. The user id is read from shared preferences once in onCreate and
 * reused for every page.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.InvitationAdapter;
import com.cn.welbelor.village.tourism.entity.InvitationList;
import com.cn.welbelor.village.tourism.entity.InvitationModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MineInviteMeActivity extends BaseActivity {
	
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.mine_invite_radio_btn)
	private RadioButton mine_invite_radio_btn;
	@ViewInject(R.id.mine_invite_to_radio_btn)
	private RadioButton mine_invite_to_radio_btn;
	@ViewInject(R.id.mine_invite_radio_group)
	private RadioGroup mRadioGroup;
	@ViewInject(R.id.mine_invite_top_layout)
	private View mine_invite_top_layout;
	@ViewInject(R.id.mine_invite_page_listview)
	private PullToRefreshListView mPullToRefreshListView;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	private ListView mListView;
	private InvitationList mInvitationList;
	private List<InvitationModel> mInvitationModels;
	private List<InvitationModel> mInvitationModelPageNum;
	private InvitationAdapter mInvitationAdapter;
	private 	String userId;
	/**
	 * Sent as the request's type; it starts at 3, the same value the first tab sets, and the
	 * second tab sets 4.
	 */
	private String type="3";
	/**
	 * Page last requested: set to 1 on pull-down and incremented on scroll load, in both cases
	 * before the request starts.
	 */
	private int pageNum;
	/**
	 * Chooses whether the next reply replaces the list (true) or is appended to it (false); each
	 * load copies it when it starts.
	 */
	private boolean isRefresh=true;
	/**
	 * Counts started loads; each request carries the value it was given, and mHandler ignores
	 * replies that carry an older value.
	 */
	private int loadSeq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		setContentView(R.layout.mine_invite_me_layout);
		ViewUtils.inject(this);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int postion) {
				// A refresh still running for the other tab is ended first, or doPullRefreshing below
				// starts no load; loadSeq then drops that load's reply.
				mPullToRefreshListView.onPullDownRefreshComplete();
				switch (group.getCheckedRadioButtonId()) {
				case R.id.mine_invite_radio_btn:
					type="3";
					// Starts a pull-down refresh, so the newly chosen type is loaded from page 1.
					mPullToRefreshListView.doPullRefreshing(true, 500);
					break;
				case R.id.mine_invite_to_radio_btn:
					type="4";
					mPullToRefreshListView.doPullRefreshing(true, 500);
					break;

				default:
					break;
				}
			}
		});
		mine_invite_radio_btn.setText("好友邀约");
		mine_invite_to_radio_btn.setText("定向邀约");
		title_text.setText("邀约我的");
		sub_btn.setText("设置");
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = new Intent(MineInviteMeActivity.this,WeInviteInfoActivity.class);
			    // The clicked position is looked up in mInvitationModelPageNum, the list the
			    // adapter was built on, which also receives every appended page.
			    intent.putExtra("invitationID", mInvitationModelPageNum.get(position).getInvitationID());
			    intent.putExtra("userid", mInvitationModelPageNum.get(position).getUserID());
				startActivity(intent);
			}
		});
		// More data is fetched by scrolling to the end rather than by a pull-up gesture;
		// onPullUpToRefresh then requests the next page.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh=true;
				pageNum=1;
				getMyInvitationByUserId();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh=false;
				// Advanced before the request; if that request fails while it is still the newest
				// load, the error path steps it back so the same page is requested again.
				pageNum+=1;
				getMyInvitationByUserId();
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}

	@OnClick({R.id.back_btn_layout,R.id.sub_btn})
	public void mineInviteOnclick(View v){
		switch (v.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;
		case R.id.sub_btn:
			startActivity(new Intent().setClass(this, InviteSettingActivity.class));
			break;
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

	protected Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Example: a page-2 load gets seq 5, the user switches tab and the refresh gets seq 6;
			// the page-2 reply then arrives with arg1 5 and is dropped here, before it touches the
			// list or the refresh indicators.
			if (msg.arg1 != loadSeq) {
				return;
			}
			mInvitationList = (InvitationList) msg.obj;
			switch (msg.what) {
			case 0:
				// A refresh makes the server's list the backing list and builds a new adapter on
				// it; a null result leaves the previous rows on screen.
				if (mInvitationList != null) {
					mInvitationModels = mInvitationList
							.getInvitation();
					mInvitationModelPageNum = mInvitationModels;
					mInvitationAdapter=new InvitationAdapter(MineInviteMeActivity.this,mInvitationModelPageNum,VillageApplication.getInstance().getmBdLocation());
					mListView.setAdapter(mInvitationAdapter);
				}
				break;
			case 1:
				if (mInvitationList != null) {
					mInvitationModels = mInvitationList
							.getInvitation();
						// Appends to the list the current adapter already holds, so
						// notifyDataSetChanged is enough to show the new rows.
						mInvitationModelPageNum.addAll(mInvitationModels);
						mInvitationAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Both indicators are closed whatever the message kind, since a reply may end either a
			// pull-down or a scroll load.
			mPullToRefreshListView.onPullDownRefreshComplete();
			mPullToRefreshListView.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
			super.handleMessage(msg);
		}
	};


	/**
	 * Fetches on a background thread; isRefresh, pageNum and type are captured when the thread
	 * is started, and only the most recent load is applied.
	 */
	private void getMyInvitationByUserId() {
		// Copies the fields now, because the UI thread may change them (a tab switch, another
		// scroll) while the request is in flight.
		final int seq = ++loadSeq;
		final boolean refresh = isRefresh;
		final String page = String.valueOf(pageNum);
		final String curType = type;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InvitationList result = ClientForMyInforMation.getInstance().getMyInvitationByUserId(userId ,page, curType);
					// what 0 means replace and 1 means append; arg1 carries the sequence number
					// that mHandler checks.
					mHandler.obtainMessage(refresh ? 0 : 1, seq, 0, result).sendToTarget();
				} catch (Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(MineInviteMeActivity.this,
									R.string.error_text_hint, Toast.LENGTH_SHORT)
									.show();
							// Example: a request for page 3 fails, pageNum drops to 2 and the next
							// scroll asks for page 3 again; a failure from an older load leaves
							// pageNum alone because a newer load has already set it.
							if (!refresh && seq == loadSeq) {
								pageNum -= 1;
							}
							mPullToRefreshListView.onPullDownRefreshComplete();
							mPullToRefreshListView.onPullUpRefreshComplete();
						}
					});
				}
			}
		}).start();
	}
}
