/*
 * Backs one list that serves two screens, chosen by the tags string given at construction. With
 * "fans_tag" it draws mylist (FansEntity rows) with a follow-state button. With "visitors_tag" it
 * draws mVisitorEntities with a sex badge, age and visit time. Any other tag gives zero rows. In
 * both modes the display name comes from ActivityUtil.getUserNoteById, which is given the UserDao
 * built here. A tap on the follow button is not handled here: it is posted to the owner's Handler
 * as what 100, with the row position in arg1.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.dao.UserDao;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.entity.FansEntity;
import com.cn.welbelor.village.tourism.entity.VisitorEntity;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.cn.welbelor.village.tourism.util.PrettyDateFormat;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.List;

public class FansListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<FansEntity> mylist;
    private String tags;
    /**
     * Created once per adapter from the context, then passed to ActivityUtil.getUserNoteById for
     * every row's display name.
     */
    private UserDao mUserDao;
    private List<VisitorEntity> mVisitorEntities;
    private User user;
    private Handler handler;
    private ImageLoader mImageLoader;

    public FansListAdapter(Context context, List<FansEntity> aimlist,
                           String tags, List<VisitorEntity> mVisitorEntities, Handler handler) {
        this.mContext = context;
        this.tags = tags;
        inflater = LayoutInflater.from(mContext);
        mylist = aimlist;
        mUserDao = new UserDao(mContext);
        this.mVisitorEntities = mVisitorEntities;
        mImageLoader = VillageApplication.getInstance().imageLoader;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        int count = 0;
        // The tag selects which list is counted. A null list counts as zero rows, and so does an
        // unrecognised tag, so getView is then never called.
        if (tags == "fans_tag"
                || "fans_tag".equals(tags)) {
            if (mylist == null) {
                count = 0;
            } else {
                count = mylist.size();
            }

        } else if (tags == "visitors_tag"
                || "visitors_tag".equals(tags)) {
            if (mVisitorEntities == null) {
                count = 0;
            } else {
                count = mVisitorEntities.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // The layout is picked by tags, which never changes after construction, so a recycled view
        // always has the layout this mode expects. In visitor mode the attention_state fields stay
        // null, and the visitor branch never reads them.
        if (convertView == null) {
            holder = new Holder();
            if (tags == "fans_tag"
                    || "fans_tag".equals(tags)) {
                convertView = inflater.inflate(R.layout.my_fans_list_itme, null);
                holder.user_img = (NetworkImageView) convertView
                        .findViewById(R.id.user_img);
                holder.user_name = (TextView) convertView
                        .findViewById(R.id.user_name);
                holder.time_text = (TextView) convertView
                        .findViewById(R.id.time_text);
                holder.sex_num = (TextView) convertView
                        .findViewById(R.id.sex_num);
                holder.sex_bg = (RelativeLayout) convertView
                        .findViewById(R.id.sex_bg);
                holder.attention_state = (AnimationLinearLayout) convertView
                        .findViewById(R.id.attention_state);
                holder.attention_state_text = (TextView) convertView
                        .findViewById(R.id.attention_state_text);
                holder.dav_img = (ImageView) convertView
                        .findViewById(R.id.dav_img);
            } else {
                convertView = inflater.inflate(R.layout.row_user_list_sex, null);
                holder.user_img = (NetworkImageView) convertView
                        .findViewById(R.id.user_img);
                holder.user_name = (TextView) convertView
                        .findViewById(R.id.user_name);
                holder.time_text = (TextView) convertView
                        .findViewById(R.id.time_text);
                holder.sex_num = (TextView) convertView
                        .findViewById(R.id.sex_num);
                holder.sex_bg = (RelativeLayout) convertView
                        .findViewById(R.id.sex_bg);
                holder.dav_img = (ImageView) convertView
                        .findViewById(R.id.dav_img);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (tags == "fans_tag"
                || "fans_tag".equals(tags)) {
            // The name is built from the fan's vid, nickname and avatar, with the local UserDao
            // passed in for the lookup.
            String name = ActivityUtil.getUserNoteById(mUserDao,
                    mylist.get(position).getVid(), mylist.get(position)
                            .getNickName(), mylist.get(position).getAvatar());
            holder.user_name.setText(name);
            holder.attention_state.setVisibility(View.VISIBLE);
            holder.user_name.setGravity(Gravity.CENTER_VERTICAL);

            // Both branches set visibility because rows are recycled; only isMaster == 1 shows the
            // badge, and any other value hides it.
            if (mylist.get(position).getIsMaster() == 1) {
                holder.dav_img.setVisibility(View.VISIBLE);
            } else {
                holder.dav_img.setVisibility(View.GONE);
            }
            // The test is on getAvatar(), but the picture loaded is getSmallHeadPhoto(). The same
            // placeholder drawable serves as both the loading image and the error image.
            if (mylist.get(position).getAvatar() != null
                    && !"".equals(mylist.get(position).getAvatar())) {
                holder.user_img
                        .setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                holder.user_img
                        .setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                holder.user_img.setImageUrl(mylist.get(position)
                        .getSmallHeadPhoto(), mImageLoader);
            } else {
                holder.user_img
                        .setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                // An empty URL makes NetworkImageView cancel any pending request and show the
                // default image, so a recycled row drops the previous user's photo.
                holder.user_img.setImageUrl("", mImageLoader);
            }

            // isFriend "0" shows the blue "关注" (follow) button; any other value shows the gray
            // "相互关注" (mutual follow) button.
            if (mylist.get(position).getIsFriend().equals("0")) {
                holder.attention_state_text
                        .setTextColor(mContext
                                .getResources()
                                .getColor(
                                        com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));
                holder.attention_state
                        .setBackgroundResource(R.drawable.radius_blue_tras);
                // Padding is set after the background because applying a background drawable can
                // reset a view's padding. This style uses typeface_cccd horizontally and
                // margin_ccx vertically.
                holder.attention_state.setPadding(mContext.getResources()
                                .getDimensionPixelSize(R.dimen.typeface_cccd),
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.margin_ccx), mContext.getResources()
                                .getDimensionPixelSize(R.dimen.typeface_cccd),
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.margin_ccx));
                holder.attention_state_text
                        .setText("关注");
            } else {
                holder.attention_state_text
                        .setTextColor(mContext
                                .getResources()
                                .getColor(
                                        com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night));
                holder.attention_state
                        .setBackgroundResource(R.drawable.radius_gray_tras);
                // The gray style uses margin_10 for its horizontal padding instead of
                // typeface_cccd, with the same margin_ccx vertically.
                holder.attention_state.setPadding(mContext.getResources()
                                .getDimensionPixelSize(R.dimen.margin_10), mContext
                                .getResources().getDimensionPixelSize(
                                        R.dimen.margin_ccx),
                        mContext.getResources().getDimensionPixelSize(
                                R.dimen.margin_10), mContext.getResources()
                                .getDimensionPixelSize(R.dimen.margin_ccx));
                holder.attention_state_text
                        .setText("相互关注");
            }

            // A new listener is attached on every bind and captures the final position, so a
            // recycled row reports the row it currently shows. what 100 tells the Handler the tap
            // came from this fan list.
            holder.attention_state.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    message.arg1 = position;
                    message.what = 100;
                    handler.sendMessage(message);
                }
            });

        } else if (tags == "visitors_tag"
                || "visitors_tag".equals(tags)) {
            String name = ActivityUtil.getUserNoteById(mUserDao,
                    mVisitorEntities.get(position).getUserid(),
                    mVisitorEntities.get(position).getNickName(),
                    mVisitorEntities.get(position).getAvatar());
            holder.user_name.setText(name);
            holder.sex_bg.setVisibility(View.VISIBLE);
            holder.time_text.setVisibility(View.VISIBLE);

            if (mVisitorEntities.get(position).getIsMaster() == 1) {
                holder.dav_img.setVisibility(View.VISIBLE);
            } else {
                holder.dav_img.setVisibility(View.GONE);
            }

            // The check is by reference or by equals on "男" (male), so either kind of match picks
            // sex_b. A null sex or any other value falls to sex_g.
            if (mVisitorEntities.get(position).getSex() != null
                    && (mVisitorEntities.get(position).getSex() == "男" || "男"
                    .equals(mVisitorEntities.get(position).getSex()))) {
                holder.sex_bg.setBackgroundResource(R.drawable.sex_b);
            } else {
                holder.sex_bg.setBackgroundResource(R.drawable.sex_g);
            }
            holder.sex_num.setText(mVisitorEntities.get(position).getAge());
            // The raw visit time is turned into list-friendly text by
            // PrettyDateFormat.getTimeForListView.
            holder.time_text.setText(PrettyDateFormat
                    .getTimeForListView(mVisitorEntities.get(position).getTime()));

            // Same avatar rule as the fan branch: a non-empty avatar loads the small head photo,
            // otherwise the empty URL resets the image to the placeholder.
            if (mVisitorEntities.get(position).getAvatar() != null
                    && !"".equals(mVisitorEntities.get(position).getAvatar())) {
                holder.user_img
                        .setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                holder.user_img
                        .setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                holder.user_img.setImageUrl(mVisitorEntities.get(position).getSmallHeadPhoto(), mImageLoader);
            } else {
                holder.user_img
                        .setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
                holder.user_img.setImageUrl("", mImageLoader);
            }
        }

        return convertView;
    }

    /**
     * The fields filled depend on the layout inflated in getView; in visitor mode, attention_state
     * and attention_state_text remain null.
     */
    private final class Holder {
        public NetworkImageView user_img;
        public TextView user_name;
        public TextView time_text;
        public TextView sex_num;
        private RelativeLayout sex_bg;
        private AnimationLinearLayout attention_state;
        public TextView attention_state_text;
        private ImageView dav_img;
    }
}
