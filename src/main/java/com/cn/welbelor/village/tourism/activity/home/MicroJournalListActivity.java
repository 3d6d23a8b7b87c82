/*
 * Shows a pull-to-refresh list of micro-journal entries and fills it from MicroJournalApi through
 * one callback that branches on a request code: 1 for the first load, 2 for a swipe refresh of
 * page 1, and 3 for the next page when the list is scrolled to its end. The list field and the
 * adapter are created by the first non-empty response of request 1 or 2. All branches then clear
 * or append to that same list. A response of fewer than 20 items counts as the last page, and a
 * full page advances the page counter held by the recycler view.
 */
package com.cn.welbelor.village.tourism.activity.home;

import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.adapter.homeadapter.D_ShowAdapter;
import com.cn.welbelor.village.tourism.entity.MicroJournalEntity;
import com.cn.welbelor.village.tourism.httpapi.MicroJournalApi;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Function:微刊列表
 */
public class MicroJournalListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack {
  private PullToRefreshRecyclerView pullToRefreshRecyclerView;
  private D_ShowAdapter adapter = null;
  /**
   * Stays null until a request 1 or request 2 response brings at least one item. After that it is
   * changed in place so the adapter sees new rows after notifyDataSetChanged.
   */
  private List<MicroJournalEntity> microJournalList = null;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_pull_to_refresh_list);
  initViews();
  // Runs after initViews because the request reads the page counter from the recycler view that
  // initViews looks up.
  loadDatas();
}

protected void initViews() {
  setTitleByHotel("微刊列表");
  setBalckBtn();
  initPullToRefreshRecyclerView();
}

private void initPullToRefreshRecyclerView() {
  pullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.micro_recyclerview);
  pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  pullToRefreshRecyclerView.setSwipeEnable(true);
  DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, pullToRefreshRecyclerView.getRecyclerView());
  loadMoreView.setLoadmoreString("正在加载...");
  loadMoreView.setLoadMorePadding(100);
  pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
  pullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
    @Override
    public void onLoadMoreItems() {
      // Asks for whatever page the view currently holds. The counter is advanced only in onRespnse
      // after a full page, so a failed load-more asks for the same page again.
      MicroJournalApi.getMicroJournalList(MicroJournalListActivity.this,
          3,
          pullToRefreshRecyclerView.getPages(), MicroJournalListActivity.this);
    }
  });

  pullToRefreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
    @Override
    public void onRefresh() {
      // A refresh always requests page 1, and the page counter is repositioned when its response
      // arrives.
      MicroJournalApi.getMicroJournalList(MicroJournalListActivity.this,
          2, 1,
          MicroJournalListActivity.this);
    }
  });
  pullToRefreshRecyclerView.setLoadMoreFooter(loadMoreView);
  pullToRefreshRecyclerView.getLoadMoreFooter().setOnDrawListener(
      new BaseLoadMoreView.OnDrawListener() {
        @Override
        public boolean onDrawLoadMore(Canvas c, RecyclerView parent) {
          Log.i("onDrawLoadMore", "draw load more");
          return false;
        }
      });
  pullToRefreshRecyclerView.onFinishLoading(true, false);
}

private void loadDatas() {
  MicroJournalApi.getMicroJournalList(MicroJournalListActivity.this,
      1,
      pullToRefreshRecyclerView.getPages(), MicroJournalListActivity.this);
}

@Override
public void onRespnse(Object response, int request) {
  // All three request codes share this cast, so each response is handled as a list of
  // MicroJournalEntity.
  List<MicroJournalEntity> list = (List<MicroJournalEntity>) response;
  if (request == 1) {
    if (list != null && !list.isEmpty()) {
      setHideALL();//隐藏加载框
      microJournalList = new ArrayList<>();
      microJournalList.addAll(list);
      adapter = new D_ShowAdapter(MicroJournalListActivity.this, microJournalList);
      pullToRefreshRecyclerView.setAdapter(adapter);
      // Fewer than 20 items means there is no further page, so 12 items ends paging. Exactly 20
      // increments the counter so the next load-more asks for the following page.
      if (list.size() < 20) {
        pullToRefreshRecyclerView.setOnLoadMoreComplete();
      } else {
        // data have more page.
        pullToRefreshRecyclerView.addPages();
        pullToRefreshRecyclerView.onFinishLoading(true, false);
      }
    } else {
      setNoNetworkOrNoData(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
      }, "NO_DATA", R.mipmap.no_data, 101);
    }

  } else if (request == 2) {
    // Ends the refresh spinner before the result is checked, so an empty refresh still stops it
    // and leaves the current list untouched.
    pullToRefreshRecyclerView.setOnRefreshComplete();
    if (list != null && !list.isEmpty()) {
      // If request 1 came back empty or failed, the list and adapter are created here.
      if (microJournalList == null) {
        setHideALL();//隐藏加载框
        microJournalList = new ArrayList<>();
        adapter = new D_ShowAdapter(MicroJournalListActivity.this, microJournalList);
        pullToRefreshRecyclerView.setAdapter(adapter);
      }
      if (!microJournalList.isEmpty()) {
        // A refresh replaces rather than appends: the old rows are dropped and page 1 is copied
        // in.
        microJournalList.clear();
      }
      microJournalList.addAll(list);
      adapter.notifyDataSetChanged();
      if (list.size() < 20) {
        pullToRefreshRecyclerView.setOnLoadMoreComplete();
      } else {
        // Page 1 has just been loaded, so the counter is set straight to 2 instead of being
        // incremented. For example, a counter at 4 after several load-mores goes back to 2.
        pullToRefreshRecyclerView.resetPages(2);
        pullToRefreshRecyclerView.onFinishLoading(true, false);
      }
    }
  } else if (request == 3) {
    if (list != null && !list.isEmpty()) {
      microJournalList.addAll(list);
      adapter.notifyDataSetChanged();
      if (list.size() < 20) {
        pullToRefreshRecyclerView.setOnLoadMoreComplete();
      } else {
        pullToRefreshRecyclerView.addPages();
        pullToRefreshRecyclerView.onFinishLoading(true, false);
      }
    } else {
      // An empty page is treated like a short one, and loading more stops.
      pullToRefreshRecyclerView.setOnLoadMoreComplete();
    }
  }

}

@Override
public void onCache(Object response, boolean isCache, int request) {

}

@Override
public void onFailure(String err, int request, String errCode) {
  if (request == 1) {
    setNoNetworkOrNoData(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
      }
    }, err, R.mipmap.fail_img, 102);// 加载失败
  } else if (request == 2) {
    pullToRefreshRecyclerView.setOnRefreshComplete();
  } else if (request == 3) {
    // The page counter is not advanced here, so the next load-more retries the same page.
    pullToRefreshRecyclerView.onFinishLoading(true, false);
  }
}
}
