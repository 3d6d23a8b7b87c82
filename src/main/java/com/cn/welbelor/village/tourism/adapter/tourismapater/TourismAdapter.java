/*
 * Shows each TourismActivityEntity from the list as one tourism_item row. The row holds a cover
 * image, name, cost, registration count, date range, a signup-status label and an optional keyword
 * tag. onCreateViewHolder inflates the row and ViewHolder caches its child views once.
 * onBindViewHolder fills those views from the entity at the given position. Tapping the cover
 * starts TourismDetail and passes the entity's vid. The adapter keeps the list it is given and
 * reads it on every size query and bind, so it reflects whatever that list holds at the time.
 */
package com.cn.welbelor.village.tourism.adapter.tourismapater;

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
import com.cn.welbelor.village.tourism.activity.tourism.TourismDetail;
import com.cn.welbelor.village.tourism.entity.TourismActivityEntity;
import com.cn.welbelor.village.tourism.view.CustomSimpleDraweeView;

import java.util.List;

public class TourismAdapter extends RecyclerView.Adapter<TourismAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept as passed in, not copied; getItemCount and onBindViewHolder both index straight into
     * it, so a bind position must be below its current size.
     */
    private List<TourismActivityEntity> listap;

    public TourismAdapter(Context context,List<TourismActivityEntity> listap) {
        this.context = context;
        this.listap = listap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将自定义的布局文件tourism_item引入
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tourism_item, parent, false);
        //实例化view
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
		// Every view is rebound here, but the date field is only set when data is
		// present, so a recycled holder can keep the previous row's text for it.
		final TourismActivityEntity info = listap.get(position);

		// The image is only requested when the entity has a non-empty address; the width comes
		// from the application object and the height is fixed at 200.
		if (!TextUtils.isEmpty(info.getImage())) {
			holder.mImg.setImageURIToQiNiu(info.getImage(), true, XXKApplication.getInstance().getWidth(), 200);
		}



		holder.tourism_title.setText(info.getName());

		String cost = info.getCosts();
		if (!TextUtils.isEmpty(cost)) {
			holder.tourism_money.setText(info.getCosts());
		} else {
			// Clearing the text matters because holders are recycled, and an empty cost would
			// otherwise leave the previous row's price showing.
			holder.tourism_money.setText("");
		}

		//设置number字段
		holder.tourism_number.setText(info.getRegistrationCount() + "人已报名");

		//设置时间

		if (!TextUtils.isEmpty(info.getActiveBeginTime()) && !TextUtils.isEmpty(info.getActiveDateTime())) {
			// Only the part before the first space is kept from each time, so a value "D T" shows
			// as "D"; a value with no space is shown whole.
			String startDate = info.getActiveBeginTime().split(" ")[0];
			String endDate = info.getActiveDateTime().split(" ")[0];
			holder.tourism_date.setText("时间:"+startDate+"至"+endDate);
		}

		// 设置报名状态
		holder.tourism_baoming.setText(getTourismSingupInfo(info.getState(), info.getActType()));

		//设置营地类目

		if (TextUtils.isEmpty(info.getKeyword())) {
			// GONE rather than INVISIBLE, so a row without a keyword gives up the tag's space in
			// the layout.
			holder.tourism_leibie.setVisibility(View.GONE);
		}else {
			// Set back to VISIBLE on every bind, because a recycled holder may have been hidden by
			// an earlier row that had no keyword.
			holder.tourism_leibie.setVisibility(View.VISIBLE);
			holder.tourism_leibie.setText(info.getKeyword());
		}



        //点击图片打开活动详情
		holder.mImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// info is captured as final, so the click uses the entity bound at this position;
				// the extra's key is TourismDetail's simple class name and its value is vid as a
				// string.
				Intent intent = new Intent(context,TourismDetail.class);
				intent.putExtra(TourismDetail.class.getSimpleName(),String.valueOf(info.getVid()));
				context.startActivity(intent);
			}
		});
    }

    @Override
    public int getItemCount() {
        return listap.size();
    }

    /**
     * 创建ViewHolder，类似于listview的ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views are looked up once in the constructor and reused on every bind of this holder.
         */
        CustomSimpleDraweeView mImg;
		//活动名称
		TextView tourism_title;
		//活动价格
		TextView tourism_money;
		//营地类别
		TextView  tourism_leibie;
		//报名信息
		TextView tourism_baoming;
		// 人们报名和总的人数
		TextView tourism_number;
		//活动时间
		TextView tourism_date;

        public ViewHolder(View view){
            super(view);
            mImg = (CustomSimpleDraweeView) view.findViewById(R.id.cover);
			tourism_title	= (TextView) view.findViewById(R.id.spot_title);
			//价格
			tourism_money = (TextView) view.findViewById(R.id.tourism_money);
			//营地类别
			tourism_leibie= (TextView) view.findViewById(R.id.tourism_leibie);
			//营地报名状态
			tourism_baoming = (TextView) view.findViewById(R.id.tourism_baoming);
			//人们已报名
			tourism_number = (TextView) view.findViewById(R.id.tourism_number);
			//显示营地的时间
			tourism_date = (TextView) view.findViewById(R.id.tourism_date);

        }
    }

	/**
	 * Maps the pair to a label: state 0 gives "暂不支持预定" when actType is 0 and "正在报名" otherwise; 1
	 * and 2 each have their own label; 3 and any other value share "立即预定", so state 3 and state 7
	 * look the same.
	 */
	private String getTourismSingupInfo(int state, int actType) {
		String signupInfo;
		switch (state) {
			case 0: //正在报名
				if (actType == 0) {
					signupInfo = "暂不支持预定";
				} else {
					signupInfo = "正在报名";
				}
				break;
			case 1: //报名已满
				signupInfo = "报名已满";
				break;
			case 2: //报名结束
				signupInfo = "报名结束";
				break;
			case 3: //等待开始
				signupInfo = "立即预定";
				break;
			default:
				signupInfo = "立即预定";
				break;
		}
		return signupInfo;
	}
}
