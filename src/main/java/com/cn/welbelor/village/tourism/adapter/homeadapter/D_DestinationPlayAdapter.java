/*
 * Feeds a RecyclerView from a list of plain strings, one row per string. Each row shows its string
 * as the title, and a tap opens RuralSelectedPlayDetailActivity. Row views are looked up once in
 * onCreateViewHolder and kept in the ViewHolder, so binding only sets text and a listener.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.rural.RuralSelectedPlayDetailActivity;

import java.util.List;

public class D_DestinationPlayAdapter extends RecyclerView.Adapter<D_DestinationPlayAdapter.ViewHolder> {
    private Context context;

    /**
     * Count and binding read this list directly. The adapter keeps the caller's reference, so
     * later changes to that list show up once the adapter is notified.
     */
    private List<String> ruralplay;
    private LayoutInflater mInflater = null;

    public D_DestinationPlayAdapter(Context context, List<String> ruralplay) {
        this.context = context;
        this.ruralplay = ruralplay;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The image, address and time views are found and stored here, but onBindViewHolder fills
        // in only the title.
        View view = LayoutInflater.from(context).inflate(R.layout.z_rural_select_play_item, null);
        ViewHolder holder = new ViewHolder(view);
        holder.rural_play_img = (ImageView) view.findViewById(R.id.rural_play_img);
        holder.rural_play_title = (TextView) view.findViewById(R.id.rural_play_title);
        holder.rural_play_adress = (TextView) view.findViewById(R.id.rural_play_adress);
        holder.rural_play_time = (TextView) view.findViewById(R.id.rural_play_time);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.rural_play_title.setText(ruralplay.get(position));
        // The listener is replaced on every bind. The detail screen is started with no extras, so
        // it gets no hint of which row was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context,RuralSelectedPlayDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ruralplay.size();
    }

    public static class ViewHolder extends
            RecyclerView.ViewHolder {
        ImageView rural_play_img;
        TextView rural_play_title;
        TextView rural_play_adress;
        TextView rural_play_time;


        public ViewHolder(View view) {
            super(view);
        }
    }

}
