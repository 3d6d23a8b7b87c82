package com.cn.welbelor.village.tourism.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.baidu.navisdk.R;

/**
 * 自定义加载的图标
 * 
 */
public class CustomeProgressDialog extends ProgressDialog {

	private CustomeProgressDialog dialog;
	private Context mContent;

	public CustomeProgressDialog(Context context) {
		super(context, R.id.text_view);
		this.mContent = context;
	}

	public CustomeProgressDialog(Context context, int theme) {
		super(context, theme);
		this.mContent = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The indeterminate drawable is set at creation, so it applies the first time the dialog
		// is shown.
		this.setIndeterminateDrawable(mContent.getResources().getDrawable(
				R.drawable.nsdk_drawable_rg_ic_route_plan_night));
		setCanceledOnTouchOutside(false);
	}

	/**
	 * Returns null for a null context. The cached dialog is created but never shown; the message
	 * and show() apply to this instance, which is returned.
	 */
	public CustomeProgressDialog show(Context context, String message) {
		if (context == null) {
			return null;
		}
		if (dialog == null) {
			dialog = new CustomeProgressDialog(context);
		}
		setMessage(message);
		show();
		return this;
	}
}
