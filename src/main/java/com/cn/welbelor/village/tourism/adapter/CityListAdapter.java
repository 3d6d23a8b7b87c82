package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.CityEntity;
import com.cn.welbelor.village.tourism.util.PinyinUtils;

import java.util.List;

/**
 * 城市列表适配器：按拼音首字母分组（列表须已按拼音排好序），每组第一项显示字母头，已选城市打勾
 */
public class CityListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private List<CityEntity> mCities;
	private String selectedCity;
	private OnCityClickListener onCityClickListener;

	public CityListAdapter(Context context, List<CityEntity> cities) {
		this.mContext = context;
		this.mCities = cities;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置已选择的城市（按城市名匹配）
	 */
	public void setSelectedCity(String city) {
		this.selectedCity = city;
		notifyDataSetChanged();
	}

	public void setOnCityClickListener(OnCityClickListener listener) {
		this.onCityClickListener = listener;
	}

	/**
	 * 获取字母索引对应的第一个城市位置，没有该字母的城市时返回-1
	 */
	public int getLetterPosition(String letter) {
		if (TextUtils.isEmpty(letter) || mCities == null) {
			return -1;
		}
		int size = mCities.size();
		for (int i = 0; i < size; i++) {
			if (letter.equals(getLetter(i))) {
				return i;
			}
		}
		return -1;
	}

	/** 城市拼音首字母 **/
	private String getLetter(int position) {
		return PinyinUtils.getFirstLetter(mCities.get(position).getPinYin());
	}

	@Override
	public int getCount() {
		return mCities == null ? 0 : mCities.size();
	}

	@Override
	public CityEntity getItem(int position) {
		return mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_listview, parent, false);
			holder = new CityViewHolder();
			holder.letter = (TextView) convertView.findViewById(R.id.city_letter);
			holder.divider = convertView.findViewById(R.id.divider);
			holder.name = (CheckBox) convertView.findViewById(R.id.city_name);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		final CityEntity city = mCities.get(position);
		String letter = getLetter(position);
		// 每组第一个城市显示字母头
		if (position == 0 || !letter.equals(getLetter(position - 1))) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(letter);
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.letter.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.name.setText(city.getCityName());
		boolean isSelect = city.getCityName() != null && city.getCityName().equals(selectedCity);
		holder.name.setChecked(isSelect);
		if (isSelect) {
			Drawable selectedMark = mContext.getResources().getDrawable(R.mipmap.ico_make);
			holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedMark, null);
		} else {
			holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCityClickListener != null) {
					onCityClickListener.onCityClick(city.getCityName(), city.getVid());
				}
			}
		});
		return convertView;
	}

	private static class CityViewHolder {
		TextView letter;
		View divider;
		CheckBox name;
	}

	/**
	 * 城市点击回调
	 */
	public interface OnCityClickListener {
		void onCityClick(String name, String cityId);
	}
}
