/*
 * Lets the user pick one ticket from a list supplied by the caller and returns it as the result.
 * startMoreTicketActivity puts the parcelable list under "ticket_list" and starts this screen for
 * a result with REQUEST_SELECT_TICKET. getData reads that list into the adapter, and a tap puts
 * the chosen entry under "select_ticket" and finishes with RESULT_OK.
 */
package com.cn.welbelor.village.tourism.activity.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.MainActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.ticketadapter.Z_TicketDetailAdapter;
import com.cn.welbelor.village.tourism.entity.TourismTicketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加更多门票
 */

public class Z_TicketMoreOrderActivity extends MainActivity implements AdapterView.OnItemClickListener{

    /**
     * The caller compares this code in its onActivityResult to recognise the returned ticket.
     */
    public static final int REQUEST_SELECT_TICKET = 8;
    private ListView ticket_more_listviw;
    private Z_TicketDetailAdapter z_ticketDetailAdapter;
    private List<TourismTicketEntity> tickets = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_ticket_more_order);
        setBalckBtn();
        setTitleByHotel("添加更多门票");
        ticket_more_listviw = (ListView) findViewById(R.id.ticket_more_listviw);
        ticket_more_listviw.setOnItemClickListener(this);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData(){
        List<TourismTicketEntity> tickets = getIntent().getParcelableArrayListExtra("ticket_list");
        // With a null or empty list no adapter is set, so the list stays blank and no item can be
        // tapped.
        if(tickets!=null&&!tickets.isEmpty()){
            z_ticketDetailAdapter = new Z_TicketDetailAdapter(this,tickets);
            ticket_more_listviw.setAdapter(z_ticketDetailAdapter);
        }
    }

    /**
     * 启动界面
     * @param activity
     */
    public static void startMoreTicketActivity(Activity activity, ArrayList<TourismTicketEntity> tickets){
        Intent intent = new Intent(activity,Z_TicketMoreOrderActivity.class);
        intent.putParcelableArrayListExtra("ticket_list",tickets);
        activity.startActivityForResult(intent, REQUEST_SELECT_TICKET);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter, so the position maps to the entry the adapter built.
        TourismTicketEntity ticket = (TourismTicketEntity) ticket_more_listviw.getAdapter().getItem(position);
        // The launching intent is reused as the result data, so it still carries "ticket_list"
        // next to "select_ticket".
        Intent intent = getIntent();
        intent.putExtra("select_ticket",ticket);
        setResult(RESULT_OK,intent);
        finish();
    }
}
