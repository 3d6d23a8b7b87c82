/*
 * Fills a ListView with plain strings, one row per entry, and shows each string as the row title.
 */
package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.List;

public class Z_TicketSeachAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<String> ticketres;
    public Z_TicketSeachAdapter(Context context, List<String> ruralres) {
        this.context = context;
        this.ticketres = ruralres;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return ticketres.size();
    }

    /**
     * Returns the raw string. Item ids are simply the positions.
     */
    @Override
    public Object getItem(int position) {
        return ticketres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the holder pattern: child views are found once when a row is inflated and stored in the
     * view's tag, and recycled rows fetch them back from the tag instead of searching the layout
     * again.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_ticket_seach_item, parent, false);
            holder = new Holder();
            holder.ticket_results_img = (ImageView) convertView.findViewById(R.id
                    .ticket_results_img);
            holder.ticket_results_title = (TextView) convertView.findViewById(R.id
                    .ticket_results_title);
            holder.ticket_results_text = (TextView) convertView.findViewById(R.id
                    .ticket_results_text);
            holder.ticket_seach_money = (TextView) convertView.findViewById(R.id
                    .ticket_seach_money);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The title takes the string at this position as it is, with no formatting.
        holder.ticket_results_title.setText(ticketres.get(position));
        return convertView;
    }

    /**
     * Holds a row's child views, found once, so that getView can reach them from a recycled row
     * through its tag.
     */
    class Holder {
        ImageView ticket_results_img;
        TextView ticket_results_title;
        TextView ticket_results_text;
        TextView ticket_seach_money;
    }
}
