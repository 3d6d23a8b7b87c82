/*
 * Shows the detail page of one village whose id arrives as an Intent extra. startLoadData hides
 * the scroll view, requests the detail with request code 1 and has the comment list load its own
 * comments in parallel. onRespnse then shows the scroll view and fills the header (banner, rating,
 * tags) and body (address, travel line, special content, comments, map image) through
 * setVillageDetailInfo. The stored villageDetailEntity and locations are shared with the click
 * handlers for sharing, opening a map and writing a comment, which do nothing until the detail has
 * arrived. Event-bus notices keep the comment list in step after comments are added or deleted
 * elsewhere.
 */
package com.cn.welbelor.village.tourism.activity.rural;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.activity.WebViewActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.adapter.rural.Z_RuralDetailAdapter;
import com.cn.welbelor.village.tourism.entity.BannerEntity;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.entity.VillageContentEntity;
import com.cn.welbelor.village.tourism.entity.VillageDetailEntity;
import com.cn.welbelor.village.tourism.entity.VillageTagEntity;
import com.cn.welbelor.village.tourism.httpapi.VillageApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.view.NestedPullToZoomScrollView;
import com.cn.welbelor.village.tourism.util.BDMapUtil;
import com.cn.welbelor.village.tourism.util.MapAppUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.view.UserCommentListView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.HomeBannerImageViewHolder;
import com.cn.welbelor.village.tourism.widget.RatingBarView;
import com.cn.welbelor.village.tourism.widget.TagCloudView;
import com.cn.welbelor.village.tourism.widget.convenientbanner.TextIndicatorConvenientBanner;
import com.cn.welbelor.village.tourism.widget.convenientbanner.holder.CBViewHolderCreator;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  乡村详情
 */
public class Z_RuralDetailActivity extends SwipeBackMainActivity implements D_NetWorkNew
        .CallBack, View.OnClickListener {
    private NestedPullToZoomScrollView pullToScrollView;
    private CustomTitleBar customTitleBar;
    private View headView;
    private View detailView;
    /**
     * Village id read in startLoadData. It is used for the detail request, the comment list,
     * retries and matching add-comment events.
     */
    private String vid = null;
    /**
     * Set only after a non-null detail reply. share and the comment click check it before use.
     */
    private VillageDetailEntity villageDetailEntity = null;
    private TextIndicatorConvenientBanner banner = null;
    private UserCommentListView commentListView = null;
    private SharePopupwindow sharePopupwindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_rural_detail_layout);
        initView();
        startLoadData();
    }


    public void initView() {
        pullToScrollView = (NestedPullToZoomScrollView) findViewById(R.id.rural_scroll);
        customTitleBar = (CustomTitleBar) findViewById(R.id.title_main);
        findViewById(R.id.layout_comment).setOnClickListener(this);
        initTitleBar();
        initNestedPullToZoomScrollView();
    }

    /**
     * 初始化 NestedPullToZoomScrollView 控件
     */
    private void initNestedPullToZoomScrollView() {
        // Header and body are inflated without a parent because the scroll view attaches them
        // itself.
        headView = LinearLayout.inflate(this, R.layout.z_rural_detail_head, null);
        detailView = LinearLayout.inflate(this, R.layout.z_rural_detail, null);
        pullToScrollView.setHeaderView(headView);
        pullToScrollView.setScrollContentView(detailView);
        pullToScrollView.setParallax(false);
        pullToScrollView.setHideHeader(false);
        pullToScrollView.setZoomEnabled(false);
        pullToScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver
                .OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The title bar and the divider both fade according to the current scroll offset
                // from getYY.
                customTitleBar.onScroll(pullToScrollView.getYY());
                setDividerSpala(customTitleBar.getInterpolateSapla(pullToScrollView.getYY()));
            }
        });
        banner = (TextIndicatorConvenientBanner) headView.findViewById(R.id.rural_banner);
        banner.setPageIndicatorPosition(0, 0, 10, 12, 85);
        commentListView = (UserCommentListView) detailView.findViewById(R.id.user_comment_list);
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        setBalckBtn();
        customTitleBar.setTitleTextView((TextView) customTitleBar.findViewById(R.id.title_text));
        customTitleBar.setTitle("乡村详情");
        customTitleBar.setTransparentEnabled(true, 100, 300);
        customTitleBar.setTextShadowColor(getResources().getColor(R.color.black));
        customTitleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        customTitleBar.addViewToFadeList(findViewById(R.id.share_btn));
        customTitleBar.addViewToFadeList(findViewById(R.id.left_img));
        customTitleBar.addViewToFadeList(findViewById(R.id.title_text));
        customTitleBar.addViewToFadeList(findViewById(R.id.left_btn));
        // The title bar starts in its translated state, and onRespnse sets it back to 0 once data
        // has loaded.
        customTitleBar.setTitleBarTranslate(maxAlpha);
        setBackIcon(R.mipmap.icon_back_white);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    private void startLoadData() {
        Intent intent = getIntent();
        // The id is read from an extra whose key is this class's simple name, so callers must put
        // it under that key.
        vid = intent.getStringExtra(getClass().getSimpleName());
        if(TextUtils.isEmpty(vid)) {
            XXKApplication.getInstance().showToast("数据错误");
            finish();
        }
        // The content stays hidden until onRespnse has data to show.
        pullToScrollView.setVisibility(View.GONE);
        requestVillageDetailInfo(vid);
        // Type 1 and the village id tell the comment list which comments to load.
        commentListView.setType(1);
        commentListView.setTypeId(vid);
        commentListView.requestCommentList();
    }

    /**
     * 请求乡村详情
     *
     * @param vid
     */
    private void requestVillageDetailInfo(String vid) {
        // Capacity 1 because only the userid parameter is sent.
        HashMap<String, String> params = new HashMap<String, String>(1);
        params.put("userid", UserInfoUtil.getUserId());
        // Request code 1 is the only code that onRespnse and onFailure handle.
        VillageApi.getVillageDetailInfo(this, 1, vid, params, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner auto-turns every 3000 ms only while the activity is started, and onStop halts
        // it.
        banner.startTurning(3000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopTurning();
    }

    private void setVillageDetailInfo(final VillageDetailEntity info) {
        customTitleBar.setTitle(info.getName());
        List<BannerEntity> bannerList = info.getImages();
        if(bannerList != null && !bannerList.isEmpty()) {
            banner.setPages(new CBViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new HomeBannerImageViewHolder(1);
                }
            }, bannerList);
        }
        RatingBarView ratingBarView = (RatingBarView) headView.findViewById(R.id
                .rural_star_count);
        TextView view1 = (TextView) headView.findViewById(R.id.village_comment_count);
        TagCloudView tagCloudView = (TagCloudView) headView.findViewById(R.id.tagcloudview);
        ListView villageContent = (ListView) detailView.findViewById(R.id.rural_content_listviw);
        TextView villageAddress = (TextView) detailView.findViewById(R.id.tv_village_address);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) detailView.findViewById(R.id
                .iv_village_address_img);
        simpleDraweeView.setOnClickListener(this);
        TextView villageDestion = (TextView) detailView.findViewById(R.id.tv_village_destion);
        TextView view2 = (TextView) detailView.findViewById(R.id.tv_village_comment_num);
        ListView villageComments = (ListView) detailView.findViewById(R.id.rural_comm_listview);

        villageAddress.setText("位置:" + info.getAddress());
        // The travel line prefers the journey text over hiking, and it is hidden when both are
        // empty. A click passes both texts to VillageTravelActivity, which shows whichever are
        // present.
        if (!TextUtils.isEmpty(info.getJourney())) {
            villageDestion.setText("出行:" + info.getJourney());
        } else if (!TextUtils.isEmpty(info.getHiking())) {
            villageDestion.setText("出行:" + info.getHiking());
        } else {
            villageDestion.setVisibility(View.GONE);
        }
        villageDestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VillageTravelActivity.startVillageTravelActivity(Z_RuralDetailActivity.this,info
                        .getJourney(),info.getHiking());
            }
        });
        detailView.findViewById(R.id.tv_read_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startWebViewActivity(Z_RuralDetailActivity.this,info
                        .getCharacteristicURL(),info.getName(),0);
            }
        });

        // A rating that is not a number or is null leaves the stars unset.
        try {
            ratingBarView.setStar(Float.parseFloat(info.getRating()));
        } catch (Exception e) {
        }
        // Only tag names go to the tag cloud. For example, two tag entities become a two-item list
        // of strings.
        List<VillageTagEntity> tags = info.getTags();
        if(tags != null && !tags.isEmpty()) {
            List<String> tagValues = new ArrayList<String>(tags.size());
            for(VillageTagEntity entity : tags) {
                tagValues.add(entity.getTagName());
            }

            XXKApplication.showLog("tagSize:" + tagValues.size());
            XXKApplication.showLog("tagView:" + tagCloudView);
            if(tagCloudView != null) {
                tagCloudView.setTags(tagValues);
            }
        }

        List<UserCommentEntity> commentList = info.getCommentary();
        if(commentList != null && !commentList.isEmpty()) {
            TourismCommentsAdapter adapter = new TourismCommentsAdapter(this, commentList);
            villageComments.setAdapter(adapter);
        }

        List<VillageContentEntity> contentList = info.getLstSpecial();
        // The special-content section is made visible only when there is content to list.
        if(contentList != null && !contentList.isEmpty()) {
            detailView.findViewById(R.id.layout_village_info).setVisibility(View.VISIBLE);
            Z_RuralDetailAdapter adapter = new Z_RuralDetailAdapter(this, contentList);
            villageContent.setAdapter(adapter);
        }
        String location = info.getLocation();
        if(!TextUtils.isEmpty(location)) {
            // The location is split on commas into two numbers. For example, "116.4,39.9" gives
            // 116.4 and 39.9 as the two coordinates. The array is kept in the field so that the
            // map-image click reuses the same values.
            locations = location.split(",");
            if(locations != null && locations.length >= 2) {
                try {
                    // A part that does not parse as a number is caught, and the map image is then
                    // left unloaded.
                    BDMapUtil.loadBaiduMapAddressImage(this, simpleDraweeView, Double.parseDouble
                            (locations[0]), Double.parseDouble(locations[1]));
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        if(request == 1) {
            VillageDetailEntity entity = (VillageDetailEntity) response;
            if(entity != null) {
                customTitleBar.setTitleBarTranslate(0);
                // Hides the loading and error layers before the content is shown.
                setHideALL();
                pullToScrollView.setVisibility(View.VISIBLE);
                villageDetailEntity = entity;
                setVillageDetailInfo(entity);
            } else {
                // A null detail shows the empty-data screen. Its retry shows the loading layer
                // again and repeats the same request.
                setNoNetworkOrNoData(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setLoadingDataVISIBLE();
                        requestVillageDetailInfo(vid);
                    }
                }, "暂无数据", R.mipmap.no_data, 101);
            }
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        if(request == 1) {
            // A failed request shows the error text with a retry that repeats the request.
            setNoNetworkOrNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoadingDataVISIBLE();
                    requestVillageDetailInfo(vid);
                }
            }, err, R.mipmap.fail_img, 102);
        }
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true subscribes this activity to the event bus, so notifyEvent is called.
        return true;
    }

    @Override
    protected void notifyEvent(String action, Bundle data) {
        // A deleted comment is removed from the list by id. An added comment refreshes the list
        // only when its typeId is this village's id.
        if("event_delete_comemnt".equals(action)) {
            String commentId = data.getString("commendId");
            commentListView.deleteComment(commentId);
        } else if("event_add_comment".equals(action)) {
            String typeId = data.getString("typeId");
            if(vid.equals(typeId)) {
                commentListView.refreshCommentList();
            }
        }
    }

    protected void share() {
        // Sharing works only once the detail is loaded. The popup is created once and reused, and
        // the clicked position picks the share target passed to ShareUtil.
        if(villageDetailEntity != null) {
            if(sharePopupwindow == null) {
                sharePopupwindow = new SharePopupwindow(this, new AdapterView
                        .OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long
                            id) {
                        String desc = "Hi，我在山野行发现了这个能让你眼放绿光的地方，你快来啊！";
                        String title = villageDetailEntity.getName();
                        String imgUrl = villageDetailEntity.getHeadImageUrl();

                        ShareUtil.share(Z_RuralDetailActivity.this, position, title, imgUrl,
                                desc, "http://m.sharesite.example/index.php/mobile/ShareV5/Villagedetail?id=" +
                                        villageDetailEntity.getVid());
                    }
                }, "分享");
            }
            sharePopupwindow.showAtLocation(findViewById(R.id.layout_village_content), Gravity
                    .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                share();
                break;
            case R.id.iv_village_address_img:
                // 没有有效坐标时不打开地图
                if(locations != null && locations.length >= 2) {
                    try {
                        MapAppUtil.openMap(this, Double.parseDouble(locations[0]), Double.parseDouble
                                (locations[1]), villageDetailEntity.getAddress());
                    } catch (NumberFormatException e) {
                    }
                }
                break;
            case R.id.layout_comment:
                // Writing a comment needs the loaded detail for the village id, which is sent with
                // type 1.
                if(villageDetailEntity != null) {
                    UserPublishCommentActivity.startUserPublishComment(this, villageDetailEntity
                            .getVid(), 1, null, null);
                }
                break;
        }
    }

    /**
     * Coordinate parts of the village location, set in setVillageDetailInfo. They are null until a
     * non-empty location has arrived.
     */
    String[] locations;
}
