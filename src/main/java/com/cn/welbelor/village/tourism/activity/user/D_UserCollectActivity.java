/*
 * Shows the user's saved items as six swipeable tabs, each backed by its own collect fragment.
 * onCreate inflates the layout, registers the activity with AppManager, sets the title and back
 * button, then fills a ViewPagerAdapter with the fragments and binds it to the TabLayout so the
 * tab strip and the pager move together.
 */
package com.cn.welbelor.village.tourism.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.ViewPagerAdapter;
import com.cn.welbelor.village.tourism.frg.user.CollectHotelFragment;
import com.cn.welbelor.village.tourism.frg.user.CollectPlayFragment;
import com.cn.welbelor.village.tourism.frg.user.CollectSpecialFragment;
import com.cn.welbelor.village.tourism.frg.user.CollectSpotFragment;
import com.cn.welbelor.village.tourism.frg.user.CollectTicketFragment;
import com.cn.welbelor.village.tourism.frg.user.CollectTourismFragment;
import com.cn.welbelor.village.tourism.util.AppManager;

public class D_UserCollectActivity extends SwipeBackMainActivity {

    //收藏
    private TabLayout user_collect_list_title;
    private ViewPager user_collect_list_vp;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_user_collect);
        AppManager.getAppManager().addActivity(this);
        this.setTitleByHotel("我的收藏");
        setBalckBtn();
        user_collect_list_title = (TabLayout) findViewById(R.id.user_collect_list_title);
        user_collect_list_vp = (ViewPager) findViewById(R.id.user_collect_list_vp);
        // The adapter is created on the support FragmentManager, so the six fragments are managed
        // by this activity.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFrag calls: the first fragment added is page 0 and
        // the leftmost tab, so reordering these calls reorders the tabs.
        viewPagerAdapter.addFrag(new CollectSpotFragment(), "景点");
        viewPagerAdapter.addFrag(new CollectTourismFragment(), "旅游");
        viewPagerAdapter.addFrag(new CollectHotelFragment(), "民宿");
        viewPagerAdapter.addFrag(new CollectTicketFragment(), "门票");
        viewPagerAdapter.addFrag(new CollectSpecialFragment(), "专题");
        viewPagerAdapter.addFrag(new CollectPlayFragment(), "玩法");
        // The adapter is set on the ViewPager before setupWithViewPager, because the TabLayout
        // builds its tabs from the adapter's page titles at that call.
        user_collect_list_vp.setAdapter(viewPagerAdapter);
        user_collect_list_title.setupWithViewPager(user_collect_list_vp);
    }
}
