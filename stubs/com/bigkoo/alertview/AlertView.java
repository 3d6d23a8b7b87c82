// Stand-in for Android-AlertView (com.bigkoo.alertview.AlertView): an iOS-style alert or action
// sheet drawn over the activity's content. Buttons are numbered in destructive + others order
// starting at 0; the cancel button answers -1. Any click closes the view first.
package com.bigkoo.alertview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

	public enum Style {
		ActionSheet, Alert
	}

	private static final int CANCELPOSITION = -1;

	private static final int COLOR_TEXT = 0xFF007AFF;
	private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
	private static final int COLOR_LINE = 0xFFDDDDDD;

	private final Context context;
	private final String title;
	private final String msg;
	private final String cancel;
	private final List<String> destructive = new ArrayList<String>();
	private final List<String> others = new ArrayList<String>();
	private final Style style;
	private final OnItemClickListener onItemClickListener;
	private boolean cancelable = true;

	private FrameLayout rootView;
	private ViewGroup parentView;
	private Dialog dialog;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
			Context context, Style style, OnItemClickListener onItemClickListener) {
		this.title = title;
		this.msg = msg;
		this.cancel = cancel;
		if (destructive != null) {
			this.destructive.addAll(Arrays.asList(destructive));
		}
		if (others != null) {
			this.others.addAll(Arrays.asList(others));
		}
		this.context = context;
		this.style = style == null ? Style.Alert : style;
		this.onItemClickListener = onItemClickListener;
	}

	public AlertView setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public void show() {
		if (isShowing()) {
			return;
		}
		rootView = buildView();
		Activity activity = findActivity(context);
		if (activity != null) {
			parentView = (ViewGroup) activity.getWindow().getDecorView()
					.findViewById(android.R.id.content);
			parentView.addView(rootView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			dialog = new Dialog(context);
			dialog.setCancelable(cancelable);
			dialog.setContentView(rootView);
			dialog.show();
		}
	}

	private boolean isShowing() {
		return rootView != null && (rootView.getParent() != null || (dialog != null && dialog.isShowing()));
	}

	private void dismiss() {
		if (rootView == null) {
			return;
		}
		if (parentView != null) {
			parentView.removeView(rootView);
			parentView = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		rootView = null;
	}

	private static Activity findActivity(Context context) {
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}

	private FrameLayout buildView() {
		FrameLayout overlay = new FrameLayout(context);
		overlay.setBackgroundColor(0x60000000);
		overlay.setClickable(true);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setClickable(true);
		FrameLayout.LayoutParams panelParams;
		if (style == Style.Alert) {
			panel.setBackground(roundRect(Color.WHITE));
			panelParams = new FrameLayout.LayoutParams(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER);
		} else {
			panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			panelParams.setMargins(dp(10), 0, dp(10), dp(10));
		}
		overlay.addView(panel, panelParams);

		if (style == Style.Alert) {
			addHeader(panel);
			addLine(panel, true);
			List<View> buttons = new ArrayList<View>();
			if (cancel != null) {
				buttons.add(button(cancel, CANCELPOSITION, COLOR_TEXT, true));
			}
			for (int i = 0; i < destructive.size(); i++) {
				buttons.add(button(destructive.get(i), i, COLOR_DESTRUCTIVE, false));
			}
			for (int i = 0; i < others.size(); i++) {
				buttons.add(button(others.get(i), destructive.size() + i, COLOR_TEXT, false));
			}
			if (buttons.size() <= 2) {
				LinearLayout row = new LinearLayout(context);
				row.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < buttons.size(); i++) {
					if (i > 0) {
						addLine(row, false);
					}
					row.addView(buttons.get(i), new LinearLayout.LayoutParams(0, dp(44), 1));
				}
				panel.addView(row);
			} else {
				for (int i = 0; i < buttons.size(); i++) {
					if (i > 0) {
						addLine(panel, true);
					}
					panel.addView(buttons.get(i), new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
				}
			}
		} else {
			LinearLayout sheet = new LinearLayout(context);
			sheet.setOrientation(LinearLayout.VERTICAL);
			sheet.setBackground(roundRect(Color.WHITE));
			panel.addView(sheet);
			boolean header = addHeader(sheet);
			int position = 0;
			for (String text : destructive) {
				if (header || position > 0) {
					addLine(sheet, true);
				}
				sheet.addView(button(text, position++, COLOR_DESTRUCTIVE, false),
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
			}
			for (String text : others) {
				if (header || position > 0) {
					addLine(sheet, true);
				}
				sheet.addView(button(text, position++, COLOR_TEXT, false),
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
			}
			if (cancel != null) {
				TextView cancelButton = button(cancel, CANCELPOSITION, COLOR_TEXT, true);
				cancelButton.setBackground(roundRect(Color.WHITE));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
				params.topMargin = dp(8);
				panel.addView(cancelButton, params);
			}
		}
		return overlay;
	}

	/** Adds title and message when present; answers whether anything was added. */
	private boolean addHeader(LinearLayout parent) {
		boolean added = false;
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(Color.BLACK);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(dp(15), dp(15), dp(15), TextUtils.isEmpty(msg) ? dp(15) : dp(5));
			parent.addView(titleView);
			added = true;
		}
		if (!TextUtils.isEmpty(msg)) {
			TextView msgView = new TextView(context);
			msgView.setText(msg);
			msgView.setTextColor(0xFF333333);
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			msgView.setGravity(Gravity.CENTER);
			msgView.setPadding(dp(15), added ? 0 : dp(15), dp(15), dp(15));
			parent.addView(msgView);
			added = true;
		}
		return added;
	}

	private void addLine(LinearLayout parent, boolean horizontal) {
		View line = new View(context);
		line.setBackgroundColor(COLOR_LINE);
		if (horizontal) {
			parent.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
		} else {
			parent.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	private TextView button(String text, final int position, int color, boolean bold) {
		TextView button = new TextView(context);
		button.setText(text);
		button.setTextColor(color);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		button.setGravity(Gravity.CENTER);
		if (bold) {
			button.setTypeface(Typeface.DEFAULT_BOLD);
		}
		button.setClickable(true);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(AlertView.this, position);
				}
			}
		});
		return button;
	}

	private GradientDrawable roundRect(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(dp(10));
		return drawable;
	}
}
