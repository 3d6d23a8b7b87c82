/*
 * Lists travel notes for the id passed in as the "fromId" extra, in a pull-to-refresh list whose
 * pages getDate fetches through one shared BasicWork. A pull-down resets pageSize to 1 and a
 * pull-up raises it. The request callback then replaces or extends listModel, which the inner
 * TravelAdapter reads directly for its count and rows. An empty first page swaps the list for
 * not_date_layout. Tapping a row opens TravelInfoActivity with that row's id, and onResume and
 * onPause forward to JPush.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.VillageTravelListModel;
import com.cn.welbelor.village.tourism.entity.VillageTravelModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TravelActivity extends BaseActivity {
	private ListView listView;
	private TravelAdapter adapter;
	private BasicWork<VillageTravelListModel> basicWork;
	private VillageTravelListModel details;
	/**
	 * Backing list for TravelAdapter and the item-click handler. It is only cleared and refilled,
	 * never reassigned, so the adapter always reads the current rows.
	 */
	private List<VillageTravelModel> listModel = new ArrayList<VillageTravelModel>();

	private PullToRefreshListView mPullListView;

	/**
	 * Holds the number of the page being requested: 1 after a pull-down, raised by one for each
	 * further page.
	 */
	private int pageSize = 1;
	private String fromId;

	private LinearLayout not_date_layout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel);
		// Null if the extra is absent. It is passed unchanged as two of the arguments of
		// myTravelListParams.
		fromId = getIntent().getStringExtra("fromId");
		init();
	}

	private void init() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		not_date_layout = (LinearLayout) findViewById(R.id.not_date_layout);
		titleText.setText("我的游记");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.sub_btn).setVisibility(View.GONE);

		mPullListView = (PullToRefreshListView) findViewById(R.id.travelList);

		listView = mPullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setSelector(new ColorDrawable(0));
		// Pull loading is off and scroll loading is on; further pages still arrive through
		// onPullUpToRefresh below.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize = 1;
				getDate();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageSize++;
				getDate();
			}
		});

		mPullListView.doPullRefreshing(true,100);
		VillageInfoUtil.setLastUpdateTime(mPullListView);
		basicWork = new BasicWork<VillageTravelListModel>(this, VillageTravelListModel.class);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TravelActivity.this, TravelInfoActivity.class);
				// position indexes listModel directly, and the id is appended to an empty string
				// so the extra is stored as a String.
				intent.putExtra("travelId", listModel.get(position).getTmtID() + "");
				startActivity(intent);
			}
		});
		adapter = new TravelAdapter(this);
	}

	private void getDate() {
        // A user with no stored id is sent as "0".
        String userid = VillageInfoUtil.getValueBySharedPreferences("user_id",this);
		basicWork.myTravelListParams(fromId, pageSize, fromId, userid == null ? "0" : userid);

		// basicWork is shared across requests, so each call replaces the previous listener before
		// starting.
		basicWork.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object response, boolean cache, String err) {
				if (response != null) {
					details = (VillageTravelListModel) response;
					// On page 1, a missing or empty list hides the list view and shows
					// not_date_layout. A non-empty one replaces listModel, sets the adapter again
					// and shows the list.
					if (pageSize == 1) {
						if (details.getLst() == null || details.getLst().size() < 1) {
							not_date_layout.setVisibility(View.VISIBLE);
							mPullListView.setVisibility(View.GONE);
						} else {
							listModel.clear();
							listModel.addAll(details.getLst());
							listView.setAdapter(adapter);
							not_date_layout.setVisibility(View.GONE);
							mPullListView.setVisibility(View.VISIBLE);
						}

					} else {
						// Later pages are appended to listModel; a page with no list adds
						// nothing.
						if (details.getLst() != null) {
							listModel.addAll(details.getLst());
						}
						adapter.notifyDataSetChanged();
					}

					VillageInfoUtil.setLastUpdateTime(mPullListView);
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
				} else {
					// On failure the list keeps what it showed, and a failed later page is asked
					// for again on the next pull-up.
					if (pageSize > 1) {
						pageSize--;
					}
					showToast(err);
				   VillageInfoUtil.setLastUpdateTime(mPullListView);
					mPullListView.onPullDownRefreshComplete();
					mPullListView.onPullUpRefreshComplete();
				}
			}
		});
		basicWork.start(1);
	}

	class TravelAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		private ImageLoader mImageLoader;

		private TravelAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			mImageLoader = VillageApplication.getInstance().imageLoader;
		}

		@Override
		public int getCount() {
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
			// Rows are inflated once and reused: the ViewHolder kept in the view's tag saves the
			// findViewById lookups when convertView is recycled.
			ViewHolder holder =null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.travel_item, null);
				holder.travel_img = (NetworkImageView) convertView
						.findViewById(R.id.travel_img);
				holder.travel_name_text = (TextView) convertView
						.findViewById(R.id.travel_name_text);
				holder.travel_time_text = (TextView) convertView
						.findViewById(R.id.travel_time_text);
				holder.look_num_text = (TextView) convertView
						.findViewById(R.id.look_num_text);
				holder.comment_num_text = (TextView) convertView
						.findViewById(R.id.comment_num_text);
				holder.travel_user_text = (TextView) convertView
                        .findViewById(R.id.travel_user_text);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Default and error images are set before the URL, so a recycled row shows the
			// placeholder rather than the previous row's photo while loading or after a failed
			// load.
			holder.travel_img
					.setDefaultImageResId(R.drawable.default_village_touriesm);
			holder.travel_img
			        .setErrorImageResId(R.drawable.default_village_touriesm);
			holder.travel_img
					.setImageUrl(listModel.get(position).getPhotoUrl(),mImageLoader);
			holder.travel_name_text.setText(listModel.get(position).getTitle());
			holder.travel_time_text.setText(listModel.get(position).getCreateTime());
			// Counts get a unit suffix, e.g. a read count of 12 shows as "12人" and 3 comments as
			// "3次".
			holder.look_num_text.setText(listModel.get(position).getReadNum() + "人");
			holder.comment_num_text.setText(listModel.get(position).getCommentaryCount() + "次");
			// The empty-name branch clears the text so a recycled row never keeps the previous
			// row's "by" name.
			if(!TextUtils.isEmpty(listModel.get(position).getNickName())) {
				holder.travel_user_text
						.setText("by" + listModel.get(position).getNickName());
			}else {
				holder.travel_user_text.setText("");
			}
			return convertView;
		}
		class ViewHolder {
			public NetworkImageView travel_img;

			public TextView travel_name_text;

			public TextView travel_time_text;

			public TextView look_num_text;

			public TextView comment_num_text;

			public TextView travel_user_text;
		}

	}

	@Override
	protected void onResume() {
		// Forwards this activity's resume to JPush; onPause below forwards the matching pause.
		JPushInterface.onResume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}
}
