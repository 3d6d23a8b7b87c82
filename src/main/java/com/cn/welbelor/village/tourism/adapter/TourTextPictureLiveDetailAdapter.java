/*
 * Feeds a ListView with picture-and-text live entries, each showing an optional photo, a content
 * text and a time. It uses the convertView recycling pattern. A holder of child views is created
 * only when a row is first inflated, stored as the view's tag, and fetched from the tag when the
 * view is reused. The list passed in is kept by reference and read on every count, item and view
 * request.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TourismPictureTextLiveDetailEntity;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TourTextPictureLiveDetailAdapter extends BaseAdapter{

    /**
     * Entries in display order. It must be set to a non-null list before the adapter is used,
     * since getCount calls size on it.
     */
    private List<TourismPictureTextLiveDetailEntity> liveList = null;

    public TourTextPictureLiveDetailAdapter(List<TourismPictureTextLiveDetailEntity>
                                                    datas){
        this.liveList = datas;
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public Object getItem(int position) {
        return liveList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot rather than the entry
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TourTextPictureLiveDetailHolder holder = null;
        // Only a fresh view is inflated and tagged. A recycled view already carries its holder, so
        // the cast in the else branch relies on every view having come through this branch first.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .layout_text_picture_live_detail_item, parent,false);
            holder = new TourTextPictureLiveDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TourTextPictureLiveDetailHolder) convertView.getTag();
        }
        TourismPictureTextLiveDetailEntity info = liveList.get(position);
        // With no photo URL the image is cleared, so a reused view does not keep an
        // earlier entry's picture.
        if (!TextUtils.isEmpty(info.getPhotoUrl())) {
            ImageUtil.loadImage(Uri.parse(info.getPhotoUrl()), holder.liveImg,
                    480,320);
        } else {
            holder.liveImg.setImageURI((Uri) null);
        }
        // Content and time are set on every call, so a reused view shows nothing stale in these
        // fields.
        holder.liveContent.setText(info.getContentsText());
        holder.liveTime.setText(info.getAddTime());

        return convertView;
    }

    /**
     * userHeadImg and userName are looked up here, but getView never sets them, so they show
     * whatever the layout itself defines.
     */
    public static final class TourTextPictureLiveDetailHolder {

        SimpleDraweeView userHeadImg;
        TextView userName;
        TextView liveTime;
        TextView liveContent;
        SimpleDraweeView liveImg;

        public TourTextPictureLiveDetailHolder(View view) {
            this.userHeadImg = (SimpleDraweeView) view.findViewById(R.id.user_head_img);
            this.userName = (TextView) view.findViewById(R.id.tv_user_name);
            this.liveTime = (TextView) view.findViewById(R.id.tv_live_time);
            this.liveContent = (TextView) view.findViewById(R.id.tv_live_info);
            this.liveImg = (SimpleDraweeView) view.findViewById(R.id.live_img);
        }
    }
}
