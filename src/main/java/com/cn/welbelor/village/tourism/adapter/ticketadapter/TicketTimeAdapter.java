/*
 * Renders TicketTimeEntity entries as selectable date cells and tracks one selected position,
 * which gets a blue frame while the other cells get a white one. Callers change the selection
 * through setSelectItem, which redraws all rows, and read the chosen entry's ticket time with
 * getSelectedTime. The last cell is drawn wider and shows an extra right-side icon. Every other
 * cell is narrower and has that icon hidden.
 */
package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TicketTimeEntity;
import com.cn.welbelor.village.tourism.util.DensityUtil;

import java.util.List;

public class TicketTimeAdapter extends BaseAdapter {
    private List<TicketTimeEntity> ticketTimeList;
    /**
     * Index into ticketTimeList, starting at the first entry. setSelectItem stores any int without
     * a range check.
     */
    private int selectItem = 0;

    public TicketTimeAdapter(List<TicketTimeEntity> ticketTimes) {
        ticketTimeList = ticketTimes;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or the selected index is past its
     * end, so callers need at least one entry and an index inside the list.
     */
    public String getSelectedTime() {
        return ticketTimeList.get(selectItem).getTicketTime();
    }

    public void setSelectItem(int item) {
        selectItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ticketTimeList.size();
    }

    @Override
    public Object getItem(int position) {
        return ticketTimeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the holder pattern: child views are found once when a row is inflated, kept in the
        // view's tag, and taken back from the tag when the row is recycled.
        TicketTimeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.z_ticket_time_item, parent, false);
            holder = new TicketTimeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TicketTimeViewHolder) convertView.getTag();
        }
        final TicketTimeEntity info = ticketTimeList.get(position);
        holder.tvTicketDay.setText(info.getTicketDay());
        holder.tvTicketDate.setText(info.getTicketDate());
        if (selectItem == position) {
            holder.bgTicketTime.setBackgroundResource(R.mipmap.tab_tour_frame_blue);
        } else {
            holder.bgTicketTime.setBackgroundResource(R.mipmap.tab_tour_frame_white);
        }
        // Both branches set the width and the icon visibility because convertView is recycled. A
        // view that was the last cell and is reused for a middle one must shrink from 80dp back to
        // 60dp and hide the icon.
        if (position == getCount() - 1) {
            ViewGroup.LayoutParams layoutParams = holder.bgTicketTime.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(parent.getContext(), 80f);
            holder.bgTicketTime.setLayoutParams(layoutParams);
            holder.ivRight.setVisibility(View.VISIBLE);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.bgTicketTime.getLayoutParams();
            layoutParams.width = DensityUtil.dip2px(parent.getContext(), 60f);
            holder.bgTicketTime.setLayoutParams(layoutParams);
            holder.ivRight.setVisibility(View.GONE);
        }

        // A null or empty day string hides the day label. Both visibility states are set, for the
        // same recycling reason as the width above.
        if (!TextUtils.isEmpty(info.getTicketDay())) {
            holder.tvTicketDay.setVisibility(View.VISIBLE);
        } else {
            holder.tvTicketDay.setVisibility(View.GONE);
        }

        return convertView;
    }


    public static class TicketTimeViewHolder {

        TextView tvTicketDay;
        TextView tvTicketDate;
        ViewGroup bgTicketTime;
        ImageView ivRight;

        public TicketTimeViewHolder(View view) {
            tvTicketDay = (TextView) view.findViewById(R.id.ticket_time_text);
            tvTicketDate = (TextView) view.findViewById(R.id.ticket_time_money);
            bgTicketTime = (ViewGroup) view.findViewById(R.id.layout_time_item);
            ivRight = (ImageView) view.findViewById(R.id.iv_right);
        }
    }
}
