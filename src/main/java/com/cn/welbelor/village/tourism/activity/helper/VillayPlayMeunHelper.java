/*
 * Wires three menu buttons in an activity's layout to one callback interface. After injection, the
 * helper registers itself as each button's click listener and maps the clicked view's id to the
 * matching method. Clicks made before setMenuOnClickListener is called are dropped.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.welbelor.village.tourism.activity.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class VillayPlayMeunHelper implements View.OnClickListener {
	@ViewInject(R.id.btn_hot)
	private Button btn_hot;
	@ViewInject(R.id.btn_sort)
	private Button btn_sort;
	@ViewInject(R.id.btn_location)
	private Button btn_location;
	@ViewInject(R.id.include_menu)
	private LinearLayout include_menu;

	@SuppressLint("InflateParams")
	public VillayPlayMeunHelper(Activity activity) {
		ViewUtils.inject(this, activity);
		btn_hot.setOnClickListener(this);
		btn_sort.setOnClickListener(this);
		btn_location.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			if (v.getId() == btn_hot.getId())
				listener.onHotOnClick();
			else if (v.getId() == btn_sort.getId())
				listener.onSorkOnClick();
			else if (v.getId() == btn_location.getId())
				listener.onLocationOnClick();
		}
	}

	public void setSortText(String string) {
		btn_sort.setText(string);
	}

	public interface VillagePlayMenuOnClickListener {
		void onHotOnClick();

		void onSorkOnClick();

		void onLocationOnClick();
	}

	/**
	 * Holds the single registered listener: setting a new one replaces the old, and null turns all
	 * three buttons into no-ops.
	 */
	private VillagePlayMenuOnClickListener listener;

	public void setMenuOnClickListener(VillagePlayMenuOnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Hides the whole include_menu container with its buttons; nothing in this class shows it
	 * again.
	 */
	public void hide() {
		include_menu.setVisibility(View.GONE);
	}

}
