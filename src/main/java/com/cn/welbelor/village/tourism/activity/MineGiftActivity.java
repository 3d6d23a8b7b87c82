/*
 * Shows a paged, pull-to-refresh list of gifts a user has received: the signed-in user when no
 * "userid" extra is passed, otherwise another user whose id and profile arrive in the intent.
 * Pull-down sets pageNum to 1 and pull-up increments it, and both call getData, which requests
 * /Consumption for that page. On success, nowlist is replaced or extended, and because GiftAdpter
 * holds that same list, a notify redraws the rows. Progress callbacks set the title, failures roll
 * the page back, and tapping a row opens the giver's profile.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.dao.UserSevice;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.ConsumptionModel;
import com.cn.welbelor.village.tourism.entity.GiftModel;
import com.cn.welbelor.village.tourism.entity.LoginInforMationModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MineGiftActivity extends BaseActivity {
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.gift_list)
	private PullToRefreshListView gift_list;
	private ImageLoader mImageLoader;
	private ListView listView;
	private NetWorkUtils<GiftModel> networkUtils;
	private RequestQueue mRequestQueue;
	private HashMap<String, String> parame;
	/**
	 * Rows loaded so far across all pages; created on the first success and shared with mAdpter,
	 * so it is changed in place and never replaced.
	 */
	private ArrayList<ConsumptionModel> nowlist;
	private GiftAdpter mAdpter;
	private Context mContext;
	/**
	 * Page last requested; it is 0 until the first pull-down refresh sets it to 1.
	 */
	private int pageNum;
	private String myid;
	private String userid;
	/**
	 * Chooses both the title and the "given to" wording in each row.
	 */
	private boolean isMyself;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_gift_layout);
		ViewUtils.inject(this);
		mContext = this;

		sub_btn.setVisibility(View.GONE);
		myid = VillageInfoUtil.getValueBySharedPreferences(
				"user_id", this);
		userid = getIntent().getStringExtra(
				"userid");
		// An empty or absent "userid" extra means the signed-in user's own gifts, so their stored
		// id is used for the request.
		if (TextUtils.isEmpty(userid)) {
			isMyself = true;
			userid = myid;
		} else {
			LoginInforMationModel nowUserInfo = (LoginInforMationModel) getIntent()
					.getSerializableExtra("user");
			// The other user is read from the local user store by id, then any profile passed in
			// the intent is written to that store.
			UserSevice us = new UserSevice(mContext);
			user = us.getUserById(userid);
			if (nowUserInfo != null) {
				us.saveUserToDB(nowUserInfo);
			}
			isMyself = false;
		}

		mImageLoader = VillageApplication.getInstance().imageLoader;

		listView = gift_list.getRefreshableView();

		networkUtils = new NetWorkUtils<GiftModel>(this, GiftModel.class);
		// The cache key joins the model name with userid, so cached gift pages of different users
		// stay apart.
		networkUtils.setKey(GiftModel.class.getSimpleName() + userid);
		VillageInfoUtil.setLastUpdateTime(gift_list);
		listView.setVisibility(View.GONE);
		gift_list.setPullRefreshEnabled(true);
		gift_list.setPullLoadEnabled(true);
		// Starts the first load; the pull-down listener registered below answers it by requesting
		// page 1.
		gift_list.doPullRefreshing(true, 500);
		gift_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pageNum = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up asks for the next page, e.g. 2 after the first load; onFailure undoes
				// this step if the request fails.
				pageNum = pageNum + 1;
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position indexes nowlist directly to find the giver, whose profile
				// then opens along with the signed-in user's id.
				mContext.startActivity(IntentUtil.getUserInfoActivity(mContext,
						nowlist.get(position).getGiveUserID(), myid));
			}
		});

		VillageInfoUtil.setLastUpdateTime(gift_list);
	}

	protected void getData() {
		// One map is reused for every request; both keys are overwritten each call, so no value
		// from an earlier page survives.
		if (parame == null) {
			parame = new HashMap<String, String>();
		}
		parame.put("userID", userid);
		parame.put("pageNum", String.valueOf(pageNum));
		// Pages after the first are not saved to the cache and use request type 2, while page 1
		// uses type 1.
		if (pageNum != 1) {
			networkUtils.setSaveCache(false);
			networkUtils.setType(2);
		} else {
			networkUtils.setType(1);
		}
		mRequestQueue = networkUtils.get("/Consumption",
				new HttpLinkInfoLister<GiftModel>() {

					@Override
					public void onSuccess(GiftModel response, boolean isCache) {
						listView.setVisibility(View.VISIBLE);
						listView.setDivider(getResources().getDrawable(
								R.color.menu_line_color));
						listView.setDividerHeight(1);
						listView.setSelector(new ColorDrawable(0));
						if (nowlist == null) {
							nowlist = new ArrayList<ConsumptionModel>();
						}
						// Page 1 replaces everything, so a refresh after loading three pages shows
						// only the new first page; later pages append, e.g. 10 rows plus 10 gives
						// 20.
						if (pageNum == 1) {
							nowlist.clear();
							nowlist.addAll(response.getConsumptionList());
						} else {
							nowlist.addAll(response.getConsumptionList());
						}
						// The adapter is built only once, around nowlist; later pages only notify
						// it because it already holds the same list.
						if (mAdpter == null) {
							mAdpter = new GiftAdpter(nowlist, mImageLoader,user);
							listView.setAdapter(mAdpter);
						} else {
							mAdpter.notifyDataSetChanged();
						}
						VillageInfoUtil.setLastUpdateTime(gift_list);
						// Both completion calls are made because the request may have come from
						// either gesture.
						gift_list.onPullDownRefreshComplete();
						gift_list.onPullUpRefreshComplete();
					}

					@Override
					public void onProgress(int count) {
						// Count 0 shows a loading title and keeps the side button hidden; count 5
						// sets the final title.
						if (count == 0) {
							title_text.setText("获取中...");
							sub_btn.setVisibility(View.GONE);
						}
						if (count == 5) {
							if (isMyself) {
								title_text.setText("我的礼物");
							} else {
								// Another user's title uses ActivityUtil's note for the stored
								// user, and stays unchanged when no stored user was found.
								if (user != null) {
									title_text.setText(ActivityUtil
											.getUserNoteByUser(user)
											+ "的礼物");
								}
							}
						}
					}

					@Override
					public void onFailure(String err, boolean isCache) {
						// Steps the page back so the next pull-up asks for the same page again,
						// e.g. a failed page 3 leaves pageNum at 2 and the next pull-up retries 3;
						// page 1 is never lowered.
						if (pageNum > 1) {
							pageNum = pageNum - 1;
						}
						listView.setVisibility(View.VISIBLE);
						gift_list.onPullDownRefreshComplete();
						gift_list.onPullUpRefreshComplete();
					}
				}, parame);
	}

	@OnClick(R.id.back_btn_layout)
	public void mineGiftOnclick(View v) {
		String fromReceiver = this.getIntent().getStringExtra("fromReceiver");
		// A missing extra is treated as "no", so the comparison below gets a value.
		if(fromReceiver==null){
			fromReceiver = "no";
		}
		// When opened with "fromReceiver" set to "yes", the home screen is started before this
		// screen closes; otherwise it just closes.
		if (VillageInfoUtil.isSame(fromReceiver, "yes")) {
			Intent mIntent = new Intent(mContext, HomePageActivity.class);
			startActivity(mIntent);
			finish();
		} else {
			finish();
		}

	};

	/**
	 * Draws one gift row per ConsumptionModel, using the outer activity's context and isMyself.
	 */
	public class GiftAdpter extends BaseAdapter {
		private ArrayList<ConsumptionModel> mylist;
		private ImageLoader imageLoader;
		private User myUser;
		public GiftAdpter(ArrayList<ConsumptionModel> nowlist,
				ImageLoader mImageLoader,User user) {
			this.mylist = nowlist;
			this.imageLoader = mImageLoader;
			myUser = user;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, giving zero rows.
			return mylist == null ? 0 : mylist.size();
		}

		@Override
		public ConsumptionModel getItem(int position) {
			return mylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {// 如果convertView为空 就创建新的convertView
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_gift_list, parent, false);
				viewHolder.user_img = (RoundAngleImageView) convertView
						.findViewById(R.id.user_img);
				viewHolder.user_name = (TextView) convertView
						.findViewById(R.id.user_name);
				viewHolder.time_name = (TextView) convertView
						.findViewById(R.id.time_name);
				viewHolder.gift_info = (TextView) convertView
						.findViewById(R.id.gift_info);
				viewHolder.change_ege = (TextView) convertView
						.findViewById(R.id.change_ege);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			UserSevice us = new UserSevice(mContext);
			// The display name is looked up through UserSevice from the giver's id, nickname and
			// photo URL.
			String headUserNote = us.getNotNameByUser(getItem(position).getGiveUserID(),getItem(position).getNickname(),getItem(position).getPhotoUrl());
					
			// The default avatar shows while loading and after a failed load.
			viewHolder.user_img
					.setDefaultImageResId(R.drawable.default_avatar);
			viewHolder.user_img
					.setErrorImageResId(R.drawable.default_avatar);
			viewHolder.user_img.setImageUrl(
					getItem(position).getPhotoUrl(), imageLoader);
			viewHolder.user_name.setText(headUserNote);
			viewHolder.time_name.setText(PrettyDateFormat.getDataFromSting(
					getItem(position).getGiftDate(),null));
			// Own gifts read as given to me; for another user the stored user's note is used,
			// falling back to "me" when no stored user exists.
			String infoUserNote = "送给我";
			if (!isMyself) {
				if (myUser != null) {
					infoUserNote = "送给"+ActivityUtil
							.getUserNoteByUser(myUser);
				}
			}
			// The gift name is rendered in colour through Html, followed by " X " and the gift
			// count.
			viewHolder.gift_info.setText(Html.fromHtml(infoUserNote
					+ "<font color='#49bdcc'>" + getItem(position).getGiftName()
					+ "</font> X " + getItem(position).getGiftNum()));
			viewHolder.change_ege.setText("鸡蛋 + "
					+ getItem(position).getEggsNum());
			return convertView;
		}
	}

	private final class ViewHolder {
		RoundAngleImageView user_img;
		TextView user_name;
		TextView time_name;
		TextView gift_info;
		TextView change_ege;
	}

	// 取消所有的任务
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Cancels queued Volley requests whose tag is this activity, so no callback touches
			// the views after they are destroyed.
			mRequestQueue.cancelAll(this);
			mRequestQueue = null;
		}
	}

	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
