/*
 * Shows one tourism activity. onCreate reads the activity id from the intent extra keyed by this
 * class's simple name. It then builds a pull-to-zoom scroll view with a header image, a two-page
 * pager (detail page and comments) and a sign-up button, and requests the detail from the server.
 * The reply reaches onRespnse under request code 1, is kept in tourismEntity, and fills the texts,
 * the sign-up button state and, after a delay, the detail page URL. Most click handlers read that
 * cached entity, and order bus events refresh or patch it.
 */
package com.cn.welbelor.village.tourism.activity.tourism;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appkefu.lib.interfaces.KFAPIs;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.user.order.D_TourismOrderInforActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.entity.TourismActivityDetailEntity;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.frg.TourismDetailFragment;
import com.cn.welbelor.village.tourism.httpapi.TourismActivityApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.MapAppUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.AutoHeightViewPager;
import com.cn.welbelor.village.tourism.widget.SlidingTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * 旅游模块--旅游活动详情页面
 */

public class TourismDetail extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack {

    /**
     * Holds zoomView as its zooming header and detailView as its scroll content; its scroll
     * position drives the title bar fade and which search strip is shown.
     */
    private NestedPullScrollView myScrollView;
    /**
     * Tab strip from the activity layout, kept outside the scroll content; tourism_tabs is its
     * twin inside detailView, and both drive the same viewPager.
     */
    private SlidingTabLayout tourism_tabs1;
    private CustomTitleBar customTitleBar;
    private String tourismId;
    /**
     * search01 lives inside the scrolling detailView, search02 in the activity layout; the scroll
     * listener keeps exactly one of them visible.
     */
    private LinearLayout search01, search02;
    private AutoHeightViewPager viewPager;
    private SlidingTabLayout tourism_tabs;
    private View zoomView, detailView;
    private TextView tvSignup, tourism_baoming_text;
    /**
     * Stays null until the first successful detail response; share, sign-up and comment do nothing
     * while it is null.
     */
    private TourismActivityDetailEntity tourismEntity = null;
    private SharePopupwindow sharePopupwindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_tourism_detail_layout);
        // Read before initView because setupViewPager hands tourismId to the comments fragment.
        tourismId = getIntent().getStringExtra(getClass().getSimpleName());
        // Must run before getData, which hides myScrollView, and that view is only looked up
        // inside initView.
        initView();
        getData();
    }

    private void initView() {
        customTitleBar = (CustomTitleBar) findViewById(R.id.title_main);
        tourism_tabs1 = (SlidingTabLayout)findViewById(R.id.tabs1);
        search02= (LinearLayout) findViewById(R.id.search02);
        tvSignup = (TextView)findViewById(R.id.tourism_baoming_text);

        findViewById(R.id.layout_user_comment).setOnClickListener(this);
        findViewById(R.id.layout_user_advice).setOnClickListener(this);

        initTitleBar();
        initNestedPullScrollView();
        // Runs after initNestedPullScrollView because viewPager and tourism_tabs are found inside
        // detailView there; called earlier they would still be null.
        setupViewPager();
    }

    private void initTitleBar() {
        setBalckBtn();
        setBackIcon(R.mipmap.icon_back_white);
        customTitleBar.setTitleTextView((TextView) customTitleBar.findViewById(R.id.title_text));
        customTitleBar.setTitle("旅游详情");
        customTitleBar.setTransparentEnabled(true, 20, 80);
        customTitleBar.setTextShadowColor(getResources().getColor(R.color.black));
        customTitleBar.addViewToFadeList(findViewById(R.id.title_text));
        customTitleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        customTitleBar.addViewToFadeList(findViewById(R.id.share_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.left_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.left_img));
        // Starts at the base class's maxAlpha; onRespnse resets it to 0 once content is shown.
        customTitleBar.setTitleBarTranslate(maxAlpha);

        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    protected void initNestedPullScrollView() {
        // Both layouts are inflated without a parent and attached only through setZoomView and
        // setScrollContentView below.
        zoomView = LinearLayout.inflate(this,R.layout.z_tourism_detail_zoom_view,null);
        detailView = LinearLayout.inflate(this,R.layout.z_tourism_detail,null);
        myScrollView = (NestedPullScrollView)findViewById(R.id.act_details_scroll);
        myScrollView.setZoomView(zoomView);
        // Header height of 250dp in pixels; at density 3 that is 750px.
        myScrollView.setHeaderLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
                .dip2px(this, 250)));
        myScrollView.setScrollContentView(detailView);
        myScrollView.setParallax(false);
        myScrollView.setHideHeader(false);
        myScrollView.setZoomEnabled(true);
        // Fires on any scroll in the view tree; the title bar fades by the scroll offset from
        // getYY, and the interpolated value from the title bar is passed to setDividerSpala.
        myScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                customTitleBar.onScroll(myScrollView.getYY());
                setDividerSpala(customTitleBar.getInterpolateSapla(myScrollView.getYY()));
            }
        });

        myScrollView.setScrollViewListener(new NestedPullScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Compares the top of search01 on screen with the top of the pinned search02 in
                // the window to decide when the in-content strip has reached the pinned position.
                int[] location = new int[2];
                search02.getLocationInWindow(location);
                System.out.println("sc-"+location[0]+"---"+location[1]);
                int[] loc = new int[2];
                search01.getLocationOnScreen(loc);
                System.out.println(loc[1]);
                // Example: search02 at y 200 and search01 scrolled up to y 180 gives 180 <= 200,
                // so the pinned strip shows and the scrolling one is hidden; at y 350 the reverse.
                if (loc[1] <= location[1]) {
                    search02.setVisibility(View.VISIBLE);
                    search01.setVisibility(View.INVISIBLE);
                }
                else {
                    search02.setVisibility(View.INVISIBLE);
                    search01.setVisibility(View.VISIBLE);
                }
            }
        });


        tourism_baoming_text = (TextView) findViewById(R.id.tourism_baoming_text);
        tourism_tabs = (SlidingTabLayout)detailView.findViewById(R.id.tabs);
        search01 = (LinearLayout) detailView.findViewById(R.id.search01);
        viewPager = (AutoHeightViewPager) detailView.findViewById(R.id.viewpager);
        // Pager minimum height is the screen height minus 140dp and the status bar; for 1920px,
        // density 3 (420px) and a 72px bar it is 1428px.
        viewPager.setMinHeight(DensityUtil.getScreenDisplayMetrics(this).heightPixels - DensityUtil
                .dip2px(this, 140)-DensityUtil.getStatusBarHeight(this));

        tourism_baoming_text.setOnClickListener(this);
        detailView.findViewById(R.id.layout_tour_address).setOnClickListener(this);
        detailView.findViewById(R.id.layout_tour_phone).setOnClickListener(this);
    }



    private void getData()
    {
        // Content stays hidden until a response arrives; with an empty id no request is sent and
        // it stays hidden.
        myScrollView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(tourismId)){
            requestTourismActivityDetailInfo(tourismId);
        }
    }

    /**
     * 请求活动详情数据
     */
    protected void requestTourismActivityDetailInfo(String id){
        HashMap<String, String> params = new HashMap<>();
        // Sends the current user id as userid; the 1 passed below is the request code that
        // onRespnse checks.
        params.put("userid", UserInfoUtil.getUserId());
        TourismActivityApi.getTourismActivityDetailInfo(this,1,id,params,this);
    }

    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TourismDetailFragment(), "活动详情");
        TourismCommentsFragment commentsFragment = new TourismCommentsFragment();
        commentsFragment.setType(3);
        commentsFragment.setTypeId(tourismId);
        adapter.addFrag(commentsFragment, "评论");
        viewPager.setAdapter(adapter);
        // Each of the two tabs gets half the screen width; the division is on ints, so 1081px
        // gives 540.0, not 540.5.
        float tabWidth = DensityUtil.getScreenDisplayMetrics(this).widthPixels / 2;
        tourism_tabs.setTabPxWidth(tabWidth);
        tourism_tabs1.setTabPxWidth(tabWidth);
        // Both strips bind the same pager, so choosing a tab in either one switches the page and
        // both show the same selection.
        tourism_tabs.setViewPager(viewPager);
        tourism_tabs1.setViewPager(viewPager);
    }

    /**
     * States outside 0, 1 and 2 leave the button exactly as the layout or a previous call set it.
     */
    private void setTourismSingupState(int state,int actType){
        //0是立即报名 1是报名已满 2是报名结束
        switch (state){
            case 0:
                // Even when open for sign-up (state 0), actType 0 disables the button with the
                // not-bookable text; any other actType enables the red sign-up button.
                if(actType == 0){
                    tvSignup.setEnabled(false);
                    tvSignup.setBackgroundResource(R.color.home_gray6);
                    tvSignup.setText("暂不支持预定");
                }else{
                    tvSignup.setEnabled(true);
                    tvSignup.setBackgroundResource(R.color.tourism_red);
                    tvSignup.setText("立即报名");
                }
                break;
            case 1:
                tvSignup.setEnabled(false);
                tvSignup.setBackgroundResource(R.color.home_gray6);
                tvSignup.setText("报名已满");
                break;
            case 2:
                tvSignup.setEnabled(false);
                tvSignup.setBackgroundResource(R.color.home_gray6);
                tvSignup.setText("报名结束");
                break;
        }
    }

    /**
     * Without loaded data nothing happens; a logged-out user is sent to login instead.
     */
    private void signupActivity(){
        if(null != tourismEntity) {
            if (UserInfoUtil.isLogin()) {
                // Example: actType 1 with ifSignUp 0 shows the unpaid-order dialog; actType 2, or
                // ifSignUp 1, skips it and opens the apply screen.
                if( (tourismEntity.getActType() != 2) && (tourismEntity.getIfSignUp() == 0)
                        ){
                    new AlertView("提示", "该活动您还有未付款订单,请支付或取消!", null, null, new String[]{"取消",
                            "去支付"}, TourismDetail.this, AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            // Position 1 is the second button; position 0 only closes the dialog.
                            if (position == 1) {
                                XXKApplication.showLog("orderNum:"+tourismEntity.getOrderNum());
                                Intent mIntent = new Intent(TourismDetail.this, D_TourismOrderInforActivity.class);
                                // ceID is turned into a string by appending an empty string.
                                mIntent.putExtra(D_TourismOrderInforActivity.class.getSimpleName(), tourismEntity.getCeID() + "");
                                // The order screen reads this extra under its canonical class
                                // name, with the value 0, alongside the order record id (ceID)
                                // keyed by its simple name.
                                mIntent.putExtra(D_TourismOrderInforActivity.class.getCanonicalName(), 0);
                                startActivity(mIntent);
                                // This screen closes after opening the order screen, so back
                                // returns past it.
                                TourismDetail.this.finish();
                            }
                        }
                    }).setCancelable(true).show();
                }else{
                    Intent intent = new Intent(this, TourismApplyOrderActivity.class);
                    // The whole loaded entity is passed as the extra, keyed by the target's simple
                    // name.
                    intent.putExtra(TourismApplyOrderActivity.class.getSimpleName(),tourismEntity);
                    startActivity(intent);
                }
            } else {
                UserInfoUtil.startLogin(this);
            }
        }
    }

    private void userComment(){
        if(null != tourismEntity) {
            // vid is sent as a string with type 3, the same type the comments fragment is given in
            // setupViewPager.
            UserPublishCommentActivity.startUserPublishComment(this, String.valueOf(tourismEntity.getVid()), 3, null,
                    null);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.left_btn:
                TourismDetail.this.finish();
                break;
            case R.id.share_btn:
                share();
                break;
            case R.id.tourism_baoming_text:
                signupActivity();
                break;
            case R.id.layout_tour_address:
                // Location and address come from the loaded entity; openMapApp parses the
                // location.
                openMapApp(tourismEntity.getLocation(), tourismEntity.getAddress());
                break;
            case R.id.layout_tour_phone:
                D_SystemUitl.callPhone(tourismEntity.getPhoneNumber(), this);
                break;
            case R.id.layout_user_advice:
                // Logs in to the customer-service chat with the stored user id, sets the stored
                // nickname, then opens the chat with the stored avatar from the same preferences.
                KFAPIs.loginWithUserID(D_SystemUitl.getValueBySharedPreferences("userid", this), this);
                KFAPIs.setTagNickname(D_SystemUitl.getValueBySharedPreferences("nickname", this), this);
                KFAPIs.startChat(this, "workgroup_1", "联系客服", null, false, 5, null, D_SystemUitl
                        .getValueBySharedPreferences
                                ("headphoto", this), false, false, null);
                break;
            case R.id.layout_user_comment:
                userComment();
                break;
        }
    }

    /**
     * 分享功能
     */
    protected void share(){
        if(null != tourismEntity) {
            // The popup is built once and reused on later taps.
            if (sharePopupwindow == null) {
                sharePopupwindow = new SharePopupwindow(this, new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Share text, title and image are read from tourismEntity at the moment an
                        // item is tapped, so a refreshed entity is used; the link ends with the
                        // entity's vid.
                        String desc = "我在下乡客参加" + tourismEntity.getTitle() + "活动！活动太火爆，要使劲戳才能报上名哦~";
                        String title = tourismEntity.getTitle();
                        String imgUrl = tourismEntity.getImageUrl();
                        ShareUtil.share(TourismDetail.this, position, title,imgUrl,desc,
                                "http://apipage.village.example/mobile/activeinfo.aspx?id=" + tourismEntity.getVid());
                    }
                }, "分享");
            }
            // Shown at the bottom centre over layout_tourism_content with no offset.
            sharePopupwindow.showAtLocation(findViewById(R.id.layout_tourism_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void openMapApp(String location,String address){
        if(!TextUtils.isEmpty(location)){
            // Expects "longitude,latitude"; for "116.40,39.90" lon is 116.40 and lat 39.90. Extra
            // parts are ignored, fewer than two parts opens nothing, and a non-numeric part makes
            // parseDouble throw NumberFormatException.
            String[] locations = location.split(",");
            if(null != locations && locations.length >= 2){
                double lon = Double.parseDouble(locations[0]);
                double lat = Double.parseDouble(locations[1]);
                MapAppUtil.openMap(TourismDetail.this, lon, lat, address);
            }
        }
    }

    private void setTourismActivityDetailInfo(final TourismActivityDetailEntity info){
        SimpleDraweeView draweeView = (SimpleDraweeView) zoomView.findViewById(R.id.imageView);
        // With an empty image URL the header image is left as it is.
        if(!TextUtils.isEmpty(info.getImageUrl())) {
            draweeView.setImageURI(Uri.parse(info.getImageUrl()));
        }

        TextView tourismTitle = (TextView) detailView.findViewById(R.id.tourism_title);
        tourismTitle.setText(info.getTitle());

        TextView tourismPrices = (TextView) detailView.findViewById(R.id.tourism_money);
        // Cost is shown with a suffix marking it as the starting price.
        tourismPrices.setText(info.getCosts()+"起");

        TextView tourismStartTime = (TextView) detailView.findViewById(R.id.tourism_activity_start_time);
        // Shows the begin time and getDateTime joined as a range.
        tourismStartTime.setText("活动开始时间:" + info.getActiveBeginTime() + "至" + info.getDateTime()
        );

        TextView tourismEndTime = (TextView) detailView.findViewById(R.id.tourism_activity_end_time);
        tourismEndTime.setText("报名截止时间:" + info.getRegisterEndDate());

        TextView tourismAddress = (TextView) detailView.findViewById(R.id.tourism_activity_address);
        tourismAddress.setText("活动地点:"+info.getAddress());

        TextView tourismPhone = (TextView) detailView.findViewById(R.id.tourism_activity_phone);
        tourismPhone.setText("联系电话:"+info.getPhoneNumber());

        // Button state is set from the server's state and actType; see setTourismSingupState for
        // the mapping.
        setTourismSingupState(info.getState(),info.getActType());

        // The URL is handed over after 500ms; isDestroyed needs API 17, hence the TargetApi mark,
        // and the guard skips the update if the activity has gone.
        detailView.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (!isDestroyed()) {
                    // The cast holds only while TourismDetailFragment is the first page added in
                    // setupViewPager.
                    TourismDetailFragment detailfragment = (TourismDetailFragment) (((ViewPagerAdapter) viewPager
                            .getAdapter())
                            .getItem(0));
                    detailfragment.setLoadUrl(info.getDetailUrl());
                }
            }
        }, 500);

    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    public void onFailure(String err, int request,String errCode) {

    }

    @Override
    public void onRespnse(Object response, int request) {
        // Only request code 1, the one sent by requestTourismActivityDetailInfo, is handled; a
        // null entity leaves the screen hidden.
        if(request == 1){
            TourismActivityDetailEntity info = (TourismActivityDetailEntity)response;
            if(null != info){
                tourismEntity = info;
                // Pairs with setLoadingDataVISIBLE in notifyEvent before a reload.
                setHideALL();
                customTitleBar.setTitleBarTranslate(0);
                myScrollView.setVisibility(View.VISIBLE);
                setTourismActivityDetailInfo(info);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String action, Bundle data) {
        // Calls the base class's one-argument handler, not the override further down.
        super.notifyEvent(action);
        // After an order is created the content is hidden and the detail reloaded so the sign-up
        // state matches the new order; only done once an entity has loaded.
        if("event_order_create_success".equals(action)){
            if(tourismEntity != null) {
                myScrollView.setVisibility(View.GONE);
                setLoadingDataVISIBLE();
                requestTourismActivityDetailInfo(tourismId);
            }
        }
    }

    @Override
    protected void notifyEvent(String action) {
        // After payment the cached entity is patched locally: with ifSignUp 1 the next sign-up tap
        // skips the unpaid-order dialog and opens the apply screen.
        if("event_order_pay_success".equals(action)){
            if(tourismEntity != null) {
                tourismEntity.setOrderNum("");
                tourismEntity.setIfSignUp(1);
            }
        }
    }
}
