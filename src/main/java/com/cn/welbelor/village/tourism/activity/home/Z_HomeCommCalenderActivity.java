package com.cn.welbelor.village.tourism.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.SwipeBackMainActivity;
import com.cn.welbelor.village.tourism.httpapi.event.EventObject;
import com.cn.welbelor.village.tourism.util.D_DateUtil;
import com.cn.welbelor.village.tourism.util.DensityUtil;

import java.util.Calendar;

/**
 * 日历选择
 *
 * Two modes, told apart by the extras:
 * - "ticket_time" (门票出行日期): one day is picked and returned as "selected_ticket_time".
 * - otherwise (民宿入住离店): "enter_day" / "out_day" are shown, the user taps the check-in day and
 *   then the check-out day; they are returned as "selected_enterday" / "selected_outday" and also
 *   posted as "event_select_date" (Bundle "enter_date" / "leave_date") so every homestay screen
 *   follows the new stay.
 * All dates are "yyyy-MM-dd"; days before today cannot be picked.
 */
public class Z_HomeCommCalenderActivity extends SwipeBackMainActivity {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    /**
     * 可选择的月份数(含本月)
     */
    private static final int MONTH_COUNT = 6;

    private boolean isSingleDay;
    private String today;
    private String enterDay;
    private String outDay;
    private String selectedDay;

    private TextView tvTip;
    private CalenderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_comm_calender);
        setBalckBtn();
        Intent intent = getIntent();
        today = D_DateUtil.formatDate(Calendar.getInstance().getTime(), DATE_PATTERN);
        isSingleDay = intent.hasExtra("ticket_time");
        if (isSingleDay) {
            setTitleByHotel("选择出行日期");
            selectedDay = validDay(intent.getStringExtra("ticket_time"));
        } else {
            setTitleByHotel("选择入住离店日期");
            enterDay = validDay(intent.getStringExtra("enter_day"));
            outDay = validDay(intent.getStringExtra("out_day"));
            if (enterDay == null || outDay == null || outDay.compareTo(enterDay) <= 0) {
                enterDay = null;
                outDay = null;
            }
        }
        tvTip = (TextView) findViewById(R.id.tv_calender_tip);
        setTipText();
        ListView listView = (ListView) findViewById(R.id.calender_list);
        adapter = new CalenderAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * @return the day when it is a yyyy-MM-dd date not before today, else null
     */
    private String validDay(String day) {
        if (TextUtils.isEmpty(day) || D_DateUtil.formatString(day, DATE_PATTERN) == null) {
            return null;
        }
        return day.compareTo(today) < 0 ? null : day;
    }

    private void setTipText() {
        if (isSingleDay) {
            tvTip.setText("请选择出行日期");
        } else if (enterDay != null && outDay == null) {
            tvTip.setText("请选择离店日期");
        } else {
            tvTip.setText("请选择入住日期");
        }
    }

    private void onDaySelected(String day) {
        if (day.compareTo(today) < 0) {
            return;
        }
        if (isSingleDay) {
            Intent data = new Intent();
            data.putExtra("selected_ticket_time", day);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        if (enterDay == null || outDay != null || day.compareTo(enterDay) <= 0) {
            // A new stay starts: this day is the check-in day.
            enterDay = day;
            outDay = null;
            setTipText();
            adapter.notifyDataSetChanged();
        } else {
            outDay = day;
            adapter.notifyDataSetChanged();
            Intent data = new Intent();
            data.putExtra("selected_enterday", enterDay);
            data.putExtra("selected_outday", outDay);
            setResult(RESULT_OK, data);

            EventObject eventObject = new EventObject();
            eventObject.addStringValue("enter_date", enterDay);
            eventObject.addStringValue("leave_date", outDay);
            EventObject.postEventObject(eventObject, "event_select_date");
            finish();
        }
    }

    /**
     * One row per month, starting with the current month; each row is a title and the week lines
     * of its days (Sunday first).
     */
    private class CalenderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public Object getItem(int position) {
            return getMonth(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Calendar getMonth(int position) {
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, position);
            return month;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Calendar month = getMonth(position);
            LinearLayout monthView = new LinearLayout(parent.getContext());
            monthView.setOrientation(LinearLayout.VERTICAL);

            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setTextColor(0xFF333333);
            int padding = DensityUtil.dip2px(parent.getContext(), 10);
            title.setPadding(0, padding, 0, padding);
            title.setText(D_DateUtil.formatDate(month.getTime(), "yyyy年MM月"));
            monthView.addView(title);

            int firstWeekDay = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int dayCount = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            int rows = (firstWeekDay + dayCount + 6) / 7;
            int cellHeight = DensityUtil.dip2px(parent.getContext(), 52);
            for (int row = 0; row < rows; row++) {
                LinearLayout weekView = new LinearLayout(parent.getContext());
                weekView.setOrientation(LinearLayout.HORIZONTAL);
                for (int column = 0; column < 7; column++) {
                    int dayOfMonth = row * 7 + column - firstWeekDay + 1;
                    View cell;
                    if (dayOfMonth < 1 || dayOfMonth > dayCount) {
                        cell = new View(parent.getContext());
                    } else {
                        month.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        cell = createDayView(parent, D_DateUtil.formatDate(month.getTime(), DATE_PATTERN), dayOfMonth);
                    }
                    weekView.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
                }
                monthView.addView(weekView);
            }
            return monthView;
        }

        private View createDayView(ViewGroup parent, final String day, int dayOfMonth) {
            TextView dayView = new TextView(parent.getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setTextSize(14);
            String label = null;
            if (day.compareTo(today) < 0) {
                dayView.setTextColor(0xFFCCCCCC);
            } else {
                boolean isEnter = day.equals(isSingleDay ? selectedDay : enterDay);
                boolean isOut = !isSingleDay && day.equals(outDay);
                boolean isInStay = !isSingleDay && enterDay != null && outDay != null
                        && day.compareTo(enterDay) > 0 && day.compareTo(outDay) < 0;
                if (isEnter || isOut) {
                    dayView.setBackgroundColor(0xFF49C6D8);
                    dayView.setTextColor(0xFFFFFFFF);
                    if (!isSingleDay) {
                        label = isEnter ? "入住" : "离店";
                    }
                } else if (isInStay) {
                    dayView.setBackgroundColor(0xFFD7F3F7);
                    dayView.setTextColor(0xFF333333);
                } else {
                    dayView.setTextColor(0xFF333333);
                }
                if (label == null && day.equals(today)) {
                    label = "今天";
                }
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDaySelected(day);
                    }
                });
            }
            dayView.setText(label == null ? String.valueOf(dayOfMonth) : dayOfMonth + "\n" + label);
            return dayView;
        }
    }
}
