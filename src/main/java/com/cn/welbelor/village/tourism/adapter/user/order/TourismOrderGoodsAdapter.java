/*
 * Fills a plain ListView with the tickets of one tourism order. Each row shows a ticket's goods
 * name, the single usage time given to the constructor, and the number bought. getView inflates
 * the row layout only when no recycled view is offered. It caches the three text views in a Holder
 * stored as the view's tag, so later calls skip the lookups.
 */
package com.cn.welbelor.village.tourism.adapter.user.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;

import java.util.List;

/**
 *  旅游订单中的 门票
 */
public class TourismOrderGoodsAdapter extends BaseAdapter {
    private Context mContext;
   private List<TourismTicketEntity> tourismTicketEntities;
    private LayoutInflater mInflater;
    /**
     * One time string shared by every row, because it is set once in the constructor and not per
     * ticket.
     */
    private String time;
    public TourismOrderGoodsAdapter(Context context, List<TourismTicketEntity> tourismTicketEntities, String time){
     mContext=context;
        this.tourismTicketEntities=tourismTicketEntities;
        mInflater=LayoutInflater.from(context);
        this.time=time;
    }
    @Override
    public int getCount() {
        return tourismTicketEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return tourismTicketEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order and change whenever the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            // Passing the parent with attachToRoot false applies the parent's layout parameters
            // without adding the view. The ListView attaches the returned view itself.
            convertView=mInflater.inflate(R.layout.tourism_order_goods_item,parent,false);
            holder=new Holder();
            holder.ticket_type= (TextView) convertView.findViewById(R.id.ticket_type);
            holder.ticket_time= (TextView) convertView.findViewById(R.id.ticket_time);
            holder.ticket_num= (TextView) convertView.findViewById(R.id.ticket_num);
            convertView.setTag(holder);
        }else {
           // A recycled view always carries a Holder, because every freshly inflated view is
           // tagged before it is returned.
           holder= (Holder) convertView.getTag();
        }
        holder.ticket_type.setText(tourismTicketEntities.get(position).getGoodsName());
        holder.ticket_time.setText("使用时间:"+time);
        // Shows the purchase count with the ticket unit, for example 2 becomes 购买数量:2张.
        holder.ticket_num.setText("购买数量:"+tourismTicketEntities.get(position).getNumber()+"张");
        return convertView;
    }

    class Holder{
        TextView  ticket_type, ticket_time,ticket_num;
    }
}
