/*
 * Binds each recommended village to a newly inflated special_village_item row that shows the name,
 * a prefixed address, a prefixed description and a recommended badge. Tapping the row area opens
 * VillageInfoActivity. Only the village id reaches the detail screen, packed in a new
 * HotVillageEntity, together with the row position.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageInfoActivity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;

import java.util.List;

/**
 * 热门推荐村寨适配器
 *
 */
public class SpecialVillageAdapter extends BaseAdapter {
	private List<HotVillageEntity> list;
	private Context context;
	
	public SpecialVillageAdapter(Context context,List<HotVillageEntity> list){
		this.context=context;
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so each field below
		// is set fresh.
		View view=LayoutInflater.from(context).inflate(R.layout.special_village_item, null);
		
		TextView village_name=(TextView) view.findViewById(R.id.village_name);
		TextView address=(TextView) view.findViewById(R.id.address);
		TextView pay_introduce=(TextView) view.findViewById(R.id.pay_introduce);
		LinearLayout attention_state = (LinearLayout) view.findViewById(R.id.attention_state);
		
		village_name.setText(list.get(position).getName());
		// A null address becomes "地址:地址不详"; otherwise the address is shown after the "地址:" prefix.
		address.setText(list.get(position).getAddress()==null?"地址:地址不详":"地址:"+list.get(position).getAddress());
		// String concatenation turns a null description into the literal text "null" after the
		// "简介:" prefix.
		pay_introduce.setText("简介:"+list.get(position).getDesc());
		
		// Only "1" shows the badge; any other value makes it INVISIBLE, which still reserves its
		// space.
		if(list.get(position).getIsSuggest().equals("1")){
			attention_state.setVisibility(View.VISIBLE);
			
		}else{
			attention_state.setVisibility(View.INVISIBLE);
		}
		
		view.findViewById(R.id.a_sp_village).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the vid is copied into a fresh entity, so the detail screen receives the id
				// alone and none of the row's other fields.
				HotVillageEntity hotVillageEntity = new HotVillageEntity();
				hotVillageEntity.setVid(list.get(position).getVid());
				Intent mIntent = new Intent();
		 		mIntent.setClass(context, VillageInfoActivity.class);
		 		mIntent.putExtra("hotVillageEntity",hotVillageEntity);
		 		// indexId carries the list position; TagsListAdapter sends Integer.MAX_VALUE under
		 		// this same key.
		 		mIntent.putExtra("indexId", position);
		 		context.startActivity(mIntent);
			}
		});
		
		return view;
	}

}
