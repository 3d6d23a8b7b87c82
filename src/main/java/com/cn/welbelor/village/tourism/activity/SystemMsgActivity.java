/*
 * Lists system messages kept in a local database and opens the content each one points to. A
 * pull-down reloads every message from SystemMessageDao into list and attaches a new
 * SystemAdapter, which reads that field directly. Pull-up only ends the refresh indicators,
 * because there is no paging. The clear button deletes all stored messages and empties the
 * in-memory list. Tapping a row picks a target screen from the message's type string and builds
 * its extras from the message's vid.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.db.entity.SystemMessageDao;
import com.cn.welbelor.village.tourism.db.entity.SystemMessageModel;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.List;

public class SystemMsgActivity extends BaseActivity {

	private PullToRefreshListView mPullListView;
	private ListView listView;
	private SystemAdapter adapter;
	/**
	 * Null until the first pull-down. Each pull-down replaces it rather than merging into it.
	 */
	private List<SystemMessageModel> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_message);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.title_text)).setText("系统消息");
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView emptyText = (TextView) findViewById(R.id.sub_btn);
		emptyText.setText("清空");
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored rows are deleted first. Then the shown list is emptied and the adapter
				// redraws, so the screen matches the database.
				SystemMessageDao dao = new SystemMessageDao(SystemMsgActivity.this);
				dao.deleteAll();
				list.clear();
				adapter.notifyDataSetChanged();
			}
		});
		mPullListView = (PullToRefreshListView) findViewById(R.id.systemlList);
		listView = mPullListView.getRefreshableView();
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉
				SystemMessageDao dao = new SystemMessageDao(SystemMsgActivity.this);
				// The whole table is read each time, and list is replaced by that full set.
				list = dao.getAllMessage();
				adapter = new SystemAdapter(SystemMsgActivity.this);
				listView.setAdapter(adapter);
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 上拉加载更多
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
			}
		});
		// This programmatic pull refresh, with a 500 delay argument, is the only load path in
		// init.
		mPullListView.doPullRefreshing(true, 500);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A type that matches no branch does nothing when tapped.
				if (list.get(position).getType().equals("Village")) {
					HotVillageEntity entity = new HotVillageEntity();
					entity.setVid(list.get(position).getVid());
					Intent intent = new Intent(SystemMsgActivity.this, VillageInfoActivity.class);
					intent.putExtra("hotVillageEntity", entity);
					startActivity(intent);
				} else if (list.get(position).getType().equals("Place")) {
					HotPlayEntity entity = new HotPlayEntity();
					entity.setVid(list.get(position).getVid());
					Intent intent = new Intent(SystemMsgActivity.this, TourismInfoActivity.class);
					intent.putExtra("hotPlayEntity", entity);
					startActivity(intent);
				} else if (list.get(position).getType().equals("Activitie")) {
					// Activitie sends vid as a single activity_id extra instead of wrapping it in
					// an entity.
					Intent intent = new Intent(SystemMsgActivity.this, VillageInfoActivity.class);
					intent.putExtra("activity_id", list.get(position).getVid());
					startActivity(intent);
				} else if (list.get(position).getType().equals("Nursing")) {
					Intent intent = new Intent(SystemMsgActivity.this, VillageRecuperateInforActivity.class);
					// vid packs fields separated by '$', which is escaped because split takes a
					// regex where $ is an anchor. Example: vid "12$5$page" gives commentID 12,
					// commentNum 5 and pageUrl "page". The first two fields must parse as ints.
					String[] str = list.get(position).getVid().split("\\$");
					intent.putExtra("commentID", Integer.parseInt(str[0]));
					intent.putExtra("commentNum", Integer.parseInt(str[1]));
					intent.putExtra("pageUrl", str[2]);
					startActivity(intent);
				} else if (list.get(position).getType().equals("Found")) {
					Intent intent = new Intent(SystemMsgActivity.this, VillageFoundInforActivity.class);
					String[] str = list.get(position).getVid().split("\\$");
					// Found takes villageID from the fourth field and pageUrl from the third, so
					// its vid needs at least four fields.
					intent.putExtra("villageID", Integer.parseInt(str[3]));
					intent.putExtra("pageUrl", str[2]);
					startActivity(intent);
				} else if (list.get(position).getType().equals("Raiders")) {
					Intent intent = new Intent(SystemMsgActivity.this, VilliageRaidersInfoActivity.class);
					String[] str = list.get(position).getVid().split("\\$");
					// Raiders passes all four fields as unparsed strings.
					intent.putExtra("raidersID", str[0]);
					intent.putExtra("commendNum", str[1]);
					intent.putExtra("url", str[2]);
					intent.putExtra("villageID", str[3]);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Because this is an inner class, every method reads the activity's current list field, so a
	 * pull-down reassignment is seen without passing the list in.
	 */
	class SystemAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;

		private SystemAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position also serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is not reused.
			convertView = mInflater.inflate(R.layout.system_msg_item, null);
			TextView systemContentText = (TextView) convertView.findViewById(R.id.systemContentText);
			systemContentText.setText(list.get(position).getMessage());
			return convertView;
		}
	}

}
