/*
 * Single-choice menu of sort tags drawn as CheckBox rows. Exactly one position, 0 at first, is
 * shown checked with a mark drawable on its right. setSelectedItem moves that position and asks
 * the list to redraw.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.SearchSortEntity;

import java.util.List;

/**
 * 默认选择菜单adapter
 */
public class DefaultSelectMenuAdapter extends BaseAdapter {

    private Context context;
    private List<SearchSortEntity> selectItmes;
    /**
     * Loaded once in the constructor and shared by every row.
     */
    private Drawable selectedMark = null;
    /**
     * Defaults to the first row; a value outside the list range leaves every row unchecked.
     */
    private int selectedItem = 0;

    public DefaultSelectMenuAdapter(Context context, List<SearchSortEntity> datas) {
        this.context = context;
        selectItmes = datas;
        selectedMark = context.getResources().getDrawable(R.mipmap.ico_make);
    }

    public void setSelectedItem(int item) {
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return selectItmes.size();
    }

    @Override
    public Object getItem(int position) {
        return selectItmes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DefaultSelectMenuHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.z_default_select_item, parent, false);
            holder = new DefaultSelectMenuHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DefaultSelectMenuHolder) convertView.getTag();
        }
        // Both the checked state and the drawable are reset on every bind because recycled rows
        // keep their previous look.
        if (selectedItem == position) {
            holder.selectItem.setChecked(true);
            holder.selectItem.setCompoundDrawablesWithIntrinsicBounds(null, null, selectedMark, null);
        } else {
            holder.selectItem.setChecked(false);
            holder.selectItem.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.selectItem.setText(selectItmes.get(position).getTagName());
        return convertView;
    }

    /**
     * Caches the CheckBox lookup so recycled rows skip findViewById.
     */
    public static class DefaultSelectMenuHolder {

        CheckBox selectItem;

        public DefaultSelectMenuHolder(View view) {
            selectItem = view.findViewById(R.id.select_item);
        }
    }
}
