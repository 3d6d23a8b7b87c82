/*
 * Shows one ticket's detail screen: the ticket id comes from the intent extra keyed by this
 * class's simple name, and the screen is a title bar over a pull-to-zoom scroll view whose zoom,
 * header and content views are inflated separately. The content holds a two-page pager (ticket,
 * comments) bound to two tab strips. getData hides the scroll view and sends request 1 through
 * TicketApi. onRespnse stores the entity, reveals the content and fills the views, while onFailure
 * offers a retry. The share and comment buttons do nothing until an entity has arrived, and
 * scrolling drives the title bar fade and swaps which of two divider lines is visible.
 */
package com.cn.welbelor.village.tourism.activity.ticket;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.entity.TicketDetailEntity;
import com.cn.welbelor.village.tourism.entity.TicketEntity;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.frg.home.TicketFragment;
import com.cn.welbelor.village.tourism.httpapi.TicketApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.cn.welbelor.village.tourism.widget.SlidingTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 门票详情
 */
public class TicketDatail extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack {

    private ImageView ivBack;
    private NestedPullScrollView myScrollView;
    private View headView, zoomView, detailView;//上拉头布局、下拉缩放布局、内容布局

    private ViewPager viewPager;
    private SlidingTabLayout ticket_tabs, ticket_tabs1;
    private LoadDataLayout loadDataLayout = null;
    private SharePopupwindow sharePopupwindow = null;

    private CustomTitleBar customTitleBar;
    private RatingBarView ratingBar;

    private LinearLayout ticket_detail_line, ticket_detail_line1;

    private TextView ticketTime;
    /**
     * Read once in onCreate; it is used for the detail request, the comments page and comment
     * publishing, and it stays null if the caller put no extra under the expected key.
     */
    private String ticketId = null;

    /**
     * Stays null until a non-null response arrives; share() and userComment() check it, so taps
     * before loading are ignored.
     */
    private TicketDetailEntity ticketDetailEntity = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_detail);
        // The extra key is the class's simple name, so callers must store the id under
        // "TicketDatail".
        ticketId = getIntent().getStringExtra(getClass().getSimpleName());
        // initView must run before getData, because getData hides myScrollView, which is only
        // assigned during initView.
        initView();
        getData();
    }

    private void initView() {
        initTitleBar();
        initNestedPullScrollView();
        // detailView is created in initNestedPullScrollView, which has to run before these
        // lookups; views with the "1" suffix here or "line1" live in different trees (activity
        // layout vs. inflated content).
        ticket_tabs = (SlidingTabLayout) detailView.findViewById(R.id.ticket_tabs);
        ticket_tabs1 = (SlidingTabLayout) findViewById(R.id.ticket_tabs1);
        loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
        ticket_detail_line = (LinearLayout) findViewById(R.id.ticket_detail_line);
        ticket_detail_line1 = (LinearLayout) detailView.findViewById(R.id.ticket_detail_line1);
        viewPager = (ViewPager) detailView.findViewById(R.id.ticket_viewpager);
        // setupViewPager reads ticketId, which onCreate has already set by this point.
        setupViewPager();
    }

    private void initTitleBar() {
        setBalckBtn();
        customTitleBar = (CustomTitleBar) findViewById(R.id.title_main);
        customTitleBar.setTitleTextView((TextView) customTitleBar.findViewById(R.id.title_text));
        customTitleBar.setTitle("门票详情");
        customTitleBar.setTransparentEnabled(true, 100, 300);
        customTitleBar.setTextShadowColor(getResources().getColor(R.color.black));
        customTitleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        customTitleBar.addViewToFadeList(findViewById(R.id.left_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.collect_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.share_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.title_text));
        customTitleBar.setTitleBarTranslate(maxAlpha);
        ivBack = (ImageView) findViewById(R.id.left_img);
        customTitleBar.addViewToFadeList(ivBack);
        ivBack.setImageResource(R.mipmap.icon_back_white);
        // The view with id collect_btn is reused as the comment button; its click is routed to
        // userComment through onClick.
        ImageView ivComment = (ImageView) findViewById(R.id.collect_btn);
        ivComment.setImageResource(R.mipmap.icon_comment_white);
        ivComment.setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    private void initNestedPullScrollView() {
        // All three views are inflated with no parent and handed to the scroll view, which places
        // them; they are kept as fields so later lookups can reach their children.
        zoomView = LinearLayout.inflate(this, R.layout.z_tourism_detail_zoom_view, null);
        headView = LinearLayout.inflate(this, R.layout.ticket_detail_addhead, null);
        detailView = LinearLayout.inflate(this, R.layout.ticket_detail_conview, null);
        ratingBar = (RatingBarView) headView.findViewById(R.id.ticket_start_count);
        ticketTime = (TextView) detailView.findViewById(R.id.ticket_time);
        detailView.findViewById(R.id.layout_ticket_time).setOnClickListener(this);
        detailView.findViewById(R.id.layout_select_address).setOnClickListener(this);
        myScrollView = (NestedPullScrollView) findViewById(R.id.ticket_details_scroll);
        myScrollView.setHeaderView(headView);
        // Header is full width (-1 is MATCH_PARENT) and 250 dp tall, converted to pixels for the
        // current density.
        myScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this, 250)));
        myScrollView.setZoomView(zoomView);
        myScrollView.setScrollContentView(detailView);
        myScrollView.setParallax(false);
        myScrollView.setHideHeader(false);
        myScrollView.setZoomEnabled(true);

        // Fires on every scroll of the view tree; the same offset from getYY drives both the title
        // bar and the divider setting.
        myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                customTitleBar.onScroll(myScrollView.getYY());

                setDividerSpala(customTitleBar.getInterpolateSapla(myScrollView.getYY()));
            }
        });
        // Keeps one divider line appearing pinned: ticket_detail_line sits in the activity layout,
        // while ticket_detail_line1 scrolls with the content.
        myScrollView.setScrollViewListener(new NestedPullScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                int[] location = new int[2];
                // 获取在整个窗口中的绝对坐标
                ticket_detail_line.getLocationInWindow(location);

                int[] loc = new int[2];
                // 获取在整个屏幕中的绝对坐标,注意这个值是要从屏幕顶端算起,也就是包括了通知栏的高度
                ticket_detail_line1.getLocationOnScreen(loc);
                System.out.println(loc[1]);
                // For example, with the fixed line at y=200 and the content line at y=350, the
                // content line shows; once scrolling brings it to 200 or above, the fixed line
                // shows instead and the scrolling one hides but keeps its space.
                if (loc[1] <= location[1]) {
                    ticket_detail_line.setVisibility(View.VISIBLE);
                    ticket_detail_line1.setVisibility(View.INVISIBLE);

                } else {
                    ticket_detail_line.setVisibility(View.INVISIBLE);
                    ticket_detail_line1.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Index 0 must stay the TicketFragment, because setTicketDetailInfo casts getItem(0) to
        // TicketFragment.
        adapter.addFrag(new TicketFragment(), "门票");
        TourismCommentsFragment tourismCommentsFragment = new TourismCommentsFragment();
        tourismCommentsFragment.setTypeId(ticketId);
        // Type 5 matches the type passed to UserPublishCommentActivity, so the page lists the same
        // kind of comments users post.
        tourismCommentsFragment.setType(5);
        adapter.addFrag(tourismCommentsFragment, "评论");
        viewPager.setAdapter(adapter);
        // The limit equals the page count (2), so neither page is destroyed when the other is
        // shown.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Each tab gets half the screen width; for example, widthPixels 1080 gives 540 px per tab.
        float textWidth = DensityUtil.getScreenDisplayMetrics(this).widthPixels / 2;

        ticket_tabs.setTabPxWidth(textWidth);
        ticket_tabs1.setTabPxWidth(textWidth);

        // Both strips follow the same pager, so whichever one is visible shows the same selected
        // page.
        ticket_tabs.setViewPager(viewPager);
        ticket_tabs1.setViewPager(viewPager);
    }

    /***
     * 获取门票详情数据
     */
    private void getData() {
        // Kept hidden until onRespnse gets a non-null entity; a retry after failure hides it
        // again.
        myScrollView.setVisibility(View.GONE);
        // Request code 1 is the case that onRespnse handles.
        TicketApi.getTicketDetailInfo(TicketDatail.this, 1, ticketId, this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect_btn:
                userComment();
                break;
            case R.id.share_btn: // 分享
                share();
                break;
        }
    }

    private void share() {
        if (ticketDetailEntity != null) {
            // Built once and then reused; the item listener reads ticketDetailEntity at tap time,
            // so it uses the latest loaded entity.
            if (sharePopupwindow == null) {
                sharePopupwindow = new SharePopupwindow(this, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String desc = "Hi，下乡客能在线预订门票了，实惠又方便！";
                        String title = ticketDetailEntity.getTicket().getTitle();
                        String imgUrl = ticketDetailEntity.getTicket().getPhotoUrl();
                        // The tapped list position is passed to ShareUtil as is, together with the
                        // ticket's title, photo and a page link built from its pid.
                        ShareUtil.share(TicketDatail.this, position, title, imgUrl, desc, "http://apipage.example/ticket/ticketinfo.aspx?id=" + ticketDetailEntity.getTicket().getPid());
                    }
                }, "分享");

            }

            sharePopupwindow.showAtLocation(findViewById(R.id.layout_ticket_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void userComment() {
        if (ticketDetailEntity != null) {
            // A user who is not logged in is sent to login only; the comment screen does not open
            // afterwards.
            if (UserInfoUtil.isLogin()) {
                UserPublishCommentActivity.startUserPublishComment(this, ticketId, 5, null, null);
            } else {
                UserInfoUtil.startLogin(this);
            }
        }
    }


    /***
     * 设置门票详情数据
     */
    private void setTicketDetailInfo(final TicketDetailEntity info) {
        // These views are looked up on each call from the inflated trees rather than kept in
        // fields.
        SimpleDraweeView photoImg = (SimpleDraweeView) zoomView.findViewById(R.id.imageView);
        TextView ticketTitle = (TextView) headView.findViewById(R.id.ticket_detial_title);
        RatingBarView ratingBar = (RatingBarView) headView.findViewById(R.id.ticket_start_count);
        TextView ticketCount = (TextView) headView.findViewById(R.id.ticket_comment_count);

        TextView ticketAddress = (TextView) detailView.findViewById(R.id.ticket_address);
        TextView ticketDistance = (TextView) detailView.findViewById(R.id.ticket_distance);


        TicketEntity ticket = info.getTicket();
        // With no ticket inside, the header and content keep their layout defaults, but the
        // fragment below still gets the whole entity.
        if (ticket != null) {
            ticketTime.setText("开始时间" + ticket.getActBeginDate() + "至" + ticket.getActEndDate());
            ticketTitle.setText(ticket.getTitle());
            // A null photo URL passes a null Uri to the image view.
            photoImg.setImageURI(ticket.getPhotoUrl() != null ? Uri.parse(ticket.getPhotoUrl()) : null);
            ratingBar.setStar(4f);
            ticketAddress.setText(ticket.getActAddress());
        }
        // The TicketFragment is fetched from the adapter by index and given the entity 500 ms
        // after this method returns, not synchronously.
        detailView.postDelayed(new Runnable() {
            @Override
            public void run() {
                TicketFragment fragment = (TicketFragment) ((ViewPagerAdapter) viewPager.getAdapter()).getItem(0);
                fragment.setTicketData(info);
            }
        }, 500);

    }


    @Override
    public void onRespnse(Object response, int request) {
        switch (request) {
            case 1:
                // For request 1 the response must be a TicketDetailEntity; any other type would
                // make this cast throw.
                TicketDetailEntity info = (TicketDetailEntity) response;
                if (info != null) {
                    ticketDetailEntity = info;
                    // Success hides the loading overlay and reveals the content; a null result
                    // shows the empty state and leaves the scroll view hidden.
                    loadDataLayout.hideLoadData();
                    myScrollView.setVisibility(View.VISIBLE);
                    setTicketDetailInfo(info);
                } else {
                    loadDataLayout.setLoadEmptyResultInfo();
                }
                break;
        }
    }

    @Override
    public void onCache(Object response, boolean succeed, int request) {

    }

    @Override
    public void onFailure(String error, int request, String errorNo) {
        // Any failed request shows the error with a retry that resets the loading state and sends
        // the request again.
        loadDataLayout.setLoadFailResultInfo(error, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataLayout.setLoadingData();
                getData();
            }
        });
    }
}
