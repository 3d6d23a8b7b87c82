/*
 * Shows a bottom-anchored AlertDialog that holds a two-button radio group, and the constructor
 * itself builds and shows it. showDialog only shows it again while it is hidden. Checking a button
 * passes one of two fixed strings to the listener and dismisses the dialog. setSexText preselects
 * a value without going through that path.
 */
package com.cn.welbelor.village.tourism.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.cn.welbelor.village.tourism.activity.R;

/**
 * 选择性别的pop
 * 
 */
public class SexSelectPopupwindow implements OnCheckedChangeListener {

	private Context context;
	private AlertDialog dialog;
	private RadioGroup radioGroup;
	private OnSelectSexListener onSelectSexListener;
	
	public void setOnSelectSexListener(OnSelectSexListener onSelectSexListener){
		this.onSelectSexListener = onSelectSexListener;
	}

	public SexSelectPopupwindow(Context context) {
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_select_sex, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_sex);
		radioGroup.setOnCheckedChangeListener(this);
		// Without a context no dialog is built, and showDialog then does nothing because dialog
		// stays null.
		if (context != null) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnimation); // 添加动画
			// Window attributes and the content view are applied after show(), once the
			// AlertDialog has created its window content, so the inflated view replaces the
			// default alert layout. Full width, wrapped height and bottom gravity place it along
			// the bottom edge.
			dialog.show();
			Window window = dialog.getWindow();
			LayoutParams params = window.getAttributes();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
			window.setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().setContentView(view);
		}
	}

	public void showDialog() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The first value is the default and also covers any checked id other than the two
		// buttons.
		String sex ="男";
		switch (checkedId) {
		case R.id.sex_man:
			sex = "男";
			break;
		case R.id.sex_woman:
			sex = "女";
			break;
		}
		
		if (onSelectSexListener != null){
			onSelectSexListener.onSelectSex(sex);
		}
		// Any selection closes the dialog, even when no listener is set.
		dialog.dismiss();
	}
	
	/**
	 * The change listener is detached while check() runs, so pre-selecting neither reports the sex
	 * nor dismisses the dialog; strings other than the two values are ignored, and a null sex throws.
	 */
	public void setSexText(String sex){
		radioGroup.setOnCheckedChangeListener(null);
		try {
			if (sex.equals("男")){
				radioGroup.check(R.id.sex_man);
			}else if (sex.equals("女")){
				radioGroup.check(R.id.sex_woman);
			}
		} finally {
			radioGroup.setOnCheckedChangeListener(this);
		}
	}
	
	public static interface OnSelectSexListener{
		
		public void onSelectSex(String sex);
	}

}
