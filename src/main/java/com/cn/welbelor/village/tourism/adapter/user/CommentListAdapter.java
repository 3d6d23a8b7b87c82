/*
 * Binds each CommentMeModel in a list to a row inflated from d_comment_message_item, showing
 * avatar, nickname, time, content with spans and theme. onCreateViewHolder inflates a row, makes
 * the adapter its click listener and caches the child views in a ViewHolder. onBindViewHolder then
 * fills those views from the model at the given position. Every row click goes to the one listener
 * set through setOnItemClickListener.
 */
package com.cn.welbelor.village.tourism.adapter.user;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.user.CommentMeModel;
import com.cn.welbelor.village.tourism.util.D_ViewUtil;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 留言列表适配器
 */
public class CommentListAdapter extends PtrrvBaseAdapter<CommentListAdapter.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied, so rows bound later read whatever the
     * caller has put in it by then.
     */
    private List<CommentMeModel> commentMeModelList;

    //点击事件 监听器，,外部调用设置
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public CommentListAdapter(Context context, List<CommentMeModel> commentMeModels) {
        super(context);
        mContext = context;
        commentMeModelList = commentMeModels;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only a non-null URL is loaded; a row without one clears the image a recycled holder
        // may still show.
        if (null != commentMeModelList.get(position).getPhotoUrl()) {
            holder.user_head_img.setImageURI(Uri.parse(commentMeModelList.get(position).getPhotoUrl()));
        } else {
            holder.user_head_img.setImageURI((Uri) null);
        }
        // Nickname, date, content and theme are each trimmed before display, so every one of them
        // must be non-null here.
        holder.user_name.setText(commentMeModelList.get(position).getNickname().trim());
        holder.comment_time.setText(commentMeModelList.get(position).getCreateDate().trim());

        // D_ViewUtil.getSmiledText turns the trimmed content into a Spannable, and passing
        // BufferType.SPANNABLE keeps those spans on the EmojiTextView.
        Spannable span = D_ViewUtil.getSmiledText(mContext, commentMeModelList.get(position).getContent().trim());
        holder.content_text.setText(span, TextView.BufferType.SPANNABLE);

        holder.from_text.setText(commentMeModelList.get(position).getTheme().trim());
    }

    @Override
    public CommentListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.d_comment_message_item, null);
        // The adapter itself is the click listener of every row, so one onClick serves the whole
        // list.
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView user_head_img;
        private TextView user_name;
        private TextView comment_time;
        private EmojiTextView content_text;
        private TextView from_text;

        public ViewHolder(View itemView) {
            super(itemView);
            user_head_img = (SimpleDraweeView) itemView.findViewById(R.id.user_head_img);
            user_name = (TextView) itemView.findViewById(R.id.user_name);
            comment_time = (TextView) itemView.findViewById(R.id.comment_time);
            content_text = (EmojiTextView) itemView.findViewById(R.id.content_text);
            from_text = (TextView) itemView.findViewById(R.id.from_text);
        }
    }

    //define interface
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Clicks made before a listener is set are dropped, and the listener gets only the row's
        // root view, not its position.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }

    //提供给外部的调用方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

}
