/*
 * Shows the followed users in myList as one list split into groups by each user's getHeader(). A
 * group title appears only on the first row whose header starts with the same character, so rows
 * with equal headers must be adjacent to appear under one title. SectionIndexer support supplies
 * the section list and position lookups for a fast-scroll index. Taps on a row's follow button go
 * to the owner's Handler as what 101, with the position in arg1. Layout, images and follow-button
 * styling otherwise mirror FansListAdapter's fan mode.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.activity.VillageApplication;
import com.cn.welbelor.village.tourism.db.entity.User;
import com.cn.welbelor.village.tourism.util.ActivityUtil;
import com.quanelia.library.view.animation.AnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FollowListAdpater extends BaseAdapter implements SectionIndexer {
    private List<User> myList;
    private LayoutInflater inflater;
    private Context mContext;
    private Handler handler;

    // 记录每个分组首字母的下标，用于快速定位
    private SparseIntArray positionOfSection;
    /**
     * Shared Volley ImageLoader from the application, used for every avatar.
     */
    private ImageLoader mImageLoader;

    public FollowListAdpater(Context context, List<User> aimlist, Handler handler) {
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        myList = aimlist;
        mContext = context;
        mImageLoader = VillageApplication.getInstance().imageLoader;
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public User getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.follow_list_itme_group, null);
            vHolder = new ViewHolder();

            vHolder.group_name = (TextView) convertView
                    .findViewById(R.id.follow_list_group_name);
            vHolder.user_img = (NetworkImageView) convertView
                    .findViewById(R.id.user_img);
            vHolder.user_info = (RelativeLayout) convertView
                    .findViewById(R.id.user_info);
            vHolder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            vHolder.coating = (TextView) convertView.findViewById(R.id.tv_coating);
            vHolder.functions = (TextView) convertView.findViewById(R.id.tv_functions);
            vHolder.attention_state = (AnimationLinearLayout) convertView
                    .findViewById(R.id.attention_state);
            vHolder.attention_state_text = (TextView) convertView
                    .findViewById(R.id.attention_state_text);
            vHolder.dav_img = (ImageView) convertView.findViewById(R.id.dav_img);

            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }

        // The section is the character code of the header's first character; for example, header
        // "B" gives 66. getPositionForSection(66) then scans for the first row whose upper-cased
        // first character is 'B'. The title shows only on that row, so each header appears once.
        // The scan is linear in list size for every bound row.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            vHolder.group_name.setVisibility(View.VISIBLE);
            vHolder.group_name.setText(myList.get(position).getHeader());
        } else {
            vHolder.group_name.setVisibility(View.GONE);
        }

        // 下面为处理各子项

        vHolder.coating.setVisibility(View.VISIBLE);
        // The functions text is made unclickable so taps on it are not consumed by that view.
        vHolder.functions.setClickable(false);

        vHolder.user_info.setVisibility(View.VISIBLE);

        vHolder.user_img
                .setDefaultImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        vHolder.user_img
                .setErrorImageResId(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_satellite_yellow);
        // The URL is set with no emptiness check: an empty header_img makes NetworkImageView show
        // the default image and cancel any earlier request on this recycled view.
        vHolder.user_img.setImageUrl(myList.get(position).getHeader_img(), mImageLoader);

        String name = ActivityUtil.getUserNoteByUser(myList.get(position));
        vHolder.user_name.setText(name);

        if (myList.get(position).getIsMaster() == 1) {
            vHolder.dav_img.setVisibility(View.VISIBLE);
        } else {
            vHolder.dav_img.setVisibility(View.GONE);
        }

        // isFriend "0" shows the blue "已关注" (followed) style with margin_z horizontal padding; any
        // other value shows the gray "相互关注" (mutual follow) style with margin_10. Padding follows
        // the background because setting a background can reset it.
        if (myList.get(position).getIsFriend().equals("0")) {
            vHolder.attention_state_text
                    .setTextColor(mContext
                            .getResources()
                            .getColor(
                                    com.baidu.navisdk.R.string.nsdk_string_navi_from_node_desc_format_night));
            vHolder.attention_state
                    .setBackgroundResource(R.drawable.radius_blue_tras);
            vHolder.attention_state.setPadding(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.margin_z),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.margin_ccx), mContext.getResources()
                            .getDimensionPixelSize(R.dimen.margin_z),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.margin_ccx));
            vHolder.attention_state_text
                    .setText("已关注");
        } else {
            vHolder.attention_state_text
                    .setTextColor(mContext
                            .getResources()
                            .getColor(
                                    com.baidu.navisdk.R.string.nsdk_string_navi_to_node_desc_format_night));
            vHolder.attention_state
                    .setBackgroundResource(R.drawable.radius_gray_tras);
            vHolder.attention_state.setPadding(mContext.getResources()
                            .getDimensionPixelSize(R.dimen.margin_10), mContext
                            .getResources().getDimensionPixelSize(
                                    R.dimen.margin_ccx),
                    mContext.getResources().getDimensionPixelSize(
                            R.dimen.margin_10), mContext.getResources()
                            .getDimensionPixelSize(R.dimen.margin_ccx));
            vHolder.attention_state_text
                    .setText("相互关注");
        }
        // what 101 tells the Handler the tap came from this follow list rather than from the fan
        // list.
        vHolder.attention_state.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1 = position;
                message.what = 101;
                handler.sendMessage(message);
            }
        });

        return convertView;
    }

    private final class ViewHolder {
        // 下面为各子项的控件
        private TextView coating;

        private RelativeLayout user_info;
        private NetworkImageView user_img;
        private TextView user_name;

        private TextView functions;
        private AnimationLinearLayout attention_state;
        private TextView attention_state_text;
        private TextView group_name;
        private ImageView dav_img;
    }

    // 下面的方法都是为了在A-Z之间显示一个滑动的条,可自己设置显示字母

    /**
     * 返回是哪行的Item关于指定字母开头
     */
    @Override
    public int getSectionForPosition(int position) {
        // The first character is returned as its int code, unchanged in case. getView and
        // getPositionForSection compare against that code.
        return getItem(position).getHeader().charAt(0);
    }

    /**
     * 返回特定字母第一次出现的位置
     */
    @Override
    public String[] getSections() {
        // 将每个字母第一次出现位置的坐标存入
        positionOfSection = new SparseIntArray();
        List<String> list = new ArrayList<String>();// 存储sections

        // Section 0 is the fixed entry "顶" (top), pinned to row 0, so row 0 itself is never
        // compared. For headers [A, A, B, C], row 1's "A" differs from "顶", giving sections
        // ["顶","A","B","C"] with starts {0:0, 1:1, 2:2, 3:3}.
        list.add("顶");
        positionOfSection.put(0, 0);
        for (int i = 1; i < getCount(); i++) {
            String name = getItem(i).getHeader();
            int section = list.size() - 1;
            // A new section is opened only when the header differs from the last section added, so
            // a header that reappears after a different one becomes a second, separate section.
            if (list.get(section) != null && !list.get(section).equals(name)) {
                list.add(name);
                section = list.size() - 1;
                positionOfSection.put(section, i);
            }
        }

        // 填充sections到数组
        String[] sections = new String[list.size()];
        list.toArray(sections);
        return sections;
    }

    public int getSections(int i) {
        // SparseIntArray.get returns 0 for an index never stored, so an unknown section maps to
        // the first row.
        return positionOfSection.get(i);
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < myList.size(); i++) {
            String sortStr = getItem(i).getHeader();

            // The first character is upper-cased with Locale.CHINA, while getSectionForPosition
            // does not upper-case. A header whose first character changes under upper-casing never
            // matches, so the result is -1 and no group title is shown.
            char firstChar = sortStr.toUpperCase(Locale.CHINA).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // -1 means no row starts with that character.
        return -1;
    }

}
