/*
 * Shows a paged list of comment records fetched for the user id saved in shared preferences,
 * inside a pull-to-refresh list. Pulling down clears the accumulated rows and resets to page 1,
 * and loading more increments the page; both paths call getCommentList. That method fetches one
 * page of 20 on a worker thread, stores it in the shared commentList field and signals mHandler
 * with 1 for success or 2 for failure. The handler runs on the main thread, appends the page to
 * allList, and either builds the adapter (page 1) or notifies it. Tapping a row opens a detail
 * screen chosen by the row's comment type.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.entity.MyCommendModel;
import com.cn.welbelor.village.tourism.net.ClientForMyInforMation;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.SmileUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends BaseActivity  {

	private ListView listView;
	private List<MyCommendModel> commentList;
	private MyCommentAdapter adapter;
	private PullToRefreshListView mPullListView;
	/**
	 * Holds every page loaded so far; the adapter wraps this same list object, so appending to it
	 * and calling notifyDataSetChanged is enough to show new rows.
	 */
	private List<MyCommendModel> allList = new ArrayList<MyCommendModel>();
	/**
	 * 1-based page index, read by the worker thread when it builds the request, so it must be set
	 * before getCommentList is called.
	 */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_comment);
		init();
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
	
	private void init() {
		((TextView) findViewById(R.id.title_text)).setText("评论我的");
		findViewById(R.id.back_btn_layout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MyCommentActivity.this.finish();
					}
				});
		findViewById(R.id.sub_btn).setVisibility(View.GONE);
		
		mPullListView = (PullToRefreshListView) findViewById(R.id.myCommentList);
		listView = mPullListView.getRefreshableView();
		
		// Dragging up to load is off; with scroll loading on, more rows are requested through
		// onPullUpToRefresh as the list scrolls.
		mPullListView.setPullLoadEnabled(false);
		mPullListView.setScrollLoadEnabled(true);
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The old rows are cleared and the adapter notified before the fetch, so the list
				// never shows page 1 results mixed with stale data.
				allList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				pageNum = 1;
				getCommentList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pageNum++;
				getCommentList();
			}
		});
		// Runs the pull-down path once when the screen opens, so page 1 loads without a gesture.
		mPullListView.doPullRefreshing(true, 500);
		VillageInfoUtil.setLastUpdateTime(mPullListView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// The comment type arrives as a numeric string; parseInt throws on a non-numeric
				// value. Types 3, 4 and 6 each open their own detail screen with the same four
				// extras, and any other type does nothing.
				int flag = Integer.parseInt(allList.get(position).getCommendType());
				switch (flag) {
				//微邀约为3
				case 3:
					Intent intent = new Intent(MyCommentActivity.this, WeInviteInfoActivity.class);
					intent.putExtra("from", "dynamic");
					intent.putExtra("beUserId", allList.get(position).getUserID());
					intent.putExtra("beNickname", allList.get(position).getNickname());
					intent.putExtra("vid", allList.get(position).getVid());
					startActivity(intent);
					break;
				//动态为4
				case 4:
					Intent intentDynamic = new Intent(MyCommentActivity.this, DynamicInforActivity.class);
					intentDynamic.putExtra("from", "dynamic");
					intentDynamic.putExtra("beUserId", allList.get(position).getUserID());
					intentDynamic.putExtra("beNickname", allList.get(position).getNickname());
					intentDynamic.putExtra("vid", allList.get(position).getVid());
					startActivity(intentDynamic);
					break;
				//社团交流帖6
				case 6:
					Intent intentComment = new Intent(MyCommentActivity.this, ClubPostInfoActivity.class);
					intentComment.putExtra("from", "dynamic");
					intentComment.putExtra("beUserId", allList.get(position).getUserID());
					intentComment.putExtra("beNickname", allList.get(position).getNickname());
					intentComment.putExtra("vid", allList.get(position).getVid());
					startActivity(intentComment);
					break;

				default:
					break;
				}
			}
		});

	}
	
	
	/**
	 * 获取评论我的列表
	 */
	private void getCommentList() {
		// The network call runs off the main thread; its result travels through the commentList
		// field rather than inside the message.
		new Thread(new Runnable() {
			public void run() {
				try {
					commentList = ClientForMyInforMation
							.getInstance()
							.getCommendList(
									VillageInfoUtil.getValueBySharedPreferences(
											"user_id", MyCommentActivity.this),
									"20", String.valueOf(pageNum));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}

			}
		}).start();
	}
	
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 means a page was fetched, 2 means the request threw.
			switch (msg.what) {
			case 1:
				// Both completion calls are made because the handler cannot tell whether a
				// pull-down or a load-more started this fetch.
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				if (commentList != null) {
					allList.addAll(commentList);
					// Page 1 creates a fresh adapter over allList; later pages only notify it.
					// Example: page 1 returns 20 rows, so allList holds 20 and a new adapter is
					// set; page 2 returns 20 more, allList holds 40 and the existing adapter is
					// notified.
					if (pageNum == 1) {
						adapter = new MyCommentAdapter(MyCommentActivity.this,
								allList);
						listView.setAdapter(adapter);
						// addAll has already copied the elements into allList, so clearing
						// commentList does not remove any displayed rows.
						commentList.clear();
					}else {
						adapter.notifyDataSetChanged();
						commentList.clear();
					}
				}
				break;
			case 2:
				Toast.makeText(MyCommentActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				mPullListView.onPullDownRefreshComplete();
				mPullListView.onPullUpRefreshComplete();
				break;

			default:
				break;
			}
		}
		
	};
	
	
	/**
	 * Binds each MyCommendModel to a my_comment_item row, reading directly from the list passed
	 * in, which is the activity's allList.
	 */
	class MyCommentAdapter extends BaseAdapter {

		private Context context;
		ImageLoader mImageLoader;
		private List<MyCommendModel> listModel;
		public LayoutInflater mInflater;

		private MyCommentAdapter(Context context, List<MyCommendModel> listModel) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.listModel = listModel;
			mImageLoader = VillageApplication.getInstance().imageLoader;
		}

		public int getCount() {
			return listModel.size();
		}

		public Object getItem(int position) {
			return listModel.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
	
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated and its views cached in a ViewHolder stored as the tag;
			// recycled rows reuse that holder instead of repeating findViewById.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.my_comment_item, null);
				holder.comment_user_img = (RoundAngleImageView) convertView
						.findViewById(R.id.comment_user_img);
				holder.comment_user_name = (TextView) convertView
						.findViewById(R.id.comment_user_name);
				holder.comment_user_time = (TextView) convertView
						.findViewById(R.id.comment_user_time);
				holder.comment_user_content = (EmojiTextView) convertView
						.findViewById(R.id.comment_user_content);
				holder.fromCommentText = (TextView) convertView
						.findViewById(R.id.fromCommentText);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Default and error images are set before the URL, so a missing or failed avatar shows
			// default_avatar.
			holder.comment_user_img.setTag(listModel.get(position));
			holder.comment_user_img
					.setDefaultImageResId(R.drawable.default_avatar);
			holder.comment_user_img
					.setErrorImageResId(R.drawable.default_avatar);
			holder.comment_user_img.setImageUrl(
					listModel.get(position).getPhotoUrl(), mImageLoader);
			holder.comment_user_name.setText(listModel.get(position)
					.getNickname());
			// The content is wrapped in quote marks, then SmileUtils turns emoticon codes into
			// spans, which is why the text is set as SPANNABLE.
			Spannable span = SmileUtils.getSmiledText(context, "\""+listModel.get(position).getContent()+"\"");
			holder.comment_user_content.setText(span, TextView.BufferType.SPANNABLE);
			holder.comment_user_time.setText(listModel.get(position)
					.getCreateDate());
			holder.fromCommentText.setText(listModel.get(position)
					.getTheme());
			// A fresh listener is attached on every bind, so a recycled row always acts on its
			// current position.
			holder.comment_user_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String myid = VillageInfoUtil.getValueBySharedPreferences(
							"user_id", context);
					// No stored user id sends the user to the login screen; otherwise a
					// commenter's profile opens, and tapping the user's own avatar does nothing.
					if (myid == null || "".equals(myid)) {
						context.startActivity(new Intent(context, MyLoginUserActivity.class));
					}else {
						if (!listModel.get(position).getUserID()
								.equals(myid)) {
							context.startActivity(IntentUtil.getUserInfoActivity(context, listModel.get(position).getUserID(),myid));
						}
					}
				}
			});

			return convertView;
		}

		class ViewHolder {
			public RoundAngleImageView comment_user_img;// 头像
			public TextView comment_user_name;
			public TextView comment_user_time;
			public EmojiTextView comment_user_content;
			public TextView fromCommentText;
		}
	}

}
