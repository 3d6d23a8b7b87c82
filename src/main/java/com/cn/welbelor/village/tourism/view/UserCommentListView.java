/*
 * A comment preview block. requestCommentList asks UserCommentApi for page 1, size 10, of comments
 * filtered by typeId and type, and the result comes back in onRespnse with request code 1. A
 * non-empty result replaces the shown list, and the load-more row appears only when a full page of
 * 10 arrives; that row opens the full comment list screen. An empty result shows a prompt leading
 * to the publish screen or to login, and a failure shows a retry prompt only if no comments are on
 * screen yet. setTypeId and setType must be called before any request, because both go straight
 * into the parameters and the follow-up screens.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.UserCommentListActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserCommentListView extends FrameLayout implements D_NetWorkNew.CallBack,
        TourismCommentsAdapter.OnDeleteUserCommentListener,View.OnClickListener {

    /**
     * The id of the item whose comments are shown; it is sent as VillageID and passed on to the
     * publish and list screens.
     */
    private String typeId;
    private int type;

    private LinearLayout layoutComment;
    private ListView commentListView;
    /**
     * Created on the first non-empty response and kept as the one list given to the adapter. Later
     * responses clear and refill it, then call notifyDataSetChanged.
     */
    private List<UserCommentEntity> commentList = null;
    private TourismCommentsAdapter adapter = null;
    private LoadDataLayout loadDataLayout = null;

    public UserCommentListView(Context context) {
        super(context);
        initView(context);
    }

    public UserCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UserCommentListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_user_comment_list,this);

        layoutComment = (LinearLayout) findViewById(R.id.layout_comment_list);
        // The list block stays hidden until a non-empty page arrives; until then loadDataLayout
        // shows the loading, empty and failure states.
        layoutComment.setVisibility(View.GONE);
        commentListView = (ListView) findViewById(R.id.comment_list);
        loadDataLayout = (LoadDataLayout) findViewById(R.id.layout_data_load);

        findViewById(R.id.layout_load_more_comment).setOnClickListener(this);
    }

    public void setTypeId(String typeId){
        this.typeId = typeId;
    }

    public void setType(int type){
        this.type = type;
    }

    public void requestCommentList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("VillageID", typeId);
        params.put("commendType", String.valueOf(type));
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        // Request code 1 routes the reply to the request == 1 branches of onRespnse and onFailure.
        UserCommentApi.getCommentList(getContext(), 1, params,
                this);
    }

    /**
     * The loading state replaces the view only while nothing is displayed, so a refresh with
     * comments on screen keeps them visible until the new page arrives.
     */
    public void refreshCommentList()
    {
        if (commentList == null || commentList.isEmpty()) {
            layoutComment.setVisibility(View.GONE);
            loadDataLayout.setLoadingData();
        }

        requestCommentList();
    }

    /**
     * Matches on getVid(), so commentId must be the comment's vid. Returns null when the list is
     * absent, empty or has no match.
     */
    private UserCommentEntity getUserCommentById(String commentId) {
        if (commentList != null && !commentList.isEmpty()) {
            for (UserCommentEntity userCommentEntity : commentList) {
                if (userCommentEntity.getVid().equals(commentId)) {
                    return userCommentEntity;
                }
            }
        }

        return null;
    }

    /**
     * Removes the comment locally without a network call. Once the last one is gone,
     * refreshCommentList shows loading and fetches page 1 again; an unknown id changes nothing.
     */
    public void deleteComment(String commendId) {
        UserCommentEntity userCommentEntity = getUserCommentById(commendId);
        if (userCommentEntity != null) {
            commentList.remove(userCommentEntity);
            adapter.notifyDataSetChanged();
            if (commentList.size() == 0) {
                refreshCommentList();
            }
        }
    }

    @Override
    public void onRespnse(Object response, int request) {
        // The response is cast to a comment list without a check, and a null list is treated like
        // an empty one.
        List<UserCommentEntity> datas = (List<UserCommentEntity>) response;
        XXKApplication.showLog("commentSize:" + (datas == null ? 0 : datas.size()));
        if (request == 1) {
            if (datas != null && !datas.isEmpty()) {
                loadDataLayout.hideLoadData();
                layoutComment.setVisibility(View.VISIBLE);
                if (commentList == null) {
                    commentList = new ArrayList<UserCommentEntity>();
                } else if (!commentList.isEmpty()) {
                    commentList.clear();
                }
                commentList.addAll(datas);
                if (adapter == null) {
                    adapter = new TourismCommentsAdapter(getContext(),commentList);
                    adapter.setOnDeleteUserCommentListener(this);
                    commentListView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

                // Fewer results than the requested page size of 10 means there is nothing more to
                // load, so the row linking to the full list is hidden.
                if (commentList.size() < 10) {
                    findViewById(R.id.layout_load_more_comment).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layout_load_more_comment).setVisibility(View.VISIBLE);
                }
            } else {
                XXKApplication.showLog("设置评论数据为空的界面");
                loadDataLayout.setLoadEmptyResultInfo(
                        "评论一下,抢占首席沙发呗",
                        R.mipmap.vp_comment_detail, "我要评论", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The clicked view's context is cast to Activity, so this view
                                // must be hosted in an Activity.
                                Activity activity = (Activity) v.getContext();
                                if (UserInfoUtil.isLogin()) {
                                    UserPublishCommentActivity.startUserPublishComment(activity,typeId,
                                            type, null,null);
                                } else {
                                    UserInfoUtil.startLogin(activity);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onFailure(String err, int request, String errCode) {
        if (request == 1) {
            // With comments already on screen, a failed refresh is silent and the old list stays.
            // Otherwise the retry button shows loading and repeats the same request.
            if (commentList == null || commentList.isEmpty()) {
                loadDataLayout.setLoadFailResultInfo(err, R.mipmap.fail_img, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataLayout.setLoadingData();
                        requestCommentList();
                    }
                });
            }
        }
    }

    @Override
    public void onCache(Object response, boolean isCache, int request) {

    }


    /**
     * The adapter calls this with the remaining count after a deletion, and only a count of zero
     * triggers a reload.
     */
    @Override
    public void onDeleteUserComment(int position, int commentSize, UserCommentEntity userCommentEntity) {
        if (commentSize == 0) {
            refreshCommentList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_load_more_comment:
                // Opens the full list for the same typeId and type.
                UserCommentListActivity.startUserCommentList(getContext(),typeId,type);
                break;
        }
    }
}
