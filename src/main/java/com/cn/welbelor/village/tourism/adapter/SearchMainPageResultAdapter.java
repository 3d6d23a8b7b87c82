/*
 * Builds the search main page as one RecyclerView row per result category; each row holds a title
 * and a ListView of that category's results. The keys of the map are the category names.
 * onBindViewHolder picks the key for the position and chooses a BaseAdapter by that name: 门票 gets
 * the ticket adapter, 民宿 the homestay adapter, 活动 the activity adapter and 乡村 the village adapter.
 */
package com.cn.welbelor.village.tourism.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.entity.SearchResultEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description : 旅游搜索主界面搜索列表-----RecyclerViewAdapter
 */
public class SearchMainPageResultAdapter extends RecyclerView.Adapter<SearchMainPageResultAdapter.SearchMainPageResultViewHolder> {

    /**
     * Maps a category name to its results; the key set decides both the number of rows and their
     * order.
     */
    private HashMap<String, List<SearchResultEntity>> resultList;

    public SearchMainPageResultAdapter(HashMap<String, List<SearchResultEntity>> datas) {
        this.resultList = datas;

    }

    @Override
    public SearchMainPageResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_main_page_result_item, parent, false);
        return new SearchMainPageResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchMainPageResultViewHolder holder, int position) {
        // The keys are copied into a list on every bind so a position can index them; rows follow
        // the HashMap's key-set iteration order.
        List<String> keys = new ArrayList<>(resultList.keySet());
        String typeTitle = keys.get(position);
        // 为每个类型设置标题
        holder.tvTypeTitle.setText(typeTitle);
        BaseAdapter adapter = null;
        List<SearchResultEntity> datas = resultList.get(typeTitle);
        // A null list, or a name outside the four cases, leaves adapter null, and the ListView
        // then keeps whatever adapter it already had.
        if (datas != null) {
            switch (typeTitle) {
                case "门票":
                    // The nested adapter gets the same list reference that the map holds.
                    adapter = new SearchMainTicketResultAdapter(resultList.get(typeTitle));
                    break;
                case "民宿":
                    adapter = new SearchMainHomeStayResultAdapter(resultList.get(typeTitle));
                    break;
                case "活动":
                    adapter = new SearchMainActivityResultAdapter(resultList.get(typeTitle));
                    break;
                case "乡村":
                    adapter = new SearchMainVillageResultsAdapter(resultList.get(typeTitle));
                    break;
            }
        }

        if (adapter != null) {
            holder.typeListView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // One row per category, however many results each category has.
        return resultList.size();
    }

    /**
     * Holds the category title and the ListView that shows the results of that category.
     */
    public static final class SearchMainPageResultViewHolder extends RecyclerView.ViewHolder {
        TextView tvTypeTitle;
        ListView typeListView;

        public SearchMainPageResultViewHolder(View view) {
            super(view);
            tvTypeTitle = (TextView) view.findViewById(R.id.tv_type_title);
            typeListView = (ListView) view.findViewById(R.id.lv_result);

        }
    }
}
