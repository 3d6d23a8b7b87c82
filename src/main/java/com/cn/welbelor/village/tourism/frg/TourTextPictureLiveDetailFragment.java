package com.cn.welbelor.village.tourism.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.TourTextPictureLiveDetailAdapter;
import com.cn.welbelor.village.tourism.entity.TourismPictureTextLiveDetailEntity;
import com.cn.welbelor.village.tourism.frg.home.BaseFragment;
import com.cn.welbelor.village.tourism.httpapi.TourismLiveApi;
import com.cn.welbelor.village.tourism.volley.D_NetWorkNew;
import com.cn.welbelor.village.tourism.widget.LoadDataLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 图文直播详情: loads the picture-text posts of one live (GET /api/XiaXKLive/GetXiaXKLiveDetailList)
 * and lists them. The rows are added to a plain LinearLayout because the page scrolls inside the
 * detail screen's scroll view.
 */
public class TourTextPictureLiveDetailFragment extends BaseFragment implements D_NetWorkNew.CallBack {

	private String liveId;
	private LoadDataLayout loadDataLayout = null;
	private LinearLayout layoutLiveList = null;
	private List<TourismPictureTextLiveDetailEntity> liveList = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tour_text_picture_live_detail, container, false);
		loadDataLayout = (LoadDataLayout) view.findViewById(R.id.layout_data_load);
		layoutLiveList = (LinearLayout) view.findViewById(R.id.layout_live_detail_list);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (liveList != null) {
			showLiveList();
		} else {
			requestLiveDetailList();
		}
	}

	/**
	 * 设置直播id; must be called before the fragment is added.
	 */
	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	private void requestLiveDetailList() {
		loadDataLayout.setLoadingData();
		HashMap<String, String> params = new HashMap<String, String>(1);
		params.put("pid", liveId);
		TourismLiveApi.getTourismLiveDetailInfo(getActivity(), 1, params, this);
	}

	/**
	 * 设置图文直播列表
	 */
	public void setTextPictureLiveListInfo(List<TourismPictureTextLiveDetailEntity> list) {
		liveList = list;
		if (layoutLiveList != null) {
			showLiveList();
		}
	}

	private void showLiveList() {
		layoutLiveList.removeAllViews();
		if (liveList == null || liveList.isEmpty()) {
			layoutLiveList.setVisibility(View.GONE);
			loadDataLayout.setLoadEmptyResultInfo("直播还未开始,敬请期待");
			return;
		}
		TourTextPictureLiveDetailAdapter adapter = new TourTextPictureLiveDetailAdapter(liveList);
		for (int i = 0; i < adapter.getCount(); i++) {
			layoutLiveList.addView(adapter.getView(i, null, layoutLiveList));
		}
		loadDataLayout.hideLoadData();
		layoutLiveList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRespnse(Object response, int request) {
		if (request == 1 && layoutLiveList != null) {
			setTextPictureLiveListInfo((List<TourismPictureTextLiveDetailEntity>) response);
		}
	}

	@Override
	public void onFailure(String err, int request, String errCode) {
		if (request == 1 && loadDataLayout != null) {
			loadDataLayout.setLoadFailResultInfo(err, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requestLiveDetailList();
				}
			});
		}
	}

	@Override
	public void onCache(Object response, boolean isCache, int request) {

	}
}
