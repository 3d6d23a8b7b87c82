/*
 * Adapts a list of provinces to an expandable list: each group is one entry of
 * openProvinceModelList.getList() and shows that entry's getProvince() text. Every group has
 * exactly one child row, which holds a VillageInfoGridView showing all of that group's getLst()
 * items through a DestinationAdapter. Child rows reuse views through a holder kept in the view
 * tag. Group rows are inflated fresh on every call.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.OpenProvinceModelList;
import com.cn.welbelor.village.tourism.view.VillageInfoGridView;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context parentContext;
    private LayoutInflater layoutInflater;
    private OpenProvinceModelList openProvinceModelList;
    /**
     * Holds only the TextView from the most recent getGroupView call; each group bind overwrites
     * it.
     */
    private TextView textView;

    public ExpandableListAdapter(Context parentContext,
                                 OpenProvinceModelList openProvinceModelList) {
        this.parentContext = parentContext;
        this.openProvinceModelList = openProvinceModelList;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition indexes the group's getLst() directly. The list only ever asks for child
        // 0, so this returns the group's first destination, not the grid row's data.
        return openProvinceModelList.getList().get(groupPosition).getLst()
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The whole destination list of a group is drawn as a grid inside a single child row, so
        // each group reports one child however many destinations it has.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return openProvinceModelList.getList().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return openProvinceModelList.getList().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the group positions themselves, so they keep matching the same group only while
        // the province list keeps its order.
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ExpandableListHolder vHolder;
        // A null convertView means nothing can be recycled: inflate the child layout, look up the
        // grid once and cache it in a holder on the view's tag.
        if (convertView == null) {
            vHolder = new ExpandableListHolder();
            layoutInflater = (LayoutInflater) parentContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(
                    R.layout.destination_group_child_item, null);
            vHolder.toolbarGrid = (VillageInfoGridView) convertView
                    .findViewById(R.id.destination_group_child_item_gridview);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ExpandableListHolder) convertView.getTag();
        }

        // Groups with no destinations skip setAdapter, so a recycled child view keeps whatever
        // adapter its grid already had.
        if (openProvinceModelList.getList().get(groupPosition).getLst().size() > 0) {
            // A new DestinationAdapter is built on every bind, so the grid always reflects the
            // current contents of getLst().
            vHolder.toolbarGrid
                    .setAdapter(new DestinationAdapter(parentContext,
                            openProvinceModelList.getList().get(groupPosition)
                                    .getLst()));
        }

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // The convertView passed in is ignored and a new group view is inflated every time, so no
        // state carries over between groups.
        layoutInflater = (LayoutInflater) parentContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.destination_group_item, null);
        textView = (TextView) convertView.findViewById(R.id.destination_group_text);
        textView.setText(openProvinceModelList.getList().get(groupPosition).getProvince());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    class ExpandableListHolder {
        private VillageInfoGridView toolbarGrid;
    }
}
