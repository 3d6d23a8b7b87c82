package com.cn.welbelor.village.tourism.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.HomeConfigAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.HomeDetailRoomAdapter;
import com.cn.welbelor.village.tourism.entity.HomeStayBannerEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayDetailEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomConfigEntity;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomEntity;
import com.cn.welbelor.village.tourism.httpapi.HomeStayApi;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.UserCommentListView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.HomeStayBannerImageViewHolder;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.cn.welbelor.village.tourism.widget.convenientbanner.TextIndicatorConvenientBanner;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 民宿详情
 *
 * Extras: the homestay id under this class's simple name, "homestay_title", and the stay dates
 * "enter_day" / "leave_day" (yyyy-MM-dd; today and tomorrow when missing). Loads the homestay
 * (code 1) and its rooms for the stay (code 2); a new stay from the calendar ("event_select_date")
 * reloads the rooms. Comments are homestay comments (type 4).
 */
public class HomeFacilityDetail extends SwipeBackMainActivity implements View.OnClickListener, D_NetWorkNew.CallBack {

    /**
     * 民宿评论类型
     */
    private static final int COMMENT_TYPE = 4;
    /**
     * 设施每行个数
     */
    private static final int CONFIG_COLUMNS = 4;

    private String hid;
    private String homeStayTitle;
    private String inday;
    private String outday;

    private View contentView;
    private TextIndicatorConvenientBanner banner;
    private TextView tvEnterDay;
    private TextView tvOutDay;
    private TextView tvDays;
    private LinearLayout layoutRoomList;
    private LoadDataLayout roomLoadLayout;
    private UserCommentListView commentListView;

    private HomeStayDetailEntity homeStayDetail = null;
    private List<HomeStayRoomEntity> roomList = new ArrayList<HomeStayRoomEntity>();
    private HomeDetailRoomAdapter roomAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_facility_detail);
        Intent intent = getIntent();
        hid = intent.getStringExtra(getClass().getSimpleName());
        homeStayTitle = intent.getStringExtra("homestay_title");
        inday = intent.getStringExtra("enter_day");
        outday = intent.getStringExtra("leave_day");
        initViews();
        if (TextUtils.isEmpty(hid)) {
            XXKApplication.getInstance().showToast("数据错误");
            finish();
            return;
        }
        initRentDate();
        requestHomeStayDetail();
        requestHomeStayRooms();
        commentListView.setType(COMMENT_TYPE);
        commentListView.setTypeId(hid);
        commentListView.requestCommentList();
    }

    private void initViews() {
        setBalckBtn();
        setTitleByHotel(TextUtils.isEmpty(homeStayTitle) ? "民宿详情" : homeStayTitle);
        contentView = findViewById(R.id.layout_content);
        banner = (TextIndicatorConvenientBanner) findViewById(R.id.home_banner);
        banner.setPageIndicatorPosition(0, 0, 10, 12, Gravity.RIGHT | Gravity.BOTTOM);
        tvEnterDay = (TextView) findViewById(R.id.tv_enter_day);
        tvOutDay = (TextView) findViewById(R.id.tv_out_day);
        tvDays = (TextView) findViewById(R.id.tv_days);
        layoutRoomList = (LinearLayout) findViewById(R.id.layout_room_list);
        roomLoadLayout = (LoadDataLayout) findViewById(R.id.layout_room_load);
        commentListView = (UserCommentListView) findViewById(R.id.user_comment_list);
        findViewById(R.id.layout_select_date).setOnClickListener(this);
        findViewById(R.id.layout_comment).setOnClickListener(this);
        findViewById(R.id.home_phone).setOnClickListener(this);
    }

    /**
     * 入住离店日期: the dates from the list screen, or today to tomorrow.
     */
    private void initRentDate() {
        Date inDate = D_DateUtil.formatString(inday, "yyyy-MM-dd");
        Date outDate = D_DateUtil.formatString(outday, "yyyy-MM-dd");
        if (inDate == null || outDate == null || !outDate.after(inDate)) {
            Calendar calendar = Calendar.getInstance();
            inday = D_DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
            calendar.add(Calendar.DATE, 1);
            outday = D_DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");
        }
        showRentDate();
    }

    private void showRentDate() {
        Date inDate = D_DateUtil.formatString(inday, "yyyy-MM-dd");
        Date outDate = D_DateUtil.formatString(outday, "yyyy-MM-dd");
        tvEnterDay.setText("入住 " + D_DateUtil.formatDate(inDate, "MM-dd") + " " + D_DateUtil.getWeekOfDate(inDate));
        tvOutDay.setText("离店 " + D_DateUtil.formatDate(outDate, "MM-dd") + " " + D_DateUtil.getWeekOfDate(outDate));
        tvDays.setText("共" + getRentDays() + "晚");
    }

    private int getRentDays() {
        return D_DateUtil.daysBetween(inday, outday);
    }

    /**
     * 请求民宿详情
     */
    private void requestHomeStayDetail() {
        HomeStayApi.getHomeStayDetailInfo(this, 1, hid, this);
    }

    /**
     * 请求入住期间的房型列表
     */
    private void requestHomeStayRooms() {
        layoutRoomList.setVisibility(View.GONE);
        roomLoadLayout.setLoadingData();
        HashMap<String, String> params = new HashMap<String, String>(3);
        params.put("hid", hid);
        params.put("beginTime", inday);
        params.put("endTime", outday);
        HomeStayApi.getHomeStayRoomList(this, 2, params, this);
    }

    private void setHomeStayDetailInfo(HomeStayDetailEntity info) {
        if (!TextUtils.isEmpty(info.getName())) {
            homeStayTitle = info.getName();
            setTitleByHotel(homeStayTitle);
        }
        List<HomeStayBannerEntity> images = info.getImgUrlArray();
        if (images != null && !images.isEmpty()) {
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HomeStayBannerImageViewHolder();
                }
            }, images);
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.home_name)).setText(homeStayTitle);
        ((TextView) findViewById(R.id.home_address)).setText("地址:" + info.getAddress());
        TextView tvPhone = (TextView) findViewById(R.id.home_phone);
        if (!TextUtils.isEmpty(info.getPhone())) {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText("电话:" + info.getPhone());
        } else {
            tvPhone.setVisibility(View.GONE);
        }
        setHomeConfigs(info.getInfrastructure());
        if (!TextUtils.isEmpty(info.getDesc())) {
            findViewById(R.id.layout_home_introduce).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.home_introduce)).setText(info.getDesc());
        }
        // The room rows carry the homestay name into the order.
        if (roomAdapter != null) {
            roomAdapter.setHomeStayName(homeStayTitle);
        }
    }

    /**
     * 设施服务: the config cells are laid out CONFIG_COLUMNS a row (the page scrolls as a whole).
     */
    private void setHomeConfigs(List<HomeStayRoomConfigEntity> configs) {
        if (configs == null || configs.isEmpty()) {
            return;
        }
        findViewById(R.id.layout_home_config).setVisibility(View.VISIBLE);
        LinearLayout grid = (LinearLayout) findViewById(R.id.home_config_grid);
        grid.removeAllViews();
        HomeConfigAdapter adapter = new HomeConfigAdapter(this, configs);
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % CONFIG_COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                grid.addView(row);
            }
            View cell = adapter.getView(i, null, row);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Pads the last row so its cells keep the column width.
        int rest = adapter.getCount() % CONFIG_COLUMNS;
        for (int i = rest; rest > 0 && i < CONFIG_COLUMNS; i++) {
            row.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        }
    }

    /**
     * 房型列表
     */
    private void setHomeStayRooms(List<HomeStayRoomEntity> rooms) {
        roomList.clear();
        roomList.addAll(rooms);
        if (roomAdapter == null) {
            roomAdapter = new HomeDetailRoomAdapter(this, roomList);
            roomAdapter.setHomeId(hid);
        }
        roomAdapter.setHomeStayName(homeStayTitle);
        roomAdapter.setRentDate(inday, outday, getRentDays());
        layoutRoomList.removeAllViews();
        for (int i = 0; i < roomAdapter.getCount(); i++) {
            layoutRoomList.addView(roomAdapter.getView(i, null, layoutRoomList));
        }
        roomLoadLayout.hideLoadData();
        layoutRoomList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_date:
                // The calendar posts "event_select_date" with the new stay.
                Intent intent = new Intent(this, Z_HomeCommCalenderActivity.class);
                intent.putExtra("enter_day", inday);
                intent.putExtra("out_day", outday);
                startActivity(intent);
                break;
            case R.id.layout_comment:
                if (UserInfoUtil.isLogin()) {
                    UserPublishCommentActivity.startUserPublishComment(this, hid, COMMENT_TYPE, null, null);
                } else {
                    UserInfoUtil.startLogin(this);
                }
                break;
            case R.id.home_phone:
                if (homeStayDetail != null && !TextUtils.isEmpty(homeStayDetail.getPhone())) {
                    D_SystemUitl.callPhone(homeStayDetail.getPhone(), this);
                }
                break;
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        if (request == 1) {
            HomeStayDetailEntity info = (HomeStayDetailEntity) response;
            if (info != null) {
                homeStayDetail = info;
                setHideALL();
                contentView.setVisibility(View.VISIBLE);
                setHomeStayDetailInfo(info);
            } else {
                setNoNetworkOrNoData(null, "暂无该民宿信息", R.mipmap.no_data, NO_DATA);
            }
        } else if (request == 2) {
            List<HomeStayRoomEntity> rooms = (List<HomeStayRoomEntity>) response;
            if (rooms != null && !rooms.isEmpty()) {
                setHomeStayRooms(rooms);
            } else {
                layoutRoomList.setVisibility(View.GONE);
                roomLoadLayout.setLoadEmptyResultInfo("该日期暂无可预定的房间");
            }
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 1) {
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadingDataVISIBLE();
                    requestHomeStayDetail();
                }
            }, err, R.mipmap.fail_img, NO_NETWORK);
        } else if (request == 2) {
            layoutRoomList.setVisibility(View.GONE);
            roomLoadLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHomeStayRooms();
                }
            });
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        banner.startTurning(3000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopTurning();
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void notifyEvent(String action, Bundle data) {
        if (data == null) {
            return;
        }
        if ("event_select_date".equals(action)) {
            String enterDate = data.getString("enter_date");
            String leaveDate = data.getString("leave_date");
            if (!TextUtils.isEmpty(enterDate) && !TextUtils.isEmpty(leaveDate)) {
                inday = enterDate;
                outday = leaveDate;
                showRentDate();
                requestHomeStayRooms();
            }
        } else if ("event_delete_comemnt".equals(action)) {
            commentListView.deleteComment(data.getString("commendId"));
        } else if ("event_add_comment".equals(action)) {
            // Only comments on this homestay refresh the list.
            if (hid.equals(data.getString("typeId"))) {
                commentListView.refreshCommentList();
            }
        }
    }
}
