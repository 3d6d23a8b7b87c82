/*
 * Renders an article-style ListView in which each entity declares its own row kind: a main title,
 * a subtitle with an icon, or an HTML body. getView picks a layout from the entity's item type,
 * wraps it in one shared holder class, and passes the holder to setItemContentValue, which fills
 * only the fields that belong to that kind. Because getItemViewType returns the same code, the
 * ListView offers a recycled view only from the pool of that kind. That keeps the tag cast and the
 * layout matched to the entity.
 */
package com.cn.welbelor.village.tourism.adapter.homeadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.FinePlayContentEntity;
import com.cn.welbelor.village.tourism.library.htmltextview.HtmlHttpImageGetter;
import com.cn.welbelor.village.tourism.library.htmltextview.HtmlTextView;
import com.cn.welbelor.village.tourism.util.DensityUtil;
import com.cn.welbelor.village.tourism.widget.convenientbanner.ConvenientBanner;

import java.util.List;

public class RuralSelectedPlayDetailAdapter extends BaseAdapter {

    private List<FinePlayContentEntity> playDetailItemEntityList;

    /**
     * These are the row kind codes compared with FinePlayContentEntity.getItemType. getView and
     * setItemContentValue branch only on the first three.
     */
    public static final int TYPE_MAIN_TITLE = 0;

    public static final int TYPE_SUBTITLE = 1;

    public static final int TYPE_CONTENT = 2;

    public static final int TYPE_TEXT = 3;

    public static final int TYPE_IMAGE = 4;

    public static final int TYPE_RECOMMEND = 5;

    private static final int ITEM_COUNT = 3;

    private Context context;//上下文

    private LayoutInflater inflater = null;

    public RuralSelectedPlayDetailAdapter(Context context, List<FinePlayContentEntity> datas) {
        this.playDetailItemEntityList = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return playDetailItemEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return playDetailItemEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the entity's own code gives the ListView one recycle pool per kind.
     */
    @Override
    public int getItemViewType(int position) {
        FinePlayContentEntity info = playDetailItemEntityList.get(position);
        return info.getItemType();
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FinePlayContentEntity info = playDetailItemEntityList.get(position);
        int type = info.getItemType();
        RuralSelectedPlayDetailViewHolder holder;
        // The layout is chosen only on first inflation. A recycled view already belongs to this
        // type's pool.
        if (convertView == null) {

            if (type == TYPE_MAIN_TITLE) {
                convertView = inflater.inflate(R.layout.layout_rural_selected_play_title, parent, false);
            } else if (type == TYPE_SUBTITLE) {
                convertView = inflater.inflate(R.layout.layout_rural_selected_play_type_title, parent, false);
            } else if (type == TYPE_CONTENT) {
                convertView = inflater.inflate(R.layout.layout_rural_selected_play_text_content, parent, false);
            }

            // One holder class serves all three layouts. Lookups for ids missing from the inflated
            // layout return null, so only the fields of the matching type may be used afterwards.
            holder = new RuralSelectedPlayDetailViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (RuralSelectedPlayDetailViewHolder) convertView.getTag();

        }

        setItemContentValue(position, info, type, holder);

        return convertView;
    }


    /**
     * Fills one row's views according to its kind. The main-title branch also resizes the divider,
     * the subtitle branch sets text plus an icon resource id from the entity, and the content
     * branch renders the introduction as HTML.
     */
    protected void setItemContentValue(int position, FinePlayContentEntity info, int type, RuralSelectedPlayDetailViewHolder holder) {
        if (type == TYPE_MAIN_TITLE) {
            holder.tvTitle.setText(info.getMainTitle());
            // The divider is 20dp normally and 10dp when the main title is row 0. For example, an
            // article that opens with its heading gets the smaller gap at the top.
            int dividerHeight = DensityUtil.dip2px(context, 20);
            // The cast relies on the divider's parent in the title layout being a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.titleDivider.getLayoutParams();
            if (position == 0) {
                dividerHeight = DensityUtil.dip2px(context, 10);
            }
            lp.height = dividerHeight;
            holder.titleDivider.setLayoutParams(lp);
        } else if (type == TYPE_SUBTITLE) {
            holder.tvSubTitle.setText(info.getTitle());
            holder.ivSubTitleIcon.setImageResource(info.getTitleIcon());
        } else if (type == TYPE_CONTENT) {
            // The image getter is bound to the same text view that shows the HTML.
            holder.tvContent.setHtml(info.getIntroduce(), new HtmlHttpImageGetter(holder.tvContent));
        }

    }

    /**
     * ViewHolder集合
     */
    public static final class RuralSelectedPlayDetailViewHolder {

        //轮播图
        ConvenientBanner banner;

        View titleDivider;

        TextView tvTitle;

        ImageView ivSubTitleIcon;

        TextView tvSubTitle;

        HtmlTextView tvContent;

        ImageView ivImage;

        TextView tvImageBrief;

        public RuralSelectedPlayDetailViewHolder(View view) {
            // Every id is looked up whichever layout was inflated, which is why fields for other
            // kinds stay null.
            banner = (ConvenientBanner) view.findViewById(R.id.recommend_banner);

            titleDivider = view.findViewById(R.id.title_divider);

            tvTitle = (TextView) view.findViewById(R.id.title_name);

            ivSubTitleIcon = (ImageView) view.findViewById(R.id.type_title_icon);

            tvSubTitle = (TextView) view.findViewById(R.id.type_title_name);

            tvContent = (HtmlTextView) view.findViewById(R.id.tv_text_content);

            ivImage = (ImageView) view.findViewById(R.id.iv_image_content);

            tvImageBrief = (TextView) view.findViewById(R.id.tv_image_brief);


        }
    }

}
