/*
 * Lists other users from /user, filtered by the stored user id and a sex value, inside a
 * pull-to-refresh scroll view, and lets each row follow a user. Only a pull-down reloads, and each
 * successful load replaces the adapter with a new one. The row adapter reports a follow by sending
 * mHandler a message with the row index in arg1. The handler then removes that row, shows the
 * loading dialog and posts to /Attention. friendModels is shared by the load callback, the handler
 * and the follow callback, while loadingDate changes the sex filter and reloads.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.android.volley.RequestQueue;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.LookPeopleListAdpater;
import com.cn.welbelor.village.tourism.entity.FriendListModel;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.entity.VillageFoundList;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;

@SuppressLint({ "InlinedApi", "NewApi" })
public class LookPeopleFragment extends Fragment {

	private View mainView;
	@ViewInject(R.id.brands_village_scrollview)
	private PullToRefreshScrollView brands_village_scrollview;
	private LinearLayoutForListView mLinearLayoutForListView;
	private ScrollView mScrollView;
	private NetWorkUtils<FriendListModel> mNetWorkUtils;
	// A separate helper for the /Attention post, typed to MessageModel, while mNetWorkUtils
	// handles the FriendListModel list.
	private NetWorkUtils<MessageModel> netWorkUtils;
	// An inflated wrapper holding the list; it becomes the ScrollView's single child.
	private View childView;
	private HashMap<String, String> parame;
	private LookPeopleListAdpater mLookPeopleListAdpater;
	// Set by each successful load. The handler removes followed rows from it, and the follow
	// callback checks whether it is empty.
	private List<FriendModel> friendModels;
	// The sex filter sent with each /user request; it stays "0" until loadingDate sets another
	// value.
	private String sex_type = "0";
	private LoadingDialog dialog;
	private RequestQueue mRequestQueue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// mainView is inflated once in onCreate, so it is detached from any earlier container
		// before being returned again.
		ViewGroup parent = (ViewGroup) mainView.getParent();
		if (parent != null) {
			parent.removeAllViewsInLayout();
		}
		return mainView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView = getActivity().getLayoutInflater().inflate(
				R.layout.brands_village_layout, null);
		ViewUtils.inject(this, mainView);
		dialog = new LoadingDialog(getActivity(), "关注中...");
		childView = getActivity().getLayoutInflater().inflate(
				R.layout.look_people_list_layout, null);
		mLinearLayoutForListView = (LinearLayoutForListView) childView
				.findViewById(R.id.look_people_list);
		mLinearLayoutForListView
				.setDivider(new ColorDrawable(
						getResources()
								.getColor(
										com.baidu.navisdk.R.string.nsdk_string_route_plan_mod_avoid_trafficjam)));
		mLinearLayoutForListView.setDividerHeight(1);
		mNetWorkUtils = new NetWorkUtils<FriendListModel>(getActivity(),
				FriendListModel.class);
		netWorkUtils = new NetWorkUtils<MessageModel>(getActivity(),
				MessageModel.class);
		// The suffix keeps this cache key apart from FolkwaysVillageFragment's key, which uses the
		// same class-name prefix.
		mNetWorkUtils.setKey(VillageFoundList.class.getSimpleName() + "LookPeopleFragment");
		mRequestQueue = VillageApplication.getInstance().getmRequestQueue();
		mScrollView = brands_village_scrollview.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去除
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.addView(childView);
		// Only pull-down reloads, always replacing the whole list; a scroll to the bottom loads
		// nothing, so the pull-up callback only closes the footer.
		brands_village_scrollview.setPullLoadEnabled(false);
		brands_village_scrollview.setScrollLoadEnabled(true);
		brands_village_scrollview
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						getBrandsVillageByType();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						brands_village_scrollview.onPullUpRefreshComplete();
					}
				});
		VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);
		// Starts a pull-down refresh after setup, so the first list is requested without a
		// gesture.
		brands_village_scrollview.doPullRefreshing(true, 500);
	}

	private void getBrandsVillageByType() {
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		// When user_id is missing or empty, a single space is sent in its place.
		parame.put("userid", TextUtils.isEmpty(VillageInfoUtil
				.getValueBySharedPreferences("user_id", getActivity())) ? " "
				: VillageInfoUtil.getValueBySharedPreferences("user_id",
						getActivity()));
		parame.put("sex", sex_type);
		mRequestQueue = mNetWorkUtils.get("/user",
				new HttpLinkInfoLister<FriendListModel>() {

					@Override
					public void onSuccess(FriendListModel response,
							boolean isCache) {
						// Each load replaces friendModels and builds a new adapter, which discards
						// the local removals made by earlier follows.
						friendModels = response.getFriendList();
						// The adapter receives mHandler, whose handleMessage expects the tapped
						// row index in msg.arg1.
						mLookPeopleListAdpater = new LookPeopleListAdpater(
								getActivity(), response.getFriendList(),
								mHandler);
						mLinearLayoutForListView
								.setAdapter(mLookPeopleListAdpater);
						brands_village_scrollview.onPullDownRefreshComplete();
						brands_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);

					}

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						brands_village_scrollview.onPullDownRefreshComplete();
						brands_village_scrollview.onPullUpRefreshComplete();
						VillageInfoUtil.setLastUpdateTime(brands_village_scrollview);
					}
				}, parame);
	}
	
	// Stores the new sex filter before refreshing, so the reload started here sends it.
	public void loadingDate(String type){
		sex_type = type;
		brands_village_scrollview.doPullRefreshing(true, 500);
	}
	// Built with the no-argument Handler constructor, so handleMessage runs on the Looper of the
	// thread that constructs the fragment.
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			String attentionUserID = null;
			// The user id is read before the row is removed, because removal shifts later rows
			// down and msg.arg1 would then point at the next user.
			attentionUserID = friendModels.get(msg.arg1).getUserID();
			dialog.show();
			if(friendModels.size()>0){
				// The row disappears at once, before the server answers.
				friendModels.remove(msg.arg1);
				mLookPeopleListAdpater.notifyDataSetChanged();
			}
			getAttentionMsg(attentionUserID, "1", msg.arg1);
			super.handleMessage(msg);
		};
	};

	private void getAttentionMsg(String attentionUserID, String typeID,
			final int position) {
		HashMap<String, String> param = new HashMap<String, String>();
		// Sends the stored user id as the follower, the tapped row's id as attentionUserID, and
		// typeID as given, which is "1" from the handler.
		param.put("userID",VillageInfoUtil.getValueBySharedPreferences("user_id", getActivity()));
		param.put("attentionUserID",attentionUserID);
		param.put("typeID",typeID);
		mRequestQueue = netWorkUtils.post("/Attention",
				new HttpLinkInfoLister<MessageModel>() {

					@Override
					public void onSuccess(MessageModel response,
							boolean isCache) {
						// Sets the application-wide isChageForUserInfor flag after a successful
						// follow; the check only skips a redundant write.
						if (!VillageApplication.getInstance().isChageForUserInfor) {
							VillageApplication.getInstance().isChageForUserInfor = true;
						}
						dialog.dismiss();
						// Once the last row has been followed away, a refresh fetches a new list.
						if(friendModels.size()<=0){
							brands_village_scrollview.doPullRefreshing(true, 500);
						}
					}

					@Override
					public void onProgress(int count) {

					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// On failure the removed row is not put back; the adapter is only redrawn
						// and the dialog closed.
						mLookPeopleListAdpater.notifyDataSetChanged();
						dialog.dismiss();

					}
				}, param);
	}

}
