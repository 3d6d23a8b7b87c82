/*
 * Binds either a list of villages or a list of play spots to list rows, picking one from a mode
 * string fixed at construction. The constructor keeps only the list that matches the mode, and
 * getCount and getView branch on that same mode, so one adapter instance shows one kind of row and
 * inflates one layout. getView reuses recycled rows through a holder stored in the row's tag. It
 * fills the image, name, filtered description, distance from the given location, comment count and
 * up to five coloured tags. Tapping a row opens a detail screen, passing the tapped entity and its
 * position as intent extras.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.baidu.location.BDLocation;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.TourismInfoActivity;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.activity.VillageInfoActivity;
import com.cn.welbelor.village.tourism.entity.HotPlayEntity;
import com.cn.welbelor.village.tourism.entity.HotVillageEntity;
import com.cn.welbelor.village.tourism.entity.TagModel;
import com.cn.welbelor.village.tourism.util.BaiDuLBSUtil;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;

import java.io.Serializable;
import java.util.List;

/***
 * VillageListAdapter.java
 * <p/>
 * 简要说明： 村庄/游玩列表数据适配器
 */
public class VillageListAdapter extends BaseAdapter {
    /**
     * Rows shown in "village_tag" mode; left null in the other modes, and only read when the mode
     * is "village_tag".
     */
    private List<HotVillageEntity> hotVillageEntities;
    /**
     * Current position used for the distance text; when null every row gets an empty distance
     * instead of a computed one.
     */
    private BDLocation bdLocation;
    private LayoutInflater mInflater;
    /**
     * Mode string read by getCount and getView; after the constructor it is "village_tag",
     * "tourism_tag" or whatever unrecognised value was passed, and it never changes afterwards.
     */
    private String tag;
    /**
     * Rows shown in "tourism_tag" mode, which covers both the "tourism_tag" and "tags_list"
     * constructor modes.
     */
    private List<HotPlayEntity> hotPlayHotVillageEntities;
    private Context mContext;
    // 定义图片加载器
    private ImageLoader mImageLoader;

    /**
     * The tag must be non-null, because equals is called on it directly. Only the list matching
     * the tag is kept, so the caller may pass null for the other one. An unrecognised tag keeps
     * neither list, and getCount then reports 0 rows.
     */
    public VillageListAdapter(Context context, List<HotVillageEntity> hotVillageEntities, List<HotPlayEntity> hotPlayVillage, String tag, BDLocation bdLocation) {
        this.bdLocation = bdLocation;
        mInflater = LayoutInflater.from(context);
        this.tag = tag;
        // String content decides the mode here, so a tag built at runtime with the same characters
        // behaves the same as a literal.
        if (this.tag.equals("village_tag")) {
            this.hotVillageEntities = hotVillageEntities;
        } else if (this.tag.equals("tourism_tag")) {
            this.hotPlayHotVillageEntities = hotPlayVillage;
        } else if (this.tag.equals("tags_list")) {
            this.hotPlayHotVillageEntities = hotPlayVillage;
            this.tag = "tourism_tag";
        }
        this.mContext = context;
        // The image loader is shared from the application object, so all rows go through one
        // loader instance.
        this.mImageLoader = VillageApplication.getInstance().imageLoader;
    }

    /**
     * Returns the size of the list chosen by the mode; the == test only short-cuts when the tag is
     * the same string object, and equals covers every other case. For example, a "tourism_tag"
     * adapter over 8 play spots reports 8, and any unrecognised tag reports 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        // The list for the active mode must be non-null here, or size() throws; the constructor
        // stores it only when the tag matched.
        if (tag == "village_tag" || tag.equals("village_tag")) {
            count = hotVillageEntities.size();
        } else if (tag == "tourism_tag" || tag.equals("tourism_tag")) {
            count = hotPlayHotVillageEntities.size();
        }
        return count;
    }

    /**
     * Returns no item, so code holding only the adapter cannot fetch an entity through it; getView
     * and the click handlers index the lists directly by position.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    /**
     * Every row reports the same id, 0.
     */
    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Because the mode never changes after construction, every recycled convertView comes from the
     * same layout, which keeps the holder casts in both branches valid. Each bind resets every
     * field it shows, because a recycled row still holds the previous row's text, images, tag
     * visibility and click handler.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (tag == "village_tag" || tag.equals("village_tag")) {
            ViewHolder holder;
            // A null convertView means the list has no row to recycle, so the layout is inflated
            // and its child views are looked up once and cached in a new holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.village_list_item, parent, false);
                holder.village_img = (NetworkImageView) convertView.findViewById(R.id.village_img);
                holder.village_name = (TextView) convertView.findViewById(R.id.village_name);
                holder.village_info_txt = (TextView) convertView.findViewById(R.id.village_info_txt);
                holder.distance_txt = (TextView) convertView.findViewById(R.id.distance_txt);
                holder.comment_txt = (TextView) convertView.findViewById(R.id.comment_txt);
                holder.tag_one = (TextView) convertView.findViewById(R.id.tag_one);
                holder.tag_two = (TextView) convertView.findViewById(R.id.tag_two);
                holder.tag_three = (TextView) convertView.findViewById(R.id.tag_three);
                holder.tag_four = (TextView) convertView.findViewById(R.id.tag_four);
                holder.tag_five = (TextView) convertView.findViewById(R.id.tag_five);
                holder.layout_villiage = (LinearLayout) convertView.findViewById(R.id.layoutId);
                // Storing the holder in the row's tag lets later binds of this recycled row skip
                // the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The image view's tag is set to the entity for this position, replacing whatever the
            // recycled view carried before.
            holder.village_img.setTag(hotVillageEntities.get(position));
            // The placeholder and error images both use the same drawable from the navigation SDK,
            // so a missing or failed image looks the same as one still loading.
            holder.village_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_red);
            holder.village_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_red);
            // setImageUrl on a NetworkImageView starts loading through the shared loader; calling
            // it on every bind replaces the URL left over from a recycled row.
            holder.village_img.setImageUrl(hotVillageEntities.get(position).getImage(), mImageLoader);
            holder.village_name.setText(hotVillageEntities.get(position).getName());
            // The description is passed through stringFilter first, and the result then goes
            // through ToDBC, in that order.
            holder.village_info_txt.setText(PublicMethodUtil.ToDBC(PublicMethodUtil.stringFilter(hotVillageEntities.get(position).getDesc())));
            // With no location every row shows an empty distance, and the empty text also clears
            // any distance left on a recycled row.
            if (bdLocation == null) {
                holder.distance_txt.setText("");
            } else {
                holder.distance_txt.setText(BaiDuLBSUtil.LocationToDistance(hotVillageEntities.get(position).getLocation(), bdLocation, mContext));
            }
            // The comment count arrives as a string and must hold a decimal integer, or parseInt
            // throws. For example, "0" shows 暂无人评论 and "12" shows "12人评论", with the original
            // string used in the text.
            if (Integer.parseInt(hotVillageEntities.get(position).getCommentaryCount()) == 0) {
                holder.comment_txt.setText("暂无人评论");
            } else {
                holder.comment_txt.setText(hotVillageEntities.get(position).getCommentaryCount() + "人评论");
            }

            // More than 5 tags shows the first five. With no tags all five tag views are hidden,
            // so a recycled row never keeps the tags it was last given.
            switch (Math.min(hotVillageEntities.get(position).getTags().size(), 5)) {
                // Each tag's color string goes to Color.parseColor, so it must be a form that
                // method accepts, such as "#FF8800"; any other value throws while the row is
                // bound.
                case 1:
                    holder.tag_one.setVisibility(View.VISIBLE);
                    holder.tag_two.setVisibility(View.GONE);
                    holder.tag_three.setVisibility(View.GONE);
                    holder.tag_four.setVisibility(View.GONE);
                    holder.tag_five.setVisibility(View.GONE);
                    holder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
                    holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
                    break;

                case 2:
                    holder.tag_one.setVisibility(View.VISIBLE);
                    holder.tag_two.setVisibility(View.VISIBLE);
                    holder.tag_three.setVisibility(View.GONE);
                    holder.tag_four.setVisibility(View.GONE);
                    holder.tag_five.setVisibility(View.GONE);
                    holder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
                    holder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
                    holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
                    holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
                    break;
                case 3:
                    holder.tag_one.setVisibility(View.VISIBLE);
                    holder.tag_two.setVisibility(View.VISIBLE);
                    holder.tag_three.setVisibility(View.VISIBLE);
                    holder.tag_four.setVisibility(View.GONE);
                    holder.tag_five.setVisibility(View.GONE);
                    holder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
                    holder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
                    holder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
                    holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
                    holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
                    holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
                    break;
                case 4:
                    holder.tag_one.setVisibility(View.VISIBLE);
                    holder.tag_two.setVisibility(View.VISIBLE);
                    holder.tag_three.setVisibility(View.VISIBLE);
                    holder.tag_four.setVisibility(View.VISIBLE);
                    holder.tag_five.setVisibility(View.GONE);
                    holder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
                    holder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
                    holder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
                    holder.tag_four.setText(hotVillageEntities.get(position).getTags().get(3).getTagName());
                    holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
                    holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
                    holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
                    holder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(3).getColor()));
                    break;

                case 5:
                    holder.tag_one.setVisibility(View.VISIBLE);
                    holder.tag_two.setVisibility(View.VISIBLE);
                    holder.tag_three.setVisibility(View.VISIBLE);
                    holder.tag_four.setVisibility(View.VISIBLE);
                    holder.tag_five.setVisibility(View.VISIBLE);
                    holder.tag_one.setText(hotVillageEntities.get(position).getTags().get(0).getTagName());
                    holder.tag_two.setText(hotVillageEntities.get(position).getTags().get(1).getTagName());
                    holder.tag_three.setText(hotVillageEntities.get(position).getTags().get(2).getTagName());
                    holder.tag_four.setText(hotVillageEntities.get(position).getTags().get(3).getTagName());
                    holder.tag_five.setText(hotVillageEntities.get(position).getTags().get(4).getTagName());
                    holder.tag_one.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(0).getColor()));
                    holder.tag_two.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(1).getColor()));
                    holder.tag_three.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(2).getColor()));
                    holder.tag_four.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(3).getColor()));
                    holder.tag_five.setBackgroundColor(Color.parseColor(hotVillageEntities.get(position).getTags().get(4).getColor()));
                    break;
                // Reached only when the entity has no tags, because the switch value is capped at
                // 5 and a list size is never negative.
                default:
                    holder.tag_one.setVisibility(View.GONE);
                    holder.tag_two.setVisibility(View.GONE);
                    holder.tag_three.setVisibility(View.GONE);
                    holder.tag_four.setVisibility(View.GONE);
                    holder.tag_five.setVisibility(View.GONE);
                    break;
            }
            // Setting the listener on every bind replaces the one left on a recycled row, so the
            // captured position always matches the row being shown.
            holder.layout_villiage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, VillageInfoActivity.class);
                    // The entity is cast to Serializable, so HotVillageEntity must implement it or
                    // the tap throws; the receiving screen reads it under the key
                    // "hotVillageEntity" and reads the position under "indexId".
                    mIntent.putExtra("hotVillageEntity", (Serializable) hotVillageEntities.get(position));
                    mIntent.putExtra("indexId", position);
                    mContext.startActivity(mIntent);
                }
            });

        } else if (tag == "tourism_tag" || tag.equals("tourism_tag")) {
            // The play-spot branch mirrors the village branch, but it inflates its own layout and
            // reads from the play-spot list.
            ViewHolderTourism holderTourism;
            if (convertView == null) {
                holderTourism = new ViewHolderTourism();
                convertView = mInflater.inflate(R.layout.tourism_list_item, parent, false);
                holderTourism.tourism_info_img = (NetworkImageView) convertView.findViewById(R.id.tourism_info_img);
                holderTourism.tourism_name_txt = (TextView) convertView.findViewById(R.id.tourism_name_txt);
                holderTourism.tourism_info_play_num_text = (TextView) convertView.findViewById(R.id.tourism_info_play_num_text);
                holderTourism.tourism_info_distance_txt = (TextView) convertView.findViewById(R.id.tourism_info_distance_txt);
                holderTourism.tag_one = (TextView) convertView.findViewById(R.id.tag_one);
                holderTourism.tag_two = (TextView) convertView.findViewById(R.id.tag_two);
                holderTourism.tag_three = (TextView) convertView.findViewById(R.id.tag_three);
                holderTourism.tag_four = (TextView) convertView.findViewById(R.id.tag_four);
                holderTourism.tag_five = (TextView) convertView.findViewById(R.id.tag_five);
                holderTourism.layout_tourism = (LinearLayout) convertView.findViewById(R.id.layoutId);
                holderTourism.tourism_info_txt = (TextView) convertView.findViewById(R.id.tourism_info_txt);
                convertView.setTag(holderTourism);
            } else {
                holderTourism = (ViewHolderTourism) convertView.getTag();
            }
            // As in the village branch, the image view's tag is replaced with this row's entity on
            // every bind.
            holderTourism.tourism_info_img.setTag(hotPlayHotVillageEntities.get(position));
            holderTourism.tourism_info_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_red);
            holderTourism.tourism_info_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_red);
            holderTourism.tourism_info_img.setImageUrl(hotPlayHotVillageEntities.get(position).getImage(), mImageLoader);
            holderTourism.tourism_name_txt.setText(hotPlayHotVillageEntities.get(position).getName());
            // The description is filtered and converted in the same order as for villages.
            holderTourism.tourism_info_txt.setText(PublicMethodUtil.ToDBC(PublicMethodUtil.stringFilter(hotPlayHotVillageEntities.get(position).getDesc())));
            if (bdLocation == null) {
                holderTourism.tourism_info_distance_txt.setText("");
            } else {
                holderTourism.tourism_info_distance_txt.setText(BaiDuLBSUtil.LocationToDistance(hotPlayHotVillageEntities.get(position).getLocation(), bdLocation, mContext));
            }
            // The same rule as for villages applies: the count string must parse as an integer,
            // and exactly 0 shows the no-comment text.
            if (Integer.parseInt(hotPlayHotVillageEntities.get(position).getCommentaryCount()) == 0) {
                holderTourism.tourism_info_play_num_text.setText("暂无人评论");
            } else {
                holderTourism.tourism_info_play_num_text.setText(hotPlayHotVillageEntities.get(position).getCommentaryCount() + "人评论");
            }

            // Tags are handled as in the village branch.
            switch (Math.min(hotPlayHotVillageEntities.get(position).getTags().size(), 5)) {
                case 1:
                    holderTourism.tag_one.setVisibility(View.VISIBLE);
                    holderTourism.tag_two.setVisibility(View.GONE);
                    holderTourism.tag_three.setVisibility(View.GONE);
                    holderTourism.tag_four.setVisibility(View.GONE);
                    holderTourism.tag_five.setVisibility(View.GONE);
                    holderTourism.tag_one.setText(hotPlayHotVillageEntities.get(position).getTags().get(0).getTagName());
                    holderTourism.tag_one.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(0).getColor()));
                    break;
                case 2:
                    holderTourism.tag_one.setVisibility(View.VISIBLE);
                    holderTourism.tag_two.setVisibility(View.VISIBLE);
                    holderTourism.tag_three.setVisibility(View.GONE);
                    holderTourism.tag_four.setVisibility(View.GONE);
                    holderTourism.tag_five.setVisibility(View.GONE);
                    holderTourism.tag_one.setText(hotPlayHotVillageEntities.get(position).getTags().get(0).getTagName());
                    holderTourism.tag_two.setText(hotPlayHotVillageEntities.get(position).getTags().get(1).getTagName());
                    holderTourism.tag_one.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(0).getColor()));
                    holderTourism.tag_two.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(1).getColor()));
                    break;
                case 3:
                    holderTourism.tag_one.setVisibility(View.VISIBLE);
                    holderTourism.tag_two.setVisibility(View.VISIBLE);
                    holderTourism.tag_three.setVisibility(View.VISIBLE);
                    holderTourism.tag_four.setVisibility(View.GONE);
                    holderTourism.tag_five.setVisibility(View.GONE);
                    holderTourism.tag_one.setText(hotPlayHotVillageEntities.get(position).getTags().get(0).getTagName());
                    holderTourism.tag_two.setText(hotPlayHotVillageEntities.get(position).getTags().get(1).getTagName());
                    holderTourism.tag_three.setText(hotPlayHotVillageEntities.get(position).getTags().get(2).getTagName());
                    holderTourism.tag_one.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(0).getColor()));
                    holderTourism.tag_two.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(1).getColor()));
                    holderTourism.tag_three.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(2).getColor()));
                    break;
                case 4:
                    holderTourism.tag_one.setVisibility(View.VISIBLE);
                    holderTourism.tag_two.setVisibility(View.VISIBLE);
                    holderTourism.tag_three.setVisibility(View.VISIBLE);
                    holderTourism.tag_four.setVisibility(View.VISIBLE);
                    holderTourism.tag_five.setVisibility(View.GONE);
                    holderTourism.tag_one.setText(hotPlayHotVillageEntities.get(position).getTags().get(0).getTagName());
                    holderTourism.tag_two.setText(hotPlayHotVillageEntities.get(position).getTags().get(1).getTagName());
                    holderTourism.tag_three.setText(hotPlayHotVillageEntities.get(position).getTags().get(2).getTagName());
                    holderTourism.tag_four.setText(hotPlayHotVillageEntities.get(position).getTags().get(3).getTagName());
                    holderTourism.tag_one.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(0).getColor()));
                    holderTourism.tag_two.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(1).getColor()));
                    holderTourism.tag_three.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(2).getColor()));
                    holderTourism.tag_four.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(3).getColor()));
                    break;

                case 5:
                    holderTourism.tag_one.setVisibility(View.VISIBLE);
                    holderTourism.tag_two.setVisibility(View.VISIBLE);
                    holderTourism.tag_three.setVisibility(View.VISIBLE);
                    holderTourism.tag_four.setVisibility(View.VISIBLE);
                    holderTourism.tag_five.setVisibility(View.VISIBLE);
                    holderTourism.tag_one.setText(hotPlayHotVillageEntities.get(position).getTags().get(0).getTagName());
                    holderTourism.tag_two.setText(hotPlayHotVillageEntities.get(position).getTags().get(1).getTagName());
                    holderTourism.tag_three.setText(hotPlayHotVillageEntities.get(position).getTags().get(2).getTagName());
                    holderTourism.tag_four.setText(hotPlayHotVillageEntities.get(position).getTags().get(3).getTagName());
                    holderTourism.tag_five.setText(hotPlayHotVillageEntities.get(position).getTags().get(4).getTagName());
                    holderTourism.tag_one.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(0).getColor()));
                    holderTourism.tag_two.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(1).getColor()));
                    holderTourism.tag_three.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(2).getColor()));
                    holderTourism.tag_four.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(3).getColor()));
                    holderTourism.tag_five.setBackgroundColor(Color.parseColor(hotPlayHotVillageEntities.get(position).getTags().get(4).getColor()));
                    break;
                default:
                    holderTourism.tag_one.setVisibility(View.GONE);
                    holderTourism.tag_two.setVisibility(View.GONE);
                    holderTourism.tag_three.setVisibility(View.GONE);
                    holderTourism.tag_four.setVisibility(View.GONE);
                    holderTourism.tag_five.setVisibility(View.GONE);
                    break;
            }
            // The tapped play spot is sent under "hotPlayEntity" with its position under
            // "indexId"; HotPlayEntity must be Serializable for the cast to succeed.
            holderTourism.layout_tourism.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, TourismInfoActivity.class);
                    mIntent.putExtra("hotPlayEntity", (Serializable) hotPlayHotVillageEntities.get(position));
                    mIntent.putExtra("indexId", position);
                    mContext.startActivity(mIntent);
                }
            });
        }
        // For an unrecognised mode neither branch runs and convertView comes back unchanged, but
        // getCount is 0 then, so no rows are requested.
        return convertView;
    }

    /**
     * Child views of one village row, found once when the row is inflated and reused on every
     * later bind of that row.
     */
    public final class ViewHolder {
        public NetworkImageView village_img; // 图片
        public TextView village_name; // 村名
        public TextView village_info_txt; // 介绍
        public TextView distance_txt; // 距离
        public TextView comment_txt;  // 评论数
        public TextView tag_one;  //标签
        public TextView tag_two;
        public TextView tag_three;
        public TextView tag_four;
        public TextView tag_five;
        public LinearLayout layout_villiage;
    }

    /**
     * Child views of one play-spot row; its tag and click-target ids match the village layout's,
     * but it is only ever paired with the play-spot layout.
     */
    public final class ViewHolderTourism {
        public NetworkImageView tourism_info_img; // 图片
        public TextView tourism_name_txt; // 名称
        public TextView tourism_info_txt; // 介绍
        public TextView tourism_info_play_num_text; // 评论数
        public TextView tourism_info_distance_txt;  // 距离
        public TextView tag_one;  //标签
        public TextView tag_two;
        public TextView tag_three;
        public TextView tag_four;
        public TextView tag_five;
        public LinearLayout layout_tourism;
    }
}
