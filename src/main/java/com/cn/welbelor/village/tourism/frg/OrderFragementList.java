/*
 * Shows a page-by-page list of orders of one type for the user id read from VillageApplication,
 * with an empty panel whose text reloads the list when tapped. onCreateView builds the view once
 * and calls initView, which wires the refresh callbacks and starts a pull-down. Each gesture sets
 * pageNum and calls lodingDate, which sends a new BasicWork request for ten orders. onResult picks
 * between the empty panel and the list, and bindingView replaces or appends rows in
 * myOrdersModels, the list the adapter shows. onActivityResult with both codes 1, or isRefsch,
 * loads page 1 again.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.OrderInfoAcitivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.OrderListAdpter;
import com.cn.welbelor.village.tourism.entity.MyOrderListModel;
import com.cn.welbelor.village.tourism.entity.MyOrdersModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFragementList extends Fragment {
	private PullToRefreshListView mPullToRefreshListView;
	private LinearLayout ll_no_date;
	private TextView tv_no_date;
	private ListView mListView;
	/**
	 * Starts at 0, but the first pull-down sets it to 1 before any request is sent.
	 */
	protected int pageNum;
	private ImageLoader imageLoader;
	private OrderListAdpter mAdpter;
	private View view;
	private Context mContext;
	private BasicWork<MyOrderListModel> basicWork;
	private String myid;
	/**
	 * Created once and handed to every adapter made in bindingView; it is cleared and refilled,
	 * never replaced.
	 */
	private List<MyOrdersModel> myOrdersModels = new ArrayList<MyOrdersModel>();
	private int type;

	public OrderFragementList() {

	}

	/**
	 * The order type is also kept in arguments, so an instance the system rebuilds through the
	 * empty constructor gets it back in onCreateView.
	 */
	public OrderFragementList(int type) {
		super();
		this.type = type;
		Bundle args = new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Read on every call, so a rebuilt instance recovers its type from arguments before any
		// request is sent.
		this.mContext = getActivity();
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}

		imageLoader = VillageApplication.getInstance().imageLoader;
		myid = VillageApplication.getInstance().getUserId_2();
		// The view is built only on the first call, so initView and its first load run once per
		// instance; later calls detach and return the same view.
		if (view == null) {

			view = inflater.inflate(R.layout.order_list_fragement_layout,
					container, false);
			mPullToRefreshListView = (PullToRefreshListView) view
					.findViewById(R.id.all_dynamic_page_scrollview);

			ll_no_date = (LinearLayout) view.findViewById(R.id.ll_no_date);
			tv_no_date = (TextView) view.findViewById(R.id.tv_message);
			mListView = mPullToRefreshListView.getRefreshableView();

			initView();
		} else {

			// 把已创建的view从原父布局中移除
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeAllViewsInLayout();
			}
		}
		return view;
	}

	private void initView() {
		mListView.setDivider(null);
		mListView.setCacheColorHint(0);
		mListView.setSelector(new ColorDrawable(getResources().getColor(
				com.baidu.navisdk.R.string.nsdk_string_rg_alert_setting)));

		mPullToRefreshListView.setPullLoadEnabled(true);
		mPullToRefreshListView.setPullRefreshEnabled(true);
		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum = 1;
						lodingDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageNum++;
						lodingDate();

					}
				});

		// Starts the first load through onPullDownToRefresh, which requests page 1.
		mPullToRefreshListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// mAdpter exists here because rows appear only after bindingView has made it.
				MyOrdersModel myOrderData = mAdpter.getItem(position);

				// 从订单列表到订单
				OrderInfoAcitivity.go(OrderFragementList.this,
						myOrderData.getCeID() + "",type, 1);
			}
		});

		// 刷新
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

		// Reloads only when both codes are 1; any other result leaves the list unchanged.
		if (requestCode == 1 && resultCode == 1) {
			mPullToRefreshListView.doPullRefreshing(true, 500);
		}
	}

	/**
	 * 更新订单列表
	 */
	public void isRefsch() {
		// Null until onCreateView has built the view, so an earlier call does nothing.
		if (mPullToRefreshListView != null) {
			mPullToRefreshListView.doPullRefreshing(true, 500);
		}
	}

	protected void lodingDate() {

		// A new BasicWork is made for each request, carrying the pageNum of this moment and a page
		// size of 10.
		basicWork = new BasicWork<MyOrderListModel>(mContext,
				MyOrderListModel.class);

		basicWork.setParame(myid,type, pageNum, 10);
		basicWork.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache,
					String msgInfo) {
				// A null result counts as a failure.
				if (cls != null) {
					MyOrderListModel myOrderListModel = (MyOrderListModel) cls;
					// An empty first page shows the empty panel and hides the list; an empty later
					// page still goes through bindingView and adds no rows.
					if (myOrderListModel.getLst().size() <= 0 && pageNum == 1) {
						ll_no_date.setVisibility(View.VISIBLE);
						mPullToRefreshListView.setVisibility(View.GONE);
					} else {
						ll_no_date.setVisibility(View.GONE);
						mPullToRefreshListView.setVisibility(View.VISIBLE);
						bindingView(myOrderListModel);
					}
					VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
				} else if (pageNum > 1) {
					// A failed later page is asked for again by the next pull-up.
					pageNum--;
				}
				// Both headers are closed whatever the outcome, since either gesture may have
				// started the request.
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();

			}
		});
		basicWork.start(1);

	}

	@Override
	public void onPause() {
		// Ends any refresh header still running when the fragment pauses.
		mPullToRefreshListView.onPullDownRefreshComplete();
		mPullToRefreshListView.onPullUpRefreshComplete();
		super.onPause();
	}


	/**
	 * 绑定VIEW数据
	 */
	protected void bindingView(MyOrderListModel response) {
		// Page 1 builds a new adapter over the same list; later pages append and notify. Example:
		// page 1 gives 10 orders, page 2 gives 4, and the list then holds 14.
		if (pageNum == 1) {
			myOrdersModels.clear();
			myOrdersModels.addAll(response.getLst());
			mAdpter = new OrderListAdpter(getActivity(), myOrdersModels,
					imageLoader,type);
			mListView.setAdapter(mAdpter);
		} else {
			myOrdersModels.addAll(response.getLst());
			mAdpter.notifyDataSetChanged();
		}

	}

}
