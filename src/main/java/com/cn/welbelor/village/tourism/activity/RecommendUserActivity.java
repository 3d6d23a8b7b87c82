/*
 * Shows a pull-to-refresh list of recommended users that can be filtered by sex and interest tag.
 * It lets the user follow them from the list. A pull-down, the top button, the filter popup's
 * confirm and a result code from the user-detail screen all call doPullRefreshing, which ends in
 * getData. getData sends userId, interest and sex to "/User" and passes a non-empty friend list to
 * bingView. RecommendAdapter draws each row from a FriendModel. Its follow button calls
 * addAttention, which posts to "/attention" and redraws the row on success. The filter popup, the
 * list helpers and the page counter are shared fields set up once in init.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.helper.NoDateHelper;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.entity.FriendListModel;
import com.cn.welbelor.village.tourism.entity.FriendModel;
import com.cn.welbelor.village.tourism.entity.MessageModel;
import com.cn.welbelor.village.tourism.net.HttpLinkInfoLister;
import com.cn.welbelor.village.tourism.net.NetWorkUtils;
import com.cn.welbelor.village.tourism.network.MessageModelWork;
import com.cn.welbelor.village.tourism.network.NetWork;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.LoadingDialog;
import com.cn.welbelor.village.tourism.view.PullToRefreshBase;
import com.cn.welbelor.village.tourism.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * @Description : 好友推荐列表
 */
public class RecommendUserActivity extends BaseActivity {

    private PullToRefreshListView mPullToRefreshListView;//下拉刷新
    private ListView recommendList;//推荐列表

    private TextView screening;//标题上方的按钮

    private ImageView share_img; //筛选按钮

    /**
     * Rows that were loaded, used by the item click handler to find the tapped friend by position;
     * null until the first non-empty response.
     */
    private ArrayList<FriendModel> date;// 好友数据源

    private String userId;
    private RecommendAdapter mAdapter;
    private AroundPopWindow pop; // 弹出对象

    /**
     * Sent as the "interest" parameter; while still null getData sends an empty string instead.
     */
    private String interest; //筛选的标签
    /**
     * Sent as the "sex" parameter; it starts at 0 until the filter popup confirms a choice.
     */
    private int sex;
    private int type; //标签选中位置
    /**
     * Reset to 1 before every reload so that bingView clears the old rows rather than appending to
     * them.
     */
    private int pageNum = 1;//当前页数

    private LoadingDialog progressDialog;
    private NoDateHelper noDateHelper; //没数据的控件管理
    private NetWorkUtils<FriendListModel> networkUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_user_layout);

        // Read before init so every request and every follow call made later has the current
        // user's id.
        userId = VillageApplication.getInstance().getUserId_2();
        init();
    }

    /**
     * Finds the views and wires up the title bar, refresh list, item clicks, back button and
     * filter button; it runs once from onCreate.
     */
    private void init() {
        progressDialog = new LoadingDialog(this);
        networkUtils = new NetWorkUtils<FriendListModel>(this, FriendListModel.class);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        screening = (TextView) findViewById(R.id.sub_btn);
        share_img = (ImageView) findViewById(R.id.share_img);

        share_img.setImageResource(R.drawable.nzv_shaixuan);
        screening.setVisibility(View.GONE);
        share_img.setVisibility(View.VISIBLE);

        titleText.setText("找人");

        // This button only restarts the pull-down refresh, which reloads with the current filters.
        findViewById(R.id.look_user_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.look_user_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPullToRefreshListView.doPullRefreshing(true, 300);
            }
        });

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.around_info_scroll);
        mPullToRefreshListView.setPullRefreshEnabled(true);
        // Pull-up and scroll loading are off, so only pull-down triggers onPullDownToRefresh and
        // getData.
        mPullToRefreshListView.setPullLoadEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        // Starts the first load; the refresh listener is attached on the next statement, before
        // the delayed refresh can fire.
        mPullToRefreshListView.doPullRefreshing(true, 500);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes bingView replace the list instead of adding to it.
                pageNum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        // NoDateHelper switches between the list and the rl_no_date layout, hiding it on data and
        // showing a message when empty.
        noDateHelper = new NoDateHelper(mPullToRefreshListView,
                findViewById(R.id.rl_no_date));

        recommendList = mPullToRefreshListView.getRefreshableView();
        // Removes the dividers and the cache colour hint so rows sit flush against each other.
        recommendList.setDivider(null);
        recommendList.setDividerHeight(0);
        recommendList.setCacheColorHint(0);
        recommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes the date list; it assumes the adapter rows line up with date.
                FriendModel friend = date.get(position);

                // Opens the detail screen for the tapped user with request code 1000001;
                // onActivityResult reloads only when the result code is 100000.
                startActivityForResult(IntentUtil.getUserInfoActivity(RecommendUserActivity.this, friend.getUserID(), userId),1000001);
            }

        });

        findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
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
    }

    /**
     * 显示进行选择的popwindow
     */
    private void showSelectPopWindow(View v) {
        // The popup is built on first use and then reused; later opens only push the current sex
        // and type into it with changeDate.
        if (pop == null) {
            pop = new AroundPopWindow(this, sex, type);
            /**
             * 选择完时回调
             */
            pop.setConfirmListener(new AroundPopWindow.ConfirmCallback() {
                @Override
                public void onClick(int sex, int type) {
                    // Stores the confirmed choice, turns the tag position into its name for the
                    // request, then restarts from page 1 with a refresh.
                    RecommendUserActivity.this.sex = sex;
                    RecommendUserActivity.this.type = type;
                    interest = pop.getName(type);
                    pageNum = 1;
                    mPullToRefreshListView.doPullRefreshing(true, 500);
                }
            });
        } else {
            pop.changeDate(sex, type);
        }

        // Half the height difference between the title bar and the tapped button, e.g. a 96 px bar
        // and a 48 px button give 24. It is passed to showPop with 0.
        int move = (findViewById(R.id.top_title).getHeight() - v.getHeight())/2;
        pop.showPop(v, 0, move);
    }

    private void getData() {
        // Builds the query map; every value is a string, so sex is turned into text with + "".
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("userid", userId);
        parame.put("interest", interest == null
                ? "" : interest);
        parame.put("sex", sex + "");

        // The returned queue is kept in mRequestQueue, a field of the base class.
        mRequestQueue =
                networkUtils.get("/User", new HttpLinkInfoLister<FriendListModel>() {
                    @Override
                    public void onSuccess(FriendListModel response, boolean isCache) {
                        //解析数据
                        if (response != null
                                && response.getFriendList() != null
                                && response.getFriendList().size() > 0) {

                            // Only a non-null, non-empty friend list reaches bingView; a cached
                            // empty reply changes nothing on screen.
                            noDateHelper.hideView();
                            bingView(response.getFriendList());
                            VillageInfoUtil.setLastUpdateTime(mPullToRefreshListView);
                        } else if (!isCache){//无数据
                            noDateHelper.showMessage("暂时没有你想要找的人");
                        }


                        // Only the live response stops the refresh animation; a cached reply can
                        // arrive first and fill the list while loading goes on.
                        if (!isCache) {
                            mPullToRefreshListView.onPullDownRefreshComplete();
                            mPullToRefreshListView.onPullUpRefreshComplete();
                        }

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFailure(String error, boolean isCache) {
                        // Cached failures are ignored; only a failed live request shows a toast
                        // and stops the refresh animation.
                        if (!isCache) {
                            showToast("网络错误");
                            mPullToRefreshListView.onPullDownRefreshComplete();
                            mPullToRefreshListView.onPullUpRefreshComplete();
                        }
                    }
                }, parame);
    }

    /**
     * 绑定数据
     */
    private void bingView(List<FriendModel> friendList) {
        // The first call makes the list; later calls on page 1 clear it so a reload or filter
        // change replaces the rows.
        if (date == null) {
            date = new ArrayList<FriendModel>();
        } else if(pageNum == 1){
            date.clear();
        }
        date.addAll(friendList);
        if (mAdapter == null) {
            RecommendAdapter adapter = new RecommendAdapter(this, friendList);
            recommendList.setAdapter(adapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100000 from the detail screen triggers a fresh reload of the list.
        if(resultCode == 100000){ //重新加载数据
            mPullToRefreshListView.doPullRefreshing(true, 500);
        }
    }

    /**
     * 推荐用户列表适配器
     */
    class RecommendAdapter extends BaseAdapter {


        private List<FriendModel> listModel;
        private Context context;
        private ImageLoader mImageLoader;
        private BDLocation bdLocation;

        /**
         * Keeps the given list object as its data, so getCount and getItem read from it directly.
         */
        public RecommendAdapter(Context context, List<FriendModel> listModel) {
            super();
            this.context = context;
            this.listModel = listModel;
            // Uses the app-wide Volley ImageLoader so avatars share one loader and cache.
            mImageLoader = VillageApplication.getInstance().imageLoader;
            if(bdLocation == null)
                bdLocation = VillageApplication.getInstance().getmBdLocation();
        }

        @Override
        public int getCount() {
            return listModel.size();
        }

        @Override
        public FriendModel getItem(int position) {
            return listModel.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder pattern: a new row is inflated and its views stored in the tag, and
            // a recycled row reuses them. Every field is reset below because old values remain.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.recommended_user_item, parent, false);
                holder.user_img = (NetworkImageView) convertView.findViewById(R.id.user_img);
                holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                holder.sex_num = (TextView) convertView.findViewById(R.id.sex_num);
                holder.sex_bg = (RelativeLayout) convertView.findViewById(R.id.sex_bg);
                holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);
                holder.love_1 = (TextView) convertView.findViewById(R.id.love_1);
                holder.love_2 = (TextView) convertView.findViewById(R.id.love_2);
                holder.love_3 = (TextView) convertView.findViewById(R.id.love_3);
                holder.infor_text = (TextView) convertView.findViewById(R.id.infor_text);
                holder.btn_invite = (Button) convertView.findViewById(R.id.btn_invite);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The shown name comes from ActivityUtil with a new UserDao, the user id, the nickname
            // and the small photo. It is trimmed before display.
            String name = ActivityUtil.getUserNoteById(new UserDao(context), getItem(position).getUserID(),
                    getItem(position).getNickname(), getItem(position).getSmallHeadPhoto());

            holder.user_name.setText(name.trim());
            holder.sex_num.setVisibility(View.VISIBLE);


            // A null signature becomes an empty string so a recycled row does not keep the
            // previous text.
            holder.infor_text.setText(getItem(position).getPersonalSign() == null ?
                    "" : getItem(position).getPersonalSign());

            // An isAccept value of 0 after stringToInt gives a blue "关注" button; any other value
            // gives a grey "已关注" button.
            if (VillageInfoUtil.stringToInt(getItem(position).getIsAccept()) == 0) { //可关注
                holder.btn_invite.setSelected(true);
                holder.btn_invite.setText("关注");
                holder.btn_invite.setPadding(getResources()
                        .getDimensionPixelSize(R.dimen.typeface_cccd), getResources()
                        .getDimensionPixelSize(R.dimen.margin_ccx), getResources()
                        .getDimensionPixelSize(R.dimen.typeface_cccd), getResources()
                        .getDimensionPixelSize(R.dimen.margin_ccx));
                holder.btn_invite.setTextColor(context.getResources().getColor(R.color.village_text_tag_blue));

                // The listener keeps this row's FriendModel, so a click follows the user shown now
                // even in a recycled view.
                holder.btn_invite.setOnClickListener(new InvitetListener(getItem(position)));
            } else {// 已关注
                holder.btn_invite.setSelected(false);
                holder.btn_invite.setText("已关注");
                holder.btn_invite.setPadding(getResources()
                        .getDimensionPixelSize(R.dimen.margin_z), getResources()
                        .getDimensionPixelSize(R.dimen.margin_ccx), getResources()
                        .getDimensionPixelSize(R.dimen.margin_z), getResources()
                        .getDimensionPixelSize(R.dimen.margin_ccx));
                holder.btn_invite.setTextColor(context.getResources().getColor(R.color.village_text_tag_hui));
                // The listener is removed so a recycled row that was followable cannot send a
                // second follow request.
                holder.btn_invite.setOnClickListener(null);
            }

            // The VIP badge shows only when isMaster is exactly 1.
            if (getItem(position).getIsMaster() == 1) {
                holder.iv_vip.setVisibility(View.VISIBLE);
            } else {
                holder.iv_vip.setVisibility(View.GONE);
            }

            // Only the sex value "男" gets the sex_b background; any other value, null included,
            // gets sex_g.
            if("男" == getItem(position).getSex() || "男".equals(getItem(position).getSex())) {
                holder.sex_num.setBackgroundResource(R.drawable.sex_b);
            } else {
                holder.sex_num.setBackgroundResource(R.drawable.sex_g);
            }

            if(!TextUtils.isEmpty(getItem(position).getInterest())){
                // The interests are split on commas. For "a,,b", slot 1 shows a and hides slots 2
                // and 3; the empty middle entry is skipped; slot 3 then shows b.
                String inters[] = getItem(position).getInterest().split(",");
                if(inters != null && inters.length > 0) {
                    // Only the first three entries can appear, because showInters ignores slot
                    // numbers above 3.
                    for (int i = 0; i < inters.length; i++) {
                        if(!TextUtils.isEmpty(inters[i]))
                            showInters(holder, i + 1, inters[i].trim());
                    }
                } else {
                    // split drops trailing empty strings, so a value like ",,," gives a
                    // zero-length array and all three tags are hidden.
                    showInters(holder, 0, null);
                }
            } else {
                showInters(holder , 0 , null);
            }

            // An empty age shows as "0" in the sex badge.
            holder.sex_num.setText(TextUtils.isEmpty(getItem(position).getAge()) ?
                    "0" : getItem(position).getAge());

            // The default avatar stands in while the image loads and when loading fails.
            holder.user_img.setDefaultImageResId(R.drawable.default_avatar);
            holder.user_img.setErrorImageResId(R.drawable.default_avatar);
            holder.user_img.setImageUrl(getItem(position).getSmallHeadPhoto(), mImageLoader);

            return convertView;
        }

        /**
         * Slot 0 hides all three tag views. Slots 1 and 2 show their tag and hide the later ones,
         * so showing tags in order 1, 2, 3 clears anything left from a recycled row.
         */
        private void showInters(ViewHolder holder, int position, String intersName){
            switch (position){
                case 0:
                    holder.love_1.setVisibility(View.GONE);
                    holder.love_2.setVisibility(View.GONE);
                    holder.love_3.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.love_1.setVisibility(View.VISIBLE);
                    holder.love_1.setText(intersName);
                    holder.love_2.setVisibility(View.GONE);
                    holder.love_3.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.love_2.setVisibility(View.VISIBLE);
                    holder.love_2.setText(intersName);
                    holder.love_3.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.love_3.setVisibility(View.VISIBLE);
                    holder.love_3.setText(intersName);
                    break;
                default:
                    break;
            }
        }

        /**
         * 处理用户调用接口去添加关注
         *
         * @param modle
         */
        private void addAttention(final FriendModel modle) {

            // A modal loading dialog stays up until the callback dismisses it, whatever the
            // outcome.
            progressDialog.setText("正在处理中...");
            progressDialog.show();

            MessageModelWork work = new MessageModelWork(context);
            work.setType(2);
            // Sends the current user id, the target user id and "1" as the follow parameters.
            work.setParameAttention(userId, modle.getUserID(),"1");
            work.setUrl("/attention");
            work.setLister(new NetWork.CallBack<MessageModel>() {
                @Override
                public void onRespnse(MessageModel response, int flag, boolean isCache) {
                    if (response != null) {
                        // A state of "1" marks the model as followed and redraws the list, so the
                        // row's button turns into "已关注". Any other state shows the server's
                        // message.
                        if (VillageInfoUtil.isSame(response.getState(), "1")) {
                            modle.setIsAccept("1");
                            notifyDataSetChanged();
                        } else {
                            showToast(response.getStateMessage());
                        }
                    } else {
                        // A null response is reported as a network error, and the model is left
                        // unchanged.
                        showToast("网络错误");
                    }

                    progressDialog.dismiss();
                }
            });

            work.start(1);
        }

        /**
         * Binds one FriendModel to one follow button so that a click starts addAttention for that
         * user.
         */
        private class InvitetListener implements View.OnClickListener {

            private FriendModel modle;

            public InvitetListener(FriendModel item) {
                this.modle = item;
            }

            @Override
            public void onClick(View v) {
                addAttention(modle);
            }
        }

        /**
         * Holds the views of one row so getView finds them once per inflated row, not on every
         * bind.
         */
        private class ViewHolder {
            NetworkImageView user_img;//头像
            TextView user_name;//名字
            TextView sex_num;//年龄
            RelativeLayout sex_bg;//背景
            ImageView iv_vip;//是否显示vip
            TextView love_1;//标签1
            TextView love_2;//标签2
            TextView love_3;//标签3
            TextView infor_text;//个性签名
            Button btn_invite;//关注按钮
        }
    }

}
