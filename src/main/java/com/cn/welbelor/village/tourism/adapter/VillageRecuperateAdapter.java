/*
 * Supplies rows for a list of VillageNursingModel entries, each showing a photo, title and
 * introduction, plus a label that appears only for suggested entries. Tapping a row opens
 * VillageRecuperateInforActivity, passing the entry's comment count, id, page URL and title as
 * intent extras. Rows are recycled through a ViewHolder kept as the view's tag. The list passed in
 * is kept by reference and read on every call.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageRecuperateInforActivity;
import com.cn.welbelor.village.tourism.entity.VillageNursingModel;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class VillageRecuperateAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Kept by reference from the constructor. getCount, getView and the click handlers all read it
	 * when they run.
	 */
	private List<VillageNursingModel> villageNursingModelPage;
	private ImageLoader mImageLoader;
	
	public VillageRecuperateAdapter(Context context,
			List<VillageNursingModel> villageNursingModel) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		villageNursingModelPage = villageNursingModel;
		mImageLoader= VillageApplication.getInstance().imageLoader;
	}

	@Override
	public int getCount() {
		return villageNursingModelPage.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Always returns null, and getItemId always returns 0. Only getView and its click handler
		// use the list.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder vHolder;
		// Child views, including the suggestion label, are found once per inflated row. Recycled
		// rows reuse the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.village_recuperate_list_itme_group, null);
			vHolder = new ViewHolder();
			vHolder.village_recuper_img = (RoundAngleImageView) convertView.findViewById(R.id.village_recuper_img);
			vHolder.village_recuper_content = (TextView) convertView.findViewById(R.id.village_recuper_content);
			vHolder.village_recuper_title = (TextView) convertView.findViewById(R.id.village_recuper_title);
			vHolder.village_recuper_list_item_btn = (AnimationLinearLayout) convertView.findViewById(R.id.village_recuper_list_item_btn);
			vHolder.textLabel=(TextView)convertView.findViewById(R.id.textLabel);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		vHolder.village_recuper_content.setText(villageNursingModelPage.get(position).getNursingIntroduction());
		vHolder.village_recuper_title.setText(villageNursingModelPage.get(position).getNursingTitle());
        // With no photo URL the placeholder resources are set and the URL from a recycled row
        // is cleared, so the placeholder shows.
        if(!TextUtils.isEmpty(villageNursingModelPage.get(position).getPhotoUrl())){
        	// A non-empty URL is handed to the shared ImageLoader as it is.
        	vHolder.village_recuper_img.setImageUrl(villageNursingModelPage.get(position).getPhotoUrl(), mImageLoader);
        }else {
        	vHolder.village_recuper_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);
    		vHolder.village_recuper_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal);		
    		vHolder.village_recuper_img.setImageUrl(null, mImageLoader);
		}
        // getIsSuggest must be non-null, since equals is called on it. Only the exact string "1"
        // shows the label; any other value hides it, which also resets a recycled row.
        if (villageNursingModelPage.get(position).getIsSuggest().equals("1")) {
			vHolder.textLabel.setVisibility(View.VISIBLE);
		}else {
			vHolder.textLabel.setVisibility(View.GONE);
		}
		// A new listener is set on each bind so that the recycled row opens the entry at its
		// current position.
		vHolder.village_recuper_list_item_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The entry's nursing id is passed under the key "commentID", together with
				// "commentNum", "pageUrl" and "nursingTitle". All four are read from the list at
				// click time, not at bind time.
				mContext.startActivity(new Intent().putExtra("commentNum", villageNursingModelPage.get(position).getCommentNum()).putExtra("commentID", villageNursingModelPage.get(position).getNursingID()).putExtra("pageUrl", villageNursingModelPage.get(position).getPageUrl()).putExtra("nursingTitle", villageNursingModelPage.get(position).getNursingTitle()).setClass(mContext, VillageRecuperateInforActivity.class));
			}
		});
		return convertView;
	}

	private final class ViewHolder {

		private RoundAngleImageView village_recuper_img;
		private TextView village_recuper_content;
		private TextView village_recuper_title;
		private AnimationLinearLayout village_recuper_list_item_btn;
		private TextView textLabel;
	}
}
