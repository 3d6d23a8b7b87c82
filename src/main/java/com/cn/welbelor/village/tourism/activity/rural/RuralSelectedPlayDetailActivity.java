/*
 * Shows one fine-play itinerary in a pull-to-zoom list, with an image header, a title/route
 * header, a jump index and a share sheet. onCreate builds the views and then calls getData, which
 * requests the detail using the id taken from the launching Intent under request code 1. The
 * network layer answers through onRespnse or onFailure. A successful answer is stored in
 * playDetailEntity and passed to setFinePlayInfo, which expands the raw items into list rows and
 * builds indexList from those rows. The index popup and the share popup read that shared state
 * when the user taps their buttons, so both only have content after a response has arrived.
 */
package com.cn.welbelor.village.tourism.activity.rural;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.RuralSelectedPlayDetailAdapter;
import com.cn.welbelor.village.tourism.entity.FinePlayContentEntity;
import com.cn.welbelor.village.tourism.entity.FinePlayDetailEntity;
import com.cn.welbelor.village.tourism.entity.FinePlayEntity;
import com.cn.welbelor.village.tourism.entity.RuralRecommendBannerEntity;
import com.cn.welbelor.village.tourism.entity.RuralRecommendEntity;
import com.cn.welbelor.village.tourism.entity.RuralSelectedPlayDetailItemEntity;
import com.cn.welbelor.village.tourism.entity.RuralSelectedPlayIndexEntity;
import com.cn.welbelor.village.tourism.httpapi.FinePlayApi;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.pulltozoomview.PullToZoomListViewEx;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.util.ShareUtil;
import com.cn.welbelor.village.tourism.view.RuralSelectedPlaySelectPopupwindow;
import com.cn.welbelor.village.tourism.view.SharePopupwindow;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, popup dismiss listener, index-selection listener and network
 * callback, so every user and network event is routed back into this one instance.
 */
public class RuralSelectedPlayDetailActivity extends SwipeBackMainActivity implements View.OnClickListener, PopupWindow.OnDismissListener,RuralSelectedPlaySelectPopupwindow.OnSelectIndexListener, D_NetWorkNew.CallBack {
    private PullToZoomListViewEx pullToZoomListView;
    private CustomTitleBar titleBar;
    private ImageButton ibIndex;
    /**
     * Built lazily on the first tap of the index button and then reused, so its settings are
     * applied only once.
     */
    private RuralSelectedPlaySelectPopupwindow selectPopupwindow = null;
    /**
     * Stays null until a response arrives with at least one content item. It holds one entry per
     * day header or titled row of the expanded content list, each carrying that row's position.
     */
    private List<RuralSelectedPlayIndexEntity> indexList;
    private View zoomView;
    private View headView;
    /**
     * Never assigned or read in this class.
     */
    private FinePlayEntity playEntity = null;
    /**
     * Set only in onRespnse. share() does nothing while this is null, so sharing is unavailable
     * until a detail has loaded.
     */
    private FinePlayDetailEntity playDetailEntity = null;
    private SharePopupwindow sharePopupwindow = null;


    /**
     * Full-screen loading/error layout from the activity layout. It is different from the local
     * empty-result layout that setFinePlayInfo creates.
     */
    private LoadDataLayout loadDataLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rural_selected_play_detail);
        // The views must exist before getData runs, because the response and failure callbacks
        // write to loadDataLayout, ibIndex and the list.
        initViews();
        loadRuralSelectedPlayInfo();
        getData();

    }

    /**
     * Looks up the views, registers this activity for the index button, and then sets up the title
     * bar and the zooming list. The index button must be found before initTitleBar, since the
     * scroll callback set up later relies on titleBar being assigned.
     */
    private void initViews() {
        loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
        pullToZoomListView = (PullToZoomListViewEx) findViewById(R.id.pull_listview);
        titleBar = (CustomTitleBar) findViewById(R.id.title_main);
        ibIndex = (ImageButton) findViewById(R.id.index_button);
        ibIndex.setOnClickListener(this);
        initTitleBar();
        initPullToZoomListView();
    }


    private void initTitleBar() {
        setBalckBtn();
        titleBar.setTitleTextView((TextView) findViewById(R.id.title_text));
        titleBar.setTitle("玩法详情");
        // The numeric arguments are passed through to CustomTitleBar as they stand. Their meaning
        // lives in that class.
        titleBar.setTransparentEnabled(true, 20, 80);
        titleBar.setTextShadowColor(getResources().getColor(R.color.black));
        // Each view added here fades together with the title bar as the list scrolls, driven by
        // titleBar.onScroll in the scroll listener.
        titleBar.addViewToFadeList(findViewById(R.id.title_text));
        titleBar.addViewToFadeList(findViewById(R.id.bar_left_button));
        titleBar.addViewToFadeList(findViewById(R.id.left_btn));
        titleBar.addViewToFadeList(findViewById(R.id.left_img));
        // Sets the title bar's starting state from maxAlpha, a value inherited from the base
        // activity.
        titleBar.setTitleBarTranslate(maxAlpha);
        findViewById(R.id.share_btn).setOnClickListener(this);
    }

    /**
     * Inflates the zoom image view and the title/route head view once. setFinePlayInfo later finds
     * its widgets inside these same instances, so they must not be re-inflated without updating
     * it.
     */
    private void initPullToZoomListView() {
        LayoutInflater inflater = LayoutInflater.from(this);
        zoomView = inflater.inflate(R.layout.layout_rural_selected_play_detail_zoom, null);
        headView = inflater.inflate(R.layout.layout_rural_selected_play_detail_head, null);
        pullToZoomListView.setZoomView(zoomView);
        pullToZoomListView.addHeadView(headView);
        // Header height is 250 dp converted to pixels for the current screen density, so on a
        // density-3 screen it is 750 px.
        pullToZoomListView.setHeaderLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 250)));
        pullToZoomListView.setOnScrollerYListener(new PullToZoomListViewEx.OnScrollerYListener() {
            @Override
            public void onScrollY(int scrollY) {
                System.out.println("scrollY:" + scrollY);
                // Every vertical scroll change drives both the title bar fade and the divider,
                // with the divider's value computed by the title bar from the same scrollY.
                titleBar.onScroll(scrollY);
                setDividerSpala(titleBar.getInterpolateSapla(scrollY));
            }
        });
    }


    /**
     * The id is read from an extra whose key is this class's simple name,
     * "RuralSelectedPlayDetailActivity", so callers must store the id under exactly that key. If
     * the extra is missing or empty, no request is sent, no callback arrives, and the loading
     * layout stays as it is.
     */
    public void getData() {
        Intent intent=getIntent();
        String fid=intent.getStringExtra(this.getClass().getSimpleName());
        if(!TextUtils.isEmpty(fid)){
            // Request code 1 is what onRespnse and onFailure check to recognise this call. Passing
            // this as the callback routes the result back to this activity.
            FinePlayApi.getFinePlayDetailInfo(this,1,fid,this);
        }
    }

    // Builds a local list of sample items; the list is not handed to any view.
    protected void loadRuralSelectedPlayInfo() {
        // Rows are added in a fixed order using item types 0 (day title), 1 (section subtitle), 3
        // (text), 4 (an item with no fields set) and 5 (a recommendation holding five empty
        // banners).
        List<RuralSelectedPlayDetailItemEntity> datas = new ArrayList<>(10);
        RuralSelectedPlayDetailItemEntity playDay1Entity = new RuralSelectedPlayDetailItemEntity();
        playDay1Entity.setItemType(0);
        playDay1Entity.setTitle("DAY/1");
        datas.add(playDay1Entity);
        RuralSelectedPlayDetailItemEntity playstrategyEntity = new RuralSelectedPlayDetailItemEntity();
        playstrategyEntity.setItemType(1);
        playstrategyEntity.setSubTitle("游玩攻略");
        datas.add(playstrategyEntity);
        RuralSelectedPlayDetailItemEntity playstrategyContentEntity = new RuralSelectedPlayDetailItemEntity();
        playstrategyContentEntity.setItemType(3);
        playstrategyContentEntity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(playstrategyContentEntity);
        RuralSelectedPlayDetailItemEntity playDayItemEntityA = new RuralSelectedPlayDetailItemEntity();
        playDayItemEntityA.setItemType(4);
        datas.add(playDayItemEntityA);
        RuralSelectedPlayDetailItemEntity trafficstrategyEntity = new RuralSelectedPlayDetailItemEntity();
        trafficstrategyEntity.setItemType(1);
        trafficstrategyEntity.setSubTitle("交通攻略");
        datas.add(trafficstrategyEntity);
        RuralSelectedPlayDetailItemEntity trafficstrategyContentEntity = new RuralSelectedPlayDetailItemEntity();
        trafficstrategyContentEntity.setItemType(3);
        trafficstrategyContentEntity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(trafficstrategyContentEntity);

        RuralSelectedPlayDetailItemEntity ticketstrategyEntity = new RuralSelectedPlayDetailItemEntity();
        ticketstrategyEntity.setItemType(1);
        ticketstrategyEntity.setSubTitle("门票攻略");
        datas.add(ticketstrategyEntity);

        RuralSelectedPlayDetailItemEntity ticketControlEntity = new RuralSelectedPlayDetailItemEntity();
        ticketControlEntity.setItemType(4);
        datas.add(ticketControlEntity);

        List<RuralRecommendBannerEntity> ticketRecommentBannerList = new ArrayList<>(5);
            // Fills the ticket recommendation with exactly five default banner objects. The later
            // recommendation blocks repeat this same pattern.
            for (int j = 0; j < 5; j++) {
                ticketRecommentBannerList.add(new RuralRecommendBannerEntity());
            }
        RuralRecommendEntity ticketRecommendEntity = new RuralRecommendEntity();
        ticketRecommendEntity.setRecommendBanners(ticketRecommentBannerList);

        RuralSelectedPlayDetailItemEntity ticketRecommendItemEntity = new RuralSelectedPlayDetailItemEntity();
        ticketRecommendItemEntity.setItemType(5);
        ticketRecommendItemEntity.setRuralRecommendEntity(ticketRecommendEntity);
        datas.add(ticketRecommendItemEntity);

        RuralSelectedPlayDetailItemEntity dinestrategyEntity = new RuralSelectedPlayDetailItemEntity();
        dinestrategyEntity.setItemType(1);
        dinestrategyEntity.setSubTitle("餐饮攻略");
        datas.add(dinestrategyEntity);

        RuralSelectedPlayDetailItemEntity dineContentEntity = new RuralSelectedPlayDetailItemEntity();
        dineContentEntity.setItemType(3);
        dineContentEntity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(dineContentEntity);

        RuralSelectedPlayDetailItemEntity dineControlEntity = new RuralSelectedPlayDetailItemEntity();
        dineControlEntity.setItemType(4);
        datas.add(dineControlEntity);

        RuralSelectedPlayDetailItemEntity hotelContentEntity = new RuralSelectedPlayDetailItemEntity();
        hotelContentEntity.setItemType(3);
        hotelContentEntity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(hotelContentEntity);

        RuralSelectedPlayDetailItemEntity hotelControlEntity = new RuralSelectedPlayDetailItemEntity();
        hotelControlEntity.setItemType(4);
        datas.add(hotelControlEntity);

        List<RuralRecommendBannerEntity> hotelRecommentBannerList = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            hotelRecommentBannerList.add(new RuralRecommendBannerEntity());
       }
        RuralRecommendEntity hotelRecommendEntity = new RuralRecommendEntity();
        hotelRecommendEntity.setRecommendBanners(hotelRecommentBannerList);

        RuralSelectedPlayDetailItemEntity hotelRecommendItemEntity = new RuralSelectedPlayDetailItemEntity();
        hotelRecommendItemEntity.setItemType(5);
        hotelRecommendItemEntity.setRuralRecommendEntity(hotelRecommendEntity);
        datas.add(hotelRecommendItemEntity);

        RuralSelectedPlayDetailItemEntity playday2ItemEntity = new RuralSelectedPlayDetailItemEntity();
        playday2ItemEntity.setItemType(0);
        playday2ItemEntity.setTitle("DAY/2");
        datas.add(playday2ItemEntity);

        RuralSelectedPlayDetailItemEntity playstrategy2Entity = new RuralSelectedPlayDetailItemEntity();
        playstrategy2Entity.setItemType(1);
        playstrategy2Entity.setSubTitle("游玩攻略");
        datas.add(playstrategy2Entity);

        RuralSelectedPlayDetailItemEntity playstrategyContent2Entity = new RuralSelectedPlayDetailItemEntity();
        playstrategyContent2Entity.setItemType(3);
        playstrategyContent2Entity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(playstrategyContent2Entity);

        RuralSelectedPlayDetailItemEntity commonTrafficItemEntity = new RuralSelectedPlayDetailItemEntity();
        commonTrafficItemEntity.setItemType(4);
        datas.add(commonTrafficItemEntity);
        RuralSelectedPlayDetailItemEntity trafficstrategy2Entity = new RuralSelectedPlayDetailItemEntity();
        trafficstrategy2Entity.setItemType(1);
        trafficstrategy2Entity.setSubTitle("交通攻略");
        datas.add(trafficstrategy2Entity);
        RuralSelectedPlayDetailItemEntity trafficstrategyContent2Entity = new RuralSelectedPlayDetailItemEntity();
        trafficstrategyContent2Entity.setItemType(3);
        trafficstrategyContent2Entity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(trafficstrategyContent2Entity);

        RuralSelectedPlayDetailItemEntity commonTrafficItem2Entity = new RuralSelectedPlayDetailItemEntity();
        commonTrafficItem2Entity.setItemType(4);
        datas.add(commonTrafficItem2Entity);

        List<RuralRecommendBannerEntity> trafficRecommentBanner2List = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            trafficRecommentBanner2List.add(new RuralRecommendBannerEntity());
        }
        RuralRecommendEntity trafficRecommend2Entity = new RuralRecommendEntity();
        trafficRecommend2Entity.setRecommendBanners(trafficRecommentBanner2List);

        RuralSelectedPlayDetailItemEntity trafficRecommend2ItemEntity = new RuralSelectedPlayDetailItemEntity();
        trafficRecommend2ItemEntity.setItemType(5);
        trafficRecommend2ItemEntity.setRuralRecommendEntity(trafficRecommend2Entity);
        datas.add(trafficRecommend2ItemEntity);

        RuralSelectedPlayDetailItemEntity ticketstrategy2Entity = new RuralSelectedPlayDetailItemEntity();
        ticketstrategy2Entity.setItemType(1);
        ticketstrategy2Entity.setSubTitle("门票攻略");
        datas.add(ticketstrategy2Entity);

        RuralSelectedPlayDetailItemEntity ticketContent2Entity = new RuralSelectedPlayDetailItemEntity();
        ticketContent2Entity.setItemType(3);
        ticketContent2Entity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(ticketContent2Entity);

        RuralSelectedPlayDetailItemEntity ticketControl2Entity = new RuralSelectedPlayDetailItemEntity();
        ticketControl2Entity.setItemType(4);
        datas.add(ticketControl2Entity);

        RuralSelectedPlayDetailItemEntity dinestrategy2Entity = new RuralSelectedPlayDetailItemEntity();
        dinestrategy2Entity.setItemType(1);
        dinestrategy2Entity.setSubTitle("餐饮攻略");
        datas.add(dinestrategy2Entity);

        RuralSelectedPlayDetailItemEntity dineContent2Entity = new RuralSelectedPlayDetailItemEntity();
        dineContent2Entity.setItemType(3);
        dineContent2Entity.setTextContent("在曼谷住得不算偏的话问酒店前台要张酒店的名片有 些酒店还有简易地图提供然后晚上自由活动的时间结伴出 去逛一下。一定要注意安全。如果不愿意坐车的话也可以 跟着谷歌和玩美自由行上的导航步行也很方便。出行有几 种方式：");
        datas.add(dineContent2Entity);

        RuralSelectedPlayDetailItemEntity dineControl2Entity = new RuralSelectedPlayDetailItemEntity();
        dineControl2Entity.setItemType(4);
        datas.add(dineControl2Entity);

        List<RuralRecommendBannerEntity> hotelRecommentBanner2List = new ArrayList<>(5);
        for (int j = 0; j < 5; j++) {
            hotelRecommentBanner2List.add(new RuralRecommendBannerEntity());
        }
        RuralRecommendEntity hotelRecommend2Entity = new RuralRecommendEntity();
        hotelRecommend2Entity.setRecommendBanners(hotelRecommentBanner2List);

        RuralSelectedPlayDetailItemEntity hotelRecommend2ItemEntity = new RuralSelectedPlayDetailItemEntity();
        hotelRecommend2ItemEntity.setItemType(5);
        hotelRecommend2ItemEntity.setRuralRecommendEntity(hotelRecommend2Entity);
        datas.add(hotelRecommend2ItemEntity);
    }

    /**
     * Walks the expanded list from getFinePlayContent and keeps only rows that name something. Day
     * headers carry a mainTitle and become index titles. Title rows carry a title and become index
     * subtitles. Introduction rows have neither and are skipped. Each entry remembers its position
     * i in the expanded list, which onSelectIndex later scrolls to. Example: expanded rows [DAY/1,
     * A, introA, B, introB, DAY/2, C, introC] produce entries DAY/1@0, A@1, B@3, DAY/2@5 and C@6.
     * A title row whose source title is empty is skipped as well.
     */
    private List getSelectedPlayIndexList(List<FinePlayContentEntity> items){
        int size=items.size();
        List datas=new ArrayList<>(items.size());
        for (int i=0;i<size;i++){
            FinePlayContentEntity info=items.get(i);
            if(!TextUtils.isEmpty(info.getMainTitle())){
                RuralSelectedPlayIndexEntity entity=new RuralSelectedPlayIndexEntity();
                entity.setTitle(info.getMainTitle());
                entity.setIndex(i);
                datas.add(entity);
            }else if(!TextUtils.isEmpty(info.getTitle())){
                RuralSelectedPlayIndexEntity entity=new RuralSelectedPlayIndexEntity();
                entity.setSubTitle(info.getTitle());
                entity.setIndex(i);
                datas.add(entity);
            }
        }
        return datas;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_button:
                // The popup receives whatever indexList holds at the moment of its first creation.
                // Later taps reuse the same popup without passing indexList again.
                if (selectPopupwindow == null) {
                    selectPopupwindow = new RuralSelectedPlaySelectPopupwindow(this);
                    selectPopupwindow.setOnDismissListener(this);
                    selectPopupwindow.setOnSelectIndexListener(this);
                    selectPopupwindow.setIndexAdapter(indexList);
                }
                selectPopupwindow.showAsDropDown(titleBar, 0, 0);
                // The button is hidden while the popup is open, and onDismiss shows it again.
                ibIndex.setVisibility(View.GONE);
                break;
            case R.id.share_btn:
                share();
                break;
        }
    }

    /**
     * Does nothing until a detail has loaded. The share sheet is created once and then shown again
     * from the bottom of the content layout on later taps.
     */
    private void share() {
        if(playDetailEntity!=null){
            if (sharePopupwindow == null) {
                sharePopupwindow = new SharePopupwindow(this, new AdapterView.OnItemClickListener(){

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // These values are read from playDetailEntity when an item is tapped, not
                        // when the sheet is built, so a newer response is reflected in later
                        // shares. The tapped position is passed to ShareUtil to pick the share
                        // target.
                        String desc=playDetailEntity.getLineName();
                        String title=playDetailEntity.getTitle();
                        // The first image is used when one exists; otherwise no image URL is passed.
                        List<String> imgs=playDetailEntity.getImgs();
                        String imgUrl=(imgs!=null&&!imgs.isEmpty())?imgs.get(0):null;
                        ShareUtil.share(RuralSelectedPlayDetailActivity.this,position,title,imgUrl,desc,null);
                    }
                },"分享");
            }
            sharePopupwindow.showAtLocation(findViewById(R.id.layout_play_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onDismiss() {
        // Restores the index button that onClick hid when it opened the index popup.
        ibIndex.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectIndex(int index) {
        // The index is the row's position in the expanded content list, as recorded by
        // getSelectedPlayIndexList. It is increased by one before being handed to the list's
        // scrollToPosition.
        pullToZoomListView.scrollToPosition(index + 1);
    }

    /**
     * Fills the header views from the detail and then builds the list. If there is content, it
     * sets up the expanded adapter and the index. If not, it hides the index button and shows an
     * empty-result footer above an empty adapter. Either way an adapter is set, so the list never
     * stays without one after a response.
     */
    private void setFinePlayInfo(FinePlayDetailEntity info){
        SimpleDraweeView playImg=(SimpleDraweeView)zoomView.findViewById(R.id.selected_play_img);
        TextView tvFinePlayTitle=(TextView) headView.findViewById(R.id.tv_selected_play_title);
        TextView tvFinePlayLine=(TextView) headView.findViewById(R.id.tv_selected_play_line);
        tvFinePlayTitle.setText(info.getTitle());
        tvFinePlayLine.setText(info.getLineName());
        List<String> imgs=info.getImgs();
        // Only the first image is shown in the zoom header. With no images, the drawee keeps
        // whatever the layout gives it.
        if(imgs!=null&&!imgs.isEmpty()){
            playImg.setImageURI(Uri.parse(imgs.get(0)));
        }
        List<FinePlayContentEntity> finePlayContentList=info.getItems();
        XXKApplication.showLog("contentSize:"+(finePlayContentList==null?0:finePlayContentList.size()));
        if(finePlayContentList!=null&&!finePlayContentList.isEmpty()){
            ibIndex.setVisibility(View.VISIBLE);
            // indexList is built from the expanded list, not the raw items, so index positions
            // match the adapter's rows.
            List<FinePlayContentEntity> conentList=getFinePlayContent(finePlayContentList);
            RuralSelectedPlayDetailAdapter adapter=new RuralSelectedPlayDetailAdapter(this,conentList);
            indexList=getSelectedPlayIndexList(conentList);
            pullToZoomListView.setAdapter(adapter);
        }else {
            ibIndex.setVisibility(View.GONE);
            // A new layout created just for the footer. It is separate from the field of the same
            // name, which onRespnse has already hidden.
            LoadDataLayout loadDataLayout=new LoadDataLayout(this);
            loadDataLayout.setLoadEmptyResultInfo();
            loadDataLayout.setBackgroundResource(R.color.white);
            pullToZoomListView.addFooterView(loadDataLayout);
            RuralSelectedPlayDetailAdapter adapter=new RuralSelectedPlayDetailAdapter(this,new ArrayList<FinePlayContentEntity>());
            pullToZoomListView.setAdapter(adapter);
        }
    }

    // Expands the raw items into a day header (type 0), a title row (type 1) and an introduction row (type 2).
    private List<FinePlayContentEntity> getFinePlayContent(List<FinePlayContentEntity> datas){
        List<FinePlayContentEntity> contentList=new ArrayList<>();
        int size=datas.size();
        int currentDay=0;
        for (int i=0;i<size;i++){
            FinePlayContentEntity content=datas.get(i);
            if(content.getCurrentDay()!=currentDay){
                currentDay=content.getCurrentDay();
                FinePlayContentEntity contentItem=new FinePlayContentEntity();
                contentItem.setMainTitle("DAY/"+currentDay);
                contentItem.setItemType(0);
                contentList.add(contentItem);
            }
            FinePlayContentEntity contentItem=new FinePlayContentEntity();
            contentItem.setTitle(content.getTitle());
            // The icon is chosen from the raw title, so that title must be non-null, because
            // getTitleIcon calls trim on it.
            contentItem.setTitleIcon(getTitleIcon(content.getTitle()));
            contentItem.setItemType(1);
            contentList.add(contentItem);
            FinePlayContentEntity contentItem2=new FinePlayContentEntity();
            contentItem2.setIntroduce(content.getIntroduce());
            contentItem2.setItemType(2);
            contentList.add(contentItem2);
        }
        return contentList;
    }

    /**
     * Matches the trimmed title against the five known section names. Any other title, as well as
     * the play-strategy name itself, falls back to the play icon. For example, " 交通攻略 " returns
     * the traffic icon.
     */
    private int getTitleIcon(String title){
        int icon=R.mipmap.tab_wf_play;
        if("游玩攻略".equals(title.trim())){
            icon=R.mipmap.tab_wf_play;
        }else if("交通攻略".equals(title.trim())){
            icon=R.mipmap.tab_wf_traffic;
        }else if("门票攻略".equals(title.trim())){
            icon=R.mipmap.tab_wf_ticket;
        }else if("餐饮攻略".equals(title.trim())){
            icon=R.mipmap.tab_wf_restaurant;
        }else if("住宿攻略".equals(title.trim())){
            icon=R.mipmap.tab_wf_hotel;
        }
        return icon;
    }

    @Override
    public void onRespnse(Object response, int request) {
        XXKApplication.showLog("响应数据。。。");
        if(request==1){
            FinePlayDetailEntity info=(FinePlayDetailEntity)response;
            if(info!=null){
                XXKApplication.showLog(info.getTitle());
                // Storing the detail here is what enables share().
                playDetailEntity=info;
                XXKApplication.showLog("更新视图。。。。");
                loadDataLayout.hideLoadData();
                // The button is shown first, but setFinePlayInfo hides it again when the detail
                // has no content items.
                ibIndex.setVisibility(View.VISIBLE);
                pullToZoomListView.setVisibility(View.VISIBLE);
                setFinePlayInfo(info);
            }
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        XXKApplication.showLog("响应数据。。。");
        if(request==1){
            loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataLayout.setLoadingData();
                    getData();
                }
            });
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }
}
