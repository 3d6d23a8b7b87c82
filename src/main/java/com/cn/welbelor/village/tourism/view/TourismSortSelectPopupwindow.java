package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

/**
 * 旅游活动排序方式选择（底部弹出）：选中后回调排序id并关闭。
 * 排序id与活动列表的 sortType 一致：2 默认排序，0 热门优先，1 距离优先。
 */
public class TourismSortSelectPopupwindow {

	private static final String[] SORT_IDS = {"2", "0", "1"};
	private static final String[] SORT_NAMES = {"默认排序", "热门优先", "距离优先"};

	private Context context;
	private AlertDialog dialog;
	private TextView[] sortViews;
	private OnSelectSortListener onSelectSortListener;

	public void setOnSelectSortListener(OnSelectSortListener onSelectSortListener) {
		this.onSelectSortListener = onSelectSortListener;
	}

	public TourismSortSelectPopupwindow(Context context) {
		this.context = context;
		initViews();
	}

	/**
	 * 创建时即弹出，之后由showDialog再次显示
	 */
	private void initViews() {
		float density = context.getResources().getDisplayMetrics().density;
		int padding = (int) (15 * density);
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);

		TextView titleView = new TextView(context);
		titleView.setText("排序方式");
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		titleView.setTextColor(Color.parseColor("#999999"));
		titleView.setPadding(padding, padding, padding, padding);
		view.addView(titleView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		sortViews = new TextView[SORT_IDS.length];
		for (int i = 0; i < SORT_IDS.length; i++) {
			View divider = new View(context);
			divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
			view.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

			TextView sortView = new TextView(context);
			sortView.setText(SORT_NAMES[i]);
			sortView.setGravity(Gravity.CENTER);
			sortView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			sortView.setPadding(padding, padding, padding, padding);
			final int index = i;
			sortView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectSort(index);
				}
			});
			sortViews[i] = sortView;
			view.addView(sortView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setSelectedView(0);

		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
		dialog.show();
		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view);
	}

	private void selectSort(int index) {
		setSelectedView(index);
		if (onSelectSortListener != null) {
			onSelectSortListener.onSelectSort(SORT_IDS[index]);
		}
		dialog.dismiss();
	}

	private void setSelectedView(int index) {
		for (int i = 0; i < sortViews.length; i++) {
			sortViews[i].setTextColor(i == index ? Color.parseColor("#49C6D8") : Color.parseColor("#333333"));
		}
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public interface OnSelectSortListener {
		void onSelectSort(String id);
	}
}
