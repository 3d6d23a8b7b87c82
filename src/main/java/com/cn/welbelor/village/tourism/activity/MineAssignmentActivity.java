/*
 * Shows a fixed table of nine reward tasks for the stored user, plus a sign-in button. A pull-down
 * starts a background thread that fetches the task states and posts them to mHandler as message 0.
 * The sign-in button starts another thread that posts the reward reply as message 1. The handler
 * runs on the main thread. It builds the rows, sets the button from the last row, and ends every
 * refresh. The button is hidden at first and is only shown after a successful message 0. So a
 * sign-in reply always finds messionDateList and the adapter already built.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.adapter.MineAssignmentAdapter;
import com.cn.welbelor.village.tourism.db.entity.MessionDate;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.MessionList;
import com.cn.welbelor.village.tourism.net.ClientForUpateSetting;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.AssignmentCustomDialog;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description  我的任务
 */
public class MineAssignmentActivity extends BaseActivity{
	
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	
	@ViewInject(R.id.title_text)
	private TextView title_text;
	
	@ViewInject(R.id.assignment_list)
	private LinearLayoutForListView assignment_list;
	private MineAssignmentAdapter mineAssignmentAdapter;
	private List<MessionDate>messionDateList;

	/**
	 * The content layout inflated in initView and placed inside the scroll view; it stays hidden
	 * until the handler gets a result.
	 */
	private View view;
	
	@ViewInject(R.id.mine_assignment_scrollview)
	private PullToRefreshScrollView mine_assignment_scrollview;
	private ScrollView mScrollView;
	
	private LoadingDialog loadingDialog;
	private String userId ;
	
	/**
	 * The type code sent with the sign-in reward request.
	 */
	private static final String SIGNIN_TYPE = "3";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_assignment_layout_scroll);
		loadingDialog = new LoadingDialog(this);
		// The user id is read once here, and both background requests use this copy.
		userId = VillageInfoUtil.getValueBySharedPreferences("user_id", MineAssignmentActivity.this);
		ViewUtils.inject(this);
		initView();
	}
	@SuppressLint("NewApi")
	private void initView(){
		title_text.setText("我的任务");
		sub_btn.setVisibility(View.GONE);
		
		view = LayoutInflater.from(this).inflate(R.layout.mine_assignment_layout, null);
		// The field is reassigned to the list inside the freshly inflated content view, because
		// that inflated view is what gets added to the scroll view.
		assignment_list = (LinearLayoutForListView) view.findViewById(R.id.assignment_list);
		assignment_list.setDivider(new ColorDrawable(getResources().getColor(R.color.menu_line_color)));
		assignment_list.setDividerHeight(1); 
		// Adds a header row above the task rows.
		assignment_list.addHeaderView(LayoutInflater.from(this).inflate(R.layout.mine_assignment_list_head_layout, null));
		
		// Pull-up loading is off, and its listener only ends the refresh, so new data comes only
		// from pull-down.
		mine_assignment_scrollview.setPullLoadEnabled(false);
		mine_assignment_scrollview.setScrollLoadEnabled(true);
		VillageInfoUtil.setLastUpdateTime(mine_assignment_scrollview);
		// The refresh is requested before the listener on the next line is registered.
		mine_assignment_scrollview.doPullRefreshing(true, 500);
		mine_assignment_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mine_assignment_scrollview.onPullUpRefreshComplete();
			}
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getAssignmentInforByUserId();				
			}
		});
		mScrollView = mine_assignment_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		// Hidden until the first handler message makes it visible.
		view.setVisibility(View.GONE);
	}
	
	@OnClick({R.id.back_btn_layout,R.id.sub_btn})
	public void onClike(View view){
		switch (view.getId()) {
		case R.id.back_btn_layout:
			onDestroy();
			finish();
			break;

		// The button stays disabled and the dialog stays up until the reply arrives; the handler
		// re-enables the button only when the sign-in fails.
		case R.id.sub_btn:
			loadingDialog.setText("正在签到...");
			loadingDialog.show();
			sub_btn.setEnabled(false);
			getRewardByUserId();
			break;
		}
	} 
	
	/**
	 * Created on the main thread, so handleMessage can touch views. what 0 carries a MessionList,
	 * and what 1 carries a MessageModel from the sign-in call.
	 */
	protected Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MessionList messionList = (MessionList)msg.obj;
				// Rows are built only when the state is "1"; otherwise the content view is shown
				// with no rows.
				if(VillageInfoUtil.isSame(messionList.getState(), "1")){
					messionDateList = packageToMessionDateList(messionList);
					sub_btn.setVisibility(View.VISIBLE);
					// The last of the nine rows, index 8, is the sign-in task; a status of "1"
					// there means the user has already signed in, so the button is locked.
					if(VillageInfoUtil.isSame(messionDateList.get(messionDateList.size()-1).getStatu(), "1")){
						sub_btn.setEnabled(false);
						sub_btn.setText("已签到");
					}else{
						sub_btn.setEnabled(true);
						sub_btn.setText("签到");
					}
					
					mineAssignmentAdapter = new MineAssignmentAdapter(MineAssignmentActivity.this, messionDateList);
					assignment_list.setAdapter(mineAssignmentAdapter );
				}
				view.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadingDialog.dismiss();
				MessageModel messageModel = (MessageModel)msg.obj;
				// A non-empty reward number counts as success. Row 8 is then marked signed in
				// place and the adapter refreshed, without reloading from the server.
				if(!TextUtils.isEmpty(messageModel.getRewardNum())){
					messionDateList.get(messionDateList.size()-1).setStatu("1");
					mineAssignmentAdapter.notifyDataSetChanged();
					sub_btn.setEnabled(false);
					sub_btn.setText("已签到");
					AssignmentCustomDialog assignmentCustomDialog = new AssignmentCustomDialog(MineAssignmentActivity.this, R.style.assignment_dialog,messageModel.getRewardNum(), messageModel.getStateMessage(), "签到成功");
					assignmentCustomDialog.show();
				}else{
					// On failure the button is re-enabled so the user can retry, and the server's
					// message is shown.
					sub_btn.setEnabled(true);
					Toast.makeText(MineAssignmentActivity.this, messageModel.getStateMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			// Runs after every message, so the refresh indicators also stop after a sign-in reply.
			view.setVisibility(View.VISIBLE);
			mine_assignment_scrollview.onPullDownRefreshComplete();
			mine_assignment_scrollview.onPullUpRefreshComplete();
			VillageInfoUtil.setLastUpdateTime(mine_assignment_scrollview);
			super.handleMessage(msg);
		}
	
	};
	
	/**
	 * @Description 根据userId获取任务信息
	 */
	protected void getAssignmentInforByUserId() {
		// The network call runs off the main thread. On an exception the result goes through
		// runOnUiThread instead of the handler, so the content view stays hidden and only the
		// refresh is ended.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MessionList messionList = ClientForUpateSetting.getInstance().getAssignmentInforByUserId(userId);
					mHandler.obtainMessage(0, messionList).sendToTarget();
				} catch (Exception e) {
					MineAssignmentActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MineAssignmentActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
							mine_assignment_scrollview.onPullDownRefreshComplete();
							mine_assignment_scrollview.onPullUpRefreshComplete();
						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * @Description 根据userId获取任务签到信息
	 */
	protected void getRewardByUserId() {
		// Same pattern as the task fetch. A failure dismisses the loading dialog and shows a
		// toast, but the handler is not reached.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					MessageModel messageModel = ClientForUpateSetting.getInstance().getRewardByUserId(userId, SIGNIN_TYPE);
					mHandler.obtainMessage(1, messageModel).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					MineAssignmentActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(loadingDialog!=null){
								loadingDialog.dismiss();
							}
							Toast.makeText(MineAssignmentActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * @Description 将任务状态组装成固定的任务列表数据
	 * @param messionList
	 * @return
	 */
	protected List<MessionDate> packageToMessionDateList(MessionList messionList) {
		// Always yields exactly nine rows in a fixed order. Rows 0 and 1 are always "1", and rows
		// 2–8 take their status from the matching MessionList getter. The handler depends on this
		// order, because it treats index size()-1 = 8 as the sign-in task.
		List<MessionDate>messionDateListDates = new ArrayList<MessionDate>();
		for(int i=0;i<9;i++){
			MessionDate messionDate = new MessionDate();
			switch (i) {
			case 0:
				messionDate.setAssignment("新用户注册");
				messionDate.setReward("+100鸡蛋");
				messionDate.setStatu("1");
				break;
			case 1:
				messionDate.setAssignment("每日登录");
				messionDate.setReward("+5鸡蛋/每日首次");
				messionDate.setStatu("1");
				break;
			case 2:
				messionDate.setAssignment("连续登录7天");
				messionDate.setReward("+20鸡蛋");
				messionDate.setStatu(messionList.getLoggingDays());
				break;
			case 3:
				messionDate.setAssignment("发布邀约");
				messionDate.setReward("+8鸡蛋");
				messionDate.setStatu(messionList.getInvitation());
				break;
			case 4:
				messionDate.setAssignment("发布动态");
				messionDate.setReward("+5鸡蛋/每日首次");
				messionDate.setStatu(messionList.getDyn());
				break;
			case 5:
				messionDate.setAssignment("发布评论");
				messionDate.setReward("+4鸡蛋/每日首次");
				messionDate.setStatu(messionList.getCommends());
				break;
			case 6:
				messionDate.setAssignment("分享");
				messionDate.setReward("+5鸡蛋/每日首次");
				messionDate.setStatu(messionList.getShare());
				break;
			case 7:
				messionDate.setAssignment("关注");
				messionDate.setReward("+4鸡蛋/每日首次");
				messionDate.setStatu(messionList.getAttention());
				break;
			case 8:
				messionDate.setAssignment("签到");
				messionDate.setReward("+5~25鸡蛋/每日签到");
				messionDate.setStatu(messionList.getSignIn());
				break;
			default:
				break;
			}
			messionDateListDates.add(messionDate);
		}
		return messionDateListDates;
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
