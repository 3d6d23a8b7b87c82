/*
 * Feeds the home list: each HotPlayEntity becomes a village_list_item row with a remote image,
 * name, filtered description, distance from the user, a comment count and up to five coloured
 * tags. The constructor fixes one location for the adapter's lifetime, using the one passed in or,
 * when that is null, the one held by the application singleton. getView inflates a row only when
 * none is recycled, keeps its child views in a ViewHolder stored as the view's tag, and rebinds
 * each field from the entity at that position on every call.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

//首页列表适配器
public class VillageHotAdapter extends BaseAdapter{
	private ImageLoader mImageLoader;//volley的图片加载类
	private LayoutInflater mInflater;
	private Context mContext;
	private List<HotPlayEntity> hotPlayEntities;
    /**
     * Assigned only in the constructor, so for the adapter's whole life either every row gets a
     * distance or none does.
     */
    private BDLocation bdLocation;
	public VillageHotAdapter(Context mContext,
			List<HotPlayEntity> hotPlayEntities,BDLocation locationLocation) {
		bdLocation=locationLocation;
		//如果Activity界面跳转传递的定位参数没有定位信息，那么从自定义的application类中提取定位信息
		if (bdLocation==null) {
			 bdLocation=VillageApplication.getInstance().getmBdLocation();
		}
		this.mInflater = LayoutInflater.from(mContext);
		this.hotPlayEntities = hotPlayEntities;
		this.mImageLoader = VillageApplication.getInstance().imageLoader;
		this.mContext=mContext;
	}
	@Override
	public int getCount() {
		// The list is kept by reference, so its current size is used; getItem and getItemId return
		// fixed values and rows are bound straight from the list by position.
		return hotPlayEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Because views are recycled, every field below has to be set on each bind, or a row would
		// show values left from an earlier position.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.village_list_item, null);
			holder.village_img = (RoundAngleImageView) convertView
					.findViewById(R.id.village_img);
			holder.village_name = (TextView) convertView
					.findViewById(R.id.village_name);
			holder.village_info_txt = (TextView) convertView
					.findViewById(R.id.village_info_txt);
			holder.distance_txt = (TextView) convertView
					.findViewById(R.id.distance_txt);
			holder.comment_txt = (TextView) convertView
					.findViewById(R.id.comment_txt);
			holder.tag_one=(TextView) convertView.findViewById(R.id.tag_one);
			holder.tag_two=(TextView) convertView.findViewById(R.id.tag_two);
			holder.tag_three=(TextView) convertView.findViewById(R.id.tag_three);
			holder.tag_four=(TextView) convertView.findViewById(R.id.tag_four);
			holder.tag_five=(TextView) convertView.findViewById(R.id.tag_five);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		holder.village_img.setTag(hotPlayEntities.get(position));
		// Default and error placeholders are set before the URL so they apply whichever branch
		// follows.
		holder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		holder.village_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
		// With no URL the URL is cleared, so a recycled view shows the placeholder instead of an
		// earlier row's image.
		if (hotPlayEntities.get(position).getImage()!=null&&!"".equals(hotPlayEntities.get(position).getImage())) {
			holder.village_img.setImageUrl(hotPlayEntities.get(position).getImage(), mImageLoader);
		} else {
			holder.village_img.setImageUrl(null, mImageLoader);
		}
		holder.village_name.setText(hotPlayEntities.get(position).getName());
		holder.village_info_txt.setText(VillageInfoUtil.StringFilter(hotPlayEntities.get(position).getDesc()));
		// With no location the distance view is left as inflated; since bdLocation never changes
		// after construction, rows never mix a real distance with a stale one from another row.
		if (bdLocation!=null) {
			holder.distance_txt.setText("距离:"+BaiDuLBSUtil.LocationToDistance(hotPlayEntities.get(position).getLocation(), bdLocation, mContext));
		}
		// The count arrives as a string and is parsed only to test for zero; a null or non-numeric
		// value makes Integer.parseInt throw NumberFormatException, so this field must hold
		// digits.
		if (Integer.parseInt(hotPlayEntities.get(position).getCommentaryCount())==0) {
			holder.comment_txt.setText("暂无人评论");
		}else{
			holder.comment_txt.setText("已有"+hotPlayEntities.get(position).getCommentaryCount()+"人评论");
			// The text just set is read back so a span can colour the number inside it: for a
			// count of "12" the text is 已有12人评论, and the span runs from index 2 to 2+2=4, covering
			// exactly the two digits.
			SpannableStringBuilder style=new SpannableStringBuilder(holder.comment_txt.getText().toString());
			ForegroundColorSpan redSpan=new ForegroundColorSpan(Color.BLUE);
	        // The start offset 2 matches the two-character prefix before the number, so changing
	        // that prefix text means changing this index; SPAN_EXCLUSIVE_EXCLUSIVE keeps the
	        // colour from spreading to text inserted at either edge.
	        style.setSpan(redSpan,2,2+hotPlayEntities.get(position).getCommentaryCount().length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.comment_txt.setText(style);
		}
		//动态加载颜色标签
		switch (hotPlayEntities.get(position).getTags().size()) {
		// No tags: all five views are hidden and none is filled.
		case 0:
			holder.tag_one.setVisibility(View.GONE);
			holder.tag_two.setVisibility(View.GONE);
			holder.tag_three.setVisibility(View.GONE);
			holder.tag_four.setVisibility(View.GONE);
			holder.tag_five.setVisibility(View.GONE);
			break;
		case 1:
			holder.tag_one.setVisibility(View.VISIBLE);
			holder.tag_two.setVisibility(View.GONE);
			holder.tag_three.setVisibility(View.GONE);
			holder.tag_four.setVisibility(View.GONE);
			holder.tag_five.setVisibility(View.GONE);
			 holder.tag_one.setText(hotPlayEntities.get(position).getTags().get(0).getTagName());
			holder.tag_one.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(0).getColor()));
			break;
		case 2:
			holder.tag_one.setVisibility(View.VISIBLE);
			holder.tag_two.setVisibility(View.VISIBLE);
			holder.tag_three.setVisibility(View.GONE);
			holder.tag_four.setVisibility(View.GONE);
			holder.tag_five.setVisibility(View.GONE);
			holder.tag_one.setText(hotPlayEntities.get(position).getTags().get(0).getTagName());
			holder.tag_two.setText(hotPlayEntities.get(position).getTags().get(1).getTagName());
			 holder.tag_one.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(0).getColor()));
			 holder.tag_two.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(1).getColor()));
			break;
		case 3:
			holder.tag_one.setVisibility(View.VISIBLE);
			holder.tag_two.setVisibility(View.VISIBLE);
			holder.tag_three.setVisibility(View.VISIBLE);
			holder.tag_four.setVisibility(View.GONE);
			holder.tag_five.setVisibility(View.GONE);
			holder.tag_one.setText(hotPlayEntities.get(position).getTags().get(0).getTagName());
			holder.tag_two.setText(hotPlayEntities.get(position).getTags().get(1).getTagName());
			holder.tag_three.setText(hotPlayEntities.get(position).getTags().get(2).getTagName());
			 holder.tag_one.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(0).getColor()));
			 holder.tag_two.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(1).getColor()));
			 holder.tag_three.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(2).getColor()));
			break;
		case 4:
			holder.tag_one.setVisibility(View.VISIBLE);
			holder.tag_two.setVisibility(View.VISIBLE);
			holder.tag_three.setVisibility(View.VISIBLE);
			holder.tag_four.setVisibility(View.VISIBLE);
			holder.tag_five.setVisibility(View.GONE);
			holder.tag_one.setText(hotPlayEntities.get(position).getTags().get(0).getTagName());
			holder.tag_two.setText(hotPlayEntities.get(position).getTags().get(1).getTagName());
			holder.tag_three.setText(hotPlayEntities.get(position).getTags().get(2).getTagName());
			holder.tag_four.setText(hotPlayEntities.get(position).getTags().get(3).getTagName());
			 holder.tag_one.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(0).getColor()));
			 holder.tag_two.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(1).getColor()));
			 holder.tag_three.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(2).getColor()));
			 holder.tag_four.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(3).getColor()));
			break;
		// Five tags and any larger count share this branch, and only the first five are shown:
		// with seven tags, the entries at indices 5 and 6 are not displayed.
		case 5:
		default:
			holder.tag_one.setVisibility(View.VISIBLE);
			holder.tag_two.setVisibility(View.VISIBLE);
			holder.tag_three.setVisibility(View.VISIBLE);
			holder.tag_four.setVisibility(View.VISIBLE);
			holder.tag_five.setVisibility(View.VISIBLE);
			holder.tag_one.setText(hotPlayEntities.get(position).getTags().get(0).getTagName());
			holder.tag_two.setText(hotPlayEntities.get(position).getTags().get(1).getTagName());
			holder.tag_three.setText(hotPlayEntities.get(position).getTags().get(2).getTagName());
			holder.tag_four.setText(hotPlayEntities.get(position).getTags().get(3).getTagName());
			holder.tag_five.setText(hotPlayEntities.get(position).getTags().get(4).getTagName());
			 holder.tag_one.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(0).getColor()));
			 holder.tag_two.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(1).getColor()));
			 holder.tag_three.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(2).getColor()));
			 holder.tag_four.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(3).getColor()));
			 holder.tag_five.setBackgroundColor(Color.parseColor(hotPlayEntities.get(position).getTags().get(4).getColor()));
			break;
		}
		return convertView;
	}
	/**
	 * Public holder for one row's child views, created once per inflated view and reused through
	 * the view's tag.
	 */
	public final class ViewHolder {
		public RoundAngleImageView village_img;
		public TextView village_name;
		public TextView village_info_txt;
		public TextView distance_txt;
		public TextView comment_txt;
		public TextView tag_one;
		public TextView tag_two;
		public TextView tag_three;
		public TextView tag_four;
		public TextView tag_five;
	}
}
