/*
 * Feeds a search list in one of two modes chosen by the tag string. In "search_for_sql" mode each
 * row shows the stored text of a SearchInfoForSQLEntity with the tag area hidden. In
 * "search_for_post" mode each row shows a SearchInfoEntity name with the search key in red and up
 * to five coloured tag labels. getCount and getView both check tag, so only the list for the
 * active mode must be non-null. ViewHolder caches the seven child views of each reused row.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.SearchInfoEntity;
import com.cn.welbelor.village.tourism.entity.SearchInfoForSQLEntity;
import com.cn.welbelor.village.tourism.entity.TagEntity;

import java.util.List;

public class SearchInfoListAdapter extends BaseAdapter {

	/**
	 * Public and read on every getCount and getView call, so changing it switches the mode on the
	 * next redraw. A null value throws at the equals call.
	 */
	public String tag;
	/**
	 * In the post mode this must be non-null, because String.contains throws on null.
	 */
	private String searchKey;
	private LayoutInflater mInflater;
	private Context context;
	private List<SearchInfoEntity> searchInfoListModels;
	private List<SearchInfoForSQLEntity> searchInfoForSQLEntities;
	private GradientDrawable drawable;

	public SearchInfoListAdapter(Context context, String tag, List<SearchInfoEntity> entities, List<SearchInfoForSQLEntity> entities2, String search) {
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
		this.tag = tag;
		searchInfoForSQLEntities = entities2;
		searchInfoListModels = entities;
		this.searchKey = search;
	}

	@Override
	public int getCount() {
		int count = 0;
		// Any tag other than the two known values gives a count of 0, so no rows are requested at
		// all.
		if ("search_for_sql" == tag || tag.equals("search_for_sql")) {
			count = searchInfoForSQLEntities.size();
		} else if ("search_for_post" == tag || tag.equals("search_for_post")) {
			count = searchInfoListModels.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_info_list_item, parent, false);
			holder.search_item_info = (TextView) convertView.findViewById(R.id.search_item_info);
			holder.search_item_tag = (LinearLayout) convertView.findViewById(R.id.search_item_tag);
			holder.tag_one = (TextView) convertView.findViewById(R.id.tag_one);
			holder.tag_two = (TextView) convertView.findViewById(R.id.tag_two);
			holder.tag_three = (TextView) convertView.findViewById(R.id.tag_three);
			holder.tag_four = (TextView) convertView.findViewById(R.id.tag_four);
			holder.tag_five = (TextView) convertView.findViewById(R.id.tag_five);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike getCount, every tag that is not the SQL mode falls into the post branch here.
		if ("search_for_sql" == tag || tag.equals("search_for_sql")) {
			holder.search_item_info.setText(searchInfoForSQLEntities.get(position).getSearchInfo());
			// Stored search entries carry no tags, so the whole tag area is hidden.
			holder.search_item_tag.setVisibility(View.GONE);
		} else {
			String village = searchInfoListModels.get(position).getName();
			// String.replace wraps every occurrence. For example, the name "Green Hill Green" with
			// the key "Green" becomes two red font runs around " Hill ".
			if (village.contains(searchKey)) {
				village = village.replace(searchKey, "<font color='red'>" + searchKey + "</font>");
			}
			// Html.fromHtml turns the font tags into colour spans. Any other markup characters in
			// the name are also read as HTML.
			holder.search_item_info.setText(Html.fromHtml(village), TextView.BufferType.SPANNABLE);
			// A null tag list hides the whole area. An empty list keeps the area visible, but the
			// default case hides every label.
			if (searchInfoListModels.get(position).getTags() != null) {
				holder.search_item_tag.setVisibility(View.VISIBLE);
				// Up to five tags are shown, each count showing that many tag views in order.
				// Counts above 5 show the first five, and a count of 0 hides every tag view.
				switch (Math.min(searchInfoListModels.get(position).getTags().size(), 5)) {
					// Each case sets the visibility of all five labels because a reused row keeps
					// the labels its previous row showed. Colour strings go through
					// Color.parseColor, which throws IllegalArgumentException on any text it
					// cannot parse.
					case 1:
						holder.tag_one.setVisibility(View.VISIBLE);
						holder.tag_two.setVisibility(View.GONE);
						holder.tag_three.setVisibility(View.GONE);
						holder.tag_four.setVisibility(View.GONE);
						holder.tag_five.setVisibility(View.GONE);
						holder.tag_one.setText(searchInfoListModels.get(position).getTags().get(0).getTagName());
						holder.tag_one.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(0).getColor()));
						break;
					case 2:
						holder.tag_one.setVisibility(View.VISIBLE);
						holder.tag_two.setVisibility(View.VISIBLE);
						holder.tag_three.setVisibility(View.GONE);
						holder.tag_four.setVisibility(View.GONE);
						holder.tag_five.setVisibility(View.GONE);
						holder.tag_one.setText(searchInfoListModels.get(position).getTags().get(0).getTagName());
						holder.tag_two.setText(searchInfoListModels.get(position).getTags().get(1).getTagName());
						holder.tag_one.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(0).getColor()));
						holder.tag_two.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(1).getColor()));
						break;
					case 3:
						holder.tag_one.setVisibility(View.VISIBLE);
						holder.tag_two.setVisibility(View.VISIBLE);
						holder.tag_three.setVisibility(View.VISIBLE);
						holder.tag_four.setVisibility(View.GONE);
						holder.tag_five.setVisibility(View.GONE);
						holder.tag_one.setText(searchInfoListModels.get(position).getTags().get(0).getTagName());
						holder.tag_two.setText(searchInfoListModels.get(position).getTags().get(1).getTagName());
						holder.tag_three.setText(searchInfoListModels.get(position).getTags().get(2).getTagName());
						holder.tag_one.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(0).getColor()));
						holder.tag_two.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(1).getColor()));
						holder.tag_three.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(2).getColor()));
						break;
					case 4:
						holder.tag_one.setVisibility(View.VISIBLE);
						holder.tag_two.setVisibility(View.VISIBLE);
						holder.tag_three.setVisibility(View.VISIBLE);
						holder.tag_four.setVisibility(View.VISIBLE);
						holder.tag_five.setVisibility(View.GONE);
						holder.tag_one.setText(searchInfoListModels.get(position).getTags().get(0).getTagName());
						holder.tag_two.setText(searchInfoListModels.get(position).getTags().get(1).getTagName());
						holder.tag_three.setText(searchInfoListModels.get(position).getTags().get(2).getTagName());
						holder.tag_four.setText(searchInfoListModels.get(position).getTags().get(3).getTagName());
						holder.tag_one.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(0).getColor()));
						holder.tag_two.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(1).getColor()));
						holder.tag_three.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(2).getColor()));
						holder.tag_four.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(3).getColor()));
						break;
					case 5:
						holder.tag_one.setVisibility(View.VISIBLE);
						holder.tag_two.setVisibility(View.VISIBLE);
						holder.tag_three.setVisibility(View.VISIBLE);
						holder.tag_four.setVisibility(View.VISIBLE);
						holder.tag_five.setVisibility(View.VISIBLE);
						holder.tag_one.setText(searchInfoListModels.get(position).getTags().get(0).getTagName());
						holder.tag_two.setText(searchInfoListModels.get(position).getTags().get(1).getTagName());
						holder.tag_three.setText(searchInfoListModels.get(position).getTags().get(2).getTagName());
						holder.tag_four.setText(searchInfoListModels.get(position).getTags().get(3).getTagName());
						holder.tag_five.setText(searchInfoListModels.get(position).getTags().get(4).getTagName());
						holder.tag_one.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(0).getColor()));
						holder.tag_two.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(1).getColor()));
						holder.tag_three.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(2).getColor()));
						holder.tag_four.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(3).getColor()));
						holder.tag_five.setBackgroundColor(Color.parseColor(searchInfoListModels.get(position).getTags().get(4).getColor()));
						break;
					// Only the labels are hidden here; the tag area itself was made visible above.
					default:
						holder.tag_one.setVisibility(View.GONE);
						holder.tag_two.setVisibility(View.GONE);
						holder.tag_three.setVisibility(View.GONE);
						holder.tag_four.setVisibility(View.GONE);
						holder.tag_five.setVisibility(View.GONE);
						break;
				}
			} else {
				holder.search_item_tag.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private String getString(int tagcolor) {
		return null;
	}

	/**
	 * The fields are filled once, when a row is inflated, and read back from the view tag for each
	 * later bind.
	 */
	public final class ViewHolder {
		public TextView search_item_info;// 搜索地点
		public LinearLayout search_item_tag;// 标签区域
		public TextView tag_one;// 标签1
		public TextView tag_two;// 标签2
		public TextView tag_three; // 标签3
		public TextView tag_four; // 标签4
		public TextView tag_five; // 标签5
	}

}
