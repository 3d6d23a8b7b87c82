/*
 * Draws a vertical table of contents in a ListView. Entries with a title become chapter nodes, and
 * entries without one show their subtitle as a smaller node. setItemView uses each row's position
 * and the entry after it to decide which connecting dividers show. The rows therefore join into
 * one line that starts at the first entry and breaks before each new titled entry. The adapter
 * only reads the list it was given.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.RuralSelectedPlayIndexEntity;
import com.cn.welbelor.village.tourism.util.DensityUtil;

import java.util.List;

public class RuralSelectedPlayIndexAdapter extends BaseAdapter {
    private List<RuralSelectedPlayIndexEntity> indexList;

    public RuralSelectedPlayIndexAdapter(List datas) {
        this.indexList = datas;
    }

    @Override
    public int getCount() {
        return indexList.size();
    }

    @Override
    public Object getItem(int position) {
        return indexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RuralSelectedPlayIndexViewHolder holder;
        // Standard row recycling: a new view and holder when none is offered, otherwise the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_selected_play_index_item, parent, false);
            holder = new RuralSelectedPlayIndexViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RuralSelectedPlayIndexViewHolder) convertView.getTag();
        }

        setItemView(parent.getContext(), position, holder);

        return convertView;
    }

    public void setItemView(Context context, int position, RuralSelectedPlayIndexViewHolder holder) {
        // The first row hides its top divider but keeps its space (INVISIBLE) and pushes the label
        // down 15dp. Every other row removes the top divider (GONE) and resets the margin to 0.
        // The reset matters because a recycled first-row view may come back at another position.
        if (position == 0) {
            holder.topDivider.setVisibility(View.INVISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvIndex.getLayoutParams();
            lp.topMargin = DensityUtil.dip2px(context, 15);
            holder.tvIndex.setLayoutParams(lp);
        } else {
            holder.topDivider.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tvIndex.getLayoutParams();
            lp.topMargin = 0;
            holder.tvIndex.setLayoutParams(lp);
        }

        // The last row never shows a bottom divider.
        if (position == indexList.size() - 1) {
            holder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // For any non-last row, this block overrides the one above. A titled next entry hides this
        // row's bottom divider, and an untitled one shows it. Example with [title A, sub a1, sub
        // a2, title B]: rows 0 and 1 show the divider, row 2 hides it before B, and row 3 hides it
        // as the last row.
        if (position + 1 < indexList.size()) {
            RuralSelectedPlayIndexEntity nextEntity = indexList.get(position + 1);
            if (!TextUtils.isEmpty(nextEntity.getTitle())) {
                holder.bottomDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
        }


        RuralSelectedPlayIndexEntity info = indexList.get(position);
        // A titled entry shows its title with a 9dp node, and an untitled one shows its subtitle
        // with a 5dp node. Height is set equal to width, so the node stays square.
        if (!TextUtils.isEmpty(info.getTitle())) {
            holder.tvIndex.setText(info.getTitle());
            holder.ivIndexNode.setImageResource(R.drawable.bg_selected_play_title_index_node);

            // The cast relies on the node sitting directly in a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ivIndexNode.getLayoutParams();
            lp.width = DensityUtil.dip2px(context, 9);
            lp.height = lp.width;
            holder.ivIndexNode.setLayoutParams(lp);

        } else {
            holder.tvIndex.setText(info.getSubTitle());
            holder.ivIndexNode.setImageResource(R.drawable.bg_selected_play_subtitle_index_node);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.ivIndexNode.getLayoutParams();
            lp.width = DensityUtil.dip2px(context, 5);
            lp.height = lp.width;
            holder.ivIndexNode.setLayoutParams(lp);
        }
    }


    /**
     * ViewHolder集合
     */
    public static final class RuralSelectedPlayIndexViewHolder {

        //顶部分割线
        View topDivider;

        TextView tvIndex;

        ImageView ivIndexNode;

        View bottomDivider;

        public RuralSelectedPlayIndexViewHolder(View view) {
            topDivider = view.findViewById(R.id.top_divider);

            bottomDivider = view.findViewById(R.id.bottom_divider);

            tvIndex = (TextView) view.findViewById(R.id.tv_index_name);

            ivIndexNode = (ImageView) view.findViewById(R.id.iv_index_node);
        }
    }

}
