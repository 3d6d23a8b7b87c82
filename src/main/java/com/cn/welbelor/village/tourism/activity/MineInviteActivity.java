/*
 * Lists the signed-in user's invitations in two tabs, the ones they published (type "1") and the
 * ones they signed up for (type "2"), with pull-down refresh and scroll-triggered paging. Each
 * load calls ClientForMyInforMation on a new thread, stores the result in mInvitationList and
 * posts message 0 (refresh), 1 (append) or 2 (error) to mHandler. The handler then updates the
 * list on the main thread. Switching tabs or coming back from an invitation's detail screen starts
 * a fresh pull-down load.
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

public class MineInviteActivity extends BaseActivity {

	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;

	@ViewInject(R.id.title_text)
	private TextView title_text;

	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;

	@ViewInject(R.id.mine_invite_page_listview)
	private PullToRefreshListView mPullToRefreshListView;

	@ViewInject(R.id.mine_invite_radio_group)
	private RadioGroup mRadioGroup;

	@ViewInject(R.id.mine_invite_top_layout)
	private View mine_invite_top_layout;

	@ViewInject(R.id.mine_invite_radio_btn)
	private RadioButton mine_invite_radio_btn;

	@ViewInject(R.id.mine_invite_to_radio_btn)
	private RadioButton mine_invite_to_radio_btn;

	private ListView mListView;

	private InvitationAdapter mInvitationAdapter;

	// 保存数据的集合
	private List<InvitationModel> mInvitationModels;
	/**
	 * The list the adapter and item clicks use; after a refresh it is the same list as
	 * mInvitationModels, and later pages are appended to it.
	 */
	private List<InvitationModel> mInvitationModelPageNum;

	private int pageNum;

	// 保存列表的集合
	private InvitationList mInvitationList;

	/**
	 * Sent to the server as the tab selector: "1" for published, "2" for signed up.
	 */
	private String type = "1";
	/**
	 * Set before each load so the worker thread knows whether to post a refresh or an append
	 * message.
	 */
	private boolean isRefresh = true;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = VillageInfoUtil.getValueBySharedPreferences(
				"user_id", this);
		setContentView(R.layout.mine_invite_me_layout);
		ViewUtils.inject(this);

		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int postion) {
						// Each tab change resets type and starts a pull-down refresh, which
						// reloads from page 1.
						switch (group.getCheckedRadioButtonId()) {
						case R.id.mine_invite_radio_btn:
							type = "1";
							mPullToRefreshListView.doPullRefreshing(true, 100);
							break;
						case R.id.mine_invite_to_radio_btn:
							type = "2";
							mPullToRefreshListView.doPullRefreshing(true, 100);
							break;
						}

					}
				});
		mine_invite_radio_btn.setText("我发布的");
		mine_invite_to_radio_btn.setText("我报名的");
		title_text.setText("我的邀约");
		sub_btn.setVisibility(View.GONE);
		// 初始化listview
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDividerHeight(0);
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				Intent mIntent = new Intent(MineInviteActivity.this,
						WeInviteInfoActivity.class);
				// The tapped position indexes the displayed list to get the invitation and its
				// owner for the detail screen.
				mIntent.putExtra("invitationID",
						mInvitationModelPageNum.get(postion).getInvitationID());
				mIntent.putExtra("userid",
						mInvitationModelPageNum.get(postion).getUserID());
				// The result of this launch comes back through onActivityResult, which reloads the
				// list.
				MineInviteActivity.this.startActivityForResult(mIntent, 30);
			}
		});
		// Pull-up gestures are off; more pages load by scrolling to the end, which uses the
		// pull-up callback below.
		mPullToRefreshListView.setPullLoadEnabled(false);
		mPullToRefreshListView.setScrollLoadEnabled(true);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = true;
						pageNum = 1;
						getMyInvitationByUserId();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						isRefresh = false;
						// Asks for the next page; nothing lowers this value if the load fails.
						pageNum++;
						getMyInvitationByUserId();
					}
				});
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}

	@OnClick(R.id.back_btn_layout)
	public void mineInviteOnclick(View v) {
		onDestroy();
		finish();
	};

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

	private void getMyInvitationByUserId() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs on the worker thread; pageNum and type are read when the call is made,
					// and the result is kept in a field for the handler.
					mInvitationList = ClientForMyInforMation.getInstance()
							.getMyInvitationByUserId(userId,
									String.valueOf(pageNum), type);
					if (isRefresh) {

						mHandler.sendEmptyMessage(0);
					} else {
						mHandler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					// Any exception posts 2, which only ends the refresh animation.
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * Created as a field initialiser, so it is bound to the thread that builds the activity, and
	 * handleMessage runs there.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 刷新
				if (mInvitationList != null) {
					mInvitationModels = mInvitationList.getInvitation();
					// A refresh installs a new adapter over the fresh list, discarding earlier
					// pages.
					mInvitationModelPageNum = mInvitationModels;
					mInvitationAdapter = new InvitationAdapter(
							MineInviteActivity.this,
							mInvitationModelPageNum, VillageApplication
									.getInstance().getmBdLocation());
					mListView.setAdapter(mInvitationAdapter);
				}
				break;
			case 1: // 加载更多
				if (mInvitationList != null) {
					mInvitationModels = mInvitationList.getInvitation();
					// Appends the new page to the list the adapter already holds, e.g. 10 rows
					// plus 10 gives 20, then redraws.
					mInvitationModelPageNum.addAll(mInvitationModels);
					mInvitationAdapter.notifyDataSetChanged();
				}
				break;
			case 2:
				break;
			}
			// Runs for every message, including errors, so the pull or scroll indicator always
			// stops.
			mPullToRefreshListView.onPullDownRefreshComplete();
			mPullToRefreshListView.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from the detail screen reloads from page 1, whatever the request or result
		// code.
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}

}
