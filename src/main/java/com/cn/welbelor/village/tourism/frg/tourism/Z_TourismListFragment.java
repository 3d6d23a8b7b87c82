/*
 * Shows a paged list of tourism activities fetched through TourismActivityApi, with
 * pull-to-refresh and scroll-to-load-more. The setters store the city, sort, suggestion and tag
 * filters, and requestTourismList turns them into a parameter map with a page size of 20. Each
 * request carries a code: 1 for a first load, 2 for a refresh and 3 for load more. onRespnse and
 * onFailure branch on the code they receive. A single tourismList instance is shared with the
 * adapter and changed in place, while the list view's page counter decides which page the next
 * load-more asks for.
 */
package com.cn.welbelor.village.tourism.frg.tourism;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.tourismapater.TourismAdapter;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.TourismActivityApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own network callback: requestTourismList passes this to the API, and results
 * arrive in onRespnse, onCache or onFailure.
 */
public class Z_TourismListFragment extends BaseFragment implements D_NetWorkNew.CallBack {
    /**
     * Kept across onCreateView calls, so the layout is inflated and the list is set up only once
     * per fragment instance.
     */
    private View rootView;
    private PullToRefreshRecyclerView refreshRecyclerView;
    /**
     * Shows the loading, empty-result and failure states while the list view is hidden.
     */
    private LoadDataLayout loadDataLayout = null;
    /**
     * Created on the first non-empty code-1 response and afterwards only cleared and refilled,
     * because the adapter holds this same instance.
     */
    private List<TourismActivityEntity> tourismList = null;
    private TourismAdapter adapter = null;
    private String cityId;          //城市ID
    private String sortType = "0";  //排序方式，1按照距离
    private int isSuggest = 0;      //是否输出标签
    private String tag;             //标签
    private boolean isAddressSearch = false;     //是否通过地址跳转过来
    /**
     * Sent as the location parameter only when sortType is "1".
     */
    private LatLng locationLatLng = null;//定位坐标

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.z_tourism_list, container, false);
            loadDataLayout = (LoadDataLayout) rootView.findViewById(R.id.layout_data_load);
            // The location is read only when the layout is first inflated; every later request
            // keeps using this value.
            locationLatLng = getLocationLatLng();//获取定位的经纬度
            initRefreshRecyclerView(rootView);
        }
        return rootView;
    }

    private void initViews(View view) {
    }

    /**
     * 获取定位的经纬度
     *
     * @return 返回定位的经纬度
     */
    private LatLng getLocationLatLng() {
        LatLng latLng = null;
        // Uses the application's stored location result; when there is none, a fixed coordinate is
        // used so that distance sorting still has a value to send.
        BDLocation location = XXKApplication.getInstance().getBdLocationResult();
        if (location != null) {
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            latLng = new LatLng(28.213472262588127, 112.97934497239258);
        }
        return latLng;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs on every view creation, including when the cached rootView is returned again,
        // so each attach makes a fresh page-1 request with code 1.
        requestTourismList(1, 1);//查询列表
    }

    /**
     * 初始化下拉加载控件
     *
     * @param view 根View
     */
    private void initRefreshRecyclerView(View view) {
        refreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.tourism_list_view);
        refreshRecyclerView.setSwipeEnable(true);//是否开启滑动下拉刷新功能的
        DemoLoadMoreView demoloadMoreView = new DemoLoadMoreView(getActivity(), refreshRecyclerView.getRecyclerView());
        demoloadMoreView.setLoadmoreString("正在加载...");
        demoloadMoreView.setLoadMorePadding(100);
        // Matches the pageSize of 20 sent in requestTourismList and the size checks in onRespnse.
        refreshRecyclerView.setLoadMoreCount(20); //设置每页加载的条数
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // getPages is the page prepared by the last full page: resetPages(2) after a full
                // page 1, then addPages after each full load-more page.
                requestTourismList(3, refreshRecyclerView.getPages());
            }
        });
        refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 with code 2 and replaces the items rather than
                // appending to them.
                requestTourismList(2, 1);//刷新
            }
        });
        refreshRecyclerView.setLoadMoreFooter(demoloadMoreView);
        refreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {

            @Override
            public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }

        });
        refreshRecyclerView.onFinishLoading(true, false); //设置是否可以加载更多，以及是否显示‘暂无数据’视图
        // The list starts hidden; it becomes visible only after the first non-empty code-1
        // response.
        refreshRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 查询景区列表
     *
     * @param requestIsDialogCode 请求的网络类型
     * @param pageNum             当前页
     */
    public void requestTourismList(int requestIsDialogCode, int pageNum) {
        HashMap<String, String> map = new HashMap<String, String>();
        XXKApplication.showLog("cityId:" + cityId);
        // An empty cityId or the value "0" leaves the city parameter out entirely.
        if (!TextUtils.isEmpty(cityId) && !cityId.equals("0")) {
            map.put("city", cityId);
        }
        if (sortType.equals("1")) {//按距离排序
            // Sent as "latitude,longitude"; for example, latitude 30.5 and longitude 114.3 become
            // "30.5,114.3".
            map.put("location", String.valueOf(locationLatLng.latitude) + "," + String.valueOf(locationLatLng.longitude));
        }
        map.put("sortType", String.valueOf(sortType));//排序方式
        map.put("isSuggest", String.valueOf(isSuggest));//是否输出标签
        map.put("pageSize", String.valueOf(20));//查询的条数
        map.put("pageNum", String.valueOf(pageNum));//当前页
        XXKApplication.showLog("tag:" + tag);

        // HashMap accepts null, so a tag that was never set is put in as a null value.
        map.put("tag", tag);
        // The request code travels with the map and this callback, and the response handlers
        // dispatch on that same code.
        TourismActivityApi.getTourismActivityList(getActivity(), requestIsDialogCode, map, this);
    }

    /**
     * 设置城市id
     *
     * @param cityId
     */
    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 设置排序方式
     *
     * @param sortType
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * 设置是否输出标签
     *
     * @param isSuggest
     */
    public void setIsSuggest(int isSuggest) {
        this.isSuggest = isSuggest;
    }

    /**
     * 设置标签
     *
     * @param tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 设置是否通过地址跳转过来
     *
     * @param isAddressSearch
     */
    public void setAddressSearch(boolean isAddressSearch) {
        this.isAddressSearch = isAddressSearch;
    }

    /**
     * 刷新景区
     */
    public void refreshData() {
        // Only when the view exists: hide the list, restart paging and show the loading state,
        // matching the initial layout before the code-1 reload.
        if (rootView != null) {
            refreshRecyclerView.setVisibility(View.GONE);
            refreshRecyclerView.resetPages();
            loadDataLayout.setLoadingData();
        }
        requestTourismList(1, 1);//查询列表
    }

    @Override
    public void onRespnse(Object response, int requestIsDialogCode) {
        // Unchecked cast: the response object is assumed to be a list of TourismActivityEntity.
        List<TourismActivityEntity> tourismActivitys = (List<TourismActivityEntity>) response;
        //首次加载数据
        if (requestIsDialogCode == 1) {
            if (tourismActivitys != null && !tourismActivitys.isEmpty()) {
                loadDataLayout.hideLoadData();
                refreshRecyclerView.setVisibility(View.VISIBLE);
                // Cleared rather than replaced, so the adapter built on this instance keeps seeing
                // the current items.
                if (tourismList == null) {
                    tourismList = new ArrayList<>();
                } else {
                    if (!tourismList.isEmpty()) {
                        tourismList.clear();
                    }
                }
                tourismList.addAll(tourismActivitys);
                if (adapter == null) {
                    adapter = new TourismAdapter(getContext(), tourismList);
                    refreshRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // A page under 20 items is the last one. A full page sets the counter to 2, so the
                // next load-more requests page 2, and the list scrolls back to the top.
                if (tourismActivitys.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    refreshRecyclerView.resetPages(2);
                    refreshRecyclerView.onFinishLoading(true, false);
                    refreshRecyclerView.scrollToPosition(0);
                }
            } else {
                // A null or empty first result shows the empty state and leaves the list hidden.
                loadDataLayout.setLoadEmptyResultInfo();
            }
        } else if (requestIsDialogCode == 2) {//刷新
            // Stops the refresh indicator first, so it ends even when the result is empty and the
            // old items are kept.
            refreshRecyclerView.setOnRefreshComplete();
            if (tourismActivitys != null && !tourismActivitys.isEmpty()) {
                // Expects tourismList and adapter to exist from an earlier non-empty code-1
                // response.
                if (!tourismList.isEmpty()) {
                    tourismList.clear();
                }
                tourismList.addAll(tourismActivitys);//添加数据
                adapter.notifyDataSetChanged();
                if (tourismActivitys.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    refreshRecyclerView.resetPages(2);
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            }
        } else if (requestIsDialogCode == 3) {//加载更多
            if (tourismActivitys != null && !tourismActivitys.isEmpty()) {
                tourismList.addAll(tourismActivitys);//添加数据
                adapter.notifyDataSetChanged();
                // Example: after a full page 1 the counter is 2. A full page 2 calls addPages so
                // the next request is for page 3, while a page of 7 items ends paging with
                // setOnLoadMoreComplete.
                if (tourismActivitys.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    refreshRecyclerView.addPages();
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                // An empty page also ends paging.
                refreshRecyclerView.setOnLoadMoreComplete();
            }
        }
    }

    @Override
    public void onCache(Object object, boolean ischeCache, int requestIsDialogCode) {

    }

    @Override
    public void onFailure(String value, int requestIsDialogCode, String errCode) {
        if (requestIsDialogCode == 1) {//首次加载
            if (loadDataLayout != null) {
                loadDataLayout.setLoadFailResultInfo(value, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDataLayout.setLoadingData();
                        // The retry click returns to the loading state and repeats the page-1
                        // first-load request.
                        requestTourismList(1, 1);//查询列表
                    }
                });
            }
        } else if (requestIsDialogCode == 2) {
            // A failed refresh only stops the indicator and leaves the current items in place.
            refreshRecyclerView.setOnRefreshComplete();
        } else if (requestIsDialogCode == 3) {
            // The page counter was not advanced, so re-enabling load more makes the next attempt
            // ask for the same page again.
            refreshRecyclerView.onFinishLoading(true, false);
        }
    }
}
