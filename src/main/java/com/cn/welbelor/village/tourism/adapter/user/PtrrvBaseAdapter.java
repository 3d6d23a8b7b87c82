package com.cn.welbelor.village.tourism.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * PullToRefreshRecyclerView 列表适配器基类：行数由 setCount 设定
 */
public abstract class PtrrvBaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected LayoutInflater mInflater;
    private int mCount;

    public PtrrvBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 设置列表行数，调用后需 notifyDataSetChanged 刷新
     */
    public void setCount(int count) {
        mCount = count;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }
}
