/*
 * Lists the content sections of a village detail page; each row shows a title, body text and an
 * optional photo loaded through a Fresco SimpleDraweeView. getView inflates a row only when no
 * recycled one is given and keeps its views in a Holder tag. It then fills all three views from
 * the entity at that position.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.VillageContentEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Z_RuralDetailAdapter extends BaseAdapter{
	/**
	 * Held by reference; the adapter only reads it and does not copy or change it.
	 */
	private List<VillageContentEntity> ruraldetail;
	private Context context;
	private LayoutInflater mInflater;
	
   public Z_RuralDetailAdapter(Context context, List<VillageContentEntity> ruraldetail) {
	   this.context = context;
       this.ruraldetail = ruraldetail;
       this.mInflater = LayoutInflater.from(context);
   }

	@Override
	public int getCount() {
		return ruraldetail.size();
	}

	@Override
	public Object getItem(int position) {
		return ruraldetail.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		Holder holder ;
		
		// Inflating with the parent and false gives the row the parent's layout params without
		// attaching it, since the ListView adds the row itself.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.z_rural_detail_item, parent, false);
			 holder = new Holder();
			holder.rural_content_title=(TextView)convertView.findViewById(R.id.rural_content_title);
			holder.rural_content_text=(TextView)convertView.findViewById(R.id.rural_content_text);
			holder.rural_content_img=(SimpleDraweeView)convertView.findViewById(R.id.rural_content_img);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		final VillageContentEntity entity=ruraldetail.get(position);
		// Title and text are set on every bind, so a recycled row does not keep an earlier
		// section's text.
		holder.rural_content_title.setText(entity.getTitle());
		holder.rural_content_text.setText(entity.getTextContents());
		// With no photo URL the previous image is cleared, so a recycled row does not keep an
		// earlier section's picture.
		if (!TextUtils.isEmpty(entity.getPhotoUrl())) {
			holder.rural_content_img.setImageURI(Uri.parse(entity.getPhotoUrl()));
		} else {
			holder.rural_content_img.setImageURI((Uri) null);
		}
		
		
		return convertView;
	}
	
	class Holder{
		TextView rural_content_title,rural_content_text;
		SimpleDraweeView rural_content_img;
	}
}
