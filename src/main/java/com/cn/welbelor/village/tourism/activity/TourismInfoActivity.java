/*
 * Shows the details of one tourism item that another screen passes in as a HotPlayEntity. A
 * pull-down refresh loads the details through BasicWork and fills the page in bindToView. A
 * pull-up loads further comment pages on a background thread. Likes and comment-page results come
 * back through mHandler, which runs on the main thread. The like, comment, map, call and share
 * buttons work on the loaded tourismInfoModel. The comment and like buttons stay disabled while a
 * load is in flight, so they act only on a bound model.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.FarmContentAdapter;
import com.cn.welbelor.village.tourism.adapter.TourismInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.TourismInfoModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.network.BasicWork.ResultFragement;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase.OnRefreshListener;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 旅游页面信息显示页面
 * 
 */
@SuppressLint("ResourceAsColor")
public class TourismInfoActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * JSON 接收返回内容
	 */
	private TourismInfoModel tourismInfoModel;

	/**
	 * 评论列表数据接收
	 */
	private CommentaryListModel commentList;

	/**
	 * Shared image loader taken from the application object and used for the header
	 * NetworkImageView.
	 */
	private ImageLoader mImageLoader;

	/**
	 * 标识符
	 */
	private int indexId;

	/**
	 * 页面头头布局(页面上方显示 农庄名称)
	 */
	private RelativeLayout tourism_info_top_layout;

	/**
	 * 页面头部右侧按钮
	 */
	private TextView sub_btn;

	/**
	 * 返回按钮
	 */
	private AnimationLinearLayout back_btn_layout;

	/**
	 * 页面头部标题
	 */
	private TextView title_text;

	/**
	 * 分享按钮
	 */
	private AnimationLinearLayout share_btn;

	/**
	 * 分享图标
	 */
	private ImageView share_img;

	/**
	 * 页面布局
	 */

	@ViewInject(R.id.tourism_page_info_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * 页面上 标签布局
	 */
	private LinearLayout tourism_bottom_layout;

	/**
	 * 旅游信息 图片
	 */
	private NetworkImageView tourism_name_img;

	/**
	 * 旅游信息名称 文本显示
	 */
	private TextView tourism_name_text;

	/**
	 * 点赞数 与 价格 文本显示
	 */
	private TextView tourism_play_num_text, priceText;

	/**
	 * 点赞按钮
	 */
	private AnimationLinearLayout sign_up_img_btn;

	/**
	 * 点赞图片
	 */
	private ImageView enroll_img;

	/**
	 * 旅游内容信息列表
	 */
	private LinearLayoutForListView farm_content_list;

	/**
	 * 旅游的评论数量
	 */
	private TextView comment_num;

	/**
	 * 旅游的地址
	 */
	private TextView tourism_add_txt;

	/**
	 * 旅游评论布局
	 */
	private RelativeLayout comment_m_l;

	/**
	 * 图片数量
	 */
	private TextView imageNum;

	/**
	 * 发布评论
	 */
	@ViewInject(R.id.comment_img_btn)
	private AnimationLinearLayout comment_img_btn;

	/**
	 * 旅游评论列表
	 */
	private LinearLayoutForListView tourism_comment__list;

	/**
	 * 操作类型
	 */
	protected String perationType;

	/**
	 * 用户ID
	 */
	private String user_id;
	/**
	 * 跳转过来得实体
	 */
	private HotPlayEntity hotPlayEntity;

	/**
	 * 地图
	 */
	private AnimationLinearLayout mapLayout;
	/**
	 * Tapping it dials the loaded phone number; the map layout next to it opens the loaded
	 * location.
	 */
	private AnimationLinearLayout teleLayout;

	/**
	 * Hidden by the layout until bindToView makes it visible once data has arrived.
	 */
	@ViewInject(R.id.bottonLayout)
	private LinearLayout bottonLayout;

	/**
	 * The refreshable ScrollView inside mPullToRefreshScrollView; the inflated detail layout is
	 * its only child.
	 */
	private ScrollView mScrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both extras are read before layout so initView can use them. An indexId of
		// Integer.MAX_VALUE means the caller gave no index, and onActivityResult then skips the
		// count update.
		super.onCreate(savedInstanceState);
		hotPlayEntity = (HotPlayEntity) getIntent().getSerializableExtra(
				"hotPlayEntity");
		indexId = getIntent().getIntExtra("indexId", Integer.MAX_VALUE);
		setContentView(R.layout.tourisminfo_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		// Fills the @ViewInject fields and must follow setContentView, because the injected views
		// belong to that layout.
		ViewUtils.inject(this);
		initView();
	}

	/**
	 * Page of comments to request next. Pull-down resets it to 1 and pull-up increments it first,
	 * so the first pull-up asks for page 2.
	 */
	private int pageNumber = 1;

	@SuppressLint("NewApi")
	private void initView() {
		comment_img_btn.setOnClickListener(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater
				.inflate(R.layout.tourisminfo_layout_scroll, null);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		// Starts the first refresh; the load of details happens through the refresh listener
		// attached just below.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);

		mPullToRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// A pull-down reloads the whole model, which replaces all comments, so
						// paging restarts at 1.
						pageNumber = 1;
						initDate();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// The page number is advanced before the request, so a failed request
						// still moves it on, and the next pull-up asks for the page after.
						pageNumber++;
						getCommentList();

					}
				});

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The detail views are looked up on the inflated layout, and the scroll view stays hidden
		// until bindToView has filled them.
		mScrollView.addView(layout);

		mScrollView.setVisibility(View.GONE);
		tourism_info_top_layout = (RelativeLayout) findViewById(R.id.tourism_info_top_layout);

		back_btn_layout = (AnimationLinearLayout) findViewById(R.id.back_btn_layout);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("加载中...");

		sub_btn = (TextView) tourism_info_top_layout.findViewById(R.id.sub_btn);

		sub_btn.setVisibility(View.GONE);

		share_btn = (AnimationLinearLayout) findViewById(R.id.share_btn);

		share_img = (ImageView) findViewById(R.id.share_img);

		share_img.setBackgroundResource(R.drawable.share_btn);

		share_img.setVisibility(View.GONE);

		/**
		 * 页面布局
		 */
		tourism_bottom_layout = (LinearLayout) layout
				.findViewById(R.id.tourism_bottom_layout);
		tourism_name_img = (NetworkImageView) layout
				.findViewById(R.id.tourism_name_img);
		tourism_name_text = (TextView) layout
				.findViewById(R.id.tourism_name_text);
		tourism_play_num_text = (TextView) layout
				.findViewById(R.id.tourism_play_num_text);
		priceText = (TextView) layout.findViewById(R.id.priceText);
		sign_up_img_btn = (AnimationLinearLayout) layout
				.findViewById(R.id.sign_up_img_btn);
		enroll_img = (ImageView) layout.findViewById(R.id.enroll_img);
		farm_content_list = (LinearLayoutForListView) layout
				.findViewById(R.id.farm_content_list);
		comment_num = (TextView) layout.findViewById(R.id.comment_num);
		tourism_add_txt = (TextView) layout.findViewById(R.id.tourism_add_txt);
		comment_m_l = (RelativeLayout) layout.findViewById(R.id.comment_m_l);
		mapLayout = (AnimationLinearLayout) layout.findViewById(R.id.mapLayout);
		teleLayout = (AnimationLinearLayout) layout
				.findViewById(R.id.teleLayout);
		imageNum = (TextView) layout.findViewById(R.id.imageNum);
		tourism_comment__list = (LinearLayoutForListView) layout
				.findViewById(R.id.tourism_comment_list);

		teleLayout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		back_btn_layout.setOnClickListener(this);

		share_btn.setOnClickListener(this);

		/**
		 * 点赞按钮点击
		 */
		sign_up_img_btn.setOnClickListener(this);

		layout.findViewById(R.id.imageLayout).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the image viewer on the full image list, starting at index 0 and
						// titled with the first image's title; an empty or absent list only shows
						// a toast.
						if (tourismInfoModel.getLstImage() != null
								&& tourismInfoModel.getLstImage().size() >= 1) {
							Intent mIntent = new Intent(
									TourismInfoActivity.this,
									ImageViewLookActivity.class);
							mIntent.putExtra("go_by_what", "go_by_grid");
							mIntent.putExtra("Images_tag", (Serializable) tourismInfoModel.getLstImage());
							mIntent.putExtra("images_num_tag", 0);
							mIntent.putExtra("villiageName", tourismInfoModel
									.getLstImage().get(0).getTitle());
							TourismInfoActivity.this.startActivity(mIntent);
						} else {
							showToast("暂无美景图片");
						}
					}
				});

	}

	private void initDate() {
		// Both buttons stay off until bindToView turns them back on, so likes and comments are not
		// sent while the model is being replaced.
		comment_img_btn.setEnabled(false);
		sign_up_img_btn.setEnabled(false);
		BasicWork<TourismInfoModel> basicWork = new BasicWork<TourismInfoModel>(
				this, TourismInfoModel.class);
		basicWork.getTourismInfo(hotPlayEntity.getVid(),
				VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		basicWork.setLister(new ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {

				// Both refresh indicators are ended whatever the result, so the spinner stops even
				// when cls is null and the page keeps its old data.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);

				if (cls != null) {
					tourismInfoModel = (TourismInfoModel) cls;
					// A model sent without a comment list gets an empty one, so the comment
					// adapter and later pages always have a list.
					if (tourismInfoModel.getCommentaryList() == null) {
						tourismInfoModel.setCommentaryList(new ArrayList<>());
					}
					// bindToView appends one view per tag, so the old tags are cleared first or
					// each reload would duplicate them.
					tourism_bottom_layout.removeAllViews();
					bindToView();
				}

			}
		});
		basicWork.start(1);
	}

	/**
	 * 数据页面填充
	 */
	private void bindToView() {
		share_img.setVisibility(View.VISIBLE);
		bottonLayout.setVisibility(View.VISIBLE);
		// The placeholder covers both the loading and the failed state; a URL is set only when the
		// image string is non-empty.
		tourism_name_img.setDefaultImageResId(R.drawable.default_640_380);
		tourism_name_img.setErrorImageResId(R.drawable.default_640_380);

		if (!TextUtils.isEmpty(tourismInfoModel.getImage())) {
			tourism_name_img.setImageUrl(tourismInfoModel.getImage(),
					mImageLoader);
		}

		/**
		 * 设置最新评论是否显示
		 */
		if (tourismInfoModel.getCommentaryList() != null
				&& tourismInfoModel.getCommentaryList().size() >= 1) {
			comment_m_l.setVisibility(View.VISIBLE);
		} else {
			comment_m_l.setVisibility(View.GONE);
		}

		comment_num.setText(tourismInfoModel.getCommentaryCount() + "人评论");

		/**
		 * 是否已经点赞 初始化页面
		 */
		if (tourismInfoModel.getIsPraise() == 1) {
			perationType = "1";
			enroll_img
					.setBackgroundResource(R.drawable.btn_dianzan_h);
			sign_up_img_btn.setBackgroundResource(R.drawable.red_round_bg);
			tourism_play_num_text.setText(tourismInfoModel.getPraiseNum() + "");
			tourism_play_num_text
					.setTextColor(getResources().getColor(R.color.white));
		} else {
			perationType = "0";
			enroll_img
					.setBackgroundResource(R.drawable.bnt_dianzan_normal);
			sign_up_img_btn.setBackgroundResource(R.drawable.white_round_bg);
			tourism_play_num_text.setText(tourismInfoModel.getPraiseNum() + "");
			tourism_play_num_text.setTextColor(getResources().getColor(
					R.color.gray_text));
		}

		// getLstImage and getTags are used without a null check here, so the server response must
		// include both lists.
		imageNum.setText(tourismInfoModel.getLstImage().size() + "");
		title_text.setText(tourismInfoModel.getName());
		tourism_name_text.setText(tourismInfoModel.getName());
		tourism_play_num_text.setText(tourismInfoModel.getPraiseNum() + "");
		priceText.setText(tourismInfoModel.getCosts());
		tourism_add_txt.setText(tourismInfoModel.getAddress());
		TextView callText = (TextView) findViewById(R.id.callText);
		callText.setText(tourismInfoModel.getPhoneNumber());

		// Builds one coloured label per tag. Color.parseColor throws IllegalArgumentException if a
		// tag's colour string cannot be parsed, so each tag needs a valid colour such as
		// "#FF8800". Padding and margins are raw pixel values.
		for (int i = 0; i < tourismInfoModel.getTags().size(); i++) {
			TextView mTextView = new TextView(this);
			mTextView.setPadding(9, 3, 9, 3);
			mTextView.setTextColor(Color.parseColor("#FFFFFF"));
			mTextView.setTextSize(14);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(15, 0, 0, 0);
			mTextView.setLayoutParams(params);
			mTextView.setBackgroundColor(Color.parseColor(tourismInfoModel
					.getTags().get(i).getColor()));
			if (!TextUtils.isEmpty(tourismInfoModel.getTags().get(i)
					.getTagName())) {
				mTextView.setText(tourismInfoModel.getTags().get(i)
						.getTagName());
			}
			tourism_bottom_layout.addView(mTextView);
		}

		// The description section stays hidden unless the list has at least one entry.
		if (tourismInfoModel.getLstDesc() != null
				&& tourismInfoModel.getLstDesc().size() > 0) {
			findViewById(R.id.contentLayout).setVisibility(View.VISIBLE);
			FarmContentAdapter adapter = new FarmContentAdapter(this,
					tourismInfoModel.getLstDesc());
			farm_content_list.setAdapter(adapter);

		}
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParams_match = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams_match);
		linearLayout.setGravity(Gravity.RIGHT);
		mButton = new Button(this);

		tourism_comment__list.setSelector(new ColorDrawable(
				Color.TRANSPARENT));
		// The adapter wraps the model's own comment list; later pages are appended to that same
		// list in mHandler.
		TourismInfoCommentListAdapter adapter = new TourismInfoCommentListAdapter(
				TourismInfoActivity.this, tourismInfoModel.getCommentaryList());
		tourism_comment__list.setAdapter(adapter);

		comment_img_btn.setEnabled(true);
		sign_up_img_btn.setEnabled(true);

		// Revealed last, so the user never sees half-filled views.
		mScrollView.setVisibility(View.VISIBLE);
	}

	private void getCommentList() {
		// Runs the network call off the main thread. The result goes into the commentList field,
		// and mHandler reads it after message 2, so the field is written before the message is
		// sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Type "1" matches the typeId this screen sends with likes and comments.
					commentList = ClientForVillage.getInstance()
							.getCommentaryListModelByType(
									tourismInfoModel.getVid(),
									"1",
									String.valueOf(pageNumber));
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn_layout:
			// Result code 22 returns the index and the entity, whose comment count
			// onActivityResult may have raised, so the calling list can update that row.
			setResult(
					22,
					new Intent().putExtra("indexId", indexId).putExtra(
							"hotPlayEntity", hotPlayEntity));
			this.onDestroy();
			this.finish();
			break;

		/**
		 * 分享
		 */
		case R.id.share_btn:

			// Passes share links built from the item's vid, a message containing the item name,
			// and the item image to the share helper.
			VillageInfoUtil.showShare(
					this,
					"http://m.share.example/index.php/mobile/Share/Playdetail?id="
							+ tourismInfoModel.getVid(),
					"我在下乡客的" + tourismInfoModel.getName()
							+ "特色农庄！这是山清水秀，风景迷人！",
					tourismInfoModel.getImage(),
					"http://m.share.example/index.php/mobile/ShareV4/Towndetail?id="
							+ tourismInfoModel.getVid(), "我在下乡客的"
							+ tourismInfoModel.getName() + "特色农庄！这是山清水秀，风景迷人！",
					"http://m.share.example/index.php/mobile/Share/Playdetail?id="
							+ tourismInfoModel.getVid(),
					tourismInfoModel.getName());

			break;

		/**
		 * 点赞
		 */
		case R.id.sign_up_img_btn:

			user_id = null;

			// The user id is read fresh on each tap, so a login done after the page opened is
			// picked up. A null or empty id opens the login screen instead of sending the like.
			user_id = VillageInfoUtil.getValueBySharedPreferences(
					"user_id", this);
			if (user_id == null || user_id.equals("")) {
				startActivity(new Intent(this, MyLoginUserActivity.class));
			} else {

				joinToNetWork(user_id);
			}

			break;

		/**
		 * 评论按钮 发起点击 实行跳转
		 */
		case R.id.comment_img_btn:
			user_id = VillageInfoUtil.getValueBySharedPreferences(
					"user_id", this);

			if (user_id == null || user_id.equals("")) {
				startActivity(new Intent(this, MyLoginUserActivity.class));
			} else {

				Intent intent = new Intent(TourismInfoActivity.this,
						PublicCommentActivity.class);
				intent.putExtra("user_id", user_id);
				intent.putExtra("typeId", "1");
				intent.putExtra("vid", tourismInfoModel.getVid());
				// Request code 1 ties the result to the check in onActivityResult.
				startActivityForResult(intent, 1);
			}

			break;
		case R.id.mapLayout:
			Intent intent = new Intent(this, MapViewActivity.class);
			intent.putExtra("mapview_activty_by", "map_by_infor");
			// The location string is split on commas, so "113.2,23.1" becomes the array {"113.2",
			// "23.1"} for the map screen.
			intent.putExtra("location_tag", tourismInfoModel.getLocation()
					.split(","));
			intent.putExtra("activity_name", tourismInfoModel.getName());
			startActivity(intent);
			break;
		case R.id.teleLayout:
			// ACTION_CALL dials straight away and needs the CALL_PHONE permission; the number is
			// the one shown in callText.
			Intent mIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + tourismInfoModel.getPhoneNumber()));
			startActivity(mIntent);
			break;
		}
	}

	/**
	 * 点赞 接口调用
	 */
	protected void joinToNetWork(final String userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Sends type "1", the item vid, the user id and the current perationType. The
				// thread reads perationType when it runs, so it carries the state bindToView last
				// set.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("typeId", "1"));

				params.add(new BasicNameValuePair("CommendID",
						tourismInfoModel.getVid()));

				params.add(new BasicNameValuePair("UserID", userId));

				params.add(new BasicNameValuePair("perationType", perationType));

				try {
					CommBackMsgModel msgModel = ClientForVillage.getInstance()
							.putJoinInfoToNet(params);

					// A null reply is passed on as well; showDialogInfo treats null as a network
					// failure.
					mHandler.obtainMessage(1,
							msgModel).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			/**
			 * 点赞操作结果
			 */
			case 1:
				CommBackMsgModel msgModel = (CommBackMsgModel) msg.obj;
				showDialogInfo(msgModel);
				break;
			case 2:
				// Appends the new page to the list the adapter already holds, then rebuilds the
				// adapter so the custom list view redraws. commentList's own list is cleared
				// afterwards, which leaves the appended entries in place.
				tourismInfoModel.getCommentaryList().addAll(
						commentList.getCommentaryList());
				TourismInfoCommentListAdapter adapter = new TourismInfoCommentListAdapter(
						TourismInfoActivity.this,
						tourismInfoModel.getCommentaryList());
				tourism_comment__list.setAdapter(adapter);
				commentList.getCommentaryList().clear();

				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();

				break;
			
			case 3:
				Toast.makeText(TourismInfoActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
					
			// Messages 10 and 11 set the like state directly to liked ("1") or not liked ("0").
			case 10:
				perationType = "1";
				break;
			case 11:
				perationType = "0";
				break;
			}
			super.handleMessage(msg);
		}
	};
	private Button mButton;

	/**
	 * 返回 数据对话框
	 * 
	 * @param msgModel
	 */
	protected void showDialogInfo(CommBackMsgModel msgModel) {
		/**
		 * 提交失败 返回结果 1 成功0失败
		 */
		if (msgModel != null && msgModel.getState().equals("1")) {
			// On success the page is reloaded from page 1, and the fresh isPraise value sets
			// perationType and the button look again.
			VillageInfoUtil.isSame(perationType, "0");
			pageNumber = 1;
			initDate();
		} else if (msgModel == null) {
			Toast.makeText(this, "网络不通！请检查网络畅通后再试", Toast.LENGTH_SHORT)
					.show();

		} else if (msgModel.getState().equals("0")) {
			Toast.makeText(this, "操作失败！" + msgModel.getStateMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 1, which is the result of the comment screen started from the comment
		// button.
		if(requestCode == 1 && resultCode == 1){
			if(indexId!=Integer.MAX_VALUE){
				boolean isSuccess = data.getBooleanExtra("isSuccess", false);
				if(isSuccess){
					// The count is kept as a string, so "4" becomes "5"; a non-numeric count makes
					// Integer.valueOf throw NumberFormatException.
					hotPlayEntity.setCommentaryCount(String.valueOf(Integer.valueOf(hotPlayEntity.getCommentaryCount())+1));
				}
			}
			// Reloads the details so the new comment and count appear.
			mPullToRefreshScrollView.doPullRefreshing(true, 1000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics resume and pause calls are paired so the agent can time each visit to this
		// screen.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
