/*
 * Shows a paged list of user comments for one target, picked by the typeId and type that the
 * launch intent carries. Every load goes through requestUserCommentList, and its load status comes
 * back as the request code in onRespnse or onFailure: 1 is a full load, 2 is a pull-to-refresh and
 * 3 is load-more. commentList is shared with the adapter and is refilled in place, while the
 * pull-to-refresh view keeps the page counter. Types 6 and 7 get an inline reply box. Event-bus
 * posts trigger a reload after a comment is added, and deletions are broadcast to other screens.
 */
package com.cn.welbelor.village.tourism.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.activity.home.SpecialDetailActivity;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.adapter.UserCommentItemAdapter;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.frg.TourismCommentsFragment;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.library.interestingtitlebar.CustomTitleBar;
import com.cn.welbelor.village.tourism.library.refresh.PullToRefreshRecyclerView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.BaseLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DemoLoadMoreView;
import com.cn.welbelor.village.tourism.library.refresh.loadmore.DividerItemDecoration;
import com.cn.welbelor.village.tourism.library.refresh.view.SwipeRefreshLayout;
import com.cn.welbelor.village.tourism.util.SoftInputUtil;
import com.cn.welbelor.village.tourism.view.UserCommentReplyView;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看用户评论列表Activity
 */
public class UserCommentListActivity extends SwipeBackMainActivity implements D_NetWorkNew.CallBack, TourismCommentsAdapter.OnDeleteUserCommentListener,View.OnClickListener,TourismCommentsAdapter.OnReplyCommentListener {

    /**
     * Intent key for the int comment type, which getData reads with a default of 0.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Intent key for the string target id, which is sent to the server as VillageID.
     */
    public static final String EXTRA_TYPE_ID = "extra_type_id";

    private CustomTitleBar titleBar;

    private PullToRefreshRecyclerView refreshRecyclerView;

    /**
     * Stays null until the first non-empty full load, then is cleared and refilled in place so the
     * adapter always holds this same instance.
     */
    private List<UserCommentEntity> commentList = null;

    /**
     * Built only on the first successful full load; later loads just notify it.
     */
    private UserCommentItemAdapter adapter = null;

    private LoadDataLayout loadDataLayout = null;

    private UserCommentReplyView commentReplyView = null;

    private TextView tvComment;

    private String typeId;

    /**
     * Values 6 and 7 switch on the inline reply box and the reply listener; any other value shows
     * the publish button instead.
     */
    private int type;

    /**
     * Stores both values under the extras that getData reads back.
     */
    public static void startUserCommentList(Context mContext,String typeId,int type){
        Intent intent = new Intent(mContext,UserCommentListActivity.class);
        intent.putExtra(EXTRA_TYPE,type);
        intent.putExtra(EXTRA_TYPE_ID,typeId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment_list);
        initViews();
        // Must run after initViews, because it touches tvComment, commentReplyView and
        // refreshRecyclerView.
        getData();
    }

    @Override
    protected boolean isBindEventBus() {
        // Returning true lets notifyEvent receive posts such as the add-comment event.
        return true;
    }

    @Override
    protected void notifyEvent(String event, Bundle bundle) {
        // If items are already shown, page 1 is reloaded as a refresh (status 2), which reuses the
        // adapter; otherwise a full load (status 1) runs behind the loading layout.
        if("event_add_comment".equals(event)){
            if(commentList != null && !commentList.isEmpty()){
                refreshRecyclerView.setRefreshing(true);
                requestUserCommentList(2,1);
            }else{
                loadDataLayout.setLoadingData();
                requestUserCommentList(1,1);
            }
        }
    }

    protected void initViews() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_main);
        setTitleByHotel("评论列表");
        setBalckBtn();
        refreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recycler_view);
        loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);
        commentReplyView = (UserCommentReplyView) findViewById(R.id.layout_comment_reply);
        tvComment = (TextView) findViewById(R.id.tv_comment);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        initPullToRefreshRecyclerView();
        // Tapping the title bar clears any reply in progress and hides the keyboard.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commentReplyView.resetCommentReplyView();
                SoftInputUtil.hideSoftInput(UserCommentListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment:
                // Opens the publish screen for the same target and type.
                UserPublishCommentActivity.startUserPublishComment(this,typeId,type,null,null);
                break;
            default:
                break;
        }
    }

    private void initPullToRefreshRecyclerView(){
        refreshRecyclerView.setSwipeEnable(true);
        DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this, refreshRecyclerView.getRecyclerView());
        loadMoreView.setLoadmoreString("正在加载...");
        loadMoreView.setLoadMorePadding(100);
        // 20 matches the pageSize sent in each request and the short-page test in onRespnse.
        refreshRecyclerView.setLoadMoreCount(20);
        refreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more asks for the page counter held by the view, using status 3.
                requestUserCommentList(3, refreshRecyclerView.getPages());
            }
        });
        refreshRecyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always reloads page 1, using status 2.
                requestUserCommentList(2, 1);
            }
        });
        refreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        refreshRecyclerView.setLoadMoreFooter(loadMoreView);
        // The listener only logs each draw of the footer.
        refreshRecyclerView.getLoadMoreFooter().setOnDrawListener(new BaseLoadMoreView.OnDrawListener() {
            @Override
            public boolean onDrawLoadMore(Canvas canvas, RecyclerView recyclerView) {
                Log.i("onDrawLoadMore", "draw load more");
                return false;
            }
        });
        refreshRecyclerView.onFinishLoading(true, false);
    }

    private void getData(){
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE,0);
        typeId = intent.getStringExtra(EXTRA_TYPE_ID);
        // Types 7 and 6 reply inline, so the reply view also needs the target id and type.
        if(type == 7 || type == 6){
            tvComment.setVisibility(View.GONE);
            commentReplyView.setVisibility(View.VISIBLE);
            commentReplyView.setTypeId(typeId);
            commentReplyView.setType(type);
        }else{
            tvComment.setVisibility(View.VISIBLE);
            commentReplyView.setVisibility(View.GONE);
        }
        // The list stays hidden until a non-empty full load shows it; loadDataLayout covers the
        // screen until then.
        refreshRecyclerView.setVisibility(View.GONE);
        requestUserCommentList(1,refreshRecyclerView.getPages());
    }

    /**
     * load_status is returned as the request code in the callbacks, so it selects how the result
     * is merged: 1 replaces, 2 refreshes, 3 appends.
     */
    private void requestUserCommentList(int load_status,int page){
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("VillageID",typeId);
        param.put("commendType",String.valueOf(type));
        param.put("pageNum",String.valueOf(page));
        param.put("pageSize",String.valueOf(20));
        UserCommentApi.getCommentList(this,load_status,param,this);
    }


    @Override
    public void onFailure(String s, int request, String s1) {
        // A failed full load shows a retry action that repeats the full load. A failed refresh or
        // load-more only stops its indicator.
        if (request == 1) {
            loadDataLayout.setLoadFailResultInfo(s, R.mipmap.fail_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDataLayout.setLoadingData();
                    requestUserCommentList(1, refreshRecyclerView.getPages());
                }
            });
        } else if (request == 2) {
            refreshRecyclerView.setOnRefreshComplete();
        } else if (request == 3) {
            refreshRecyclerView.onFinishLoading(true, false);
        }
    }

    @Override
    public void onCache(Object o, boolean b, int i) {

    }

    @Override
    public void onRespnse(Object obj, int request) {
        // A null result is tolerated, because every branch below checks for null before using
        // tempList.
        List<UserCommentEntity> tempList = (List<UserCommentEntity>)obj;
        if (request == 1) {
            if (tempList != null && !tempList.isEmpty()) {
                loadDataLayout.hideLoadData();
                refreshRecyclerView.setVisibility(View.VISIBLE);
                // The list is reused rather than replaced, because the adapter holds a reference
                // to it.
                if (commentList == null) {
                    commentList = new ArrayList<UserCommentEntity>();
                } else if (!commentList.isEmpty()) {
                    commentList.clear();
                }
                commentList.addAll(tempList);
                // Types 6 and 7 also get the reply listener, matching the reply box shown in
                // getData.
                if (adapter == null) {
                    adapter = new UserCommentItemAdapter(commentList);
                    if(type == 7 || type == 6){
                        adapter.setOnReplyCommentListener(this);
                    }
                    adapter.setType(type);
                    adapter.setOnDeleteUserCommentListener(this);
                } else {
                    adapter.notifyDataSetChanged();
                }
                refreshRecyclerView.setAdapter(adapter);
                // A short page marks the end: 13 items is under 20, so no more pages load. A full
                // 20 advances the counter so the next load-more asks for the following page.
                if (tempList.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    refreshRecyclerView.addPages();
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                // With no comments, the list stays hidden and the empty message is shown.
                loadDataLayout.setLoadEmptyResultInfo("这里暂时还没有评论内容", R.mipmap.vp_comment_detail);
            }
        } else if (request == 2) {
            // The refresh spinner is stopped first, whatever the result; an empty refresh leaves
            // the current items in place.
            refreshRecyclerView.setOnRefreshComplete();
            if (tempList != null && !tempList.isEmpty()) {
                if (!commentList.isEmpty()) {
                    commentList.clear();
                }
                commentList.addAll(tempList);
                adapter.notifyDataSetChanged();
                if (tempList.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    // Page 1 has just been loaded, so the counter is set to 2 and the next
                    // load-more requests page 2.
                    refreshRecyclerView.resetPages(2);
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            }
        } else if (request == 3) {
            if (tempList != null && !tempList.isEmpty()) {
                // Load-more appends to the existing items instead of replacing them.
                commentList.addAll(tempList);
                adapter.notifyDataSetChanged();
                if (tempList.size() < 20) {
                    refreshRecyclerView.setOnLoadMoreComplete();
                } else {
                    refreshRecyclerView.addPages();
                    refreshRecyclerView.onFinishLoading(true, false);
                }
            } else {
                // An empty page ends load-more.
                refreshRecyclerView.setOnLoadMoreComplete();
            }
        }
    }

    @Override
    public void onDeleteUserComment(int position, int arraySize, UserCommentEntity userCommentEntity) {
        // Broadcasts the deleted comment's vid, as commendId, to four screens so they can update.
        // Only when arraySize reaches 0 is this screen reset: page counter back to 1, list hidden,
        // and a fresh full load started.
        EventObject obj = new EventObject();
        obj.addReceiver(HomeFacilityDetail.class,TourismCommentsFragment.class,SpecialDetailActivity.class,Z_RuralDetailActivity.class);
        obj.addStringValue("commendId",userCommentEntity.getVid());
        EventObject.postEventObject(obj,"event_delete_comemnt");
        if(arraySize==0) {
            refreshRecyclerView.resetPages(1);
            refreshRecyclerView.setVisibility(View.GONE);
            loadDataLayout.setLoadingData();
            requestUserCommentList(1, 1);
        }
    }

    @Override
    public void onReplyComment(int position, String replyName, String reply_id) {
        // Focuses the reply box, shows a hint made of "回复:" plus the replied-to name, and stores
        // the name and id for the reply. The keyboard is then opened on the box's edit text.
        commentReplyView.requestCommentReplyFocus();
        commentReplyView.setReplyHint("回复:"+replyName);
        commentReplyView.setReplyName(replyName);
        commentReplyView.setReplyId(reply_id);
        SoftInputUtil.showSoftInput(this,commentReplyView.getCommentEditText());
    }
}
