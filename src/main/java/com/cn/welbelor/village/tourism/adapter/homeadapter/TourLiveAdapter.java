/*
 * Binds live broadcast entries to RecyclerView cells showing a cover image, a title, a view count,
 * a coloured state label and an optional type icon. onBindViewHolder first sets the cell padding
 * from its position, then fills the fields, then hands the state and type codes to setLiveState.
 * Tapping a cell starts TourLiveDetailActivity with the whole entity as an extra. Every visual
 * setting is reapplied on each bind, because holders are reused at different positions.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.XXKApplication;
import com.cn.welbelor.village.tourism.activity.home.TourLiveDetailActivity;
import com.cn.welbelor.village.tourism.entity.TourismLiveEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

/**
 * @ClassName: TourLiveAdapter
 * @Describe:  直播
 */
public class TourLiveAdapter extends RecyclerView.Adapter<TourLiveAdapter.TourLiveViewHolder> {

    private List<TourismLiveEntity> liveList;

    public TourLiveAdapter(List<TourismLiveEntity> liveList) {
        this.liveList = liveList;
    }
    @Override
    public TourLiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d_home_live_item, parent, false);
        return new TourLiveViewHolder(view);
    }

    /**
     * State 0 shows a grey "not started" label, 1 a blue "live now" label, and 2 a grey "replay"
     * label. Any other value leaves the previous text and colour. A type of 0 hides the icon. Any
     * other type shows it, blue only while state is 1 and grey otherwise.
     */
    private void setLiveState(TourLiveViewHolder holder,int state,int liveType){
        Context context=holder.itemView.getContext();
        if(state==0){//未开始
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.text_color_8));
            holder.tvLiveState.setText("未开始");
        }else if(state==1){
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.tourism_blue));
            holder.tvLiveState.setText("正在直播");
        }else if(state==2){
            holder.tvLiveState.setTextColor(context.getResources().getColor(R.color.text_color_8));
            holder.tvLiveState.setText("精彩回顾");
        }
        if(liveType==0){
            holder.liveType.setVisibility(View.GONE);
        }else{
            //直播间类型不为0时显示类型图标
            holder.liveType.setVisibility(View.VISIBLE);
            if(state==1){
                holder.liveType.setImageResource(R.mipmap.tab_live_blue);
            }else{
                holder.liveType.setImageResource(R.mipmap.tab_live_gray);
            }
        }
    }


    @Override
    public void onBindViewHolder(TourLiveViewHolder holder, int position) {

       setItemViewPadding(holder.itemView,position);
        final TourismLiveEntity info = liveList.get(position);
        if (!TextUtils.isEmpty(info.getPhotoUrl())) {
            // The cover is requested at half the application width and 400 high. An empty URL
            // skips the load.
            holder.liveImg.setImageURIToQiNiu(info.getPhotoUrl(), true, XXKApplication.getInstance().getWidth()/2, 400);
        }
        holder.liveName.setText(info.getTitle());
        String viewNum=info.getViewNum();
        // An empty count, or the literal text "null", is shown as 0 views. Any other string is
        // shown unchanged with the suffix.
        if(TextUtils.isEmpty(viewNum)||"null".equals(viewNum)){
            holder.liveBrowseNum.setText("0次观看");
        }else{
            holder.liveBrowseNum.setText(viewNum+"次观看");
        }
        setLiveState(holder,info.getLiveState(),info.getType());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Context context=v.getContext();
                Intent intent=new Intent(context,TourLiveDetailActivity.class);
               // The entity is sent whole, under the detail activity's simple class name as the
               // key.
               intent.putExtra(TourLiveDetailActivity.class.getSimpleName(),info);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sets raw pixel padding by position parity. Every cell gets 20 at the bottom. Even positions
     * get 20 left and 10 right, odd ones 10 left and 20 right, so side-by-side neighbours have 10
     * + 10 between them. Positions 0 and 1 also get 20 at the top. Example: position 0 gets (20,
     * 20, 10, 20), and position 3 gets (10, 0, 20, 20) as left, top, right, bottom.
     */
    protected void setItemViewPadding(View view,int position){
        //left right top bottom
        int left=20,right=20,top=0,bottom=20;
        if(position%2!=0){
            left=10;
        }else{
            right=10;
        }
        if(position<2){
            top=20;
        }
        view.setPadding(left,top,right,bottom);
    }

    @Override
    public int getItemCount() {
        return liveList.size();
    }

    /**
     * ViewHolder集合
     */
    public static final class TourLiveViewHolder extends RecyclerView.ViewHolder {

        //直播图片
        CustomSimpleDraweeView liveImg;
        //直播名称
        TextView liveName;
        //浏览次数
        TextView liveBrowseNum;
        //直播类型图标
        ImageView liveType;
        //状态
        TextView tvLiveState;

        /**
         * Looks up the five child views once per created cell.
         */
        public TourLiveViewHolder(View itemView) {
            super(itemView);

            liveImg = (CustomSimpleDraweeView) itemView.findViewById(R.id.live_img);
            liveName = (TextView) itemView.findViewById(R.id.tv_live_name);
            liveBrowseNum = (TextView) itemView.findViewById(R.id.tv_live_browse_num);
            liveType = (ImageView) itemView.findViewById(R.id.iv_live_show_type_img);
            tvLiveState = (TextView) itemView.findViewById(R.id.tv_live_show_type);
        }
    }
}
