/*
 * Binds a list of HotVillageEntity items to village list rows showing photo, name, description,
 * distance from the user, comment count and up to five colored tags. Distance comes from
 * BaiDuLBSUtil, using each entity's location and a BDLocation fixed at construction, which falls
 * back to the one held by VillageApplication. Rows are recycled through a ViewHolder stored as the
 * view's tag, so each bind must reset every view it may have changed before. That is why tag views
 * not in use are hidden explicitly. The caller's list is kept by reference, and getCount reads its
 * size on each call.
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
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.RoundAngleImageView;

import java.util.List;

/**
 * 美丽乡村列表适配器
 */
public class VillageRecommendationAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<HotVillageEntity> hotVillageEntities;
    /**
     * The reference point for distances. It stays null if neither the caller nor the application
     * supplies one, and then getView sets no distance text.
     */
    private BDLocation bdLocation;
    private Context mContext;
    private ImageLoader mImageLoader;

    public VillageRecommendationAdapter(Context context, List<HotVillageEntity> hotVillageEntity, BDLocation bdLocation) {
        this.bdLocation = bdLocation;
        // A null argument falls back to the location stored in the application singleton. That
        // value is read once, here, and is not refreshed later.
        if (this.bdLocation == null)
            this.bdLocation = VillageApplication.getInstance().getmBdLocation();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.hotVillageEntities = hotVillageEntity;
        mImageLoader= VillageApplication.getInstance().imageLoader;
    }

    @Override
    public int getCount() {
        // Each call reads the size of the list passed in, so changes the caller makes to that list
        // are counted.
        return hotVillageEntities.size();
    }

    @Override
    public Object getItem(int i) {
        // Always returns null, and getItemId always returns 0. Row data is reached only by index
        // inside getView.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and cached in the holder. Recycled rows
        // fetch the holder from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.village_list_item, null);

            holder.village_img = (RoundAngleImageView) convertView.findViewById(R.id.village_img);

            holder.village_name = (TextView) convertView.findViewById(R.id.village_name);


            holder.village_info_txt = (TextView) convertView
                    .findViewById(R.id.village_info_txt);

            holder.distance_txt = (TextView) convertView.findViewById(R.id.distance_txt);

            holder.comment_txt = (TextView) convertView.findViewById(R.id.comment_txt);

            holder.tag_one = (TextView) convertView.findViewById(R.id.tag_one);

            holder.tag_two = (TextView) convertView.findViewById(R.id.tag_two);

            holder.tag_three = (TextView) convertView.findViewById(R.id.tag_three);

            holder.tag_four = (TextView) convertView.findViewById(R.id.tag_four);

            holder.tag_five = (TextView) convertView.findViewById(R.id.tag_five);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row's entity is stored on the image view as its tag, replacing the one from any
        // earlier bind of this recycled view.
        holder.village_img.setTag(hotVillageEntities.get(i));
        // The same drawable serves as loading placeholder and as error image. Both are set before
        // setImageUrl so this request uses them.
        holder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
        holder.village_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_green);
        holder.village_img.setImageUrl(hotVillageEntities.get(i).getImage(), mImageLoader);
        holder.village_name.setText(hotVillageEntities.get(i).getName());
        // The description passes through VillageInfoUtil.StringFilter and then
        // PublicMethodUtil.ToDBC, in that order, before it is displayed.
        String infoText = VillageInfoUtil.StringFilter(hotVillageEntities.get(i).getDesc());
        infoText = PublicMethodUtil.ToDBC(infoText);
        holder.village_info_txt.setText(infoText);
        // Without a location the distance text is not set on this bind.
        if (bdLocation != null) {
            // The label prefix is joined to whatever string LocationToDistance returns for the
            // entity's location and the stored BDLocation.
            holder.distance_txt.setText("距离:" + BaiDuLBSUtil.LocationToDistance(hotVillageEntities.get(i).getLocation(), bdLocation, mContext));
        }
        // The comment count is held as a string. Integer.parseInt throws NumberFormatException if
        // it is null or not a number. A count of zero shows the no-comment message; any other
        // number shows the count sentence.
        if (Integer.parseInt(hotVillageEntities.get(i).getCommentaryCount()) == 0) {
            holder.comment_txt.setText("暂无人评论");
        } else {
            holder.comment_txt.setText("已有" + hotVillageEntities.get(i).getCommentaryCount() + "人评论");
            // The span starts at index 2, just after the two-character prefix "已有". For a count of
            // "12" the text is "已有12人评论", and the span covers indexes 2 up to 4, coloring only
            // "12" blue. SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later
            // inserted at either edge.
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.comment_txt.getText().toString());
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.BLUE);
            builder.setSpan(redSpan, 2, hotVillageEntities.get(i).getCommentaryCount().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.comment_txt.setText(builder);
        }
        // Up to five tag views are shown, one per tag, each with its name and background color.
        // Color.parseColor throws on a bad color string. With no tags all tag views are hidden;
        // with more than 5 tags only the first five are shown.
        switch (hotVillageEntities.get(i).getTags().size()) {
            // With no tags all five views are hidden, so a recycled row does not keep tags from
            // the village it showed before.
            case 0:
                holder.tag_one.setVisibility(View.GONE);
                holder.tag_two.setVisibility(View.GONE);
                holder.tag_three.setVisibility(View.GONE);
                holder.tag_four.setVisibility(View.GONE);
                holder.tag_five.setVisibility(View.GONE);
                break;
            // Each case shows as many views as there are tags and hides the rest. Text and color
            // are set only on the visible views, in list order, so tag 0 goes to tag_one.
            case 1:
                holder.tag_one.setVisibility(View.VISIBLE);
                holder.tag_two.setVisibility(View.GONE);
                holder.tag_three.setVisibility(View.GONE);
                holder.tag_four.setVisibility(View.GONE);
                holder.tag_five.setVisibility(View.GONE);
                holder.tag_one.setText(hotVillageEntities.get(i).getTags().get(0).getTagName());
                holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(0).getColor()));
                break;
            // get(1) is in range here because this case is reached only when the list holds
            // exactly two tags.
            case 2:
                holder.tag_one.setVisibility(View.VISIBLE);
                holder.tag_two.setVisibility(View.VISIBLE);
                holder.tag_three.setVisibility(View.GONE);
                holder.tag_four.setVisibility(View.GONE);
                holder.tag_five.setVisibility(View.GONE);
                holder.tag_one.setText(hotVillageEntities.get(i).getTags().get(0).getTagName());
                holder.tag_two.setText(hotVillageEntities.get(i).getTags().get(1).getTagName());
                holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(0).getColor()));
                holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(1).getColor()));
                break;
            // Three tags fill tag_one to tag_three. Hiding tag_four and tag_five clears any tags
            // left from a previous bind with more tags.
            case 3:
                holder.tag_one.setVisibility(View.VISIBLE);
                holder.tag_two.setVisibility(View.VISIBLE);
                holder.tag_three.setVisibility(View.VISIBLE);
                holder.tag_four.setVisibility(View.GONE);
                holder.tag_five.setVisibility(View.GONE);
                holder.tag_one.setText(hotVillageEntities.get(i).getTags().get(0).getTagName());
                holder.tag_two.setText(hotVillageEntities.get(i).getTags().get(1).getTagName());
                holder.tag_three.setText(hotVillageEntities.get(i).getTags().get(2).getTagName());
                holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(0).getColor()));
                holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(1).getColor()));
                holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(2).getColor()));
                break;
            // Four tags. Only tag_five is hidden, and indexes 0 to 3 are read.
            case 4:
                holder.tag_one.setVisibility(View.VISIBLE);
                holder.tag_two.setVisibility(View.VISIBLE);
                holder.tag_three.setVisibility(View.VISIBLE);
                holder.tag_four.setVisibility(View.VISIBLE);
                holder.tag_five.setVisibility(View.GONE);
                holder.tag_one.setText(hotVillageEntities.get(i).getTags().get(0).getTagName());
                holder.tag_two.setText(hotVillageEntities.get(i).getTags().get(1).getTagName());
                holder.tag_three.setText(hotVillageEntities.get(i).getTags().get(2).getTagName());
                holder.tag_four.setText(hotVillageEntities.get(i).getTags().get(3).getTagName());
                holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(0).getColor()));
                holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(1).getColor()));
                holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(2).getColor()));
                holder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(3).getColor()));
                break;
            // case 5 and default share one body. Reading indexes 0 to 4 is in range because the
            // list holds at least five tags on this path.
            case 5:
            default:
                holder.tag_one.setVisibility(View.VISIBLE);
                holder.tag_two.setVisibility(View.VISIBLE);
                holder.tag_three.setVisibility(View.VISIBLE);
                holder.tag_four.setVisibility(View.VISIBLE);
                holder.tag_five.setVisibility(View.VISIBLE);
                holder.tag_one.setText(hotVillageEntities.get(i).getTags().get(0).getTagName());
                holder.tag_two.setText(hotVillageEntities.get(i).getTags().get(1).getTagName());
                holder.tag_three.setText(hotVillageEntities.get(i).getTags().get(2).getTagName());
                holder.tag_four.setText(hotVillageEntities.get(i).getTags().get(3).getTagName());
                holder.tag_five.setText(hotVillageEntities.get(i).getTags().get(4).getTagName());
                holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(0).getColor()));
                holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(1).getColor()));
                holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(2).getColor()));
                holder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(3).getColor()));
                holder.tag_five.setBackgroundColor(Color.parseColor(hotVillageEntities.get(i).getTags().get(4).getColor()));
                break;
        }
        return convertView;
    }

    /**
     * Caches the child views of one row. One holder is created per inflated view and reused
     * through setTag and getTag.
     */
    public final class ViewHolder {
        public RoundAngleImageView village_img;
        public TextView village_name, village_info_txt, distance_txt, comment_txt, tag_one, tag_two, tag_three, tag_four, tag_five;
    }
}
