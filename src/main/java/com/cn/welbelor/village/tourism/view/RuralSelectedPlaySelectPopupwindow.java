/*
 * A popup 180 dp wide and full height that lists index entries. Picking a row passes that entry's
 * own getIndex() value to the listener, not its list position, and then closes the popup.
 * setIndexAdapter must run before rows are clicked, because onItemClick reads the item back
 * through the ListView's adapter cast to RuralSelectedPlayIndexAdapter.
 */
package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cn.welbelor.village.tourism.activity.R;
import com.cn.welbelor.village.tourism.adapter.homeadapter.RuralSelectedPlayIndexAdapter;
import com.cn.welbelor.village.tourism.entity.RuralSelectedPlayIndexEntity;
import com.cn.welbelor.village.tourism.util.DensityUtil;

import java.util.List;

public class RuralSelectedPlaySelectPopupwindow extends
		PopupWindow implements AdapterView.OnItemClickListener
{
	private Context context;

	private ListView indexList;

	public interface OnSelectIndexListener{
		void onSelectIndex(int index);
	}

	private OnSelectIndexListener onSelectIndexListener = null;

	public void setOnSelectIndexListener(
			OnSelectIndexListener onSelectIndexListener){
		this.onSelectIndexListener = onSelectIndexListener;
	}

	public RuralSelectedPlaySelectPopupwindow(Context context){
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_selected_play_index_select_popupwindow,null);
		setContentView(view);
		setFocusable(true);
		indexList = (ListView)view.findViewById(R.id.index_list);
		indexList.setOnItemClickListener(this);
		// dip2px converts the 180 dp width into pixels for the current screen density.
		setWidth(DensityUtil.dip2px(context,180));
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.AnimationLeftFade);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		setBackgroundDrawable(dw);
	}

	/**
	 * Each call builds a new adapter over the given list and replaces any earlier one.
	 */
	public void setIndexAdapter(List<RuralSelectedPlayIndexEntity> list){
		RuralSelectedPlayIndexAdapter adapter = new RuralSelectedPlayIndexAdapter(list);
		indexList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if (onSelectIndexListener != null){
			// The item is fetched by the clicked position from the adapter currently set, so it
			// reflects the latest list passed in.
			final RuralSelectedPlayIndexAdapter adapter = (RuralSelectedPlayIndexAdapter)indexList.getAdapter();
			final RuralSelectedPlayIndexEntity entity = (RuralSelectedPlayIndexEntity)adapter.getItem(position);
			onSelectIndexListener.onSelectIndex(entity.getIndex());
		}
		// The popup dismisses on every click, whether or not a listener is set.
		dismiss();
	}
}
