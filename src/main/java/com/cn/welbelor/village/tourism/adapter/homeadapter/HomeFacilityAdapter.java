/*
 * Shows homestay entries in a RecyclerView list, each row with a name, a price, a distance line
 * and a cover image. Tapping a cover opens HomeFacilityDetail for that entry. The check-in and
 * check-out days come in through setRentDate and are held in adapter fields instead of the
 * entities, so one pair of dates applies to every row. The list is kept by reference, so a caller
 * that changes it has to notify the adapter itself.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.HomeFacilityDetail;
import com.cn.welbelor.village.tourism.entity.HomeStayEntity;
import com.cn.welbelor.village.tourism.util.D_SystemUitl;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

/**
 * @ClassName:HomeFacilityAdapter
 * @Describe:  民宿
 */
public class HomeFacilityAdapter extends RecyclerView.Adapter<HomeFacilityAdapter.ViewHolder> {

    private Context context;
    private List<HomeStayEntity> homelist;
    private LayoutInflater mInflater;
    /**
     * Both days are null until setRentDate is called. They are passed on unchanged to the detail
     * screen.
     */
    private String inday;
    private String outday;

    public HomeFacilityAdapter(Context c, List<HomeStayEntity> homelist) {
        this.context = c;
        this.homelist = homelist;
        mInflater = LayoutInflater.from(c);
    }
    /**
     * Only stores the dates and needs no rebind, because each click listener reads these fields
     * when it is tapped, not when it is bound.
     */
    public void setRentDate(String inday, String outday) {
        this.inday=inday;
        this.outday=outday;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.home_facility_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final HomeStayEntity entity = homelist.get(position);
        holder.home_title.setText(entity.getName());
        holder.home_money.setText(String.valueOf(entity.getPrice()));
        // The distance arrives as a string. When it does not parse as a float, the exception is
        // swallowed and the address text is not set during this bind.
        try{
            float juli=Float.parseFloat(entity.getJuli());
            holder.home_address.setText("距离我当前位置:"+ D_SystemUitl.getFloatFormatString(juli)+"km");
        }catch(Exception e){}
        if(!TextUtils.isEmpty(entity.getImgUrl())) {
            // Requests the cover at the full application width and 200 high. Rows with an empty
            // URL skip the load.
            holder.home_cover.setImageURIToQiNiu(entity.getImgUrl(), true, XXKApplication.getInstance().getWidth(), 200);
        }

        holder.home_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string keyed by the detail class's simple name, together
                // with the title and both rent days.
                Intent intent = new Intent(context, HomeFacilityDetail.class);
                intent.putExtra(HomeFacilityDetail.class.getSimpleName(), String.valueOf(entity.getHid()));
                intent.putExtra("homestay_title",entity.getName());
                intent.putExtra("enter_day",inday);
                intent.putExtra("leave_day",outday);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homelist.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        CustomSimpleDraweeView home_cover;
        TextView home_title;
        TextView  home_address;
        TextView home_money;

        public ViewHolder(View view) {
            super(view);
            home_cover = (CustomSimpleDraweeView) view.findViewById(R.id.home_cover);
            home_title = (TextView) view.findViewById(R.id.home_title);
            home_address = (TextView) view.findViewById(R.id.home_address);
            home_money = (TextView) view.findViewById(R.id.home_money);
        }
    }

}
