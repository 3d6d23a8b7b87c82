/*
 * Invitation list screen that hosts a ChatInviteFragment under a top bar with a back button and a
 * filter button. A floating button opens CommonInviteActivity to create a new invitation. The
 * filter button fetches category types through BasicWork, puts an entry with ID 0 at the front of
 * the list, and shows an InviteSelectPopupWindow. When the popup is confirmed, the chosen id and
 * type index are stored and passed to the fragment's filter. A Baidu location request started in
 * onCreate saves the first valid fix and then stops.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.entity.BasicTypeListModel;
import com.cn.welbelor.village.tourism.entity.BasicTypeModel;
import com.cn.welbelor.village.tourism.frg.ChatInviteFragment;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.quanelia.library.view.animation.AnimationButton;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class InciteListActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Request code used when opening the create-invitation screen for a result.
	 */
	protected static final int COMMON_INVITE = 4;
	protected static final int FRIEND_INVITE=5;
	protected static final int ORIENTATION_INVITE=6;
	private PublicTopHelper layout_top;
	private ChatInviteFragment fragment;
	private AnimationButton issue_dynamic;
	private Context mContext;
	protected ArrayList<BasicTypeModel> list;
	private InviteSelectPopupWindow window;
	/**
	 * Last confirmed filter selection. inviteType is an index into list, not a type ID, and both
	 * values seed the popup when it is first built.
	 */
	private int inviteType=0;
	private int inviteId=0;
	private SparseArray<String> rightTextMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_list_layout);
		layout_top=new PublicTopHelper(this);
		mContext=this;
		issue_dynamic = (AnimationButton)findViewById(R.id.issue_dynamic);
		issue_dynamic.setVisibility(View.VISIBLE);
		issue_dynamic.setOnClickListener(this);
		// On recreation, the fragment manager has already restored the fragment, so it is looked
		// up by container id rather than added a second time.
		if(savedInstanceState==null){
			fragment=new ChatInviteFragment(0);
			getSupportFragmentManager().beginTransaction().add(R.id.fl_contents, fragment).commit();
		}else{
			fragment=(ChatInviteFragment)getSupportFragmentManager().findFragmentById(R.id.fl_contents);
		}
		layout_top.setTitle("邀约");
		layout_top.setLeftOnClick(this);
		layout_top.hideRightBtn();
		layout_top.showAttachBtn(R.drawable.nzv_shaixuan);
		layout_top.setAttachOnClick(this);
		BaiDuLBSUtil.getInstance().startLBSLocation(this,mBdLocationListener);
		rightTextMap=new SparseArray<String>(3);
		rightTextMap.put(0, "筛选(全部)");
		rightTextMap.put(1, "筛选(邀约我的)");
		rightTextMap.put(2, "筛选(邀约我的)");
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==layout_top.getLeftBtnId()){
			InciteListActivity.this.finish();
		}else if(v.getId()==layout_top.getAttachBtnId()){
			// Any popup still showing is dismissed before the types are reloaded and the popup is
			// shown again.
			if(window!=null&&window.isShowing()) window.dismiss();
			getType(v, 3);
		}else if(issue_dynamic.getId()==v.getId()){
			startActivityForResult(new Intent(mContext,CommonInviteActivity.class),COMMON_INVITE);
		}
	}
	
	
	
	
	/**
	 * 获取类别
	 */
	private void getType(final View v,int dateTpye){
		BasicWork<BasicTypeListModel> work=new BasicWork<BasicTypeListModel>(mContext, BasicTypeListModel.class);
		work.setBasicTypeParame();
		work.setDataType(2);
		work.setLister(new BasicWork.ResultFragement() {
			
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A null result still opens the popup, using the previous list or an empty one.
				if(cls==null){
					if(list==null) list=new ArrayList<BasicTypeModel>();
					showSelectPopWindow(v);
				}else{
					ArrayList<BasicTypeModel> date=((BasicTypeListModel)cls).getLst();
					if(list==null){
						list=new ArrayList<BasicTypeModel>();
					}else{
						list.clear();
					}
					list.addAll(date);
					// Server types are stored behind an entry with ID 0. For example, a response
					// of [A, B] becomes [entry 0, A, B], so type index 2 resolves to B's ID.
					list.add(0, new BasicTypeModel(0, "全部"));
					showSelectPopWindow(v);
				}
			}
		});
		work.start(1);
	}
	
	/**
	 * 启动弹出框
	 */
	private void showSelectPopWindow(View v){
		// The popup is built only once, around the current list; later calls hand it the refreshed
		// list through changeDate.
		if(window==null){
			window=new InviteSelectPopupWindow(InciteListActivity.this, inviteId,inviteType,list);
			window.setConfirmListener(new InviteSelectPopupWindow.ConfirmCallback() {
				
				@Override
				public void onClick(int id,int type) {
					// With no fragment or an empty list, the selection is ignored and the previous
					// inviteId and inviteType are kept.
					if(fragment==null||list==null||list.size()<1) return;
					inviteId=id;
					inviteType=type;
					fragment.changefilter(id,list.get(type).getTypeID());
				}
			});
		}else{
			window.changeDate(list);
		}
		// Vertical offset that centres the popup's anchor within the top bar. For example, a 96 px
		// bar and a 48 px button give a move of 24.
		int move=(layout_top.getHeight()-v.getHeight())/2;
		window.showPop(v, 0, move);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	@Override
	protected void onStop() {
		super.onStop();
		// The popup is dismissed whenever the activity stops, so it is not left showing over a
		// hidden screen.
		if(window!=null&&window.isShowing()) window.dismiss();
	}
	
	/**
	 * 定位回调
	 */
	private BDLocationListener mBdLocationListener=new BDLocationListener() {
		
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix is stored only if it is non-null and neither coordinate equals the
			// DEFAULT_BAIDDU marker value. stopLBS runs either way, so only the first callback is
			// handled.
			if(location!=null&&location.getLatitude()!=BaiDuLBSUtil.DEFAULT_BAIDDU
					&&location.getLongitude()!=BaiDuLBSUtil.DEFAULT_BAIDDU){
				//返回正常
				BaiDuLBSUtil.WirteLocationToSp(location, mContext);
				VillageApplication.getInstance().setmBdLocation(location);
			}
			BaiDuLBSUtil.getInstance().stopLBS();
		}
	};
}
