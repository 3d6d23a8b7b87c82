/*
 * Shows village search results in a RecyclerView: a title, a dot-joined tag line and an image per
 * row. Tapping a row opens the rural detail screen with that entry's pid. The list given to the
 * constructor is held by reference and read directly by getItemCount and onBindViewHolder. Any
 * change to it only shows after the usual adapter notify calls.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchVillageResultAdapter extends RecyclerView.Adapter<SearchVillageResultAdapter
        .SearchVillageResultViewHolder> {

    /**
     * Rows in display order. It must be non-null, since getItemCount calls size on it.
     */
    private List<SearchResultEntity> searchList;

    public SearchVillageResultAdapter(List<SearchResultEntity> list) {
        searchList = list;
    }

    @Override
    public SearchVillageResultViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .z_rural_seach_results_item, parent, false);
        return new SearchVillageResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchVillageResultViewHolder holder, int position) {
        // Captured final so the click listener opens the entry bound here, even after the holder
        // is reused.
        final SearchResultEntity info = searchList.get(position);
        holder.villageTitle.setText(info.getTitle());
        // The tag text is always set, even to the empty string, so a recycled row does not keep
        // the previous row's tags.
        holder.villageTags.setText(getVillageTagInfo(info.getTagList
                ()));
        // A missing image URL uses a fixed local resource URI instead, which also replaces any
        // image left from a reused row.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.villageImg.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.villageImg.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, Z_RuralDetailActivity.class);
                // The pid is sent as a string extra keyed by Z_RuralDetailActivity's simple class
                // name, which is the key the detail screen must use to read it.
                intent.putExtra(Z_RuralDetailActivity.class.getSimpleName(), String
                        .valueOf(info.getPid()));
                context.startActivity(intent);
            }
        });
    }

    /**
     * Joins the tags with a single dot between neighbours and none at the ends. For example,
     * ["a","b","c"] gives "a.b.c" and ["a"] gives "a". A null or empty list returns the empty
     * string.
     */
    private String getVillageTagInfo(List<String> tagList) {
        String tagInfo = "";
        if (tagList != null && !tagList.isEmpty()) {
            StringBuilder tagBuilder = new StringBuilder();
            int len = tagList.size();
            for (int i = 0; i < len; i++) {
                // The first tag is appended bare and every later one gets a leading dot, which
                // keeps the separator count at one less than the tag count.
                if (i == 0) {
                    tagBuilder.append(tagList.get(i));
                } else {
                    tagBuilder.append(".").append(tagList.get(i));
                }
            }
            tagInfo = tagBuilder.toString();
        }
        return tagInfo;
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * Caches the image, title and tag views found once when the row is inflated.
     */
    public static final class SearchVillageResultViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView villageImg;
        TextView villageTitle;
        TextView villageTags;

        public SearchVillageResultViewHolder(View itemView) {
            super(itemView);
            villageImg = (SimpleDraweeView) itemView.findViewById(R.id.rural_results_img);
            villageTitle = (TextView) itemView.findViewById(R.id.rural_results_title);
            villageTags = (TextView) itemView.findViewById(R.id.rural_results_text);
        }
    }
}
