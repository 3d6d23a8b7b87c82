/*
 * Adapter for a grid of picked photos in which the last cell opens the picker while fewer than
 * nine are selected. Tapping that cell calls the listener with the remaining count, maxPhotos -
 * selectPhotos. Tapping any other cell opens the preview screen with request code 2. The preview
 * gets the selected photos and starts at the tapped position. selectPhotos is set apart from the
 * list, so the list can hold a trailing entry beyond the real selections.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.library.photopicker.ImgList;
import com.cn.welbelor.village.tourism.library.photopicker.intent.PhotoPreviewIntent;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 照片选择item adapter
 */
public class PhotoSelectItemAdapter extends BaseAdapter {

    private OnClickSelectPermissionListener onClickSelectPermissionListener;
    private ArrayList<ImgList> photos;
    /**
     * Set at construction and used only to work out how many more photos may be picked.
     */
    private int maxPhotos = 0;
    /**
     * Number of leading entries in photos that are real selections; the caller keeps it in step
     * with the list.
     */
    private int selectPhotos = 0;

    public PhotoSelectItemAdapter(int maxPhotos, ArrayList<ImgList> datas) {

        photos = datas;
        this.maxPhotos = maxPhotos;
    }

    public void setOnClickSelectPermissionListener(OnClickSelectPermissionListener onClickSelectPermissionListener) {
        this.onClickSelectPermissionListener = onClickSelectPermissionListener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectPhotos(int selectPhotos) {
        this.selectPhotos = selectPhotos;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PhotoSelectItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_photo_item, parent, false);
            holder = new PhotoSelectItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoSelectItemViewHolder) convertView.getTag();
        }
        ImgList info = photos.get(position);
        // Loads an entry only when its URL is non-empty, decoding it at 320 by 320.
        if (! TextUtils.isEmpty(info.getImgUrl())) {
            ImageUtil.loadImage(Uri.parse(info.getImgUrl()), holder.ivPhoto, 320, 320);
        }

        // A new listener is made on each bind so that it captures this row's position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the grid's views to carry an Activity context, since the preview is
                // started from it.
                Activity activity = (Activity) view.getContext();
                // With maxPhotos 9, three photos selected and four entries, tapping position 3
                // asks for 6 more. Once nine are selected, the last cell opens the preview
                // instead.
                if (selectPhotos < 9 && position == getCount() - 1) {
                    if (onClickSelectPermissionListener != null) {
                        onClickSelectPermissionListener.onClickSelectPermission(maxPhotos - selectPhotos);
                    }
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(activity);
                    intent.setCurrentItem(position);
                    // When every entry is a real selection, the whole list is passed. Otherwise
                    // only the first selectPhotos entries are copied, so three selections out of
                    // four entries gives the preview three photos.
                    if (selectPhotos >= photos.size()) {
                        intent.setPhotoPaths(photos);
                    } else {
                        ArrayList<ImgList> images = new ArrayList<>(selectPhotos);
                        for (int i = 0; i < selectPhotos; i++) {
                            images.add(photos.get(i));
                        }
                        intent.setPhotoPaths(images);
                    }
                    // The host activity receives the preview result in onActivityResult under
                    // request code 2.
                    activity.startActivityForResult(intent, 2);
                }
            }
        });
        return convertView;
    }

    public static final class PhotoSelectItemViewHolder {

        SimpleDraweeView ivPhoto;

        public PhotoSelectItemViewHolder(View view) {
            ivPhoto = view.findViewById(R.id.iv_photo);
        }
    }

    /**
     * 动态权限selected callback
     */
    public interface OnClickSelectPermissionListener {

        /**
         * Receives how many more photos may still be selected.
         */
        void onClickSelectPermission(int maxPhotos);
    }
}
