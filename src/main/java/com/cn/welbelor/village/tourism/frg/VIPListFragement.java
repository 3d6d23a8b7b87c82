/*
 * Shows a paged, pull-to-refresh list of users and lets the user follow or unfollow each one. Pull
 * gestures set pageNum and call lodingDate, whose callback switches between the list and the
 * empty-state view, passes data to bindingView and clears isloading. Row actions from the adapter
 * come back through hanlder as message 100, with the row position in arg1. getAttentionMsg then
 * posts to /Attention, updates the row's isFriend value and reports the current type to the host
 * activity. onAttach requires that host activity to implement DaoCaorenChangedListener.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.myinfo.UserInfoAcitivity;
import com.cn.welbelor.village.tourism.adapter.VIPListAdpter;
import com.cn.welbelor.village.tourism.entity.MasterListModel;
import com.cn.welbelor.village.tourism.entity.MasterModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomDialog;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

/**
 * vip列表
 */
@SuppressLint("ValidFragment")
public class VIPListFragement extends Fragment {
	private Context mContext;
	/**
	 * Page sent with each request: set to 1 on pull-down, incremented on pull-up, and decremented
	 * again when a later page comes back empty from the network.
	 */
	protected int pageNum;
	private VIPListAdpter mAdpter;
	private View view;
	private ImageLoader imageLoader;
	private List<MasterModel> masterModel;
	private BasicWork<MasterListModel> basicWork;
	private ListView mListView;
	private PullToRefreshListView mPullToRefreshListView;
	private LinearLayout ll_no_date;
	private TextView tv_no_date;
	private RequestQueue requestQueue;
	private NetWorkUtils<MessageModel> message;
	private LoadingDialog dialog;
	/**
	 * List type sent to the server, the adapter and the host callback; 0 unless set by the
	 * constructor or by isRe.
	 */
	private int type;
	/**
	 * Set to true by lodingDate and back to false only by a non-cache reply, so pull gestures
	 * cannot change pageNum while a request is running.
	 */
	private boolean isloading = false;
	/**
	 * Implemented by the host activity, which is told the current type after every successful
	 * follow change.
	 */
	public interface DaoCaorenChangedListener{
		public void DaoCaorenChanged(int type);
	}
	DaoCaorenChangedListener daoCaorenChangedListener;
	public VIPListFragement() {
		super();		
	}
	public VIPListFragement(int type) {
		super();
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = this.getActivity();
		requestQueue = VillageApplication.getInstance().getmRequestQueue();
		dialog = new LoadingDialog(mContext,"请求中...");
		message = new NetWorkUtils<MessageModel>(mContext,MessageModel.class);
		imageLoader = VillageApplication.getInstance().imageLoader;
		// The inflated view is kept in a field; on a later onCreateView it is detached from its
		// old parent and returned again, so initView and its listeners run only once.
		if (view == null) {
			view = inflater.inflate(R.layout.vip_list_fragement_layout,
					container, false);
			mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.all_dynamic_page_scrollview);
			ll_no_date = (LinearLayout) view.findViewById(R.id.ll_no_date);
			tv_no_date = (TextView) view.findViewById(R.id.tv_message);
			mListView = mPullToRefreshListView.getRefreshableView();
			mListView.setVerticalScrollBarEnabled(false);
			mListView.setDivider(getResources().getDrawable(com.baidu.navisdk.R.string.nsdk_string_rp_toast_route_node_not_complete));
			mListView.setDividerHeight(1);
			initView();
		} else {
			ViewGroup viewGroup = (ViewGroup) view.getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViewsInLayout();
			}
		}

		return view;
	}

	private void initView() {
		mPullToRefreshListView.setPullLoadEnabled(true);// 可以向上拉
		mPullToRefreshListView.setPullRefreshEnabled(true);// 可以向下拉
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
							@Override
							public void onPullDownToRefresh(
									PullToRefreshBase<ListView> refreshView) {

								// Page 1 is only set when no load is running, so the reply of a
								// running load keeps its own page.
								if (!isloading) {
									pageNum = 1;
									lodingDate();
								}
							}

							@Override
							public void onPullUpToRefresh(
									PullToRefreshBase<ListView> refreshView) {
								if (!isloading) {
									pageNum++;
									lodingDate();
								}
							}
						});

		// Starts a pull-down refresh in code so the first page loads without a user gesture.
		mPullToRefreshListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						MasterModel date = mAdpter.getItem(position);
						UserInfoAcitivity.go(mContext, date.getUserID());
					}
				});
		// Tapping the empty-state message shows the list again and reloads, starting from the
		// pull-down path.
		tv_no_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPullToRefreshListView.setVisibility(View.VISIBLE);
				mPullToRefreshListView.doPullRefreshing(true, 500);
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A result with both request code and result code equal to 1 reloads the list.
		if (requestCode == 1 && resultCode == 1) {
			mPullToRefreshListView.doPullRefreshing(true, 500);
		}
	}

	/**
	 * Changes the type and reloads; mPullToRefreshListView is only set in onCreateView, so this
	 * must not be called before the view exists.
	 */
	public void isRe(int type){
		this.type = type;
		mPullToRefreshListView.doPullRefreshing(true, 500);
	}
	
	/**
	 * 请求数据
	 */
	protected void lodingDate() {
		// A new BasicWork is made for each request, and its listener is attached before start(1)
		// is called.
		basicWork = new BasicWork(mContext, MasterListModel.class);
		basicWork.getMasterByUserId(VillageInfoUtil.getValueBySharedPreferences("user_id", mContext),pageNum,type);
		isloading = true;
		basicWork.setLister(new BasicWork.ResultFragement() {
					@Override
					public void onResult(Object cls, boolean isCache,
							String msgInfo) {
						// A null result on page 1 shows the empty state. For a later page, a
						// network reply undoes the increment: pageNum 3 drops to 2, so the next
						// pull-up asks for page 3 again.
						if (cls == null) {
							if (pageNum == 1) {
								ll_no_date.setVisibility(View.VISIBLE);
								mPullToRefreshListView.setVisibility(View.GONE);
							}
							if (!isCache && pageNum > 1) {
								pageNum--;
							}
						} else {
							MasterListModel masterListModel = (MasterListModel) cls;
							ll_no_date.setVisibility(View.GONE);
							mPullToRefreshListView.setVisibility(View.VISIBLE);
							
							bindingView(masterListModel);
							VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
						}
						// A cached reply can arrive before the network reply, so only the network
						// reply ends loading and closes both refresh indicators.
						if (!isCache) {
							isloading = false;
							mPullToRefreshListView.onPullDownRefreshComplete();
							mPullToRefreshListView.onPullUpRefreshComplete();
						}
					}
				});
		basicWork.start(1);
	}

	@Override
	public void onPause() {
		mPullToRefreshListView.onPullDownRefreshComplete();
		mPullToRefreshListView.onPullUpRefreshComplete();
		super.onPause();
	}
	
	/**
	 * 数据绑定
	 */
	protected void bindingView(MasterListModel response) {
		// masterModel only holds the latest response list; the follow handler reads items through
		// the adapter, which is given the page number so it can merge or replace.
		masterModel = response.getLst();
		// The first result creates the adapter; later results go to changeDate together with
		// pageNum.
		if (mAdpter == null) {
			mAdpter = new VIPListAdpter(mContext,masterModel,imageLoader,hanlder,type);
			mListView.setAdapter(mAdpter);
		} else {
			mAdpter.changeDate(response.getLst(),pageNum);
			mAdpter.notifyDataSetChanged();
		}

	}
	
	/**
	 * Row taps from the adapter arrive here. isFriend "0" sends a follow request (typeID "1") at
	 * once; any other value first asks for confirmation and then sends typeID "2".
	 */
	private Handler hanlder = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case  100:
				final int position =  msg.arg1;
				if (mAdpter.getItem(position).getIsFriend().equals("0")) {// 关注
					getAttentionMsg(mAdpter.getItem(position).getUserID(),"1",position);
				}else if (!mAdpter.getItem(position).getIsFriend().equals("0")) {
					new CustomDialog.Builder(mContext)
					.setTitle("温馨提示").setMessage("确定取消对Ta的关注吗").setNegativeButton("算了", null)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									getAttentionMsg(mAdpter.getItem(position).getUserID(),"2",position);
									dialog.dismiss();
								}
					}).create().show();
				}
				break;
			}
		};
	};
	
	/**
	 * 关注或取消关注
	 */
	private void getAttentionMsg(String attentionUserID,String typeID,final int position) {
		dialog.show();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userID", VillageInfoUtil.getValueBySharedPreferences("user_id",mContext));
		param.put("attentionUserID", attentionUserID);
		param.put("typeID", typeID);
		// The field is replaced by whatever queue message.post returns.
		requestQueue = message.post("/Attention",new HttpLinkInfoLister<MessageModel>() {
					@Override
					public void onSuccess(MessageModel response,boolean isCache) {
						dialog.dismiss();
						VillageApplication.getInstance().isChageForUserInfor = true;
						if (mAdpter.getItem(position).getIsFriend().equals("0")) {//关注
							mAdpter.getItem(position).setIsFriend("2") ;
						}else if (mAdpter.getItem(position).getIsFriend().equals("1")) {//取消关注
							mAdpter.getItem(position).setIsFriend("0") ;
						}else if (mAdpter.getItem(position).getIsFriend().equals("2")) {//取消关注
							mAdpter.getItem(position).setIsFriend("0") ;
						}
						daoCaorenChangedListener.DaoCaorenChanged(type);
						mAdpter.notifyDataSetChanged();
					}

					@Override
					public void onProgress(int count) {
					}

					@Override
					public void onFailure(String err,boolean isCache) {
						dialog.dismiss();
					}
				}, param);
	}
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
		// A host activity that does not implement the interface makes the attach fail at once with
		// ClassCastException.
		try{
			daoCaorenChangedListener = (DaoCaorenChangedListener)activity;
		}catch(ClassCastException e){
			throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
		}
	}
}
