/*
 * Binds each SysMessageModel in a list to a row inflated from d_system_message_item, showing its
 * title, its content followed by >>>, and an image loaded from its URL. onCreateViewHolder
 * inflates a row, makes the adapter the row's click listener and caches its child views.
 * onBindViewHolder fills those views from the model at the position. Row clicks are passed to the
 * listener set through setOnItemClickListener.
 */
package com.cn.welbelor.village.tourism.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.SysMessageModel;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 系统消息列表适配器
 */
public class SystemListAdapter extends PtrrvBaseAdapter<SystemListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * Held by reference, so edits the caller makes to the list show up in rows bound afterwards.
     */
    private List<SysMessageModel> sysMessageModels;

    //点击事件 监听器，,外部调用设置
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public SystemListAdapter(Context context, List<SysMessageModel> sysMessageModels) {
        super(context);
        mContext = context;
        this.sysMessageModels = sysMessageModels;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // String concatenation turns a null content into the text null>>>.
        holder.sys_content.setText(sysMessageModels.get(position).getContent() + ">>>");
        holder.sys_title.setText(sysMessageModels.get(position).getTitle());
        // The image is set when a URL exists, otherwise the recycled row's image is cleared.
        if (null != sysMessageModels.get(position).getImgUrl()) {
            holder.sys_img.setImageURI(Uri.parse(sysMessageModels.get(position).getImgUrl()));
        } else {
            holder.sys_img.setImageURI((Uri) null);
        }
    }

    @Override
    public SystemListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_system_message_item, null);//绑定布局
        // One adapter instance listens to the clicks of every row.
        view.setOnClickListener(this);
        SystemListAdapter.ViewHolder holder = new SystemListAdapter.ViewHolder(view);//创建ViewHolder
        return holder;
    }


    @Override
    public int getItemCount() {


        return super.getItemCount();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sys_time;
        private TextView sys_content;
        private TextView sys_title;
        private SimpleDraweeView sys_img;

        public ViewHolder(View itemView) {
            super(itemView);
            sys_time = (TextView) itemView.findViewById(R.id.sys_time);
            sys_content = (TextView) itemView.findViewById(R.id.sys_content);
            sys_title = (TextView) itemView.findViewById(R.id.sys_title);
            sys_img = (SimpleDraweeView) itemView.findViewById(R.id.sys_img);
        }
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // With no listener set the click is ignored. The listener receives only the row's root
        // view, so it has to work out the item from that view.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    //提供给外部的调用方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
