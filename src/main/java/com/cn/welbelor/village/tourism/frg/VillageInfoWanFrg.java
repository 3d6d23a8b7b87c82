/*
 * Lists a village's play entries together with the device's location. onCreateView starts a
 * location request; the listener stores the fix and posts message 0. The handler then fetches the
 * play list on a background thread, and that thread posts message 1 so the handler builds the
 * adapter. mHandler is the hand-off point between the location callback, the worker thread and the
 * views, and wanList and bdLocation are passed along through it.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.adapter.VillageWanAdapter;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.entity.VillageWanListModel;
import com.cn.welbelor.village.tourism.net.ClientForVillage;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class VillageInfoWanFrg extends Fragment {
	@ViewInject(R.id.village_frg_wan_list)
	private ListView wan_list_view;
	private String vid;
	private VillageModel mVillageModel;
	private VillageWanListModel wanList;
	private VillageWanAdapter wanListAdapter;
	protected String locations;
	private BDLocation bdLocation;

	/**
	 * Created with the no-argument constructor, so it runs messages on the thread that builds the
	 * fragment. Message 0 starts the fetch and message 1 binds the list; any other code is
	 * ignored.
	 */
	protected Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				getDataFromNetWork();
				break;
			case 1:
				initView();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.village_info_wan_frg, null);
		ViewUtils.inject(this, v);
		mVillageModel = (VillageModel) getArguments().getSerializable("mVillageModel");
		vid = mVillageModel.getVid();
		// No data is requested here. The fetch starts only when the location listener fires, so
		// without a callback the list stays empty.
		BaiDuLBSUtil.getInstance().startLBSLocation(getActivity().getApplicationContext(), mBdLocationListener);
		return v;
	}

	@Override
	public void onDestroyView() {
		// Location is requested again in onCreateView when the view is recreated.
		BaiDuLBSUtil.getInstance().stopLBS();
		super.onDestroyView();
	}

	private void getDataFromNetWork() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the call throws, wanList keeps its previous value, which is null on the
					// first load. Message 1 is still sent, so initView always runs.
					wanList = ClientForVillage.getInstance().getVillageWanModel(vid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(1);
			}
		}).start();
	}

	private void initView() {
		// the request may have failed and left no list
		if (wanList == null) {
			return;
		}
		// bdLocation is null when the callback delivered no fix; it is passed to the adapter as
		// is.
		wanListAdapter = new VillageWanAdapter(getActivity(), wanList.getPlayList(), bdLocation);
		wan_list_view.setAdapter(wanListAdapter);
		wan_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's typeId chooses the target through IntentUtil. The row's own vid
				// is passed along; this local shadows the fragment's vid field.
				String typeId = wanList.getPlayList().get(position).getTypeId();
				String vid = wanList.getPlayList().get(position).getVid();
				Intent intent = IntentUtil.getIntnetByTypeId(getActivity(), typeId, vid);
				startActivity(intent);
			}
		});
	}

	private BDLocationListener mBdLocationListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			bdLocation = location;
			if (location != null) {
				locations = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
			}
			// Message 0 is sent even when location is null, so the list is still fetched without a
			// position.
			mHandler.sendEmptyMessage(0);
			if (location != null) {
				// Only a fix whose latitude and longitude both differ from DEFAULT_BAIDDU is
				// stored through WirteLocationToSp. The application still receives every non-null
				// location.
				if (location.getLatitude() != BaiDuLBSUtil.DEFAULT_BAIDDU
						&& location.getLongitude() != BaiDuLBSUtil.DEFAULT_BAIDDU) {
					BaiDuLBSUtil.WirteLocationToSp(location, getActivity());
				}
				VillageApplication.getInstance().setmBdLocation(location);
				// Updates stop after the first non-null fix. A null callback leaves them running,
				// so a later callback posts message 0 again and triggers another fetch.
				BaiDuLBSUtil.getInstance().stopLBS();
			}
		}
	};
}
