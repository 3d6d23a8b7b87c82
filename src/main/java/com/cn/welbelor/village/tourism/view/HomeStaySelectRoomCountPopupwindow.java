package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择预定房间数: a bottom dialog listing 1..roomCount rooms ("1间", "2间", …). Like the other
 * bottom pops, it is shown as soon as it is built; showPopupwindos shows it again later.
 */
public class HomeStaySelectRoomCountPopupwindow implements View.OnClickListener {

	private Context context;
	private AlertDialog dialog;
	private ListView roomCountListView;
	private List<String> countTexts = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private OnSelectRoomCountListener onSelectRoomCountListener = null;

	public void setOnSelectRoomCountListener(OnSelectRoomCountListener onSelectRoomCountListener) {
		this.onSelectRoomCountListener = onSelectRoomCountListener;
	}

	public HomeStaySelectRoomCountPopupwindow(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_homestay_room_count, null);
		view.findViewById(R.id.bt_cancel).setOnClickListener(this);
		roomCountListView = (ListView) view.findViewById(R.id.room_count_list);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, countTexts);
		roomCountListView.setAdapter(adapter);
		roomCountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row 0 is one room.
				if (onSelectRoomCountListener != null) {
					onSelectRoomCountListener.onSelectRoomCount(position + 1, countTexts.get(position));
				}
				dialog.dismiss();
			}
		});
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setContentView(view);
	}

	/**
	 * 设置可预定的房间数
	 *
	 * @param roomCount the rooms left of this type; at least one row is always offered
	 */
	public void setRoomCount(int roomCount) {
		countTexts.clear();
		int count = Math.max(roomCount, 1);
		for (int i = 1; i <= count; i++) {
			countTexts.add(i + "间");
		}
		adapter.notifyDataSetChanged();
		roomCountListView.setItemChecked(0, true);
	}

	public void showPopupwindos() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_cancel:
				dialog.dismiss();
				break;
		}
	}

	public interface OnSelectRoomCountListener {
		/**
		 * @param count 选择的房间数
		 * @param text  显示的文字, e.g. "2间"
		 */
		void onSelectRoomCount(int count, String text);
	}
}
