/*
 * Builds a ticket detail screen shell, marked deprecated. It registers with AppManager, looks up
 * the scroll view, title bar, tab layout and pager, then sets up the title bar fade, a
 * pull-to-zoom scroll view from three inflated layouts, and a three-page pager linked to a
 * TabLayout. It loads no data and handles no clicks.
 */
package com.cn.welbelor.village.tourism.activity.ticket;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.frg.TourismDetailFragment;
import com.cn.welbelor.village.tourism.frg.home.TicketFragment;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pullscrollview.NestedPullScrollView;
import com.cn.welbelor.village.tourism.util.AppManager;

@Deprecated
public class TicketDetailActivity extends SwipeBackMainActivity {
    private NestedPullScrollView pullScrollView;
    private CustomTitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        // The activity registers with AppManager before any views are set up.
        AppManager.getAppManager().addActivity(this);
        initViews();
    }

    /**
     * The lookups come first, because all three init methods use these fields.
     */
    private void initViews() {
        pullScrollView = (NestedPullScrollView) findViewById(R.id.ticket_details_scroll);
        titleBar = (CustomTitleBar) findViewById(R.id.title_main);
        tabLayout = (TabLayout) findViewById(R.id.ticket_tabs);
        viewPager = (ViewPager) findViewById(R.id.ticket_viewpager);
        initTitleBar();
        initNestedPullScrollView();
        setupViewPager();
    }

    private void initTitleBar() {
        // Unlike TicketDatail, the title text view is found in the activity layout rather than
        // inside the title bar.
        titleBar.setTitleTextView((TextView) findViewById(R.id.title_text));
        titleBar.setTitle("门票详情");
        titleBar.setTransparentEnabled(true, 100, 300);
        titleBar.setTextShadowColor(getResources().getColor(R.color.black));
        titleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        titleBar.addViewToFadeList(findViewById(R.id.search_btn));
        // The starting translate value here is 0.
        titleBar.setTitleBarTranslate(0);
    }

    /**
     * The inflated views are local only, so none of their children are bound to data here.
     */
    private void initNestedPullScrollView() {
        View zoomView = LayoutInflater.from(this).inflate(R.layout.z_tourism_detail_zoom_view, null);
        View headView = LayoutInflater.from(this).inflate(R.layout.ticket_detail_addhead, null);
        View bodyView = LayoutInflater.from(this).inflate(R.layout.ticket_detail_conview, null);
        pullScrollView.setHeaderView(headView);
        pullScrollView.setZoomView(zoomView);
        pullScrollView.setScrollContentView(bodyView);
        pullScrollView.setParallax(false);
        pullScrollView.setHideHeader(false);
        pullScrollView.setZoomEnabled(true);
    }

    /**
     * Unlike TicketDatail, the comments fragment gets no type id or type, and a third page for
     * scenic details sits between the ticket and comment pages.
     */
    private void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new TicketFragment(), "门票");
        adapter.addFrag(new TourismDetailFragment(), "景点介绍");
        adapter.addFrag(new TourismCommentsFragment(), "评论(数量)");
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }
}
