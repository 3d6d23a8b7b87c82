/*
 * Shows a paged, pull-to-refresh list of nearby users, filtered by sex and by an interest chosen
 * in a popup. A pull-down or pull-up gesture either queries the server directly with the stored
 * location string, or first starts Baidu location through mBdLocationListener, which queries once
 * it has a usable fix. The BasicWork result callback replaces or extends pageAroundUserList, and
 * putDataInView hands that same list to AroundUserAdpter, which also reads the activity's
 * bdLocation to show distances. pageNum, sex, interest, locations and bdLocation are shared
 * activity state that the gestures, the popup and the listener all change.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.AroundUserModle;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人
 */
public class WeAroundUserActivity extends BaseActivity {
    private static final int INTERVAL_TIME = 6000;
    @ViewInject(R.id.around_info_scroll)
    private PullToRefreshListView mPullToRefreshListView;
    private NoDateHelper noDateHelper;
    private long refreshtime = 0;
    /**
     * Null until the first non-empty response creates it; the adapter keeps this same list, so
     * later changes show after notifyDataSetChanged.
     */
    private List<FriendModel> pageAroundUserList;
    /**
     * One-based page sent with each query. Pull-down and filter confirm reset it to 1, pull-up
     * increments it, and a value of 1 makes the next non-empty result replace the rows instead of
     * appending.
     */
    private int pageNum = 1;
    /**
     * Filter values, both starting at 0. They are given to the popup when it opens and overwritten
     * when it confirms; type reaches the query only through interest.
     */
    private int sex = 0;
    private int type = 0;
    private ListView mListView;
    /**
     * Last known fix, seeded from the application. Each listener callback replaces it, and the
     * adapter measures distances from it.
     */
    protected BDLocation bdLocation;
    /**
     * Location string sent with the query, read from shared preferences under "location". While it
     * is null, both gestures start a fresh Baidu location instead of querying.
     */
    private String locations;
    private Context mContext;
    private AroundUserAdpter mAdpter;
    private String userId;
    /**
     * Stays null until the popup confirms, then holds the name the popup gives for the chosen
     * type.
     */
    private String interest;
    @ViewInject(R.id.back_btn_layout)
    private AnimationLinearLayout back_btn_layout;
    /**
     * Built on the first filter click and reused for every later one.
     */
    private AroundPopWindow pop;
    @ViewInject(R.id.title_text)
    private TextView title_text;
    @ViewInject(R.id.sub_btn)
    private TextView sub_btn;
    @ViewInject(R.id.share_img)
    private ImageView share_img;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.we_around_user_layout);
        // Injection must follow setContentView and precede any use of the annotated fields below.
        ViewUtils.inject(this);
        title_text.setText("附近的人");
        sub_btn.setVisibility(View.GONE);
        share_img.setVisibility(View.VISIBLE);
        share_img.setImageResource(R.drawable.nzv_shaixuan);
        mContext = this;
        userId = VillageInfoUtil.getValueBySharedPreferences("user_id", this);
        bdLocation = VillageApplication.getInstance().getmBdLocation();
        VillageApplication.getInstance().startLocation();
        // Read before initView so the first refresh triggered there can already use a stored
        // location.
        locations = VillageInfoUtil.getValueBySharedPreferences("location", mContext);
        initView();
    }

    private void initView() {
        findViewById(R.id.button_layout).setVisibility(View.GONE);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        // Requests the initial refresh that loads the first page through onPullDownToRefresh.
        mPullToRefreshListView.doPullRefreshing(true, 500);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page so the result replaces the current rows.
                pageNum = 1;
                if (locations == null) {
                    BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(), mBdLocationListener);
                } else {
                    getAroundUserList();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page advances before the request, so a pull-up that must first wait for a
                // location fix still asks for the next page once the fix arrives.
                pageNum++;
                if (locations != null) {
                    getAroundUserList();
                } else {
                    BaiDuLBSUtil.getInstance().startLBSLocation(getApplicationContext(), mBdLocationListener);
                }
            }
        });
        // The empty view is shown only when the first page comes back empty from the network.
        noDateHelper = new NoDateHelper(mPullToRefreshListView, findViewById(R.id.rl_no_date));
        VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setCacheColorHint(0);
        mListView.setDividerHeight(0);
        back_btn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectPopWindow(v);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The position indexes pageAroundUserList directly, the same list the adapter
                // renders. The current user's id is passed along with the friend's.
                FriendModel friend = pageAroundUserList.get(position);
                startActivity(IntentUtil.getUserInfoActivity(mContext, friend.getUserID(), userId));
            }});
    }

    private void showSelectPopWindow(View v) {
        // First use builds the popup with the current filters; later uses push the current sex and
        // type into the existing one through changeDate.
        if (pop == null) {
            pop = new AroundPopWindow(this,sex,type);
            pop.setConfirmListener(new AroundPopWindow.ConfirmCallback() {
                @Override
                public void onClick(int sex,int type) {
                    WeAroundUserActivity.this.sex = sex;
                    WeAroundUserActivity.this.type = type;
                    // The interest sent to the server is the popup's name for the chosen type, not
                    // the type number.
                    interest = pop.getName(type);
                    pageNum =  1;
                    // A new filter restarts from page 1 by triggering the same pull-down refresh
                    // path.
                    mPullToRefreshListView.doPullRefreshing(true, 500);
                }
            });
        }else{
            pop.changeDate(sex, type);
        }
        // Centers the popup vertically in the title bar. For example, a 96 px title bar and a 48
        // px button give an offset of (96 - 48) / 2 = 24.
        int move = (findViewById(R.id.top_title).getHeight() - v.getHeight()) / 2;
        pop.showPop(v, 0, move);
    }

    /**
     * Builds one request with the current user, page, location, sex and interest, then starts it.
     * The callback gets an isCache flag: cached results may fill the list, but only a non-cache
     * result shows the empty message or closes the refresh indicators.
     */
    private void getAroundUserList() {
        BasicWork<AroundUserModle> work = new BasicWork<AroundUserModle>(mContext, AroundUserModle.class);
        work.setDataType(1);
        work.setAroundUserParame(
                userId, 
                pageNum,
                locations, 
                sex, interest);
        work.setLister(new BasicWork.ResultFragement() {

            @Override
            public void onResult(Object cls, boolean isCache, String msgInfo) {
                if (cls == null) {
                    // A null result carries no data; its message is shown as a toast.
                    showToast(msgInfo);
                } else {
                    AroundUserModle response = (AroundUserModle) cls;
                    // Only a non-empty friend list touches the rows; an empty or missing one
                    // leaves the current rows in place.
                    if (response != null && response.getFriendList() != null && response.getFriendList().size() > 0) {
                        // A new list needs no clearing. After that, page 1 clears before
                        // appending: page 1 with 10 rows, then page 2 with 10 gives 20, and a
                        // later pull-down leaves 10 again.
                        if (pageAroundUserList == null) {
                            pageAroundUserList = new ArrayList<FriendModel>();
                        } else if (pageNum == 1) {
                            pageAroundUserList.clear();
                        }
                        pageAroundUserList.addAll(response.getFriendList());
                        noDateHelper.hideView();
                        putDataInView(); 
                        VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
                    } else {
                        // An empty later page just means no more results, so only an empty first
                        // page from the network shows the message.
                        if (!isCache && pageNum == 1) {
                            noDateHelper.showMessage("暂时没有你想要找人");
                        }
                    }
                }
                if (!isCache) {
                    // Both indicators are closed whichever gesture started the load.
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                }
            }
        });
        work.start(1);
    }
    /**
     * The adapter is created once around pageAroundUserList. That list object is never replaced
     * afterwards, so later calls only need to notify it.
     */
    protected void putDataInView() {
        if (mAdpter == null){
            mAdpter = new AroundUserAdpter(mContext, pageAroundUserList);
            mListView.setAdapter(mAdpter);
        }else{
            mAdpter.notifyDataSetChanged();
        }
    }
    private BDLocationListener mBdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // bdLocation is replaced even by a null callback, and the adapter then computes
            // distances from that value.
            bdLocation = location;
            if (location != null) {
                // DEFAULT_BAIDDU is the coordinate value that counts as no fix. Location is
                // stopped, stored and used for the query only when both latitude and longitude
                // differ from it. Otherwise the refresh indicators are closed and the listener keeps
                // waiting for the next callback.
                if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
                        && location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
                    BaiDuLBSUtil.getInstance().stopLBS();
                    // The fix is saved to preferences and to the application, and turned into the
                    // query string before the list is requested with the current pageNum.
                    BaiDuLBSUtil.WirteLocationToSp(location, WeAroundUserActivity.this);
                    VillageApplication.getInstance().setmBdLocation(location);
                    locations = VillageInfoUtil.getLngString(bdLocation);
                    getAroundUserList();
                } else {
                    mPullToRefreshListView.onPullDownRefreshComplete();
                    mPullToRefreshListView.onPullUpRefreshComplete();
                }
            } else {
                // With no location at all, the user is told and both indicators are closed.
                showToast("定位失败");
                mPullToRefreshListView.onPullDownRefreshComplete();
                mPullToRefreshListView.onPullUpRefreshComplete();
            }
        }
    };


    private class AroundUserAdpter extends BaseAdapter {

        private Context adpterContext;
        private List<FriendModel> adpterList;
        private ImageLoader mImageLoader;
        /**
         * Keeps a reference to the caller's list rather than a copy, so adding to or clearing that
         * list changes what getCount and getItem see.
         */
        public AroundUserAdpter(Context mContext, List<FriendModel> nowPageAroundUserList) {
            this.adpterContext = mContext;
            this.adpterList = nowPageAroundUserList;
            mImageLoader = VillageApplication.getInstance().imageLoader;
        }

        @Override
        public int getCount() {
            return adpterList.size();
        }

        @Override
        public FriendModel getItem(int position) {
            return adpterList.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row view is inflated only when none is recycled; its child views are cached in
            // a Holder stored as the view's tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(adpterContext).inflate(R.layout.around_user_list_sex, parent, false);
                holder.user_img = (NetworkImageView) convertView.findViewById(R.id.user_img);
                holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                holder.sex_num = (TextView) convertView.findViewById(R.id.sex_num);
                holder.sex_bg = (RelativeLayout) convertView.findViewById(R.id.sex_bg);
                holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
                holder.love_1 = (TextView) convertView.findViewById(R.id.love_1);
                holder.love_2 = (TextView) convertView.findViewById(R.id.love_2);
                holder.love_3 = (TextView) convertView.findViewById(R.id.love_3);
                holder.infor_text = (TextView)convertView.findViewById(R.id.infor_text);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // The displayed name comes from ActivityUtil, which gets a fresh UserDao for every
            // row; the result is trimmed before display.
            String name = ActivityUtil.getUserNoteById(new UserDao(mContext), getItem(position).getUserID(), getItem(position).getNickname(), getItem(position).getSmallHeadPhoto());
            holder.user_name.setText(name.trim());
            holder.sex_num.setVisibility(View.VISIBLE);
            holder.time_text.setVisibility(View.VISIBLE);
            
            // A null personal sign shows as empty text.
            holder.infor_text.setText(getItem(position).getPersonalSign() == null ? "" : getItem( position ).getPersonalSign());
           // An isMaster value of exactly 1 shows the badge; anything else hides it.
           if(getItem(position).getIsMaster() == 1){
               holder.iv_vip.setVisibility(View.VISIBLE);
           }else{
               holder.iv_vip.setVisibility(View.GONE);
           }
            // Only the exact string "男" selects the sex_b background; any other value, including
            // null, gets sex_g.
            if (getItem(position).getSex() == "男"||"男".equals(getItem(position).getSex())) {
                holder.sex_bg.setBackgroundResource(R.drawable.sex_b);
            } else {
                holder.sex_bg.setBackgroundResource(R.drawable.sex_g);

            }
            // Interests are split on commas, and the non-empty piece at index i goes to slot i +
            // 1. For "a,,b", slot 1 gets "a", slot 2 stays hidden and slot 3 gets "b". A piece at
            // index 3 or later matches no slot.
            if (!TextUtils.isEmpty(getItem(position).getInterest())) {
                String[] inters=getItem(position).getInterest().split(",");
                if (inters != null && inters.length > 0) {
                    for (int i = 0; i < inters.length; i++) {
                        if ( !TextUtils.isEmpty(inters[i]) ) {
                            showInters(holder, i + 1, inters[i].trim());
                        }
                    }
                } else {
                    showInters(holder, 0, null);
                }
            } else {
                showInters(holder, 0, null);
            }
            
           // An empty age is shown as "0".
           holder.sex_num.setText(TextUtils.isEmpty(getItem(position).getAge()) ? "0" : getItem(position).getAge());
           // Distance is measured from the item's location to the activity's current bdLocation.
           holder.time_text.setText(BaiDuLBSUtil.LocationToDistance(getItem(position).getLocation(), bdLocation, mContext));
           // The default avatar is shown while the image loads and again if it fails.
           holder.user_img.setDefaultImageResId(R.drawable.default_avatar);
           holder.user_img.setErrorImageResId(R.drawable.default_avatar);
           holder.user_img.setImageUrl(getItem(position).getSmallHeadPhoto(), mImageLoader);
            return convertView;
        }

        /**
         * Slot 0 hides all three labels. Each other slot shows its own label and hides the later
         * ones, so calls made in increasing order leave only the slots filled so far visible.
         */
        private void showInters(Holder holder, int i, String str) {
            switch(i){
            case 0:
                holder.love_1.setVisibility(View.GONE);
                holder.love_2.setVisibility(View.GONE);
                holder.love_3.setVisibility(View.GONE);
                break;
            case 1:
                holder.love_1.setVisibility(View.VISIBLE);
                holder.love_1.setText(str);
                holder.love_2.setVisibility(View.GONE);
                holder.love_3.setVisibility(View.GONE);
                break;
            case 2:
                holder.love_2.setVisibility(View.VISIBLE);
                holder.love_2.setText(str);
                holder.love_3.setVisibility(View.GONE);
                break;
            case 3:
                holder.love_3.setVisibility(View.VISIBLE);
                holder.love_3.setText(str);
                break;
            }
        }
        /**
         * Holds the child views of one row so recycled rows skip the findViewById lookups.
         */
        private final class Holder{
            NetworkImageView user_img ;
            TextView user_name;
            TextView time_text;
            TextView sex_num;
            RelativeLayout sex_bg;
            ImageView iv_vip;
            TextView love_1;
            TextView love_2;
            TextView love_3;
            TextView infor_text;
        }
        
    }

    @Override
    protected void onResume() {
    	 super.onResume();
    	 // Analytics resume, paired with the pause call in onPause.
    	 MobclickAgent.onResume(this);
    }
	@Override
	protected void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

}
