/*
 * Binds each GoodsListModel to an order-goods row showing the goods name and its number. Rows are
 * reused when the list passes a convertView, but no holder is kept, so both TextViews are looked
 * up again on every call. getItem returns the model at the position and getItemId returns the
 * position itself.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.GoodsListModel;

import java.util.List;

public class OrderGoodsAdpter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<GoodsListModel> goodsListModels;

	public OrderGoodsAdpter(Context context, List<GoodsListModel> goodsListModels) {
		inflater = LayoutInflater.from(context);
		this.goodsListModels = goodsListModels;
	}

	@Override
	public int getCount() {
		return goodsListModels.size();
	}

	@Override
	public GoodsListModel getItem(int position) {
		return goodsListModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent and attachToRoot false, so the row's layout parameters are
			// resolved against the list.
			convertView = inflater.inflate(R.layout.od_goods_list_item, parent, false);
		}
		TextView goodsName = (TextView) convertView.findViewById(R.id.goodsName);
		TextView corPersonNum = (TextView) convertView.findViewById(R.id.corPersonNum);
		goodsName.setText(goodsListModels.get(position).getGoodsName());
		// Appending "" passes text to setText. An int passed directly would be read as a string
		// resource ID.
		corPersonNum.setText(goodsListModels.get(position).getNumber()+"");
		return convertView;
	}

}
