package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.helper.PublicTopHelper;
import com.cn.welbelor.village.tourism.frg.ChatDynamicFragment;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.quanelia.library.view.animation.AnimationButton;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.IconPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Hosts four tabs backed by one ChatDynamicFragment type; CONTENT, the adapter count and the
 * fragment list must all stay at four entries in the same order.
 */
public class DynamicListActivity extends BaseFragmentActivity implements View.OnClickListener{
    
    /**
     * Tab titles by position; getCount returns this length, so list must hold at least as many
     * fragments.
     */
    private static final String[] CONTENT = new String[] { "最新", "热门", "附近", "好友"};
    private PublicTopHelper layout_top;
    // 发布动态按钮
    private AnimationButton issue_dynamic;
    private Context mContext;
    protected int pageNum;
    protected int refreshtime;
    protected String sex;
    private ViewPager pager;
    private TabPageIndicator indicator;
    private static final int DYNAMIC_ADD = 3;

    private ArrayList<ChatDynamicFragment> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_list_layout);
        layout_top = new PublicTopHelper(this);
        FragmentPagerAdapter adapter = new GoogleMusicAdapter(getSupportFragmentManager());
        mContext = this;
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);
        issue_dynamic = (AnimationButton)findViewById(R.id.issue_dynamic);
        issue_dynamic.setVisibility(View.VISIBLE);
        indicator = (TabPageIndicator)findViewById(R.id.page_indicator);
        indicator.setTextChangeColor(new int[] { getResources().getColor(R.color.village_text_tag_back),getResources().getColor(R.color.village_text_tag_blue)});
        indicator.setViewPager(pager);
        indicator.setOnItmeClickListener(new TabPageIndicator.OnIndicatorClickListener() {
            
            @Override
            public void onClick(int selectId) {
                // Tab index 3 is the last tab; tapping it clears the stored unread flag so
                // onResume no longer shows the red point.
                if (selectId == 3) {
                    VillageInfoUtil.setValueBySharedPreferences("dyn_unread", DynamicListActivity.this, "0");
                }
                
            }
        });
        
        indicator.setOnPagerChangedListener(new TabPageIndicator.OnViewPagerChangedListener() {
            
            @Override
            public void onPagerChanged(int position) {
                // Swiping to tab 3 clears both the stored flag and the red point at once, unlike
                // the tap path which only clears the flag.
                if (position ==3) {
                    VillageInfoUtil.setValueBySharedPreferences("dyn_unread", DynamicListActivity.this, "0");
                    indicator.setRedPoint(3, 0, false);
                }
            }
        });
        layout_top.setTitle("动态");
        layout_top.hideRightBtn();
        layout_top.setLeftOnClick(this);
        layout_top.setRightOnClick(this);
        issue_dynamic.setOnClickListener(this);
        
        /**
         * 四个页面共用一个布局(ChatDynamicFragment)，根据不同的参数来区分不同的数据
         */
        list = new ArrayList<ChatDynamicFragment>(4);
        // The list is filled after the adapter is set on the pager; getItem reads list lazily, so
        // this works only while the pager has not yet asked for a page before onCreate returns.
        list.add(new ChatDynamicFragment(6));
        list.add(new ChatDynamicFragment(5));
        list.add(new ChatDynamicFragment(3));
        list.add(new ChatDynamicFragment(4));
        
    }
    
    
    @Override
    public void onClick(View v) {
        if (v.getId() == layout_top.getLeftBtnId()) {
            finish();
        }else if (v.getId() == layout_top.getRightBtnId()) {
            showSelectPopWindow(v);
        }else if (v.getId() == issue_dynamic.getId()) {
            startActivityForResult(new Intent(mContext, MyDynamincAddActivity.class), DYNAMIC_ADD);
        }
    }
    
    private void showSelectPopWindow(View v) {
        String[] tag = new String[] { "全部", "男性", "女性" };
        PublicPopWindow ppw = new PublicPopWindow(mContext, tag, new int[] { R.drawable.icon_all_sex,
                R.drawable.icon_small_boy, R.drawable.icon_small_girl }, 0);
        ppw.setWidth((int) (ActivityUtil.getWindowDip((Activity) mContext)[0] / 3.5f));
        ppw.setChlicListener(new PublicPopWindow.PopListOnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                sex = String.valueOf(id);
                pageNum = 1;
                refreshtime = 0;
                layout_top.showRightBtn("筛选(" + tag[id] + ")");
                // The chosen filter id (0 all, 1 male, 2 female) is also used as the fragment
                // index, so only the first three tabs are ever refreshed by the filter.
                refreshFragment(id);
            }
        });
        ppw.initView();
        // Offsets the popup so it sits vertically centred against the top bar rather than the
        // button.
        int move = (layout_top.getHeight() - v.getHeight()) / 2;
        ppw.showPop(v, 0, move);
    }
    
    protected void refreshFragment(int position){
        if (list!=null && list.size()>=1) {
            // Index 0 is remapped to 6, matching the argument the first fragment was built with;
            // other positions are passed through as they are.
            list.get(position).refresh(position==0?6:position);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compares the result code, not the request code, with DYNAMIC_ADD, so the add screen must
        // return 3 as its result code to trigger the jump to the first tab.
        if (resultCode ==DYNAMIC_ADD) {
            pager.setCurrentItem(0);
            refreshFragment(0);
        }
    }
    
    
    class GoogleMusicAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        public GoogleMusicAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return CONTENT[position % CONTENT.length].toUpperCase(Locale.CHINA);
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Only the exact string "1" shows the red point; any other stored value hides it.
        if (VillageInfoUtil.getValueBySharedPreferences("dyn_unread", this).equals("1")) {
            indicator.setRedPoint(3, 0, true);
        }else{
            indicator.setRedPoint(3, 0, false);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
   
}
