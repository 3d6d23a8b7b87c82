/*
 * Shows one tourism live broadcast passed in through the Intent: a zoomable header (a cover image
 * or a WebView playing the video), title and counters, a two-page ViewPager (detail or brief, then
 * comments), a recommendation list and a comment reply bar. onCreate must run initViews before
 * setTourismLiveInfo, because the latter fills views inflated in initPullScrollView and loads the
 * video into headView. Each scroll fades the title bar and swaps between the in-content tab strip
 * and a floating copy, and both strips are bound to the same ViewPager. Network results arrive
 * through the D_NetWorkNew callbacks, and a picture-text list for request 1 is pushed into the
 * first pager fragment after a delay. The WebView is paused, resumed and torn down along with the
 * activity.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.adapter.rural.RuralRecommendAdapter;
import com.cn.welbelor.village.tourism.entity.RuralRecommendBannerEntity;
import com.cn.welbelor.village.tourism.entity.RuralRecommendEntity;
import com.cn.welbelor.village.tourism.entity.TourismLiveDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.entity.TourismPictureTextLiveDetailEntity;
import com.cn.welbelor.village.tourism.frg.TourTextPictureLiveDetailFragment;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.frg.TourismLiveBriefFragment;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.util.SoftInputUtil;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.view.UserCommentReplyView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.SlidingTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 旅游直播详情页
 */
public class TourLiveDetailActivity extends SwipeBackMainActivity implements ViewPager.OnPageChangeListener,
        D_NetWorkNew.CallBack,TourismCommentsAdapter.OnReplyCommentListener {
    /**
     * Scrolling container that holds headView as its zoom header and contentView as its body; its
     * getYY offset drives the title bar fade.
     */
    private NestedPullScrollView pullScrollView ;

    private View contentView; //上滑后页面主体内容

    private View headView; //直播详情头部

    private CustomTitleBar titleBar;//标题栏

    private SlidingTabLayout contentTabLayout ; //本地TabTayout:table容器

    private ViewPager viewPager ;//页面主体内容

    private ListView liveRecommendListView ; //推荐直播

    /**
     * Both tab holders are switched only between VISIBLE and INVISIBLE, never GONE, so each keeps
     * its place in layout and its window position can still be measured on every scroll.
     */
    private ViewGroup layoutFloatTab ; //滑动悬浮Tab

    private ViewGroup layoutContentTab ; //本地Tab容器

    private SlidingTabLayout floatTabLayout ; //悬浮Tab

    private UserCommentReplyView layoutCommentReply ;//用户评论回复

    private int liveId ;

    private int liveType = 0 ; //视频或图文直播

    /**
     * Read once in onCreate; initViews and its helpers call getPid and getType on it before
     * setTourismLiveInfo checks for null, so the launching Intent must carry it.
     */
    private TourismLiveEntity liveEntity = null ; //旅游直播对象

    /**
     * Set only when request 1 returns a non-empty list.
     */
    private TourismLiveDetailEntity liveDetailEntity = null ;//旅游直播详情对象

    /**
     * Created on the first share and reused afterwards.
     */
    private SharePopupwindow sharePopupwindow = null ; //分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_live_detail);
        // The extra's key is this class's simple name, so the caller must store the parcelable
        // under that same string.
        liveEntity = getIntent().getParcelableExtra(getClass().getSimpleName()) ; //取旅游直播对象
        initViews();
        setTourismLiveInfo(liveEntity);
    }


    /**
     * Find Views
     */
    private void initViews() {
        pullScrollView = (NestedPullScrollView)findViewById(R.id.pull_scrollview) ;
        titleBar = (CustomTitleBar)findViewById(R.id.title_main) ;
        layoutFloatTab = (ViewGroup)findViewById(R.id.layout_float_tab);
        floatTabLayout = (SlidingTabLayout)findViewById(R.id.float_tab_layout) ;
        layoutCommentReply = (UserCommentReplyView)findViewById(R.id.layout_comment_reply) ;
        // Type 7 and the live's pid tell the reply bar what its comments attach to; the comments
        // fragment in initViewPager gets the same pair.
        layoutCommentReply.setType(7);
        layoutCommentReply.setTypeId(String.valueOf(liveEntity.getPid()));
        // Order matters: initPullScrollView finds viewPager and contentTabLayout inside
        // contentView, so it must run before initViewPager.
        initTitleBar();
        initPullScrollView();
        initViewPager();
        loadTourRecommendInfo();
    }

    /**
     * init title bar
     */
    private void initTitleBar() {
        setBalckBtn();
        titleBar.setTitleTextView((TextView) findViewById(R.id.title_text));
        titleBar.setTitle("直播详情");
        titleBar.setTransparentEnabled(true, 20, 80);
        titleBar.setTextShadowColor(getResources().getColor(R.color.black));
        titleBar.addViewToFadeList(findViewById(R.id.title_text));
        titleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        titleBar.addViewToFadeList(findViewById(R.id.left_btn));
        titleBar.addViewToFadeList(findViewById(R.id.left_img));
        setBackIcon(R.mipmap.icon_back_white);
        titleBar.setTitleBarTranslate(maxAlpha);
    }

    /**
     * init pull scroll view
     */
    private void initPullScrollView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and handed to pullScrollView; the tab strip, ViewPager and
        // recommend list are looked up inside it rather than on the activity.
        contentView = inflater.inflate(R.layout.layout_tour_live_content,null);
        pullScrollView.setScrollContentView(contentView);
        pullScrollView.setParallax(true);
        pullScrollView.setHideHeader(false);
        // Header zoom is on only for type 0 (picture-text), whose header is a cover image.
        pullScrollView.setZoomEnabled(liveEntity.getType() == 0 ? true : false);
        // Type 1 gets the WebView header that webViewLoadVideo fills; every other type gets the
        // picture-text header.
        if (liveEntity.getType() == 1) { //如果是视频类型直播
            headView = inflater.inflate(R.layout.layout_tour_video_live_head,null);
        } else { //如果是图文直播
            headView = inflater.inflate(R.layout.layout_tour_picture_text_live_head,null);
        }
        pullScrollView.setZoomView(headView);
        // The header height is fixed at 200dp, converted to pixels for this screen's density.
        pullScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 200)));
        // Registered on the view tree, so it fires on any scroll in the window; the same offset
        // sets the title bar's fade and, through the title bar's interpolated value, the divider.
        pullScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                titleBar.onScroll(pullScrollView.getYY());
                setDividerSpala(titleBar.getInterpolateSapla(pullScrollView.getYY()));
            }
        });
        layoutContentTab = (ViewGroup)contentView.findViewById(R.id.layout_content_tab) ;
        contentTabLayout = (SlidingTabLayout)contentView.findViewById(R.id.content_tab_layout) ;
        viewPager = (ViewPager)contentView.findViewById(R.id.viewpager) ;
        viewPager.addOnPageChangeListener(this);
        liveRecommendListView = (ListView)contentView.findViewById(R.id.tour_live_recommend_listview) ;

        // Compares the window y coordinates of the floating tab holder and the in-content tab
        // holder. While the in-content strip is at or below the floating strip's position it shows
        // in place; once it scrolls above, the floating copy appears. Example: float top 150 and
        // content top 600 show the in-content strip; after scrolling to content top 100 the
        // floating strip shows instead.
        pullScrollView.setScrollViewListener(new NestedPullScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                int[] float_location = new int[2] ;
                layoutFloatTab.getLocationInWindow(float_location) ;
                int[] content_location = new int[2] ;
                layoutContentTab.getLocationInWindow(content_location) ;
                //开始悬浮Float Tab
                if (float_location[1] <= content_location[1]) {
                    layoutFloatTab.setVisibility(View.INVISIBLE);
                    layoutContentTab.setVisibility(View.VISIBLE);
                } else { //隐藏Float Tab，显示本地Tab
                    layoutFloatTab.setVisibility(View.VISIBLE);
                    layoutContentTab.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tapping the body or the title bar clears the reply state and closes the keyboard;
        // tapping the reply bar itself only gives focus back to its input.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutCommentReply.resetCommentReplyView();
                SoftInputUtil.hideSoftInput(TourLiveDetailActivity.this);
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutCommentReply.resetCommentReplyView();
                SoftInputUtil.hideSoftInput(TourLiveDetailActivity.this);
            }
        });
        layoutCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutCommentReply.requestCommentReplyFocus();
            }
        });
    }

    private void initViewPager() {
        // Pages are added in order, so page 0 is the detail or brief page and page 1 is the
        // comments page; onPageSelected and setTourismLiveDetailInfo depend on that order.
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        int type = liveEntity.getType() ;
        // Type 0 gets the picture-text detail fragment keyed by pid; any other type gets the brief
        // fragment filled with the live's info text.
        if (type == 0) { //图文
            TourTextPictureLiveDetailFragment textPictureLiveDetailFragment = new TourTextPictureLiveDetailFragment() ;
            textPictureLiveDetailFragment.setLiveId(liveEntity.getPid());
            mAdapter.addFrag(textPictureLiveDetailFragment,"直播详情");  //直播详情
        } else { //视频直播
            TourismLiveBriefFragment liveBriefFragment = new TourismLiveBriefFragment() ;
            liveBriefFragment.setLoadData(liveEntity.getInfo()); //直播简介
            mAdapter.addFrag(liveBriefFragment,"直播简介");  //直播简介
        }

        TourismCommentsFragment commentsFragment = new TourismCommentsFragment() ; //交流评论
        commentsFragment.setOnReplyCommentListener(this);
        commentsFragment.setType(7);
        commentsFragment.setTypeId(String.valueOf(liveEntity.getPid()));
        mAdapter.addFrag(commentsFragment,"交流评论"); //交流评论

        viewPager.setAdapter(mAdapter);
        int sWidth = DensityUtil.getScreenDisplayMetrics(this).widthPixels;
        // sWidth / 2 is integer division before widening to float, so a 1080-pixel screen gives
        // 540 per tab, one half for each of the two pages.
        float tab_width = sWidth / 2 ;
        contentTabLayout.setTabPxWidth(tab_width);
        floatTabLayout.setTabPxWidth(tab_width);
        // Both strips share one ViewPager, so whichever strip is visible shows and changes the
        // current page.
        contentTabLayout.setViewPager(viewPager);
        floatTabLayout.setViewPager(viewPager);
    }

    /**
     * set Tourism Live Infomation
     */
    private void setTourismLiveInfo(TourismLiveEntity entity) {
        // A null entity leaves every text and the header untouched.
        if (entity != null) {
            TextView tvLiveTitle = (TextView)contentView.findViewById(R.id.tv_live_title) ;
            tvLiveTitle.setText(entity.getTitle());
            TextView tv_live_comments = (TextView)contentView.findViewById(R.id.tv_live_comments);
            // The comment count falls back to 0 when absent; a count of 12 shows as 12点评.
            if (entity.getCommentNum() != null) {
                tv_live_comments.setText(entity.getCommentNum().toString()+"点评");
            } else {
                tv_live_comments.setText("0点评");
            }
            // The suffix word depends on type: 浏览 for picture-text, 播放 for video.
            String type = "浏览";
            if (entity.getType() == 0) { //图文
                SimpleDraweeView live_img = (SimpleDraweeView)headView.findViewById(R.id.iv_tour_live) ;
                // An empty photo URL leaves the cover view without an image.
                if (!TextUtils.isEmpty(entity.getPhotoUrl()))
                    live_img.setImageURI(Uri.parse(entity.getPhotoUrl())); //设置直播背景图片
            } else { //视频直播
                type = "播放";
                webViewLoadVideo(entity.getVideoUrl());
            }
            TextView tv_live_look = (TextView)contentView.findViewById(R.id.tv_live_look);
            String viewNum = entity.getViewNum() ;
            // The literal string null is treated like an empty value, so both show 0 plus the
            // suffix; 35 on a video shows 35次播放.
            if (!TextUtils.isEmpty(viewNum) && !"null".equals(viewNum)) {
                tv_live_look.setText(viewNum + "次"+ type);
            } else {
                tv_live_look.setText("0次"+ type);
            }
        }
    }

    /**
     * webview loadvideo
     * @param url
     */
    private void webViewLoadVideo(String url) {
        XXKApplication.showLog("url:"+url);
        WebView webView = (WebView)headView.findViewById(R.id.video_webview);

        // JavaScript and both clients are set before loadUrl; having a WebViewClient set keeps
        // page navigations inside this WebView instead of handing them to another app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    /**
     * 分享
     */
    protected void share() {
        if (liveEntity != null) {
            // Built once; later calls only show it again at the bottom of layout_live_content.
            if (sharePopupwindow == null) {
                sharePopupwindow = new SharePopupwindow(this, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // 分享
                        String text = "Hi，没到现场不是你的错，不看******直播，就说不过去了哦~";
                        String title = liveEntity.getTitle();
                        String imgUrl = liveEntity.getPhotoUrl();
                        // The clicked row position picks the share target inside ShareUtil; title
                        // and image are read from the live entity at click time.
                        ShareUtil.share(TourLiveDetailActivity.this,position,title,imgUrl,text,null);
                    }
                }, "分享");
            }
            sharePopupwindow.showAtLocation(findViewById(R.id.layout_live_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Builds the recommendation list locally with no network call: one RuralRecommendEntity whose
     * banner list holds five new RuralRecommendBannerEntity objects, shown through
     * RuralRecommendAdapter.
     */
    private void loadTourRecommendInfo() {
        List<RuralRecommendBannerEntity> recommendBannerEntityList = new ArrayList<RuralRecommendBannerEntity>(5);
        for (int i=0;i<5;i++) {
            RuralRecommendBannerEntity recommendBannerEntity = new RuralRecommendBannerEntity() ;
            recommendBannerEntityList.add(recommendBannerEntity);
        }
        List<RuralRecommendEntity> ruralRecommendEntities = new ArrayList<RuralRecommendEntity>(4);
        for (int i =0 ;i<1;i++) {
            RuralRecommendEntity entity = new RuralRecommendEntity() ;
            entity.setRecommendBanners(recommendBannerEntityList);
            ruralRecommendEntities.add(entity);
        }
        RuralRecommendAdapter adapter = new RuralRecommendAdapter(this,ruralRecommendEntities);
        liveRecommendListView.setAdapter(adapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the detail or brief page, so the reply bar is hidden along with the keyboard
        // and any half-written reply; the comments page shows the bar.
        if (position == 0) {
            layoutCommentReply.setVisibility(View.GONE);
            SoftInputUtil.hideSoftInput(this);
            layoutCommentReply.resetCommentReplyView();
        } else {
            layoutCommentReply.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTourismLiveDetailInfo(TourismLiveDetailEntity entity) {
        if (liveType == 0) { //图文，直播数据
        }
        TextView tv_live_title = (TextView)contentView.findViewById(R.id.tv_live_title) ;
        TextView tv_live_comments = (TextView)contentView.findViewById(R.id.tv_live_comments);
        TextView tv_live_look = (TextView)contentView.findViewById(R.id.tv_live_look);

        // The fragment update runs 500 ms later on the UI thread and is skipped once the activity
        // is destroyed (isDestroyed needs API 17, hence the annotation). It takes page 0 from the
        // adapter as the picture-text fragment, which initViewPager adds only when the live type
        // is 0.
        viewPager.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if(!isDestroyed()) {
                    ViewPagerAdapter adapter = (ViewPagerAdapter) viewPager.getAdapter();
                    TourTextPictureLiveDetailFragment frag = (TourTextPictureLiveDetailFragment) adapter.getItem(0);
                    frag.setTextPictureLiveListInfo(entity.getPictureTextLiveDetailList());
                }
            }
        },500) ;
    }

    @Override
    public void onRespnse(Object response, int request) {
        // Request 1 carries picture-text entries; a null or empty list changes nothing, otherwise
        // they are wrapped in a new detail entity, the scroll view is made visible and the first
        // page is updated.
        if (request == 1) {
            List<TourismPictureTextLiveDetailEntity> liveDetailEntityList = (List<TourismPictureTextLiveDetailEntity>)response;
            if (liveDetailEntityList != null && !liveDetailEntityList.isEmpty()) {
                liveDetailEntity = new TourismLiveDetailEntity();
                liveDetailEntity.setPictureTextLiveDetailList(liveDetailEntityList);
                pullScrollView.setVisibility(View.VISIBLE);
                setTourismLiveDetailInfo(liveDetailEntity);
            }
        }
    }

    @Override
    public void onCache(Object response, boolean isTimeOut, int type) {

    }

    @Override
    public void onFailure(String error, int type, String errorNo) {
        // Only type 1 shows the failure page with the error text and fail image, and its click
        // listener does nothing.
        if (type == 1) { //网络请求失败
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, error, R.mipmap.fail_img, 102);
        }
    }

    @Override
    public void onReplyComment(int position, String userName, String userId) {
        // The comments page calls this to start a reply: the input gets focus, its hint becomes
        // 回复: plus the user name, the name and id are stored for the reply, then the keyboard
        // opens on that EditText.
        layoutCommentReply.requestCommentReplyFocus();
        layoutCommentReply.setReplyHint("回复:" + userName);
        layoutCommentReply.setReplyName(userName);
        layoutCommentReply.setReplyId(userId);
        SoftInputUtil.showSoftInput(this,layoutCommentReply.getCommentEditText()); //显示软键盘
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The null checks skip the WebView when no header exists yet or the header holds no
        // video_webview.
        if (headView != null) {
            WebView webView = (WebView)headView.findViewById(R.id.video_webview);
            if (webView != null)
                webView.onResume();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (headView != null) {
            WebView webView = (WebView)headView.findViewById(R.id.video_webview);
            if (webView != null) {
                try {
                    // Finds the public onPause method on the WebView's runtime class and invokes
                    // it with no arguments; any reflection failure is only printed, so pausing
                    // never throws from here.
                    Class<?> class1 = webView.getClass();
                    Method method = class1.getMethod("onPause");
                    method.invoke(webView, (Object[]) null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop loading, clear the cache without disk files, detach child views,
        // then destroy; nothing may use the WebView after destroy.
        super.onDestroy();
        if (headView != null) {
            WebView webView = (WebView)headView.findViewById(R.id.video_webview);
            if (webView != null) {
                webView.stopLoading();
                webView.clearCache(false);
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }

}
