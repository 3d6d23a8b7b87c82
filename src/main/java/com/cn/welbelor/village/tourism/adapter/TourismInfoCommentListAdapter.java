/*
 * Binds a list of CommentaryEntity objects to list rows and reuses each row's ViewHolder, which is
 * stored in the row's tag. For every row, getView loads the avatar through the application's
 * shared Volley ImageLoader and shows a marker when isMaster is 1. It then looks up a locally
 * stored User by the comment's user id so that a note name can replace the comment's name, renders
 * the content through SmileUtils and formats the time. Tapping the avatar reads the current user
 * id from shared preferences and opens either the login screen or the commenter's profile.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.MyLoginUserActivity;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.CommentaryEntity;
import com.cn.welbelor.village.tourism.util.IntentUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.cn.welbelor.village.tourism.util.PublicMethodUtil;
import com.cn.welbelor.village.tourism.util.SmileUtils;
import com.cn.welbelor.village.tourism.util.VillageInfoUtil;
import com.cn.welbelor.village.tourism.view.emoji.EmojiTextView;

import java.util.List;

/**
 * @Description:评价适配器
 */
public class TourismInfoCommentListAdapter extends BaseAdapter {
	/**
	 * Backing list held by reference from the constructor; getCount reads its current size on
	 * every call.
	 */
	private List<CommentaryEntity> commentaryEntities;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Scratch field that every getView call overwrites with the User found for that row, so it
     * carries nothing from one row to the next.
     */
    private User user;
    private UserDao mUserDao;
    private ImageLoader mImageLoader;

    public TourismInfoCommentListAdapter(Context context, List<CommentaryEntity> commentaryEntities) {
        this.commentaryEntities = commentaryEntities;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mUserDao = new UserDao(mContext);
        // Takes the image loader from the application instance instead of creating one for each
        // adapter.
        mImageLoader = VillageApplication.getInstance().imageLoader;
    }


    public int getCount() {
        return commentaryEntities.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are looked up once into a ViewHolder kept on the tag; otherwise the holder
        // is taken back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.tourism_comment__list_item, null);

            holder.tourism_user_img = (NetworkImageView) convertView.findViewById(R.id.tourism_user_img);
            holder.tourism_user_name_text = (TextView) convertView.findViewById(R.id.tourism_user_name_text);
            holder.tourism_user_comment_time_text = (TextView) convertView.findViewById(R.id.tourism_user_comment_time_text);
            holder.tourism_user_comment_text = (EmojiTextView) convertView.findViewById(R.id.tourism_user_comment_text);
            holder.iv_vip = (ImageView) convertView.findViewById(R.id.iv_vip);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tourism_user_img.setTag(commentaryEntities.get(position));

        // A null or empty avatar sets the default image and clears the URL, so a recycled row
        // does not keep the previous request's URL.
        if (commentaryEntities.get(position).getAvatar() == null || "".equals(commentaryEntities.get(position).getAvatar())){
        	holder.tourism_user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        	holder.tourism_user_img.setImageUrl(null, mImageLoader);
        }else{
        	holder.tourism_user_img.setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        	holder.tourism_user_img.setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        	holder.tourism_user_img.setImageUrl(commentaryEntities.get(position).getAvatar(), mImageLoader);
        }
        
        // Only an isMaster value of exactly 1 shows the marker; INVISIBLE rather than GONE keeps
        // the marker's space, so the row layout does not shift for other values.
        if(commentaryEntities.get(position).getIsMaster() == 1){
        	holder.iv_vip.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_vip.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind and replaces the one from the row's earlier use;
        // position is final, so a tap acts on the row as it was last bound.
        holder.tourism_user_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	String myid = VillageInfoUtil.getValueBySharedPreferences("user_id", mContext);
        		// With no stored user id, whether null or empty, the tap opens the login screen
        		// instead.
        		if(myid == null || "".equals(myid)){
        			mContext.startActivity(new Intent(mContext, MyLoginUserActivity.class));
        		}else{
        			// Tapping one's own avatar does nothing, and any other user opens the profile
        			// intent built from both ids; getUserId() must not be null here, or equals
        			// throws.
        			if(!commentaryEntities.get(position).getUserId().equals(myid)){
        				mContext.startActivity(IntentUtil.getUserInfoActivity(mContext, commentaryEntities.get(position).getUserId(), myid));
        			}
        		}
            }
        });

        // Local lookup of a User keyed by the commenter's id, run again on each bind.
        user = mUserDao.getUserByUsername(commentaryEntities.get(position).getUserId());

        // The note name is shown only when a local User exists and its note name is non-empty; a
        // User whose note name is empty still shows getName() from the comment.
        if (user != null) {
        	if(TextUtils.isEmpty(user.getNote_name())){
        		holder.tourism_user_name_text.setText(commentaryEntities.get(position).getName());
        	}else{
        		holder.tourism_user_name_text.setText(user.getNote_name());
        	}
        } else {
            holder.tourism_user_name_text.setText(commentaryEntities.get(position).getName());
        }

        // Empty content clears the text, so a recycled row does not keep the previous
        // comment's text.
        if (!PublicMethodUtil.isEmpty(commentaryEntities.get(position).getContent())) {
            // SmileUtils turns the raw content into a Spannable with emoticon spans, and
            // BufferType.SPANNABLE keeps those spans in the view.
            Spannable span = SmileUtils.getSmiledText(mContext, commentaryEntities.get(position).getContent());
            holder.tourism_user_comment_text.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            holder.tourism_user_comment_text.setText("");
        }
        // PrettyDateFormat reformats the comment's time for list display on every bind.
        holder.tourism_user_comment_time_text.setText(PrettyDateFormat.getTimeForListView(commentaryEntities.get(position).getDataTime()));
        return convertView;
    }

    /**
     * Cached child views of one row, created once when the row is inflated and kept in its tag.
     */
    public final class ViewHolder {
    	public NetworkImageView tourism_user_img;
    	public TextView tourism_user_name_text;
    	public TextView tourism_user_comment_time_text;
        public EmojiTextView tourism_user_comment_text;
        public ImageView iv_vip;
    }
}
