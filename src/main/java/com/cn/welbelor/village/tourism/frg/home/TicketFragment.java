/*
 * Lists the ticket goods of one attraction with an HTML description below the list. setTicketData
 * fills both, and tapping a row opens the order screen for that ticket when a user is logged in,
 * or the login screen when not.
 */
package com.cn.welbelor.village.tourism.frg.home;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.ticket.Z_TicketOrderActivity;
import com.cn.welbelor.village.tourism.adapter.ticketadapter.Z_TicketDetailAdapter;
import com.cn.welbelor.village.tourism.entity.TicketDetailEntity;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;

import java.util.List;

public class TicketFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private TicketDetailEntity ticketDetailEntity;
    private ListView ticketListView;
    private TextView ticketInfo;
    private Z_TicketDetailAdapter z_ticketDetailAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.z_ticket_detial_list, container, false);
        ticketListView = (ListView) view.findViewById(R.id.ticket_deial_listvie);
        ticketListView.setOnItemClickListener(this);
        ticketInfo = (TextView) view.findViewById(R.id.ticket_info);
        return view;
    }

    //    设置门票数据
    public void setTicketData(TicketDetailEntity info) {
        // onItemClick does nothing until this is set.
        ticketDetailEntity = info;
        List<TourismTicketEntity> datas = info.getTicketGoods();
        // A null or empty goods list leaves the list's current adapter in place.
        if (datas != null && !datas.isEmpty()) {
            Z_TicketDetailAdapter z_ticketDetailAdapter = new Z_TicketDetailAdapter(getContext(), datas);
            ticketListView.setAdapter(z_ticketDetailAdapter);
        }
        // The ticket and its contents text must be non-null; Html.fromHtml turns the markup into
        // styled text.
        String contentInfo = info.getTicket().getContentsText();
        ticketInfo.setText(Html.fromHtml(contentInfo));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ticketDetailEntity != null) {
            //跳过去先判断用户是否登录
            if (UserInfoUtil.isLogin()) {
                // Reads the tapped item from the list's own adapter and passes its goods id as a
                // string.
                TourismTicketEntity ticket = (TourismTicketEntity) ticketListView.getAdapter().getItem(position);
                Z_TicketOrderActivity.startTicketOrderActivity(getActivity(), ticketDetailEntity, String.valueOf(ticket.getGoodsID()));
            } else {
                UserInfoUtil.startLogin(getActivity());
            }
        }
    }
}
