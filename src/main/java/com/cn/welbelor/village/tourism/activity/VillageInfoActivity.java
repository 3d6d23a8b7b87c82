/*
 * Shows the detail page for one village. onCreate reads the HotVillageEntity extra, and initView
 * builds a pull-to-refresh scroll view and registers a refresh listener: a pull-down resets
 * pageNumber and calls getVillageModel, whose result goes to bindView to fill the header, tags,
 * picture grid, recommendation, comment and travel-note lists. A pull-up increments pageNumber,
 * and getCommentList fetches the next comment page on a background thread; mHandler then appends
 * that page to the model's commentary list on the main thread. The praise, comment, write-travel
 * and section clicks either start other activities or post a praise request, and a successful
 * praise reply reloads the whole model. mVillageModel is read by the click, paging and praise
 * handlers and is null until the first load delivers a result.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.adapter.TravelAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageInfoGridListAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageInfoPictureAdapter;
import com.cn.welbelor.village.tourism.adapter.VillageInfoRecommendationAdapter;
import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.entity.CommentaryListModel;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.TagEntity;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.entity.VillageTravelModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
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
 * 功能： 乡村信息显示View
 * 
 */
public class VillageInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Injected by ViewUtils.inject in onCreate, so it is null until then. Tapping it opens the
	 * travel-note editor for signed-in users.
	 */
	@ViewInject(R.id.travelLayout)
	private AnimationLinearLayout travelLayout;

	// views
	private GridView beautifulImageGrid;
	/**
	 * Recommended places list. Tapping a row opens another instance of this activity for the
	 * chosen village.
	 */
	private LinearLayoutForListView villageinfo_recommendation_lsit;
	/**
	 * Looked up on the activity layout rather than on the inflated scroll content. Tapping it
	 * returns a result and finishes.
	 */
	private AnimationLinearLayout back_btn_layout;
	/**
	 * Comment list. Its adapter is rebuilt in bindView and again in mHandler each time a comment
	 * page arrives.
	 */
	private LinearLayoutForListView villageinfo_comment_lsit;
	/**
	 * Travel-note list. It is filled only when the model has travel details; see showTravelList.
	 */
	private LinearLayoutForListView village_travel_list;

	// layout view
	@ViewInject(R.id.village_page_info_scrollview)
	private PullToRefreshScrollView mPullToRefreshScrollView;

	/**
	 * The inner ScrollView taken from mPullToRefreshScrollView. It holds the inflated page content
	 * and stays GONE until bindView first runs.
	 */
	private ScrollView mScrollView;

	/**
	 * Containers inside the inflated content, used only to look up the comment and recommendation
	 * lists.
	 */
	private LinearLayout villageinfo_comment_layout;
	private LinearLayout villageinfo_recommendation_layout;
	private RelativeLayout villageinfo_top_layout;
	// 专有特色，美食，旅游线路 ， 住宿，香客习俗
	private RelativeLayout specialLayout, foodLayout, tripLayout, stayLayout, nativeLayout;
	/**
	 * Section headers that bindView hides when their list is empty. village_travel_btn is instead
	 * toggled by showTravelList, and tapping it opens TravelActivity.
	 */
	private RelativeLayout village_recommendation_btn, village_comment_btn, village_beautiful_btn, village_travel_btn;

	/**
	 * Injected before initView runs, which matters because initView registers this activity as its
	 * click listener.
	 */
	@ViewInject(R.id.comment_img_btn)
	private AnimationLinearLayout comment_img_btn;
	/**
	 * Extra title-bar button, hidden in initView.
	 */
	private TextView sub_btn;
	/**
	 * Share action. It does nothing until mVillageModel is loaded.
	 */
	private AnimationLinearLayout share_btn;
	private ImageView share_img;
	/**
	 * Image loader taken from the application object and used by village_img's NetworkImageView.
	 */
	private ImageLoader mImageLoader;
	/**
	 * Bottom bar, made visible in bindView once data has loaded.
	 */
	@ViewInject(R.id.bottonLayout)
	private LinearLayout bottonLayout;

	// head tag;
	private TextView village_name, villiage_introduce_context, comment_num, tag_one, tag_two, tag_three, tag_four,
			tag_five;
	/**
	 * Praise button. Its background, the icon and the count colour reflect the model's isPraise
	 * flag.
	 */
	private AnimationLinearLayout sign_up_img_btn;
	private TextView enrollNumberText;
	private ImageView enroll_img;
	private RatingBar comment_rating_bar;
	private BDLocation bdLocation;
	private TextView travel_line;

	// VillageInfo bindView
	private NetworkImageView village_img;
	private TextView title_text;
	private boolean isClick = true;
	/**
	 * Comment page to fetch. It is reset to 1 on pull-down and after a successful praise, and
	 * incremented before each pull-up fetch.
	 */
	private int pageNumber = 1;
	/**
	 * The loaded village, null until getVillageModel's listener receives a non-null result.
	 * Comment pages are appended to its commentary list.
	 */
	private VillageModel mVillageModel;
	/**
	 * Praise operation sent by joinToNetWork. bindView sets it to "1" when the model reports
	 * isPraise == 1 and to "0" otherwise.
	 */
	protected String perationType = "0";
	/**
	 * Last comment page fetched by getCommentList's worker thread. It is written off the main
	 * thread and read by mHandler after message 1.
	 */
	private CommentaryListModel commentList;
	/**
	 * Adapter of the comment list, replaced both in bindView and in mHandler.
	 */
	private VillageInfoRecommendationAdapter commentAdapter;
	/**
	 * Village passed in the intent. getVillageModel loads by its vid, and the back button returns
	 * it to the caller, possibly with a raised comment count.
	 */
	private HotVillageEntity hotVillageEntity;
	/**
	 * The caller's index from the intent. It is Integer.MAX_VALUE when the extra is missing, and
	 * in that case onActivityResult leaves the entity's count alone.
	 */
	private int indexId;

	/**
	 * Runs on the main thread and receives the results of the background threads: what 1 is a
	 * loaded comment page, 2 is a failed request, and 10 is a praise reply carried in obj.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Appends the new page to the model's own commentary list, so the list grows page
				// by page. A pull-down reload replaces the model and starts again from page 1.
				mVillageModel.getCommentary().addAll(commentList.getCommentaryList());

				// Rebinds the comment list to a fresh adapter over the grown commentary list.
				commentAdapter = new VillageInfoRecommendationAdapter(VillageInfoActivity.this, "comment",
						mVillageModel.getHotVillages(), mVillageModel.getCommentary());
				villageinfo_comment_lsit.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
				// The fetched page is cleared after it has been copied into the model. commentList
				// stays empty until the next fetch replaces it.
				commentList.getCommentaryList().clear();
				// Both refresh indicators are closed here, so whichever gesture started the fetch
				// ends.
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
			case 2:
				// Reached on failure from either worker thread, comments or praise. It shows a
				// generic error and ends any running refresh.
				Toast.makeText(VillageInfoActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
			case 10:
				// Praise reply; showDialogInfo handles a null reply itself.
				showDialogInfo((CommBackMsgModel) msg.obj);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which resolves the @ViewInject fields
		// against it.
		setContentView(R.layout.villageinfo_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		ViewUtils.inject(this);
		// Required extra, because getVillageModel dereferences it to get the vid.
		hotVillageEntity = (HotVillageEntity) getIntent().getSerializableExtra("hotVillageEntity");
		// Integer.MAX_VALUE marks a launch without an index; see onActivityResult.
		indexId = getIntent().getIntExtra("indexId", Integer.MAX_VALUE);
		// initView uses the injected fields, so it must run after inject.
		initView();
		bdLocation = VillageApplication.getInstance().getmBdLocation();
		// Sets the refresh header's last-update time before any data arrives.
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
	}

	/**
	 * 设置游记列表
	 */
	private void showTravelList(List<VillageTravelModel> travelDetail) {
		// Null or empty travel details hide both the travel header and its divider line. Otherwise
		// a new TravelAdapter fills the list.
		if (travelDetail != null && !travelDetail.isEmpty()) {
			village_travel_btn.setVisibility(View.VISIBLE);
			travel_line.setVisibility(View.VISIBLE);
			TravelAdapter travelAdapter = new TravelAdapter(VillageInfoActivity.this, travelDetail);
			village_travel_list.setAdapter(travelAdapter);
		} else {
			village_travel_btn.setVisibility(View.GONE);
			travel_line.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化
	 */
	@SuppressLint("NewApi")
	private void initView() {
		// The page content is inflated separately and added into the refreshable ScrollView, so
		// the content views below are looked up on this view. The title bar and back button are
		// looked up on the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.villageinfo_layout_scroll, null);
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		// onCreate never calls getVillageModel itself; data loading goes through the refresh
		// listener set below.
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull-down reloads the whole village from page 1, and the reloaded model brings
				// its own first comments.
				pageNumber = 1;
				getVillageModel();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The page number is incremented before fetching, so the first pull-up after a
				// load asks for page 2: pageNumber goes from 1 to 2 and getCommentList sends "2".
				pageNumber++;
				getCommentList();
			}
		});

		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mScrollView.setVerticalScrollBarEnabled(false);
		mScrollView.addView(view);
		// Hidden until bindView has data, so the content does not show before the first load.
		mScrollView.setVisibility(View.GONE);

		// The header views are found inside the top layout.
		villageinfo_top_layout = (RelativeLayout) view.findViewById(R.id.villageinfo_top_layout);
		village_img = (NetworkImageView) villageinfo_top_layout.findViewById(R.id.village_img);
		village_name = (TextView) villageinfo_top_layout.findViewById(R.id.village_name);
		enrollNumberText = (TextView) villageinfo_top_layout.findViewById(R.id.enrollNumberText);
		sign_up_img_btn = (AnimationLinearLayout) villageinfo_top_layout.findViewById(R.id.sign_up_img_btn);
		comment_rating_bar = (RatingBar) villageinfo_top_layout.findViewById(R.id.comment_bar);
		comment_num = (TextView) villageinfo_top_layout.findViewById(R.id.comment_num);

		// Five fixed tag slots; labalView shows one slot per tag.
		tag_one = (TextView) view.findViewById(R.id.tag_one);
		tag_two = (TextView) view.findViewById(R.id.tag_two);
		tag_three = (TextView) view.findViewById(R.id.tag_three);
		tag_four = (TextView) view.findViewById(R.id.tag_four);
		tag_five = (TextView) view.findViewById(R.id.tag_five);

		travel_line = (TextView) view.findViewById(R.id.travel_line);

		// 评论按钮
		comment_img_btn.setOnClickListener(this);
		// 赞按钮
		sign_up_img_btn.setOnClickListener(this);

		enroll_img = (ImageView) villageinfo_top_layout.findViewById(R.id.enroll_img);

		beautifulImageGrid = (GridView) view.findViewById(R.id.beautifulImageGrid);
		// Grid taps go to onItemClick, which switches on the id of the parent view.
		beautifulImageGrid.setOnItemClickListener(this);

		villageinfo_recommendation_layout = (LinearLayout) view.findViewById(R.id.villageinfo_recommendation_layout);

		village_beautiful_btn = (RelativeLayout) view.findViewById(R.id.village_beautiful_btn);
		village_beautiful_btn.setOnClickListener(this);

		village_recommendation_btn = (RelativeLayout) view.findViewById(R.id.village_recommendation_btn);

		village_comment_btn = (RelativeLayout) view.findViewById(R.id.village_comment_btn);

		villageinfo_recommendation_lsit = (LinearLayoutForListView) villageinfo_recommendation_layout
				.findViewById(R.id.villageinfo_recommendation_lsit);
		// List rows also report taps to onItemClick.
		villageinfo_recommendation_lsit.setOnItemClickListener(this);

		villageinfo_comment_layout = (LinearLayout) view.findViewById(R.id.villageinfo_comment_layout);
		// 评论Layout
		villageinfo_comment_lsit = (LinearLayoutForListView) villageinfo_comment_layout
				.findViewById(R.id.villageinfo_comment_lsit);
		// Comment rows have no case in onItemClick and fall through to its default branch, which
		// does nothing.
		villageinfo_comment_lsit.setOnItemClickListener(this);

		// Looked up on the activity, not on the inflated content.
		back_btn_layout = (AnimationLinearLayout) findViewById(R.id.back_btn_layout);
		back_btn_layout.setOnClickListener(this);

		// 乡村游记
		travelLayout.setOnClickListener(this);
		villiage_introduce_context = (TextView) view.findViewById(R.id.villiage_introduce_context);
		village_travel_list = (LinearLayoutForListView) view.findViewById(R.id.village_travel_list);
		village_travel_btn = (RelativeLayout) view.findViewById(R.id.village_travel_btn);

		// 专有,美食,旅行线路,住宿,香客习俗
		specialLayout = (RelativeLayout) view.findViewById(R.id.specialLayout);
		foodLayout = (RelativeLayout) view.findViewById(R.id.foodLayout);
		tripLayout = (RelativeLayout) view.findViewById(R.id.tripLayout);
		stayLayout = (RelativeLayout) view.findViewById(R.id.stayLayout);
		nativeLayout = (RelativeLayout) view.findViewById(R.id.nativeLayout);
		// All five section headers share onClick, which maps them to positions 0 to 4 for
		// VillageInfoGridItemActivity.
		specialLayout.setOnClickListener(this);
		foodLayout.setOnClickListener(this);
		tripLayout.setOnClickListener(this);
		stayLayout.setOnClickListener(this);
		nativeLayout.setOnClickListener(this);

		village_travel_list.setOnItemClickListener(this);

		title_text = (TextView) findViewById(R.id.title_text);
		// Placeholder title until bindView sets the village name.
		title_text.setText("获取中...");
		sub_btn = (TextView) findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
		share_btn = (AnimationLinearLayout) findViewById(R.id.share_btn);
		share_img = (ImageView) findViewById(R.id.share_img);
		share_img.setBackgroundResource(R.drawable.share_btn);
		// Shares two page links built from the vid, a greeting containing the village name, the
		// head image and the name. Before the model is loaded the tap is ignored.
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mVillageModel != null) {
					VillageInfoUtil.showShare(VillageInfoActivity.this, "http://m.villageshare.example/index.php/mobile/ShareV4/Villagedetail?id="
							+ mVillageModel.getVid(), "Hi，我在" + mVillageModel.getName() + "，我发现了能让你眼放绿光的地方，你快来啊！等你！！你也下一个，来体验一下哦！",
							mVillageModel.getHeadImageUrl(), "http://m.villageshare.example/index.php/mobile/Share/Villagedetail?id="
									+ mVillageModel.getVid(), "Hi，我在" + mVillageModel.getName()
									+ "，我发现了能让你眼放绿光的地方，你快来啊！等你！！你也下一个，来体验一下哦！", "http://m.villageshare.example/index.php/mobile/Share/Villagedetail?id="
									+ mVillageModel.getVid(), mVillageModel.getName());
				}
			}
		});

		village_travel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The header sits inside content that stays hidden until bindView runs, so
				// mVillageModel is set by the time the header can be tapped.
				Intent intent = new Intent(VillageInfoActivity.this, TravelActivity.class);
				intent.putExtra("fromId", mVillageModel.getVid());
				startActivity(intent);
			}
		});
	}

	/**
	 * Fills every view from mVillageModel. It is called from the load listener each time a model
	 * arrives, so it rebuilds the adapters and the praise state on every reload. It ends by
	 * revealing the content and closing both refresh indicators.
	 */
	private void bindView() {
		share_img.setVisibility(View.VISIBLE);
		bottonLayout.setVisibility(View.VISIBLE);

		// labalView parses each tag's colour string with Color.parseColor.
		labalView(mVillageModel.getTags());
		// The default and error images are set before the URL, so a missing or failed head image
		// shows the placeholder.
		village_img.setDefaultImageResId(R.drawable.default_640_380);
		village_img.setErrorImageResId(R.drawable.default_640_380);
		if (!TextUtils.isEmpty(mVillageModel.getHeadImageUrl())) {
			village_img.setImageUrl(mVillageModel.getHeadImageUrl(), mImageLoader);
		}
		villiage_introduce_context.setText(mVillageModel.getDesc());
		title_text.setText(mVillageModel.getName());
		village_name.setText(mVillageModel.getName());

		// An empty count string shows the no-comments text. Otherwise the count is shown with a
		// suffix; for example "12" is followed by the comment suffix.
		if (TextUtils.isEmpty(mVillageModel.getCommentaryCount())) {
			comment_num.setText("暂无人评论");
		} else {
			comment_num.setText(mVillageModel.getCommentaryCount() + "人评论");
		}

		int ratNum;
		// A null or empty rating gives 0 stars. Otherwise the string is parsed as a whole number,
		// so "4" shows four stars.
		if (mVillageModel.getRating() == null || "".equals(mVillageModel.getRating())) {
			ratNum = 0;
		} else {
			ratNum = Integer.parseInt(mVillageModel.getRating());
		}
		comment_rating_bar.setRating(ratNum);
		// Indicator mode makes the rating bar display-only.
		comment_rating_bar.setIsIndicator(true);

		// Each section header is hidden when its list is empty. The lists are dereferenced
		// directly, so the model must provide non-null lists.
		if (mVillageModel.getHotVillages().size() <= 0) {
			village_recommendation_btn.setVisibility(View.GONE);
		}
		if (mVillageModel.getCommentary().size() <= 0) {
			village_comment_btn.setVisibility(View.GONE);
		}
		if (mVillageModel.getImages().size() <= 0) {
			village_beautiful_btn.setVisibility(View.GONE);
		}

		// 点赞状态
		if (mVillageModel.getIsPraise() == 1) {
			perationType = "1";
			enroll_img.setBackgroundResource(R.drawable.btn_dianzan_h);
			sign_up_img_btn.setBackgroundResource(R.drawable.red_round_bg);
			enrollNumberText.setText(mVillageModel.getPraiseNum() + "");
			enrollNumberText.setTextColor(getResources().getColor(R.color.white));
		} else {
			perationType = "0";
			enroll_img.setBackgroundResource(R.drawable.bnt_dianzan_normal);
			sign_up_img_btn.setBackgroundResource(R.drawable.white_round_bg);
			enrollNumberText.setText(mVillageModel.getPraiseNum() + "");
			enrollNumberText.setTextColor(getResources().getColor(R.color.gray_text));
		}

		// 设置游记列表
		showTravelList(mVillageModel.getTravelDetail());

		// 去除点击效果

		villageinfo_comment_lsit.setSelector(new ColorDrawable(Color.TRANSPARENT));
		beautifulImageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		villageinfo_recommendation_lsit.setSelector(new ColorDrawable(Color.TRANSPARENT));
		village_travel_list.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 动态加载一行显示的图片数量
		int size = mVillageModel.getImages().size();
		// The grid is a single row with one column per image. Each column is 100 dp plus a 4 dp
		// allowance, converted to pixels with the screen density. For 3 images at density 2.0 the
		// width is 3 × 104 × 2 = 624 px and each column is 200 px.
		int length = 100;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		beautifulImageGrid.setLayoutParams(params);
		beautifulImageGrid.setColumnWidth(itemWidth);
		beautifulImageGrid.setHorizontalSpacing(5);
		beautifulImageGrid.setStretchMode(GridView.NO_STRETCH);
		// One column per image keeps every picture in one row, so the grid can be wider than the
		// screen.
		beautifulImageGrid.setNumColumns(size);

		// 应用适配器加载Gridview显示数据
		beautifulImageGrid.setAdapter(new VillageInfoPictureAdapter(VillageInfoActivity.this, mVillageModel));

		// 推荐景点/民宿
		villageinfo_recommendation_lsit.setAdapter(new VillageInfoRecommendationAdapter(VillageInfoActivity.this, "recommendation", mVillageModel.getHotVillages(), mVillageModel.getCommentary()));
		// 评论列表
		commentAdapter = new VillageInfoRecommendationAdapter(VillageInfoActivity.this, "comment", mVillageModel.getHotVillages(), mVillageModel.getCommentary());
		// Kept in a field so mHandler can replace it when more pages arrive.
		villageinfo_comment_lsit.setAdapter(commentAdapter);
		// The content becomes visible only here, after a load has succeeded.
		mScrollView.setVisibility(View.VISIBLE);
		mPullToRefreshScrollView.onPullDownRefreshComplete();
		mPullToRefreshScrollView.onPullUpRefreshComplete();
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
	}

	/**
	 * 获取Village信息
	 */

	private void getVillageModel() {
		// BasicWork performs the request and reports to the listener set below. The user id from
		// preferences is sent along with the village id.
		BasicWork<VillageModel> work = new BasicWork<VillageModel>(this, VillageModel.class);
		work.getVillageInfo(hotVillageEntity.getVid(),
				VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		work.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A null result leaves the current model and views as they are.
				if (cls != null) {
					mVillageModel = (VillageModel) cls;
					bindView();
				}
			}
		});
		work.start(1);
	}

	/**
	 * 获得评论信息
	 */
	private void getCommentList() {
		// Runs the blocking network call off the main thread and reads pageNumber and
		// mVillageModel from that thread. The result comes back through commentList and message 1,
		// or through message 2 on any exception.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Type "0" and the current pageNumber as a string select the comment page, for
					// example page 2 after the first pull-up.
					commentList = ClientForVillage.getInstance().getCommentaryListModelByType(
							mVillageModel.getVid(), "0", String.valueOf(pageNumber));
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long arg3) {
		Intent mIntent = new Intent();
		switch (parent.getId()) {
		case R.id.villageinfo_beautiful_img_grid:
			// Opens the image viewer with all images and the index of the tapped image.
			mIntent.setClass(VillageInfoActivity.this, ImageViewLookActivity.class);
			mIntent.putExtra("go_by_what", "go_by_grid");
			mIntent.putExtra("Images_tag", (Serializable) mVillageModel.getImages());
			mIntent.putExtra("images_num_tag", postion);
			mIntent.putExtra("villiageName", mVillageModel.getName());
			startActivity(mIntent);
			break;
		case R.id.village_travel_list:
			mIntent.setClass(VillageInfoActivity.this, TravelInfoActivity.class);
			// Passes the id of the tapped note as a string.
			mIntent.putExtra("travelId", mVillageModel.getTravelDetail().get(postion).getTmtID() + "");
			startActivity(mIntent);
			break;
		case R.id.villageinfo_recommendation_lsit:
			// A new entity carrying only the vid is enough, because getVillageModel reads only the
			// vid. The launch also supplies no indexId, so the new instance's onActivityResult
			// never touches this entity's comment count.
			HotVillageEntity hotVillageEntity = new HotVillageEntity();
			hotVillageEntity.setVid(mVillageModel.getHotVillages().get(postion).getVid());
			mIntent.setClass(VillageInfoActivity.this, VillageInfoActivity.class);
			mIntent.putExtra("hotVillageEntity", hotVillageEntity);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn_layout:
			// Result code 33 returns the caller's index and the entity, whose comment count may
			// have been raised in onActivityResult.
			setResult(33, new Intent().putExtra("indexId", indexId).putExtra("hotVillageEntity", hotVillageEntity));
			finish();
			break;
		case R.id.sign_up_img_btn:
			String user_id = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
			if (user_id == null || user_id.equals("")) {
				startActivity(new Intent(VillageInfoActivity.this, MyLoginUserActivity.class));
			} else {
				// Signed-in users post a praise request carrying the current perationType.
				joinToNetWork(user_id);
			}
			break;
		case R.id.comment_img_btn:
			String user_id2 = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
			if (user_id2 == null || user_id2.equals("")) {
				startActivity(new Intent(VillageInfoActivity.this, MyLoginUserActivity.class));
			} else {
				Intent intent = new Intent(VillageInfoActivity.this, PublicCommentActivity.class);
				intent.putExtra("user_id", user_id2);
				intent.putExtra("typeId", "0");
				intent.putExtra("vid", mVillageModel.getVid());
				// Request code 1 is matched in onActivityResult to refresh after a comment.
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.travelLayout:// 发表游记
			String user_id3 = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
			if (user_id3 != null && !user_id3.equals("")) {
				Intent intent = new Intent(this, WriteTravelActivity.class);
				intent.putExtra("villageId", mVillageModel.getVid());
				startActivity(intent);
			} else {
				startActivity(new Intent(VillageInfoActivity.this, MyLoginUserActivity.class));
			}
			break;
		case R.id.specialLayout:
			// Positions 0 to 4 follow the header order special, food, trip, stay, native.
			toGridItemActivity(0);
			break;
		case R.id.foodLayout:
			toGridItemActivity(1);
			break;
		case R.id.tripLayout:
			toGridItemActivity(2);
			break;
		case R.id.stayLayout:
			toGridItemActivity(3);
			break;
		case R.id.nativeLayout:
			toGridItemActivity(4);
			break;
		}
	}

	/**
	 * Passes the whole model as a serializable extra, together with the section position.
	 */
	private void toGridItemActivity(int position) {
		Intent intent = new Intent();
		intent.setClass(this, VillageInfoGridItemActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("mVillageModel", mVillageModel);
		intent.putExtras(bundle);
		intent.putExtra("position", position);
		startActivity(intent);
	}


	/**
	 * Posts the praise request on a new thread with typeId "0", the village id, the user id and
	 * the current perationType. The reply goes to mHandler as message 10 with the reply in obj;
	 * any exception becomes message 2.
	 */
	protected void joinToNetWork(final String userId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("typeId", "0"));
				nameValuePairs.add(new BasicNameValuePair("CommendID", mVillageModel.getVid()));
				nameValuePairs.add(new BasicNameValuePair("UserID", userId));
				nameValuePairs.add(new BasicNameValuePair("perationType", perationType));
				try {
					CommBackMsgModel commBackMsgModel = ClientForVillage.getInstance().putJoinInfoToNet(
							nameValuePairs);
					mHandler.obtainMessage(10, commBackMsgModel).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(2);
				}
			}
		}).start();
	}

	/**
	 * 赞提交成功后显示
	 */
	protected void showDialogInfo(CommBackMsgModel msgModel) {
		// State "1" counts as success and reloads the whole village from page 1, which refreshes
		// the praise count and style. A null reply shows a network error, and any other reply
		// shows nothing.
		if (msgModel != null && msgModel.getState().equals("1")) {
			VillageInfoUtil.isSame(perationType, "0");
			pageNumber = 1;
			getVillageModel();
		} else if (msgModel == null) {
			Toast.makeText(VillageInfoActivity.this, "网络不通！请检查网络畅通后再试", Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Adds up each child's layout-param width, getting the children from adapter.getView for
	 * positions 0 to count-1, and sets the sum as the grid's width. Every item view must carry
	 * layout params. For example, three items of 120 px give 360 px.
	 */
	public static void setGridViewWidth(GridView gView, int count, VillageInfoGridListAdapter adapter) {
		// 总列宽
		int totalWidth = 0;
		for (int i = 0; i < count; i++) {
			// 获得子项
			View listItem = adapter.getView(i, null, gView);
			ViewGroup.LayoutParams params = listItem.getLayoutParams();
			totalWidth += params.width; // 统计所有子项的总宽度
		}
		ViewGroup.LayoutParams params = gView.getLayoutParams();
		params.width = totalWidth;// 设置gridview的总宽度
		gView.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a comment activity launched with request code 1 that returns result code 1 is
		// handled here.
		if (requestCode == 1 && resultCode == 1) {
			// The caller's entity count is raised only when an index was supplied and the comment
			// succeeded, so "7" becomes "8". The count must be a numeric string for
			// Integer.valueOf.
			if (Integer.MAX_VALUE != indexId && data.getBooleanExtra("isSuccess", false)) {
				hotVillageEntity.setCommentaryCount(String.valueOf(Integer.valueOf(hotVillageEntity.getCommentaryCount()) + 1));
			}
			// Refreshes the page so the new comment appears, whether or not the count was raised.
			mPullToRefreshScrollView.doPullRefreshing(true, 500);
		}
	}


	/**
	 * 标签显示
	 */
	private void labalView(List<TagEntity> tags) {
		// For 1 to 5 tags, shows the first n slots and hides the rest, setting each visible slot's
		// text and parsed background colour. Any other size, including 0 or more than 5, leaves
		// all slots untouched.
		switch (tags.size()) {
		case 1:
			tag_one.setVisibility(View.VISIBLE);
			tag_two.setVisibility(View.GONE);
			tag_three.setVisibility(View.GONE);
			tag_four.setVisibility(View.GONE);
			tag_five.setVisibility(View.GONE);
			tag_one.setText(tags.get(0).getTagName());
			tag_one.setBackgroundColor(Color.parseColor(tags.get(0).getColor()));
			break;
		case 2:
			tag_one.setVisibility(View.VISIBLE);
			tag_two.setVisibility(View.VISIBLE);
			tag_three.setVisibility(View.GONE);
			tag_four.setVisibility(View.GONE);
			tag_five.setVisibility(View.GONE);
			tag_one.setText(tags.get(0).getTagName());
			tag_two.setText(tags.get(1).getTagName());
			tag_one.setBackgroundColor(Color.parseColor(tags.get(0).getColor()));
			tag_two.setBackgroundColor(Color.parseColor(tags.get(1).getColor()));
			break;
		case 3:
			tag_one.setVisibility(View.VISIBLE);
			tag_two.setVisibility(View.VISIBLE);
			tag_three.setVisibility(View.VISIBLE);
			tag_four.setVisibility(View.GONE);
			tag_five.setVisibility(View.GONE);
			tag_one.setText(tags.get(0).getTagName());
			tag_two.setText(tags.get(1).getTagName());
			tag_three.setText(tags.get(2).getTagName());
			tag_one.setBackgroundColor(Color.parseColor(tags.get(0).getColor()));
			tag_two.setBackgroundColor(Color.parseColor(tags.get(1).getColor()));
			tag_three.setBackgroundColor(Color.parseColor(tags.get(2).getColor()));
			break;
		case 4:
			tag_one.setVisibility(View.VISIBLE);
			tag_two.setVisibility(View.VISIBLE);
			tag_three.setVisibility(View.VISIBLE);
			tag_four.setVisibility(View.VISIBLE);
			tag_five.setVisibility(View.GONE);
			tag_one.setText(tags.get(0).getTagName());
			tag_two.setText(tags.get(1).getTagName());
			tag_three.setText(tags.get(2).getTagName());
			tag_four.setText(tags.get(3).getTagName());
			tag_one.setBackgroundColor(Color.parseColor(tags.get(0).getColor()));
			tag_two.setBackgroundColor(Color.parseColor(tags.get(1).getColor()));
			tag_three.setBackgroundColor(Color.parseColor(tags.get(2).getColor()));
			tag_four.setBackgroundColor(Color.parseColor(tags.get(3).getColor()));
			break;
		case 5:
			tag_one.setVisibility(View.VISIBLE);
			tag_two.setVisibility(View.VISIBLE);
			tag_three.setVisibility(View.VISIBLE);
			tag_four.setVisibility(View.VISIBLE);
			tag_five.setVisibility(View.VISIBLE);

			tag_one.setText(tags.get(0).getTagName());
			tag_two.setText(tags.get(1).getTagName());
			tag_three.setText(tags.get(2).getTagName());
			tag_four.setText(tags.get(3).getTagName());
			tag_five.setText(tags.get(4).getTagName());

			tag_one.setBackgroundColor(Color.parseColor(tags.get(0).getColor()));
			tag_two.setBackgroundColor(Color.parseColor(tags.get(1).getColor()));
			tag_three.setBackgroundColor(Color.parseColor(tags.get(2).getColor()));
			tag_four.setBackgroundColor(Color.parseColor(tags.get(3).getColor()));
			tag_five.setBackgroundColor(Color.parseColor(tags.get(4).getColor()));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
