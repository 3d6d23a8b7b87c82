/*
 * Backs a ListView of rooms for one home stay. Each row shows the image, name, area, bed, price,
 * cancellation rule and a reserve button. The hosting screen passes in the stay's name, id and
 * rental dates through setters, and these are copied into a room entity only when it is tapped, so
 * the setters must run before the user taps. The reserve button sends a logged-in user to
 * HomeApplayOrder with the filled-in entity and otherwise starts the login flow. A row tap fills
 * the same fields and hands the entity to one popup shared by every row.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.HomeApplayOrder;
import com.cn.welbelor.village.tourism.entity.HomeStayRoomEntity;
import com.cn.welbelor.village.tourism.util.UserInfoUtil;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;
import com.cn.welbelor.village.tourism.view.HomeSatyRoomDetailPopupwindow;

import java.util.List;

public class HomeDetailRoomAdapter extends BaseAdapter {

    /**
     * Check-in and check-out text and the night count from setRentDate, later copied into the
     * tapped room. They stay null and 0 until set.
     */
    private String inday;
    private String outday;
    private int days;
    private Context context;
    private List<HomeStayRoomEntity> listapplay;
    private LayoutInflater mInflater;
    /**
     * Created lazily on the first row tap and then reused for every row.
     */
    private HomeSatyRoomDetailPopupwindow homeSatyRoomDetailPopupwindow = null;
    private String homeStayName;
    private String homeId;

    public HomeDetailRoomAdapter(Context context, List<HomeStayRoomEntity> listapplay) {
        this.context = context;
        this.listapplay = listapplay;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the values. The click listeners read these fields when the click happens, so
     * rows already shown pick up new dates on their next tap.
     */
    public void setRentDate(String in, String out, int days) {
        inday = in;
        outday = out;
        this.days = days;

    }

    public void setHomeStayName(String homeStayName) {
        this.homeStayName = homeStayName;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    @Override
    public int getCount() {
        return listapplay.size();
    }

    @Override
    public Object getItem(int position) {
        return listapplay.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.home_detail_room_item, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final HomeStayRoomEntity info = listapplay.get(position);
        if (!TextUtils.isEmpty(info.getImgUrl())) {
            holder.home_room_img.setImageURIToQiNiu(info.getImgUrl(), true, 82, 62);

        }
        holder.home_big_bed.setText(info.getName());
        holder.home_room_size.setText(info.getArea() + "m²");
        holder.home_big_bed_text.setText(info.getBed());
        holder.home_room_money.setText(String.valueOf(info.getPrice()));
        // A rule id of 1 selects the time-limited cancellation label. Every other id, including 0,
        // shows the no-cancellation label.
        if (info.getRuleId() == 1) {
            holder.home_room_type.setText("限时取消");
        } else {
            holder.home_room_type.setText("不可取消");
        }

        String reservation = info.getIsReserveRoom();
        XXKApplication.showLog("reservation:" + reservation);
        // Only the exact value "Y" makes the room reservable. Null, empty, lowercase "y" or
        // anything else disables the button with gray styling. A disabled button delivers no
        // clicks, so a listener left over from a recycled row does not fire.
        if (TextUtils.isEmpty(reservation) || !reservation.equals("Y")) {
            holder.home_reservation.setBackgroundResource(R.drawable.z_no_box_btn_gray);
            holder.home_reservation.setTextColor(context.getResources().getColor(R.color.tourism_gray));
            holder.home_reservation.setEnabled(false);
            holder.home_reservation.setText("不可预定");
        } else {
            holder.home_reservation.setBackgroundResource(R.drawable.z_no_box_btn_red);
            holder.home_reservation.setTextColor(context.getResources().getColor(R.color.tourism_red));
            holder.home_reservation.setEnabled(true);
            holder.home_reservation.setText("立即预定");
            holder.home_reservation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断是否登录
                    if (UserInfoUtil.isLogin()) {
                        // The values from the setters are written into this room's entity just
                        // before it is passed in the intent, keyed by HomeApplayOrder's simple
                        // class name.
                        info.setInday(inday);
                        info.setOutday(outday);
                        info.setDays(days);
                        info.setHomeStayName(homeStayName);
                        info.setHid(homeId);
                        Intent intent = new Intent(context, HomeApplayOrder.class);
                        intent.putExtra(HomeApplayOrder.class.getSimpleName(), info);
                        context.startActivity(intent);
                    } else {
                        // When the user is not logged in, nothing is written to the entity, and
                        // the login flow starts from the adapter's context.
                        UserInfoUtil.startLogin(context);

                    }

                }
            });
        }
        // A row tap fills the same fields as the reserve path, whatever the login state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setInday(inday);
                info.setOutday(outday);
                info.setDays(days);
                info.setHomeStayName(homeStayName);
                info.setHid(homeId);
                info.setRuleId(info.getRuleId());
                // The popup is built on the first click and shown on every click, and one
                // instance is reused for every row.
                if (homeSatyRoomDetailPopupwindow == null) {
                    homeSatyRoomDetailPopupwindow = new HomeSatyRoomDetailPopupwindow(v.getContext());
                    homeSatyRoomDetailPopupwindow.setHomeRoomDetailInfo(info);
                } else {
                    // Later taps swap in the tapped room's entity before showing the shared popup
                    // again.
                    homeSatyRoomDetailPopupwindow.setHomeRoomDetailInfo(info);
                    homeSatyRoomDetailPopupwindow.showPopupwindow();
                }
            }
        });


        return convertView;
    }

    /**
     * Holds the seven row views, looked up once per inflated row.
     */
    class Holder {
        CustomSimpleDraweeView home_room_img;
        TextView home_big_bed;
        TextView home_room_size;
        TextView home_big_bed_text;
        TextView home_room_type;
        TextView home_room_money;
        TextView home_reservation;

        public Holder(View view) {
            home_room_img = (CustomSimpleDraweeView) view.findViewById(R.id.home_room_img);
            home_big_bed = (TextView) view.findViewById(R.id.home_big_bed);
            home_room_size = (TextView) view.findViewById(R.id.home_room_size);
            home_big_bed_text = (TextView) view.findViewById(R.id.home_big_bed_text);
            home_room_type = (TextView) view.findViewById(R.id.home_room_type);
            home_room_money = (TextView) view.findViewById(R.id.home_room_money);
            home_reservation = (TextView) view.findViewById(R.id.home_reservation);
        }
    }
}
