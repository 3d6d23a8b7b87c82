/*
 * Lists the stays of the village passed in the arguments. Pull-down clears lst and asks
 * getVillageHouse for page 1 with a page size of 40. The result is appended to lst, which
 * StayAdapter and the click handler both read. Tapping a row opens HouseFoodInfoActivity with that
 * row's rsid; pull-up only closes its indicator.
 */
package com.cn.welbelor.village.tourism.frg;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.HouseFoodInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotVillageRestaurantStayListModel;
import com.cn.welbelor.village.tourism.entity.HotVillageRestaurantStayModel;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class VillageInfoHomeFrg extends Fragment{

	/**
	 * Read from the "mVillageModel" argument; its vid chooses which stays are requested.
	 */
	private VillageModel mVillageModel;
	private int pageNum = 1;
	/**
	 * Single backing list for the adapter and the click handler; only pull-down clears it.
	 */
	private List<HotVillageRestaurantStayModel> lst = new ArrayList<HotVillageRestaurantStayModel>();
	private StayAdapter adapter;
	private PullToRefreshListView mPullListView;
	private ListView listView ;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.village_info_you_frg, null);
		ViewUtils.inject(this, v);
		mVillageModel = (VillageModel) getArguments().getSerializable("mVillageModel");
		initView(v);
		return v;
	}
	private void initView(View v) {
		mPullListView = (PullToRefreshListView) v.findViewById(R.id.stay_list);
		listView = mPullListView.getRefreshableView();
		mPullListView.setVerticalScrollBarEnabled(false);
		mPullListView.setPullLoadEnabled(true);
		// Turns off loading on scroll, so further loads come only from pull gestures.
		mPullListView.setScrollLoadEnabled(false);
		
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down clears lst and loads page 1; pull-up loads nothing, so only the first
				// page of up to 40 items is ever shown.
				pageNum = 1;
				lst.clear();
				// Tells the existing adapter that lst is now empty, so the list never shows stale
				// rows while the new request runs.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				mPullListView.onPullUpRefreshComplete();
			}

		});
		// Starts a pull-down refresh in code so page 1 loads when the view opens.
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes lst directly, and rsid is turned into a string for the extra.
				VillageInfoHomeFrg.this.startActivity(new Intent(getActivity(), HouseFoodInfoActivity.class).putExtra("rsid", lst.get(position).getRsid()+""));
			}
		});
	}
	private void getData(){
		BasicWork<HotVillageRestaurantStayListModel> work = new BasicWork<HotVillageRestaurantStayListModel>(getActivity(), HotVillageRestaurantStayListModel.class);
		// Asks for the current page with up to 40 items per page.
		work.getVillageHouse(mVillageModel.getVid(), pageNum, 40);
		work.setLister(new BasicWork.ResultFragement() {
			
			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// Results that arrive after the fragment has lost its activity are ignored, since
				// the adapter and Toast need a context.
				if (cls != null && getActivity() != null) {
					HotVillageRestaurantStayListModel listModel  = (HotVillageRestaurantStayListModel) cls;
					// An empty list leaves lst as it is and shows a "no more data" toast.
					if (listModel.getLst().size() > 0) {
						lst.addAll(listModel.getLst());
						// On page 1 a new adapter is made and set each time; later pages only
						// notify the existing one.
						if (pageNum == 1) {
							adapter = new StayAdapter();
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
					}
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		work.start(1);
	}
	
	class StayAdapter extends BaseAdapter{
		private ImageLoader mImageLoader = VillageApplication.getInstance().imageLoader;
		@Override
		public int getCount() {
			return lst.size();
		}

		@Override
		public Object getItem(int position) {
			return lst.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through a ViewHolder stored as the view tag, so findViewById runs only
		 * when a row is first inflated.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.stay_item, null);
				holder.house_img = (NetworkImageView) convertView.findViewById(R.id.house_img);
				holder.house_name = (TextView) convertView.findViewById(R.id.house_name);
				holder.house_info_txt = (TextView) convertView.findViewById(R.id.house_info_txt);
				holder.tag_one = (TextView) convertView.findViewById(R.id.tag_one);
				holder.tag_two = (TextView) convertView.findViewById(R.id.tag_two);
				holder.tag_three = (TextView) convertView.findViewById(R.id.tag_three);
				holder.tag_four = (TextView) convertView.findViewById(R.id.tag_four);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Placeholder and error images are set before the URL, so a recycled row shows the
			// placeholder instead of an old photo while loading.
			holder.house_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			holder.house_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_search_space);
			holder.house_img.setImageUrl(lst.get(position).getPhotoUrl(),mImageLoader);
			holder.house_name.setText(lst.get(position).getName());
			holder.house_info_txt.setText(lst.get(position).getDesc());
			// Each tag is shown when it has text and hidden otherwise, so a recycled row does not
			// keep tags from an earlier item.
			if (!PublicMethodUtil.isEmpty(lst.get(position).getTag1())) {
				holder.tag_one.setVisibility(View.VISIBLE);
				holder.tag_one.setText(lst.get(position).getTag1());
			} else {
				holder.tag_one.setVisibility(View.GONE);
			}
			if (!PublicMethodUtil.isEmpty(lst.get(position).getTag2())) {
				holder.tag_two.setVisibility(View.VISIBLE);
				holder.tag_two.setText(lst.get(position).getTag2());
			} else {
				holder.tag_two.setVisibility(View.GONE);
			}
			if (!PublicMethodUtil.isEmpty(lst.get(position).getTag3())) {
				holder.tag_three.setVisibility(View.VISIBLE);
				holder.tag_three.setText(lst.get(position).getTag3());
			} else {
				holder.tag_three.setVisibility(View.GONE);
			}
			if (!PublicMethodUtil.isEmpty(lst.get(position).getTag4())) {
				holder.tag_four.setVisibility(View.VISIBLE);
				holder.tag_four.setText(lst.get(position).getTag4());
			} else {
				holder.tag_four.setVisibility(View.GONE);
			}
			return convertView;
		}
		/**
		 * Holds the image, name, description and four tag views of one row.
		 */
		class ViewHolder{
			private NetworkImageView house_img;
			private TextView house_name,house_info_txt,tag_one,tag_two,tag_three,tag_four;
		}
	}
}
