/*
 * Backs a ListView of live-stream entries. getView recycles row views through a tagged ViewHolder
 * and fills in the image, title, view count and a state label. A tap opens TourLiveDetailActivity
 * with the tapped entity. Count, item and id all read the list passed in, and the position serves
 * as the id. setLiveState keeps the label text, its colour and the small state icon in step with
 * each entry's live state and type.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.TourLiveDetailActivity;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public class D_HomePageLiveAdapter extends BaseAdapter {
    /**
     * Held by reference. A null list makes getCount throw a NullPointerException, and an empty one
     * gives an empty list.
     */
    private List<TourismLiveEntity> tourismLiveList = null;
    private LayoutInflater mInflater;

    public D_HomePageLiveAdapter(Context context, List<TourismLiveEntity> liveList) {
        this.mInflater = LayoutInflater.from(context);
        this.tourismLiveList = liveList;
    }

    @Override
    public int getCount() {
        return tourismLiveList.size();
    }

    @Override
    public Object getItem(int position) {
        return tourismLiveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.v("MyListViewBase", "getView " + position + " " + convertView);
        ViewHolder holder = null;
        // A null convertView means there is no view to recycle, so the row is inflated against the
        // parent without attaching, and its holder is stored as the tag. Otherwise the holder
        // comes from the tag, and every field set below overwrites the previous row's data.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.d_home_live_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TourismLiveEntity liveEntity = tourismLiveList.get(position);
        // The image is loaded as a square at half the width the application reports. An empty URL
        // skips loading and leaves the view showing what it had before.
        if (!TextUtils.isEmpty(liveEntity.getPhotoUrl())) {
            holder.liveImg.setImageURIToQiNiu(liveEntity.getPhotoUrl(), true, XXKApplication.getInstance().getWidth() / 2, XXKApplication.getInstance().getWidth() / 2);
        }
        holder.liveName.setText(liveEntity.getTitle());
        String note = liveEntity.getViewNum();
        // The view count may arrive as the literal text "null", so that is treated like empty. For
        // example, "12" shows as 12 followed by the views suffix, while "" or "null" shows 0.
        if (!TextUtils.isEmpty(note) && !"null".equals(note)) {
            holder.liveBrowseNum.setText(note + "次观看");
        } else {
            holder.liveBrowseNum.setText("0次观看");
        }
        setLiveState(convertView.getContext(), holder, liveEntity.getLiveState(), liveEntity.getType());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, TourLiveDetailActivity.class);
                // The whole entity is passed, keyed by the target activity's simple class name, so
                // the entity type must fit a putExtra overload.
                intent.putExtra(TourLiveDetailActivity.class.getSimpleName(), liveEntity);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * States 0 and 2 get the gray text colour and state 1 gets the blue one; any other state
     * leaves the label's text and colour untouched. An ivShowType of 0 hides the icon. Any other
     * type shows it, blue for state 1 and gray otherwise, so state 2 with type 3 gives a gray
     * label and a gray icon.
     */
    private void setLiveState(Context context, ViewHolder holder, int state, int ivShowType) {
        if (state == 0) {
            holder.liveShowType.setTextColor(context.getResources().getColor(R.color.text_color_8));
            holder.liveShowType.setText("未开始");
        } else if (state == 1) {
            holder.liveShowType.setTextColor(context.getResources().getColor(R.color.tourism_blue));
            holder.liveShowType.setText("正在直播");
        } else if (state == 2) {
            holder.liveShowType.setTextColor(context.getResources().getColor(R.color.text_color_8));
            holder.liveShowType.setText("精彩回顾");
        }

        if (ivShowType == 0) {
            holder.ivShowType.setVisibility(View.GONE);
        } else {
            holder.ivShowType.setVisibility(View.VISIBLE);
            if (state == 1) {
                holder.ivShowType.setImageResource(R.mipmap.tab_live_blue);
            } else {
                holder.ivShowType.setImageResource(R.mipmap.tab_live_gray);
            }
        }
    }

    public final class ViewHolder {
        //定义一个内部类
        CustomSimpleDraweeView liveImg;
        TextView liveName;
        TextView liveBrowseNum;
        TextView liveShowType;
        ImageView ivShowType;

        public ViewHolder(View view) {
            liveImg = (CustomSimpleDraweeView) view.findViewById(R.id.live_img);
            liveName = (TextView) view.findViewById(R.id.tv_live_name);
            liveBrowseNum = (TextView) view.findViewById(R.id.tv_live_browse_num);
            liveShowType = (TextView) view.findViewById(R.id.tv_live_show_type);
            ivShowType = (ImageView) view.findViewById(R.id.iv_live_show_type_img);
        }
    }

}
