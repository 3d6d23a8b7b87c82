/*
 * Shows one comment's image URLs as thumbnails in a RecyclerView. Tapping a thumbnail opens
 * ImageBrowseActivity at that image's index with the whole URL list. The constructor's list and
 * context are kept by reference.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.welbelor.village.tourism.activity.ImageBrowseActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.util.ImageUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class TourismCommentImageAdapter extends RecyclerView.Adapter<TourismCommentImageAdapter
        .TourismCommentImageViewHolder> {

    /**
     * Each entry is parsed as a URI. The click handler casts this list to ArrayList, so callers
     * must pass an ArrayList or the tap throws ClassCastException.
     */
    private List<String> imgUrls;
    /**
     * Used to launch the image browser, in place of the tapped view's own context.
     */
    private Context mContext;

    public TourismCommentImageAdapter(List<String> datas, Context context) {
        this.imgUrls = datas;
        this.mContext = context;
    }

    @Override
    public TourismCommentImageViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .layout_comments_image_item, parent, false);
        return new TourismCommentImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TourismCommentImageViewHolder holder, final int position) {
        // The 160 and 240 values go to ImageUtil.loadImage along with the URI parsed from the
        // entry at this position.
        ImageUtil.loadImage(Uri.parse(imgUrls.get(position)), holder.img, 160, 240);
        holder.img.setImageURI(Uri.parse(imgUrls.get(position)));

        // The captured bind-time position is the index the browser starts at. For example, tapping
        // the third thumbnail passes 2 along with all URLs.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ImageBrowseActivity.startImageBrowse(mContext, position, (ArrayList <String>)
                       imgUrls);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imgUrls.size();
    }

    /**
     * Holds the single thumbnail view for one row.
     */
    public static final class TourismCommentImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView img = null;

        public TourismCommentImageViewHolder(View itemView) {
            super(itemView);
            img = (SimpleDraweeView) itemView.findViewById(R.id.iv_comments_item);
        }
    }
}
