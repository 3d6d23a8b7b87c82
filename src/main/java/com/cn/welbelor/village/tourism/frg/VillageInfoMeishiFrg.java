/*
 * Shows a village's food information. The fragment reads a VillageModel from its arguments and
 * asks BasicWork for a VillageFoodModel by the village's vid. Once the result arrives, it builds
 * two lists from it: FarmContentAdapter shows getLstDesc, and the inner RecommendAdapter renders
 * getLstEatery. Tapping an entry opens HouseFoodInfoActivity with that entry's rsid. foodModel is
 * the shared state; it stays null until the first non-null result, and both the adapter and the
 * click handler read it.
 */
package com.cn.welbelor.village.tourism.frg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.HouseFoodInfoActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.FarmContentAdapter;
import com.cn.welbelor.village.tourism.entity.VillageFoodModel;
import com.cn.welbelor.village.tourism.entity.VillageModel;
import com.cn.welbelor.village.tourism.network.BasicWork;
import com.cn.welbelor.village.tourism.view.LinearLayoutForListView;

public class VillageInfoMeishiFrg extends Fragment {

	private VillageModel mVillageModel;
	private String urls;
	private VillageFoodModel foodModel;
	private LinearLayoutForListView content_list, recommend_list;
	private FarmContentAdapter contentAdapter;
	private RecommendAdapter recommendAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.village_info_meishi_frg, null);
		// The caller must put the model in the arguments under the key "mVillageModel"; getData
		// reads its vid when it builds the request.
		mVillageModel = (VillageModel) getArguments().getSerializable("mVillageModel");
		initView(v);
		return v;
	}

	private void initView(View v) {
		content_list = (LinearLayoutForListView) v.findViewById(R.id.content_list);
		recommend_list = (LinearLayoutForListView) v.findViewById(R.id.recommend_list);
		getData();
		// The listener is set before any data exists, but it reads foodModel only when a row is
		// tapped. Rows appear only after bindView has set the adapter.
		recommend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), HouseFoodInfoActivity.class);
				// Position indexes getLstEatery directly because RecommendAdapter shows that list
				// in the same order. Concatenating with "" turns the rsid into a string, so 42
				// becomes "42".
				intent.putExtra("rsid", "" + foodModel.getLstEatery().get(position).getRsid());
				startActivity(intent);
			}
		});
	}

	private void getData() {
		BasicWork<VillageFoodModel> work = new BasicWork<VillageFoodModel>(getActivity(), VillageFoodModel.class);
		work.getVillageFood(mVillageModel.getVid());
		work.setLister(new BasicWork.ResultFragement() {

			@Override
			public void onResult(Object cls, boolean isCache, String msgInfo) {
				// A null result is dropped, and so is a result that arrives after the fragment has
				// left its activity (getActivity() is null). This way bindView never runs without
				// an activity.
				if (cls != null && getActivity() != null) {
					foodModel = (VillageFoodModel) cls;
					bindView();
				}
			}
		});
		work.start(1);
	}

	private void bindView() {
		contentAdapter = new FarmContentAdapter(getActivity(), foodModel.getLstDesc());
		content_list.setAdapter(contentAdapter);
		recommendAdapter = new RecommendAdapter();
		recommend_list.setAdapter(recommendAdapter);
		// The layout is looked up in the hosting activity, not in this fragment's view. It is only
		// ever made visible, never hidden; with zero or one entries it keeps the visibility the
		// layout gives it.
		if (foodModel.getLstEatery().size() > 1) {
			getActivity().findViewById(R.id.suggestLayout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads foodModel on every call instead of holding its own copy of the list, so it may be used
	 * only after foodModel has been set.
	 */
	class RecommendAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return foodModel.getLstEatery().size();
		}

		@Override
		public Object getItem(int position) {
			return foodModel.getLstEatery().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call; convertView is not reused.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.farm_recomment_item, null);
			TextView nameText = (TextView) view.findViewById(R.id.nameText);
			TextView isSuggest = (TextView) view.findViewById(R.id.isSuggest);
			TextView introductionText = (TextView) view.findViewById(R.id.introductionText);
			TextView addressText = (TextView) view.findViewById(R.id.addressText);
			nameText.setText(foodModel.getLstEatery().get(position).getName());
			introductionText.setText(foodModel.getLstEatery().get(position).getDesc());
			addressText.setText(foodModel.getLstEatery().get(position).getAddress());
			// A flag of exactly 1 shows the marker. Any other value uses INVISIBLE, which keeps
			// the marker's space in the row.
			if (foodModel.getLstEatery().get(position).getIsSuggest() == 1) {
				isSuggest.setVisibility(View.VISIBLE);
			} else {
				isSuggest.setVisibility(View.INVISIBLE);
			}
			return view;
		}
	}
}
