/*
 * A full-width filter popup whose single inflated layout holds two option groups, and tag chooses
 * which one is used. "activity_all" hides the sort group and wires the time buttons (all, today,
 * tomorrow, week). "activity_hot" hides the time group and wires the sort buttons (near, hot,
 * updated). Only the chosen group's buttons are looked up and given the caller's listener, then
 * radioTag checks one of them. show places the window over the anchor with a translucent dark
 * background.
 */
package com.cn.welbelor.village.tourism.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

public class SelectPicPopupWindow extends PopupWindow {
	private LinearLayout all_popupwindow_layout, hot_popupwindow_layout;
	private RadioButton all_btn, today_btn, tomm_btn, week_btn,
			open_btn, near_btn, hot_btn, update_btn;
	private TextView activity_time_txt;
	private LayoutInflater inflater;
	private Rect mRect = new Rect();
	private final int[] mLocation = new int[2];
	private View mMenuView;
	private int popupGravity = Gravity.TOP;

	public SelectPicPopupWindow(Activity context,
			View.OnClickListener itemsOnClick, String tag, int radioTag) {
		super(context);
		// 获取LayoutInflater实例
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 获取布局
		mMenuView = inflater.inflate(R.layout.alert_dialog, null);
		// 查找相应的布局中控件
		all_popupwindow_layout = (LinearLayout) mMenuView
				.findViewById(R.id.all_popupwindow_layout);

		hot_popupwindow_layout = (LinearLayout) mMenuView
				.findViewById(R.id.hot_popupwindow_layout);
		activity_time_txt = (TextView) mMenuView
				.findViewById(R.id.activity_time_txt);
		
		// tag must not be null, since equals is called on it whenever the identity test fails.
		if ("activity_all" == tag || tag.equals("activity_all")) {
			hot_popupwindow_layout.setVisibility(View.GONE);
			activity_time_txt.setText("活动时间");
			all_btn = (RadioButton) mMenuView
					.findViewById(R.id.all_btn);
			today_btn = (RadioButton) mMenuView
					.findViewById(R.id.today_btn);
			tomm_btn = (RadioButton) mMenuView
					.findViewById(R.id.tomm_btn);
			week_btn = (RadioButton) mMenuView
					.findViewById(R.id.week_btn);
			all_btn.setOnClickListener(itemsOnClick);
			today_btn.setOnClickListener(itemsOnClick);
			tomm_btn.setOnClickListener(itemsOnClick);
			week_btn.setOnClickListener(itemsOnClick);	
		} else if("activity_hot" == tag || tag.equals("activity_hot")){
			all_popupwindow_layout.setVisibility(View.GONE);
			activity_time_txt.setText("排序");
			near_btn = (RadioButton) mMenuView
					.findViewById(R.id.near_btn);
			hot_btn = (RadioButton) mMenuView
					.findViewById(R.id.hot_btn);
			update_btn = (RadioButton) mMenuView
					.findViewById(R.id.update_btn);
			near_btn.setOnClickListener(itemsOnClick);
			hot_btn.setOnClickListener(itemsOnClick);
			update_btn.setOnClickListener(itemsOnClick);
		} 
			// radioTag must name a button of the group just looked up, because the other group's
			// buttons stay null. For example, "activity_hot" with radioTag 6 checks hot_btn. With
			// a tag that matches neither group, no button is looked up.
			isChecked(radioTag);

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(com.baidu.navisdk.R.id.progress_cycle_normal);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
	}
	
	/**
	 * Values 0–3 map to the time buttons and 5–7 to the sort buttons. Any value outside 0–7 checks
	 * nothing.
	 */
	private void isChecked(int tag) {
        switch (tag) {
        case 0:
            all_btn.setChecked(true);
            
            break;
        case 1:
            today_btn.setChecked(true);
            break;
        case 2:
            tomm_btn.setChecked(true);
            break;
        case 3:
            week_btn.setChecked(true);
            break;
        case 4:
            open_btn.setChecked(true);
            break;
        case 5:
            near_btn.setChecked(true);
            break;
        case 6:
            hot_btn.setChecked(true);
            break;
        case 7:
            update_btn.setChecked(true);
            break;
        }
	}

	public void show(View parent) {

		parent.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + parent.getWidth(),
				mLocation[1] + parent.getHeight());
		// With TOP gravity, the y offset is the anchor's top edge on screen. For example, an
		// anchor at screen y 150 puts the window's top at y 150, over the anchor, with x offset
		// -2.
		showAtLocation(parent, popupGravity, -2, mRect.top);

	}

}
