/*
 * Supplies village search results as rows of a plain ListView; SearchMainPageResultAdapter creates
 * one for the 乡村 group. When getView gets no recycled view, it inflates the village result row,
 * finds its three views and keeps them in a Holder set as the view's tag. It then sets the image,
 * the title and a one-line tag text joined by getVillageTagInfo. Tapping a row opens
 * Z_RuralDetailActivity with the pid as a string extra.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.Z_RuralDetailActivity;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Description : 乡村搜索主界面--搜索乡村结果列表
 */
public class SearchMainVillageResultsAdapter extends BaseAdapter {

    /**
     * The village results, stored as passed; the list must be non-null because getCount and
     * getView read it directly.
     */
    private List<SearchResultEntity> ruralres;

    public SearchMainVillageResultsAdapter(List<SearchResultEntity> ruralres) {
        this.ruralres = ruralres;
    }

    @Override
    public int getCount() {
        return ruralres.size();
    }

    @Override
    public Object getItem(int position) {
        return ruralres.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just list positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // On a row's first use, inflate it, look up its three views once and keep them in the tag
        // for the else branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.z_rural_seach_results_item, parent, false);
            holder = new Holder();
            holder.rural_results_img = (SimpleDraweeView) convertView.findViewById(R.id.rural_results_img);
            holder.rural_results_title = (TextView) convertView.findViewById(R.id.rural_results_title);
            holder.rural_results_text =(TextView)convertView.findViewById(R.id.rural_results_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final SearchResultEntity info = ruralres.get(position);
        // A null or empty image string falls back to a fixed local resource URI, so a recycled row
        // always gets a new image.
        if (!TextUtils.isEmpty(info.getImg())) {
            holder.rural_results_img.setImageURI(Uri.parse(info.getImg()));
        } else {
            holder.rural_results_img.setImageURI(Uri.parse("res:///2130903063"));
        }
        holder.rural_results_title.setText(info.getTitle());
        holder.rural_results_text.setText(getVillageTagInfo(info.getTagList()));
        // The listener is replaced on every call, so a reused row opens the village it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, Z_RuralDetailActivity.class);
                intent.putExtra(Z_RuralDetailActivity.class.getSimpleName(), String.valueOf(info.getPid()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Groups the three views kept in each row's tag.
     */
    class Holder {
        SimpleDraweeView rural_results_img;//乡村图片
        TextView rural_results_title;//乡村名称
        TextView rural_results_text;// 乡村标签
    }
    /**
     * Joins tags with a dot and no spaces: [a, b, c] becomes a.b.c, a single tag is returned
     * alone, and a null or empty list gives an empty string.
     */
    private String getVillageTagInfo(List<String> tagList) {
        String tagInfo = "";
        if (tagList != null && !tagList.isEmpty()) {

            StringBuilder builder = new StringBuilder();
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                // The first tag goes in without a separator, so the dot only falls between two
                // tags.
                if (i == 0) {
                    builder.append(tagList.get(i));

                } else {
                    builder.append(".");
                    builder.append(tagList.get(i));
                }
            }
            tagInfo = builder.toString();
        }
        return tagInfo;
    }
}
