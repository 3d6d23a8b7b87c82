/*
 * Shows selectable ticket types in a list, each row with a name, a price, an amount stepper and a
 * delete control. Changing a row's amount writes it back to the entity, and deleting a row removes
 * the entity from the list. Both actions recompute a total of number times present price and pass
 * it to the registered listener. The row whose goods id equals selectTicketId has no delete
 * control. getSelectedTicketList later picks the entities whose number is above zero.
 */
package com.cn.welbelor.village.tourism.adapter.ticketadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.tourismapater.Z_TourismPriceTypeAdapter;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.widget.Z_AmountView;

import java.util.ArrayList;
import java.util.List;

public class Z_TicketTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<TourismTicketEntity> tickettype;

    public Z_TicketTypeAdapter(Context context, List<TourismTicketEntity> tickettype) {
        this.context = context;
        this.tickettype = tickettype;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Goods id of the one row that cannot be deleted. The default 0 matches any entity whose goods
     * id is 0. Setting it does not redraw rows, so it takes effect on the next getView.
     */
    private int selectTicketId = 0;

    public void setSelectTicketId(int selectTicketId) {
        this.selectTicketId = selectTicketId;
    }

    @Override
    public int getCount() {
        return tickettype.size();
    }

    @Override
    public Object getItem(int position) {
        return tickettype.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_ticket_type, parent, false);
            holder = new Holder();
            holder.ticket_type_text = (TextView) convertView.findViewById(R.id.ticket_type_text);
            holder.ticket_type_money = (TextView) convertView.findViewById(R.id.ticket_type_money);
            holder.ticket_amount_view = (Z_AmountView) convertView.findViewById(R.id
                    .ticket_amount_view);
            holder.layoutDelete = (ViewGroup) convertView.findViewById(R.id
                    .layout_delete);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        final TourismTicketEntity info = tickettype.get(position);
        if (selectTicketId == info.getGoodsID()) {
            holder.layoutDelete.setVisibility(View.GONE);
        } else {
            holder.layoutDelete.setVisibility(View.VISIBLE);
            holder.layoutDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entity from the list passed to the constructor, which is the
                    // same object the caller holds. It then redraws and reports the new total, so
                    // the removed row's amount no longer counts.
                    tickettype.remove(info);
                    notifyDataSetChanged();
                    if (onSelectTourismTicketListener != null) {
                        float totalDiscount = getTotalPrices(tickettype);
                        onSelectTourismTicketListener.onSelectTourismTicket(totalDiscount);
                    }
                }
            });
        }
        holder.ticket_type_text.setText(info.getGoodsName());
        holder.ticket_type_money.setText(D_SystemUitl.getFloatFormatString((float) info
                .getPresentPrice()));
        // The storage value is a fixed 500 for every row and is not taken from the entity.
        holder.ticket_amount_view.setGoods_storage(500);
        // The amount comes from the entity, not the recycled view, so a row shows its own count.
        holder.ticket_amount_view.setAmount(info.getNumber());
        holder.ticket_amount_view.setOnAmountChangeListener(new Z_AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Both buyNum and number get the new amount. The total and getSelectedTicketList
                // read only number.
                info.setBuyNum(amount);
                info.setNumber(amount);
                if (onSelectTourismTicketListener != null) {
                    float totalDiscount = getTotalPrices(tickettype);
                    onSelectTourismTicketListener.onSelectTourismTicket(totalDiscount);
                }
            }
        });
        return convertView;
    }

    /**
     * Reuses the listener type from Z_TourismPriceTypeAdapter. While it is null, amount changes
     * and deletes still update the entities, but no total is reported.
     */
    private Z_TourismPriceTypeAdapter.OnSelectTourismTicketListener
            onSelectTourismTicketListener = null;

    public void setOnSelectTourismTicketListener(Z_TourismPriceTypeAdapter.OnSelectTourismTicketListener onselectTourismTicketListener) {
        this.onSelectTourismTicketListener = onselectTourismTicketListener;
    }

    /**
     * Sums number × present price over rows with a positive number. For example, two tickets at
     * 30.0 and one at 45.5 give 105.5, a row with number 0 adds nothing, and an empty list gives
     * 0.
     */
    private float getTotalPrices(List<TourismTicketEntity> mlistDiscount) {
        float totalDiscount = 0;


        for (TourismTicketEntity select : mlistDiscount) {
            if (select.getNumber() > 0) {
                totalDiscount += (select.getNumber() * select.getPresentPrice());

            }
        }
        return totalDiscount;
    }

    /**
     * Returns a new list holding the same entity objects, so later changes to them also show in
     * the adapter. The list is empty when no row has an amount above zero.
     */
    public List<TourismTicketEntity> getSelectedTicketList() {
        List<TourismTicketEntity> ticketList = new ArrayList<TourismTicketEntity>();

        for (TourismTicketEntity info : tickettype) {
            if (info.getNumber() > 0) {
                ticketList.add(info);
            }
        }
        return ticketList;
    }

    class Holder {
        TextView ticket_type_text;
        TextView ticket_type_money;
        Z_AmountView ticket_amount_view;
        ViewGroup layoutDelete;
    }
}
