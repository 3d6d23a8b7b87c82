package com.cn.welbelor.village.tourism.adapter.user;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

/**
 * 我的收藏-民宿列表适配器（暂无数据源，行数由 setCount 设定）；其它收藏列表只换行上的类别名
 */
public class CollectHotelListAdapter extends PtrrvBaseAdapter<CollectHotelListAdapter.ViewHolder> {
    private final String type;

    public CollectHotelListAdapter(Activity activity) {
        this(activity, "民宿");
    }

    protected CollectHotelListAdapter(Activity activity, String type) {
        super(activity);
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_collect_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.collect_type.setText(type);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView collect_type;

        public ViewHolder(View itemView) {
            super(itemView);
            collect_type = (TextView) itemView.findViewById(R.id.collect_type);
        }
    }
}
