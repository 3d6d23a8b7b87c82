/*
 * Lets the user pick one of an activity's dates from a calendar and returns it to the caller.
 * onCreate reads the activity model from the "infoModel" extra and keeps it and its date list in
 * static fields. It bounds the calendar by the first and last dates and wires month paging and day
 * taps. A tapped day is accepted only if it is one of the activity's dates, is not before today
 * and passes checkTicks; the screen then finishes with result code 1, carrying the date and its
 * ticket count. The static getters read the fields set in onCreate, so they return data only after
 * onCreate has run.
 */
package com.cn.welbelor.village.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.welbelor.village.tourism.R;
import com.cn.welbelor.village.tourism.entity.ActivieInforModel;
import com.cn.welbelor.village.tourism.entity.ActivityDateModel;
import com.cn.welbelor.village.tourism.view.date.CalendarView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SelectDataActivity extends Activity {


    private CalendarView calendar;
    private Button calendarLeft,calendarRight;
    private TextView calendarCenter;
    /**
     * Static so the static helpers can read it; it holds whatever the most recent onCreate loaded,
     * and a later instance overwrites it.
     */
    private static List<ActivityDateModel> dateList;
    private static ActivieInforModel infoModel;

    /**
     * First entry of the date list, set again on each onCreate.
     */
    public static String startDay;
    private SimpleDateFormat format;
    /**
     * Ticket count of the date last checked by checkTicks; it is returned as "allTicks".
     */
    private int selectTicks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        infoModel=(ActivieInforModel) getIntent().getSerializableExtra("infoModel");

        // The get(0) here and the calendar bounds below require at least one activity date.
        dateList = infoModel.getLstActivityDate();
        startDay = dateList.get(0).getActDate();

        setContentView(R.layout.calendar_layout);

        ((TextView)findViewById(R.id.title_text)).setText("日期选择");
        findViewById(R.id.back_btn_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectDataActivity.this.finish();
            }
        });
        findViewById(R.id.share_btn).setVisibility(View.GONE);

        try {
            format = new SimpleDateFormat("yyyy-MM-dd");
            calendar= (CalendarView) findViewById(R.id.calendar);
            calendar.setSelectMore(false); //单选
            // The first and last entries bound the selectable range, so the list is expected in
            // ascending date order.
            calendar.setStart(format.parse(dateList.get(0).getActDate()));
            calendar.setEnd(format.parse(dateList.get(dateList.size()-1).getActDate()));
            calendarLeft=(Button)findViewById(R.id.calendarLeft);
            calendarCenter=(TextView) findViewById(R.id.calendarCenter);
            calendarRight=(Button)findViewById(R.id.calendarRight);


            Date date = format.parse( dateList.get(0).getActDate());
            calendar.setCalendarData(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // getYearAndmonth gives year and month joined by "-"; the two parts fill the header, and
        // the paging buttons below refill it the same way with the month they move to.
        String [] ya=calendar.getYearAndmonth().split("-");
        calendarCenter.setText(ya[0]+"年"+ya[1]+"月");

        calendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] ya=calendar.clickLeftMonth().split("-");
                calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
            }
        });
        calendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String [] ya=calendar.clickRightMonth().split("-");
                calendarCenter.setText(ya[0]+"年"+ya[1]+"月");
            }
        });

        calendar.setOnItemClickListener(new CalendarView.OnItemClickListener() {//单选选择
            public void OnItemClick(Date selectedStartDate,Date selectedEndDate, Date downDate) {

                // Multi-select is turned off in onCreate, so taps are handled by the single-date
                // branch.
                if(calendar.isSelectMore()) {
                    Toast.makeText(getApplicationContext(),format.format(selectedStartDate)
                                    +"到"+format.format(selectedEndDate)
                            , Toast.LENGTH_SHORT).show();
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date nowDate;
                    try {
                        Date dt = new Date();
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        // Formatting now and parsing it back drops the time of day and leaves
                        // today's midnight, so the strict after() below rejects only days before
                        // today and not today itself.
                        nowDate = sdf.parse(df.format(dt));

                        // Type 2 gives the yyyy-MM-dd form that format also produces for downDate,
                        // so contains() compares strings of the same shape.
                        List<String> dataList=getDatesBetweenTwoDate(2);
                        if (dataList.contains(format.format(downDate))){
                            if (nowDate.after(downDate)){
                                Toast.makeText(SelectDataActivity.this, "请选择今天或之后的日期", Toast.LENGTH_SHORT).show();
                            }else {
                                if (checkTicks(format.format(downDate))){
                                    Intent intent = new Intent();
                                    intent.putExtra("data",format.format(downDate) + "");
                                    intent.putExtra("allTicks",selectTicks);
                                    // Result code 1 carries "data" as yyyy-MM-dd and "allTicks",
                                    // which checkTicks set just before this.
                                    setResult(1, intent);
                                    finish();
                                }else {
                                    Toast.makeText(SelectDataActivity.this, "该日期报名已满", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            Toast.makeText(SelectDataActivity.this, "请选择活动时间段内的日期", Toast.LENGTH_SHORT).show();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 检查门票
     */
    private boolean checkTicks(String date){
        // Stays true when no entry matches the date; selectTicks then keeps its earlier value.
        boolean isTicks = true;

        for (int index = 0;index < dateList.size();index++){
            if (dateList.get(index).getActDate().equals(date)){
                // A date is refused only when it has zero tickets and the activity's person limit
                // is nonzero; with a limit of 0, a zero-ticket date still passes.
                if (dateList.get(index).getTickets() == 0 && infoModel.getLimitPersonNum() != 0){
                    isTicks = false;
                }
                // If a date appears more than once, the count of the last matching entry wins.
                selectTicks = dateList.get(index).getTickets();
            }
        }

        return isTicks;
    }

    public static int getlimitPersonNum(){
        return infoModel.getLimitPersonNum();
    }

    public static List<ActivityDateModel> getDateModel(){
        return dateList;
    }

    /**
     * 将活动日期列表格式化为字符串
     * @param type 1:yyyyMd  其他:yyyy-MM-dd
     */
    public static List<String> getDatesBetweenTwoDate(int type) {
        // Each stored date is parsed as yyyy-MM-dd and formatted again; type 1 drops the zero
        // padding of month and day.
        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf;
        if (type == 1){
            sdf = new SimpleDateFormat("yyyyMd");
        }else {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        }

        List<String> strDate = new ArrayList<String>();
        for (int index = 0;index < dateList.size();index++){
            try {
                String tempDate = sdf.format(sdfdate.parse(dateList.get(index).getActDate()));
                strDate.add(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return strDate;
    }
}
