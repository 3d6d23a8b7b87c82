/*
 * Shows the detail page of one food or lodging entry, identified by the "rsid" intent extra,
 * inside a pull-to-refresh scroll view. initView builds the views and requests a pull-down
 * refresh; the pull-down listener calls getData, and a non-null fetch result is stored in
 * infoModel and drawn by bindView, which also reveals the scroll content. The praise button sends
 * a toggle request on a worker thread, and mHandler passes its outcome to showDialogInfo, which
 * fetches again on success. infoModel and perationType are shared by bindView, the click handlers
 * and that worker thread.
 */
package com.cn.welbelor.village.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.adapter.ContentImageAndTextAdpeter;
import com.cn.welbelor.village.tourism.adapter.FarmContentAdapter;
import com.cn.welbelor.village.tourism.adapter.TourismInfoCommentListAdapter;
import com.cn.welbelor.village.tourism.entity.CommBackMsgModel;
import com.cn.welbelor.village.tourism.entity.ImagesModel;
import com.cn.welbelor.village.tourism.entity.VillageRestaurantStayInfoModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshScrollView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 美食美宿详情页
 * 
 */
@SuppressLint("NewApi")
public class HouseFoodInfoActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout tourism_info_top_layout;
	private RelativeLayout comment_m_l;

	private AnimationLinearLayout comment_img_btn, back_btn_layout, share_btn, sign_up_img_btn;

	private LinearLayoutForListView tourism_comment__list, farm_content_list, lv_info;
	private TextView tourism_name_text, tourism_play_num_text, sub_btn, title_text, tourism_add_txt, comment_num,
			house_info_txt, house_name, tag_one, tag_two, tag_three, tag_four, priceText, imageNum;
	/**
	 * Stays null until the first fetch returns a non-null result; each later successful fetch
	 * replaces it.
	 */
	private VillageRestaurantStayInfoModel infoModel;
	private ImageView enroll_img, share_img;
	/**
	 * "1" when the current user has already praised the entry, "0" otherwise; bindView and handler
	 * messages 10 and 11 set it, and the praise request sends it as is.
	 */
	protected String perationType;
	private PullToRefreshScrollView mPullToRefreshScrollView;
	private ScrollView mScrollView;

	private NetworkImageView tourism_name_img;
	private ImageLoader mImageLoader;
	private String rsid;
	/**
	 * Reset to 1 before every refetch; no other value is assigned in this class.
	 */
	private int pageNumber = 1;
	private ContentImageAndTextAdpeter infoAdpeter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tourisminfo_layout);
		mImageLoader = VillageApplication.getInstance().imageLoader;
		rsid = getIntent().getStringExtra("rsid");
		initView();
	}

	private void initView() {

		// Inflated with no parent because it is attached by hand to the refreshable scroll view
		// further down.
		View view = LayoutInflater.from(this).inflate(R.layout.house_food_layout_scroll, null);
		mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.tourism_page_info_scrollview);
		// 显示底部
		mPullToRefreshScrollView.setPullLoadEnabled(true);
		// 允许滚动到底部自加载
		mPullToRefreshScrollView.setScrollLoadEnabled(true);
		// 事件效果
		mPullToRefreshScrollView.doPullRefreshing(true, 500);
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				pageNumber = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// There is no paging, so a pull-up only closes its indicator.
				mPullToRefreshScrollView.onPullUpRefreshComplete();
			}
		});
		// 设置刷新的时间
		VillageInfoUtil.setLastUpdateTime(mPullToRefreshScrollView);
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		mScrollView.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		mScrollView.addView(view);
		// Kept hidden until bindView has filled the views, so the empty layout never shows before
		// data arrives.
		mScrollView.setVisibility(View.GONE);
		comment_img_btn = (AnimationLinearLayout) findViewById(R.id.comment_img_btn);
		comment_img_btn.setOnClickListener(this);
		tourism_info_top_layout = (RelativeLayout) findViewById(R.id.tourism_info_top_layout);
		findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		title_text = (TextView) findViewById(R.id.title_text);
		// Placeholder title; bindView replaces it with the entry name.
		title_text.setText("加载中...");
		// 更多按钮
		sub_btn = (TextView) tourism_info_top_layout.findViewById(R.id.sub_btn);
		sub_btn.setVisibility(View.GONE);
		share_img = (ImageView) findViewById(R.id.share_img);
		 share_img.setVisibility(View.GONE);
		// 农家乐名称
		tourism_name_text = (TextView) view.findViewById(R.id.tourism_name_text);
		// 农家乐地址
		tourism_add_txt = (TextView) view.findViewById(R.id.tourism_add_txt);// 农家乐简述
		farm_content_list = (LinearLayoutForListView) view.findViewById(R.id.farm_content_list);
		// 评论列表
		tourism_comment__list = (LinearLayoutForListView) view.findViewById(R.id.tourism_comment_list);
		// 主图
		tourism_name_img = (NetworkImageView) view.findViewById(R.id.tourism_name_img);
		lv_info = (LinearLayoutForListView) view.findViewById(R.id.lv_info);
		imageNum = (TextView) view.findViewById(R.id.imageNum);
		// The tags are looked up on the activity rather than on view; this works because view was
		// added to the scroll view above, so the window's view tree already contains it.
		tag_one = (TextView) findViewById(R.id.tag_one);
		tag_two = (TextView) findViewById(R.id.tag_two);
		tag_three = (TextView) findViewById(R.id.tag_three);
		tag_four = (TextView) findViewById(R.id.tag_four);

		comment_num = (TextView) view.findViewById(R.id.comment_num);
		enroll_img = (ImageView) view.findViewById(R.id.enroll_img);
		comment_m_l = (RelativeLayout) view.findViewById(R.id.comment_m_l);
		tourism_play_num_text = (TextView) view.findViewById(R.id.tourism_play_num_text);
		sign_up_img_btn = (AnimationLinearLayout) view.findViewById(R.id.sign_up_img_btn);
		priceText = (TextView) view.findViewById(R.id.priceText);
		sign_up_img_btn.setOnClickListener(this);

		view.findViewById(R.id.imageLayout).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the image viewer at index 0 with the full list, and the viewer title is
				// the first image's title; with no images only a toast is shown.
				if (infoModel.getLstImage() != null && infoModel.getLstImage().size() >= 1) {
					Intent mIntent = new Intent(HouseFoodInfoActivity.this, ImageViewLookActivity.class);
					mIntent.putExtra("go_by_what", "go_by_grid");
					mIntent.putExtra("Images_tag", (Serializable) infoModel.getLstImage());
					mIntent.putExtra("images_num_tag", 0);
					mIntent.putExtra("villiageName", infoModel.getLstImage().get(0).getTitle());
					startActivity(mIntent);
				} else {
					showToast("暂无美景图片");
				}
			}
		});
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// The listener is attached before start(1) begins the request. Both refresh indicators are
		// closed on every result, but a null result leaves the page as it was.
		BasicWork<VillageRestaurantStayInfoModel> tempLisg = new BasicWork<VillageRestaurantStayInfoModel>(this,
				VillageRestaurantStayInfoModel.class);
		tempLisg.getFoodHouseInfo(rsid, VillageInfoUtil.getValueBySharedPreferences("user_id", this));
		tempLisg.setLister(new BasicWork.ResultFragement() {
			@Override
			public void onResult(Object result, boolean isCache, String msgInfo) {
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				if (result != null) {
					infoModel = (VillageRestaurantStayInfoModel) result;
					bindView();
				}
			}
		});
		tempLisg.start(1);
	}

	/**
	 * 初始化界面内容
	 */
	protected void bindView() {
		title_text.setText(infoModel.getName());
		tourism_name_text.setText(infoModel.getName());
		tourism_add_txt.setText(infoModel.getAddress());
		//电话
		TextView callText = (TextView)findViewById(R.id.callText);
		callText.setText(infoModel.getTelephoneNum());
		// Builds text such as "5人评论" from a comment count of 5.
		comment_num.setText(new StringBuilder(infoModel.getCommentaryCount() + "").append("人评论").toString());
		// 点赞数
		tourism_play_num_text.setText(new StringBuilder(infoModel.getIsPraise() + "").toString());
		// A null getLstImage() counts as zero images, as in the image tap handler.
		imageNum.setText(new StringBuilder((infoModel.getLstImage() == null ? 0 : infoModel.getLstImage().size()) + "").toString());
		// An isPraise of 1 means the current user has praised the entry. For example, isPraise 1
		// with praiseNum 8 gives a red background, white text "8" and perationType "1".
		if (infoModel.getIsPraise() == 1) {
			perationType = "1";// 是
			enroll_img.setBackgroundResource(R.drawable.btn_dianzan_h);
			sign_up_img_btn.setBackgroundResource(R.drawable.red_round_bg);
			tourism_play_num_text.setText(new StringBuilder(infoModel.getPraiseNum() + "").toString());
			tourism_play_num_text.setTextColor(getResources().getColor(R.color.white));
		} else {
			perationType = "0"; // 否
			enroll_img.setBackgroundResource(R.drawable.bnt_dianzan_normal);
			sign_up_img_btn.setBackgroundResource(R.drawable.white_round_bg);
			tourism_play_num_text.setText(new StringBuilder(infoModel.getPraiseNum() + "").toString());
			tourism_play_num_text.setTextColor(getResources().getColor(R.color.gray_text));
		}

		// The comment section is hidden when the comment list is null or empty.
		if (infoModel.getCommentary() == null || infoModel.getCommentary().size() < 1) {
			comment_m_l.setVisibility(View.GONE);
		} else {
			comment_m_l.setVisibility(View.VISIBLE);
		}

		// The same description list feeds both farm_content_list and lv_info below.
		if (infoModel.getLstDesc() != null) {
			farm_content_list.setAdapter(new FarmContentAdapter(this, infoModel.getLstDesc()));
		}

		priceText.setText(infoModel.getCosts());
		tourism_name_img.setDefaultImageResId(R.drawable.default_600_260);
		tourism_name_img.setErrorImageResId(R.drawable.default_600_260);
		tourism_name_img.setImageUrl(infoModel.getPhotoUrl(), mImageLoader);

		tourism_comment__list.setSelector(new ColorDrawable(Color.TRANSPARENT));// 无点击色
		if (infoModel.getCommentary() != null) {
			tourism_comment__list.setAdapter(new TourismInfoCommentListAdapter(this, infoModel.getCommentary()));
		}
		
		// 美食美宿基本信息
		if (infoModel.getLstDesc() != null) {
			lv_info.setVisibility(View.VISIBLE);
			infoAdpeter = new ContentImageAndTextAdpeter(HouseFoodInfoActivity.this, infoModel.getLstDesc());
			lv_info.setAdapter(infoAdpeter);
		} else {
			lv_info.setVisibility(View.GONE);
		}

		// 标签
		if (!PublicMethodUtil.isEmpty(infoModel.getTag1())) {
			tag_one.setVisibility(View.VISIBLE);
			tag_one.setText(infoModel.getTag1());
		}
		if (!PublicMethodUtil.isEmpty(infoModel.getTag2())) {
			tag_two.setVisibility(View.VISIBLE);
			tag_two.setText(infoModel.getTag2());
		}
		if (!PublicMethodUtil.isEmpty(infoModel.getTag3())) {
			tag_three.setVisibility(View.VISIBLE);
			tag_three.setText(infoModel.getTag3());
		}
		if (!PublicMethodUtil.isEmpty(infoModel.getTag4())) {
			tag_four.setVisibility(View.VISIBLE);
			tag_four.setText(infoModel.getTag4());
		}

		// Reveals the content hidden in initView now that every view is filled.
		mScrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		// Both buttons require a stored user id; when it is null or empty the login screen opens
		// instead.
		String user_id = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
		switch (v.getId()) {
		case R.id.sign_up_img_btn:
			if (user_id == null || user_id.equals("")) {
				startActivity(new Intent(HouseFoodInfoActivity.this, MyLoginUserActivity.class));
			} else {
				joinToNetWork(user_id);
			}
			break;
		case R.id.comment_img_btn:
			if (user_id == null || user_id.equals("")) {
				startActivity(new Intent(HouseFoodInfoActivity.this, MyLoginUserActivity.class));
			} else {
				// Guards against a tap before the first fetch has produced a model.
				if (infoModel == null) {
					break;
				}
				Intent intent = new Intent(HouseFoodInfoActivity.this, PublicCommentActivity.class);
				intent.putExtra("user_id", user_id);
				// An rstype of 1 maps to typeId "12" and any other value to "13", the same mapping
				// the praise request uses.
				if (infoModel.getRstype() == 1) {
					intent.putExtra("typeId", "12");
				} else {
					intent.putExtra("typeId", "13");
				}
				intent.putExtra("vid", new StringBuilder(infoModel.getRsid() + "").toString());
				// Request code 1 is matched in onActivityResult to decide whether to refresh.
				startActivityForResult(intent, 1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a comment screen that returns result code 1 triggers a refresh, this time with a
		// 1000 ms delay.
		if (requestCode == 1 && resultCode == 1) {
			mPullToRefreshScrollView.doPullRefreshing(true, 1000);
		}
	}

	/**
	 * 点赞操作
	 * 
	 * @param userId
	 * */
	protected void joinToNetWork(final String userId) {
		// The network call runs off the main thread. Its outcome comes back through mHandler as
		// what 1 with the response model, or what 3 when any exception is thrown.
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if (infoModel.getRstype() == 1) {
					nameValuePairs.add(new BasicNameValuePair("typeId", "12"));// 类型
				} else {
					nameValuePairs.add(new BasicNameValuePair("typeId", "13"));// 类型

				}
				nameValuePairs.add(new BasicNameValuePair("CommendID", new StringBuilder(infoModel.getRsid() + "")
						.toString()));
				nameValuePairs.add(new BasicNameValuePair("UserID", userId));
				// Sends the praise state captured by the last bindView, so the request reflects
				// what the user saw on screen.
				nameValuePairs.add(new BasicNameValuePair("perationType", perationType));
				try {
					CommBackMsgModel msgModel = ClientForVillage.getInstance().putJoinInfoToNet(nameValuePairs);
					mHandler.obtainMessage(1, msgModel).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(3);
				}
			}
		}).start();
	}

	protected void showDialogInfo(CommBackMsgModel msgModel) {
		// State "1" refetches so the praise icon and count match the server. A null model shows a
		// network error toast and state "0" shows the server's message; any other state gives no
		// feedback.
		if (msgModel != null && msgModel.getState().equals("1")) {
			// 刷新页面
			pageNumber = 1;
			getData();
		} else if (msgModel == null) {
			Toast.makeText(this, "网络不通！请检查网络畅通后再试", Toast.LENGTH_SHORT).show();
		} else if (msgModel.getState().equals("0")) {
			Toast.makeText(this, "操作失败！" + msgModel.getStateMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Created as a field during construction, so it is bound to the main thread's looper and
	 * handleMessage can update views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showDialogInfo((CommBackMsgModel) msg.obj);
				break;
			case 3:
				Toast.makeText(HouseFoodInfoActivity.this, R.string.error_text_hint, Toast.LENGTH_SHORT).show();
				mPullToRefreshScrollView.onPullDownRefreshComplete();
				mPullToRefreshScrollView.onPullUpRefreshComplete();
				break;
			// Messages 10 and 11 only set perationType; no code in this class sends them.
			case 10:
				HouseFoodInfoActivity.this.perationType = "1";
				break;
			case 11:
				HouseFoodInfoActivity.this.perationType = "0";
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
