/*
 * Shows one special topic as a zoomable header image over scrolling content, which holds author
 * info, two tab strips and a ViewPager with a detail page and a comments page. onCreate reads a
 * SpecialEntity from the Intent, builds the views in a fixed order and requests the detail with
 * request code 1. The response fills the header and author info, and after a short delay it loads
 * the topic URL into the detail fragment. Both tab strips drive the same pager, and scrolling
 * switches which strip is visible so the tabs stay pinned under the title bar. The comment bar
 * shows only on the comments page and is prepared when a comment's reply action fires.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.entity.SpecialDetailEntity;
import com.cn.welbelor.village.tourism.entity.SpecialEntity;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.frg.home.SpecialDetailFragment;
import com.cn.welbelor.village.tourism.httpapi.SpecialApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.util.SoftInputUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.view.UserCommentReplyView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.SlidingTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * Function:专题主界面
 */
public class SpecialDetailActivity extends SwipeBackMainActivity implements View.OnClickListener,
		D_NetWorkNew.CallBack, ViewPager.OnPageChangeListener, TourismCommentsAdapter
		.OnReplyCommentListener {
	private NestedPullScrollView pullScrollView;	//下拉缩放
	private CustomTitleBar titleBar = null;
	private ViewGroup layoutFloatTab;
	private SlidingTabLayout floatTabLayout;		//标签悬停
	private UserCommentReplyView layoutCommentReply;	//写评论
	private LoadDataLayout loadDataLayout;	//加载数据
	/**
	 * Null until request 1 succeeds, and while it is null the share and write-comment actions do
	 * nothing.
	 */
	private SpecialDetailEntity specialDetailEntity = null;
	/**
	 * Set from the Intent extra in onCreate and read by every init step, so the extra must be
	 * present before any of them run.
	 */
	private SpecialEntity specialInfo = null;
	private SharePopupwindow sharePopupwindow = null;
	private ViewGroup layoutContentTab;
	private SlidingTabLayout contentTabLayout;	//标签
	private ViewPager viewPager;	//viewPager

	//专题实际内容，包括图片，人物介绍，标签，viewPager进行拼接
	private View headView;			//专题图片
	private View contentView;		//标签，viewPager

  @Override
	protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_special_detail);
		// The extra key is this activity's simple class name, so callers must put the
		// SpecialEntity under that same key.
		specialInfo = getIntent().getParcelableExtra(getClass().getSimpleName());//Extra data
    initViews();
    initTitleBar();
		// Must run before initViewPager, because it looks up the pager and the in-content tab
		// strip from the inflated content view.
		initNestedPullScrollView();
		initViewPager();
		requestSepcialDetailInfo(specialInfo.getProjectID());
  }

  private void initViews() {
		pullScrollView = (NestedPullScrollView) findViewById(R.id.pull_scrollview);
		pullScrollView.setVisibility(View.GONE);
		titleBar = (CustomTitleBar) findViewById(R.id.title_main);
		layoutFloatTab = (ViewGroup) findViewById(R.id.layout_float_tab);
		floatTabLayout = (SlidingTabLayout) findViewById(R.id.float_tab_layout);
		loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
		layoutCommentReply = (UserCommentReplyView) findViewById(R.id.layout_comment_reply);
		// Type 6 together with the project ID ties comments to this topic. The same pair is given
		// to the comments fragment and, through the detail, to the publish screen.
		layoutCommentReply.setTypeId(specialInfo.getProjectID());
		layoutCommentReply.setType(6);
  }

  private void initTitleBar() {
    setBalckBtn();
    titleBar.setTitleTextView((TextView)findViewById(R.id.title_text));
    titleBar.setTitle(specialInfo.getProjectName());
    titleBar.setTransparentEnabled(true, 20, 80);
    titleBar.setTextShadowColor(getResources().getColor(R.color.black));
    titleBar.addViewToFadeList(findViewById(R.id.title_text));
    titleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
    titleBar.addViewToFadeList(findViewById(R.id.share_btn));
    titleBar.addViewToFadeList(findViewById(R.id.left_btn));
    titleBar.addViewToFadeList(findViewById(R.id.left_img));
    titleBar.addViewToFadeList(findViewById(R.id.collect_btn));
		// This initial title bar state is replaced with 0 once the detail arrives in onRespnse.
		titleBar.setTitleBarTranslate(maxAlpha);
		findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.share_btn).setOnClickListener(this);
	}

	private void initNestedPullScrollView() {
		// Inflated without a parent because the pull scroll view takes them as its zoom view and
		// its content view.
		headView = LayoutInflater.from(this).inflate(R.layout.layout_special_head_zoom_view, null);
		contentView = LayoutInflater.from(this).inflate(R.layout.layout_special_content, null);
		pullScrollView.setZoomView(headView);
		pullScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
				.MATCH_PARENT, DensityUtil.dip2px(this, 250.0F)));
		pullScrollView.setScrollContentView(contentView);
		pullScrollView.setParallax(false);
		pullScrollView.setHideHeader(false);
		pullScrollView.setZoomEnabled(true);
		pullScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver
				.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				// Every scroll change passes the scroll view's vertical offset to the title bar
				// and sets the divider alpha derived from that same offset.
				titleBar.onScroll(pullScrollView.getYY());
				setDividerSpala(titleBar.getInterpolateSapla(pullScrollView.getYY()));
			}
		});
		pullScrollView.setScrollViewListener(new NestedPullScrollView
				.ScrollViewListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldx, int oldy) {
				int[] floatLocation = new int[2];
				layoutFloatTab.getLocationInWindow(floatLocation);
				int[] contentLocation = new int[2];
				layoutContentTab.getLocationInWindow(contentLocation);
				// Compares window y positions. While the in-content tab strip is at or below the
				// floating one, it is shown in place. Once it scrolls above, the floating strip is
				// shown instead, so the tabs appear pinned.
				if(floatLocation[1] <= contentLocation[1]) {
					layoutFloatTab.setVisibility(View.GONE);
					layoutContentTab.setVisibility(View.VISIBLE);
				} else {
					layoutFloatTab.setVisibility(View.VISIBLE);
					layoutContentTab.setVisibility(View.GONE);
				}
			}
		});
		layoutContentTab = (ViewGroup) contentView.findViewById(R.id.layout_content_tab);
		contentTabLayout = (SlidingTabLayout) contentView.findViewById(R.id.content_tab_layout);
		viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		viewPager.addOnPageChangeListener(this);
	}

	private void initViewPager() {
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		viewPagerAdapter.addFrag(new SpecialDetailFragment(), "专题详情");
		TourismCommentsFragment commentsFragment = new TourismCommentsFragment();
		commentsFragment.setOnReplyCommentListener(this);
		commentsFragment.setType(6);
		commentsFragment.setTypeId(specialInfo.getProjectID());
		viewPagerAdapter.addFrag(commentsFragment, "评论(0)");
		viewPager.setAdapter(viewPagerAdapter);
		// There are two pages, so each tab gets half the screen width. The division is done in
		// integers before widening to float, so a 1081 px screen gives 540.
		float tabWidth = DensityUtil.getScreenDisplayMetrics(this).widthPixels / 2;
		contentTabLayout.setTabPxWidth(tabWidth);
		floatTabLayout.setTabPxWidth(tabWidth);
		contentTabLayout.setViewPager(viewPager);
		floatTabLayout.setViewPager(viewPager);
	}

	private void requestSepcialDetailInfo(String projectID) {
		HashMap<String,String> params = new HashMap<>();
		params.put("userid", UserInfoUtil.getUserId());
		// Request code 1 is the only code handled in onRespnse and onFailure.
		SpecialApi.getSpecialDetail(this,1, projectID,params, this);
	}

	@Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.share_btn:
        share();		//分享
				break;
			case R.id.layout_comment:	//写评论
				// Only possible after the detail has loaded, since the project ID passed on comes
				// from the response.
				if(specialDetailEntity != null) {
					UserPublishCommentActivity.startUserPublishComment(this,
							specialDetailEntity.getProjectID(), 6, null, null);
				}
				break;
      default:
        break;
    }
  }

  protected void share() {
		if(specialDetailEntity != null) { 		//分享链接
			// The popup is built once and reused. Its item listener reads the title, image and URL
			// from the loaded detail at click time and passes the clicked position on to
			// ShareUtil.
			if (sharePopupwindow == null) {
				String shareTitle = "分享";
				sharePopupwindow = new SharePopupwindow(this, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
					                        long id) {
						String shareDesc = "Hi，下乡客MM使出洪荒之力的倾情推荐，你不看，她会哭的~";
						String shareTitle = specialDetailEntity.getProjectName();
						String shareImg = specialDetailEntity.getPhotoUrl();
						ShareUtil.share(SpecialDetailActivity.this, position, shareTitle, shareImg,
								shareDesc, specialDetailEntity.getProjecturl());
					}
				}, shareTitle);
			}
			sharePopupwindow.showAtLocation(findViewById(R.id.layout_special_content), Gravity
					.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	private void initSpecialDetailInfo(final SpecialDetailEntity detailEntity) {
		SimpleDraweeView specialImg = (SimpleDraweeView) headView.findViewById(R.id.special_img);
		specialImg.setImageURI(Uri.parse(detailEntity.getPhotoUrl()));

		SimpleDraweeView userHeadImg = (SimpleDraweeView) contentView.findViewById(R.id.user_head);
		TextView tvUserName = (TextView) contentView.findViewById(R.id.special_name);
		TextView tvUserBrief = (TextView) contentView.findViewById(R.id.special_brief);
		userHeadImg.setImageURI(Uri.parse(detailEntity.getUserHeadPhoto()));
		tvUserName.setText(detailEntity.getNickname());
		tvUserBrief.setText(detailEntity.getMasterDescription());
		// Item 0 is the detail fragment, which initViewPager adds first.
		final SpecialDetailFragment specialDetailFragment = (SpecialDetailFragment)
				((ViewPagerAdapter)viewPager.getAdapter()).getItem(0);
		// The page load waits 500 ms and is skipped if the activity was destroyed in the meantime.
		// isDestroyed needs API 17, hence the annotation.
		contentView.postDelayed(new Runnable() {
			@TargetApi(17)
			@Override
			public void run() {
				if(!isDestroyed()) {		//页面未销毁时加载网页
					specialDetailFragment.loadWebViewUrl(detailEntity.getProjecturl());
				}
			}
		},500L);
	}

	@Override
  public void onRespnse(Object response, int request) {
    if(request == 1) {
			SpecialDetailEntity entity = (SpecialDetailEntity) response;
			if(entity != null) {
				specialDetailEntity = entity;
				// The scroll view hidden in initViews is revealed, and the loading layout hidden,
				// only once a non-null detail has arrived.
				titleBar.setTitleBarTranslate(0);
        loadDataLayout.hideLoadData();
				pullScrollView.setVisibility(View.VISIBLE);
				initSpecialDetailInfo(entity);
			} else {
				// A null detail leaves the content hidden and shows the empty-result state
				// instead.
				loadDataLayout.setLoadEmptyResultInfo();
			}
		}
  }

  @Override
  public void onCache(Object response, boolean isCache, int request) {

  }

  @Override
  public void onFailure(String err, int request, String errorCode) {
    if(request == 1) {
      loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
      });
    }
  }

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override public void onPageSelected(int position) {
		// Page 0 is the detail page, so the comment bar is hidden there and shown on the comments
		// page.
		if(position == 0) {
			layoutCommentReply.setVisibility(View.GONE);
		} else {
			layoutCommentReply.setVisibility(View.VISIBLE);
		}
	}

	@Override public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onReplyComment(int position, String replyName, String replyId) {
		// Focuses the input and shows who is being replied to. It stores the reply name and ID on
		// the comment view and then raises the keyboard for its edit text.
		layoutCommentReply.requestCommentReplyFocus();
		layoutCommentReply.setReplyHint("回复:" + replyName);
		layoutCommentReply.setReplyName(replyName);
		layoutCommentReply.setReplyId(replyId);
		SoftInputUtil.showSoftInput(this, layoutCommentReply.getCommentEditText());
	}
}
