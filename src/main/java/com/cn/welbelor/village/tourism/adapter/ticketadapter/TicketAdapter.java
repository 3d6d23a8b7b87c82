/*
 * Shows TicketEntity items in a RecyclerView, each with a cover image, title, cost text and
 * keyword, and opens TicketDatail for a tapped ticket. The ViewHolder finds its child views in its
 * constructor. onBindViewHolder copies fields from the list entry into them, and each click passes
 * the entry's pid to the detail screen.
 */
package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.ticket.TicketDatail;
import com.cn.welbelor.village.tourism.entity.TicketEntity;

import java.util.List;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.ViewHolder> {
    private Context context;
    private List<TicketEntity> listap;
    private LayoutInflater mInflater;

    public TicketAdapter(Context context, List<TicketEntity> listap) {
        this.context = context;
        this.listap = listap;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ticket_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TicketEntity ticket = listap.get(position);
        // The image URI is set only when the home picture string is non-null and non-empty;
        // otherwise setImageURI is not called for this row.
        if (!TextUtils.isEmpty(ticket.getHomePicture()))
            holder.mImg.setImageURI(Uri.parse(ticket.getHomePicture()));
        holder.ticket_title.setText(ticket.getTitle());
        // The cost string is shown exactly as the entity returns it, with no number formatting or
        // currency added here.
        holder.ticket_money.setText(ticket.getRegCost());
        holder.ticket_type.setText(ticket.getKeyWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TicketDatail.class);
                // TicketDatail reads the pid under a key equal to its simple class name, and the
                // context stored at construction is the one used to start it.
                intent.putExtra(TicketDatail.class.getSimpleName(), ticket.getPid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listap.size();
    }

    /**
     * Child views are resolved once when the holder is built, so each bind only sets text, the
     * image and the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView ticket_money;
        TextView ticket_title, ticket_distance, ticket_type;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.ticket_cover);
            ticket_title = (TextView) view.findViewById(R.id.ticket_title);
            ticket_distance = (TextView) view.findViewById(R.id.ticket_distance);
            ticket_type = (TextView) view.findViewById(R.id.ticket_type);
            ticket_money = (TextView) view.findViewById(R.id.ticket_money);

        }
    }
}
