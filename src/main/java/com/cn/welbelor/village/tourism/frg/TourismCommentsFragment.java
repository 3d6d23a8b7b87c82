package com.cn.welbelor.village.tourism.frg;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.UserCommentListActivity;
import com.cn.welbelor.village.tourism.activity.UserPublishCommentActivity;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.adapter.homeadapter.TourismCommentsAdapter;
import com.cn.welbelor.village.tourism.entity.UserCommentEntity;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.UserCommentApi;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 评论页签: the first 10 comments of one object (typeId, comment type), with a link to the full
 * list. It is refreshed by the "event_add_comment" / "event_delete_comemnt" events the comment
 * screens send to this class. The rows go into a plain LinearLayout, because the tab sits inside the
 * detail screen's scroll view.
 */
public class TourismCommentsFragment extends BaseFragment implements D_NetWorkNew.CallBack,
		TourismCommentsAdapter.OnDeleteUserCommentListener, View.OnClickListener {

	private static final int PAGE_SIZE = 10;

	private String typeId;
	private int type;
	private TourismCommentsAdapter.OnReplyCommentListener onReplyCommentListener = null;

	private LoadDataLayout loadDataLayout = null;
	private LinearLayout layoutComment = null;
	private LinearLayout commentListLayout = null;
	private View layoutLoadMore = null;
	private List<UserCommentEntity> commentList = null;
	private TourismCommentsAdapter adapter = null;

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Replies are offered by the adapter for comment types 6 and 7 only.
	 */
	public void setOnReplyCommentListener(TourismCommentsAdapter.OnReplyCommentListener listener) {
		this.onReplyCommentListener = listener;
		if (adapter != null) {
			adapter.setOnReplyCommentListener(listener);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tourism_comments, container, false);
		loadDataLayout = (LoadDataLayout) view.findViewById(R.id.layout_data_load);
		layoutComment = (LinearLayout) view.findViewById(R.id.layout_comment_list);
		commentListLayout = (LinearLayout) view.findViewById(R.id.comment_list);
		layoutLoadMore = view.findViewById(R.id.layout_load_more_comment);
		layoutLoadMore.setOnClickListener(this);
		// A view rebuilt by the pager shows the rows already loaded.
		if (adapter != null && !commentList.isEmpty()) {
			bindCommentRows();
			loadDataLayout.hideLoadData();
			layoutComment.setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (commentList == null || commentList.isEmpty()) {
			refreshCommentList();
		}
	}

	/**
	 * Always page 1 with PAGE_SIZE rows, request code 1.
	 */
	private void requestCommentList() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("VillageID", typeId);
		params.put("commendType", String.valueOf(type));
		params.put("pageNum", "1");
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		UserCommentApi.getCommentList(getActivity(), 1, params, this);
	}

	private void refreshCommentList() {
		// The loading state only replaces an empty list, shown comments stay during a refresh.
		if (commentList == null || commentList.isEmpty()) {
			layoutComment.setVisibility(View.GONE);
			loadDataLayout.setLoadingData();
		}
		requestCommentList();
	}

	private void deleteComment(String commendId) {
		if (commentList == null || commendId == null) {
			return;
		}
		for (UserCommentEntity entity : commentList) {
			if (commendId.equals(entity.getVid())) {
				commentList.remove(entity);
				adapter.notifyDataSetChanged();
				if (commentList.isEmpty()) {
					refreshCommentList();
				}
				break;
			}
		}
	}

	/**
	 * Rebuilds the rows from the adapter; the adapter's own deletes come back here through its
	 * data-set observer.
	 */
	private void bindCommentRows() {
		commentListLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			commentListLayout.addView(adapter.getView(i, null, commentListLayout));
		}
		// Fewer than a full page means every comment is already shown.
		layoutLoadMore.setVisibility(commentList.size() < PAGE_SIZE ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onRespnse(Object response, int request) {
		if (request != 1 || loadDataLayout == null) {
			return;
		}
		List<UserCommentEntity> datas = (List<UserCommentEntity>) response;
		XXKApplication.showLog("commentSize:" + (datas == null ? 0 : datas.size()));
		if (datas != null && !datas.isEmpty()) {
			loadDataLayout.hideLoadData();
			layoutComment.setVisibility(View.VISIBLE);
			// The adapter keeps this list instance, so it is refilled in place.
			if (commentList == null) {
				commentList = new ArrayList<UserCommentEntity>();
			} else {
				commentList.clear();
			}
			commentList.addAll(datas);
			if (adapter == null) {
				adapter = new TourismCommentsAdapter(getActivity(), commentList);
				adapter.setType(type);
				adapter.setOnDeleteUserCommentListener(this);
				adapter.setOnReplyCommentListener(onReplyCommentListener);
				adapter.registerDataSetObserver(new DataSetObserver() {
					@Override
					public void onChanged() {
						if (commentListLayout != null) {
							bindCommentRows();
						}
					}
				});
			}
			adapter.notifyDataSetChanged();
		} else {
			if (commentList != null) {
				commentList.clear();
			}
			layoutComment.setVisibility(View.GONE);
			loadDataLayout.setLoadEmptyResultInfo("评论一下,抢占首席沙发呗",
					R.mipmap.vp_comment_detail, "我要评论", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Activity activity = getActivity();
							if (UserInfoUtil.isLogin()) {
								UserPublishCommentActivity.startUserPublishComment(activity, typeId, type, null, null);
							} else {
								UserInfoUtil.startLogin(activity);
							}
						}
					});
		}
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		if (request == 1 && loadDataLayout != null) {
			// Comments already shown stay when a refresh fails.
			if (commentList == null || commentList.isEmpty()) {
				loadDataLayout.setLoadFailResultInfo(err, R.mipmap.fail_img, new View.OnClickListener() {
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

	@Override
	public void onDeleteUserComment(int position, int size, UserCommentEntity entity) {
		// The last comment is gone: ask again to show the empty state (or newer comments).
		if (size == 0) {
			refreshCommentList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_load_more_comment:
				UserCommentListActivity.startUserCommentList(getActivity(), typeId, type);
				break;
		}
	}

	@Override
	protected boolean isBindEventBus() {
		return true;
	}

	@Override
	protected void notifyEvent(String action, Bundle data) {
		if (loadDataLayout == null || data == null) {
			return;
		}
		if ("event_add_comment".equals(action)) {
			// Only comments on this object refresh the tab.
			if (typeId != null && typeId.equals(data.getString("typeId"))) {
				refreshCommentList();
			}
		} else if ("event_delete_comemnt".equals(action)) {
			deleteComment(data.getString("commendId"));
		}
	}
}
