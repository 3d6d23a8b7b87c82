/*
 * Lists travel notes in pages of 20, always for one fixed province. The inner RaidersAdapter reads
 * the activity's listModel directly, so the list, the click handler and the adapter all share that
 * one collection. Scrolling to the end raises pageNum, and a pull-down resets it to 1. getData
 * sets the caching options on the shared NetWorkUtils differently for page 1 and for later pages.
 * Tapping a row opens the detail screen with that note's ID, comment count, URL and village ID.
 * Resume and pause are also forwarded to JPush.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.VillageRaidersList;
import com.cn.welbelor.village.tourism.entity.VillageRaidersModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class VilliageRaidersActivity extends BaseActivity {
	private NetWorkUtils<VillageRaidersList> mNetWorkUtils;
	private ListView listView;
	private RaidersAdapter adapter;
	/**
	 * Shared by reference with RaidersAdapter and the item click listener; it is never copied.
	 */
	private List<VillageRaidersModel> listModel = new ArrayList<VillageRaidersModel>();
	private PullToRefreshListView mPullListView;
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_villiage_raiders);
		init();
	}

	private void init() {
		mNetWorkUtils = new NetWorkUtils<VillageRaidersList>(this, VillageRaidersList.class);
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("游记");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		mPullListView = (PullToRefreshListView) findViewById(R.id.raidersList);
		listView = mPullListView.getRefreshableView();
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setVerticalScrollBarEnabled(false);
		// Unlike a pull-up gesture, reaching the end of the list by scrolling triggers the
		// next-page load.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				getData();
			}
		});
		VillageInfoUtil.setLastUpdateTime(mPullListView);
		mPullListView.doPullRefreshing(true, 500);
		// This adapter is not attached to the list here; page 1's onSuccess attaches a new one.
		// Because both read listModel, either instance shows the same rows.
		adapter = new RaidersAdapter(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(VilliageRaidersActivity.this, VilliageRaidersInfoActivity.class);
				// Each extra is taken from the entry at the tapped position, under the keys that
				// VilliageRaidersInfoActivity reads.
				i.putExtra("raidersID", listModel.get(position).getRaidersID());
				i.putExtra("commendNum", listModel.get(position).getCommendNum());
				i.putExtra("url", listModel.get(position).getUrl());
				i.putExtra("villageID", listModel.get(position).getVillageID());
				startActivity(i);
			}
		});
	}

	private void getData() {
		HashMap<String, String> param = new HashMap<String, String>();
		// Every page is requested with the same fixed provinceID.
		param.put("provinceID","18");
		param.put("pageNum", pageNum + "");
		param.put("pageSize", "20");
		// These settings stay on the shared NetWorkUtils instance between calls, so both are set
		// again for each request: one pair for page 1, the other for later pages.
		if(pageNum==1){
			mNetWorkUtils.setType(1);
			mNetWorkUtils.setSaveCache(true);
		}else{
			mNetWorkUtils.setSaveCache(false);
			mNetWorkUtils.setType(2);
		}
		mRequestQueue = mNetWorkUtils.get("/VillageRaiders", new HttpLinkInfoLister<VillageRaidersList>() {

			@Override
			public void onSuccess(VillageRaidersList response, boolean isCache) {
				// Page 1 always replaces the adapter and attaches it. Later pages append and
				// notify whichever adapter currently exists, which is the one made in init if no
				// page-1 response has arrived yet.
				if (pageNum == 1) {
					listModel.clear();
					listModel.addAll(response.getLst());
					adapter = new RaidersAdapter(VilliageRaidersActivity.this);
					listView.setAdapter(adapter);
				} else {
					listModel.addAll(response.getLst());
					adapter.notifyDataSetChanged();
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullListView);
			}

			@Override
			public void onProgress(int count) {

			}

			@Override
			public void onFailure(String err, boolean isCache) {
				// For example, if page 4 fails pageNum returns to 3, so the next scroll to the end
				// requests page 4 again.
				if (pageNum > 1) {
					pageNum--;
				}
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}

		}, param);
	}

	@Override
	protected void onResume() {
		// JPush is told of resume before the superclass call and of pause before super.onPause.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	class RaidersAdapter extends BaseAdapter {
		private Context context;
		private ImageLoader mImageLoader;

		public RaidersAdapter(Context context) {
			super();
			this.context = context;
			mImageLoader = VillageApplication.getInstance().imageLoader;
		}

		@Override
		public int getCount() {
			// The count comes from the activity's list, so rows appended in onSuccess appear after
			// notifyDataSetChanged.
			return listModel.size();
		}

		@Override
		public Object getItem(int position) {
			return listModel.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated and its child views are looked up only once; recycled
			// rows reuse the ViewHolder stored in the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.villiage_raiders_item, null);
				holder.image = (RoundAngleImageView) convertView.findViewById(R.id.image);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.day = (TextView) convertView.findViewById(R.id.day);
				holder.age = (TextView) convertView.findViewById(R.id.age);
				holder.textLabel = (TextView) convertView.findViewById(R.id.textLabel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image view is tagged with its current model, and the same drawable serves as
			// both the loading placeholder and the error image.
			holder.image.setTag(listModel.get(position));
			holder.image.setDefaultImageResId(R.drawable.default_168);
			holder.image.setErrorImageResId(R.drawable.default_168);
			holder.image.setImageUrl(listModel.get(position).getPhotoUrl(), mImageLoader);
			holder.title.setText(listModel.get(position).getTitle());
			holder.date.setText(listModel.get(position).getPlayTime());
			holder.day.setText(listModel.get(position).getPlayDay() + "天");
			// Wraps the suggested-people value in a coloured font tag. For example, a value of 90
			// shows as 适合90后 with only "90" in colour.
			String string = "适合<font color='#49bdcc'>" + listModel.get(position).getSuggestPeople() + "</font>后";
			holder.age.setText(Html.fromHtml(string));
			// Only "1" shows the label; the visibility is set in both branches because a recycled
			// row may still show it from an earlier entry.
			if (listModel.get(position).getIsSuggest().equals("1")) {
				holder.textLabel.setVisibility(View.VISIBLE);
			} else {
				holder.textLabel.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			private RoundAngleImageView image;
			private TextView title, date, day, age,textLabel;
		}

	}

}
