/*
 * Shows past search strings as a plain text list with one TextView per row, reusing each inflated
 * row through the Holder kept in its tag.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

public class TourismHistorySeachAdapter extends BaseAdapter {
	private List<String> ruralseach;
	private Context context;
	private LayoutInflater mInflater;
	
   /**
    * The list is held by reference, so callers change it and then call notifyDataSetChanged to
    * refresh the rows.
    */
   public TourismHistorySeachAdapter(Context context, List<String> ruralseach) {
	   this.context = context;
       this.ruralseach = ruralseach;
       this.mInflater = LayoutInflater.from(context);
   }

	@Override
	public int getCount() {
		return ruralseach.size();
	}

	@Override
	public Object getItem(int position) {
		return ruralseach.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		Holder holder ;
		
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.z_rural_seach_item, parent, false);
			 holder = new Holder();
			 holder.rural_history_text = (TextView) convertView.findViewById(R.id.rural_history_text);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// The text is set on every call, so a recycled row shows the string at the current
		// position.
		holder.rural_history_text.setText(ruralseach.get(position));
		
		return convertView;
	}
	
	class Holder{
		TextView rural_history_text;
	}
}
