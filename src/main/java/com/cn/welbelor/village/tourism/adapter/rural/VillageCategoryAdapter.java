/*
 * Shows a list of category strings with one position highlighted as selected. setChildData
 * replaces the contents and resets the selection to the first row, setSelectedPosition moves the
 * highlight, and both refresh the list. getView colours each row by comparing its position with
 * mPosition. Any suffix after "-@-" in an entry is hidden from display.
 */
package com.cn.welbelor.village.tourism.adapter.rural;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.ArrayList;
import java.util.List;

public class VillageCategoryAdapter extends BaseAdapter{
    List<String> mChildArr;
    Context mContext;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected by default.
     */
    int mPosition = 0;

    public VillageCategoryAdapter(Context context, List arrays) {
        mContext = context;
        mChildArr = arrays;
    }

    //重新设置child的数据
    public void setChildData(List<String> childArr){
        // The selection is reset with every new data set, so an old index does not carry over to
        // different contents.
        mPosition = 0;
        if (mChildArr==null) {
            mChildArr = new ArrayList<String>();
        }else{
            // The existing list object is cleared and refilled rather than replaced, so a list
            // passed to the constructor changes too.
            mChildArr.clear();
        }
        mChildArr.addAll(childArr);
        notifyDataSetChanged();
    }
    //清理Child中的数据
    public void clearChildData(){
        // Unlike setChildData, this does not call notifyDataSetChanged, so the list keeps showing
        // old rows until the next refresh.
        if (mChildArr!=null&&!mChildArr.isEmpty()) {
            mChildArr.clear();
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        L_ChildAdapter.ViewHolder holder = null;
        if (convertView==null) {
            holder = new L_ChildAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item_layout, null);
            holder.childText = (TextView) convertView.findViewById(R.id.child_textView);
            convertView.setTag(holder);
        }else{
            holder = (L_ChildAdapter.ViewHolder) convertView.getTag();
        }
        String content = mChildArr.get(position);
        // Only the text before the first "-@-" is shown, e.g. "Tea-@-12" displays "Tea"; getItem
        // still returns the full string.
        if (content.contains("-@-")) {
        	String strContent = content.split("-@-")[0];
        	holder.childText.setText(strContent);
		}else {
			holder.childText.setText(content);
		}
        // Text colour and background are set in both branches, so a recycled row loses an old
        // highlight.
        if (mPosition==position) {
            holder.childText.setTextColor(mContext.getResources().getColor(R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.group_item_pressed_bg));
        }else{
            holder.childText.setTextColor(mContext.getResources().getColor(R.color.tab_text_black));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.group_item_bg));
        }
        return convertView;
    }
    @Override
    public int getCount() {
        return mChildArr==null?0:mChildArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mChildArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	public void setSelectedPosition(int position) {
		mPosition = position;
		notifyDataSetChanged();
	}
    static class  ViewHolder{
    	TextView childText;
    }
}
