package com.cn.welbelor.village.tourism.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 底部分享弹窗：标题、分享平台（位置依次为 0 微信、1 朋友圈、2 QQ、3 QQ空间、4 新浪微博）和取消按钮。
 * 点击平台回调调用方的监听，弹窗由调用方关闭；点击取消或弹窗外部关闭。
 */
public class SharePopupwindow extends PopupWindow {

	private static final String[] PLATFORMS = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};

	public SharePopupwindow(Activity context, AdapterView.OnItemClickListener itemClickListener, String title) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (15 * density);

		LinearLayout contentView = new LinearLayout(context);
		contentView.setOrientation(LinearLayout.VERTICAL);
		contentView.setBackgroundColor(Color.WHITE);

		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#333333"));
		titleView.setPadding(padding, padding, padding, padding);
		contentView.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		GridView gridView = new GridView(context);
		gridView.setNumColumns(PLATFORMS.length);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, PLATFORMS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView textView = (TextView) super.getView(position, convertView, parent);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				textView.setTextColor(Color.parseColor("#666666"));
				return textView;
			}
		});
		gridView.setOnItemClickListener(itemClickListener);
		contentView.addView(gridView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		View divider = new View(context);
		divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
		contentView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		TextView cancelView = new TextView(context);
		cancelView.setText("取消");
		cancelView.setGravity(Gravity.CENTER);
		cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancelView.setTextColor(Color.parseColor("#333333"));
		cancelView.setPadding(padding, padding, padding, padding);
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		contentView.addView(cancelView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
