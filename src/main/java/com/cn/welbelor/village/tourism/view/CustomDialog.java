/*
 * A dialog with up to three buttons and a body that is either a text message or a caller-supplied
 * view, built through the nested Builder. The Builder setters only record text, listeners and the
 * content view, and each returns the builder so calls can be chained. The int overloads look up a
 * string resource through the context. create() inflates the customdialog layout and shows or
 * hides the neutral, confirm and cancel buttons depending on which texts are set. It wires each
 * visible button to its listener, or to dismiss when there is no listener. Builder changes made
 * after create() do not reach a dialog that has already been returned.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;

/**
 * 自定义宫格型的dialog
 * 
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects the settings in any order. None of them take effect until create() reads them all
	 * at once.
	 */
	@SuppressLint("WrongViewCast")
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String confirm_btnText;
		private String cancel_btnText;
		private String neutral_btnText;
		/**
		 * Each listener is called with the built dialog and DialogInterface.BUTTON_POSITIVE,
		 * BUTTON_NEGATIVE or BUTTON_NEUTRAL. A null listener makes its button only dismiss the
		 * dialog.
		 */
		private OnClickListener confirm_btnClickListener;
		private OnClickListener cancel_btnClickListener;
		private OnClickListener neutral_btnClickListener;
		private View contentView;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The resource must be plain text. getText returns a CharSequence, and a styled string
			// is not a String, so the cast would throw.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int confirm_btnText,
				OnClickListener listener) {
			this.confirm_btnText = (String) context.getText(confirm_btnText);
			this.confirm_btnClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String confirm_btnText,
				OnClickListener listener) {
			this.confirm_btnText = confirm_btnText;
			this.confirm_btnClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int cancel_btnText,
				OnClickListener listener) {
			this.cancel_btnText = (String) context.getText(cancel_btnText);
			this.cancel_btnClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String cancel_btnText,
				OnClickListener listener) {
			this.cancel_btnText = cancel_btnText;
			this.cancel_btnClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(int neutral_btnText,
				OnClickListener listener) {
			this.neutral_btnText = (String) context.getText(neutral_btnText);
			this.neutral_btnClickListener = listener;
			return this;
		}

		public Builder setNeutralButton(String neutral_btnText,
				OnClickListener listener) {
			this.neutral_btnText = neutral_btnText;
			this.neutral_btnClickListener = listener;
			return this;
		}

		@SuppressLint("WrongViewCast")
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context,
					R.id.network_cancle_tv);
			View layout = inflater.inflate(
					com.cn.welbelor.village.tourism.activity.R.layout.customdialog,
					null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout
					.findViewById(com.cn.welbelor.village.tourism.activity.R.id.title))
					.setText(title);
			// A null or blank title, for example "   ", centres the message text. The title view
			// still receives the value set just above.
			if (title == null || title.trim().length() == 0) { // 没有标题
				((TextView) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.message))
						.setGravity(Gravity.CENTER);
			}
			// The neutral button is shown only when all three texts are set. For example, with
			// only confirm and cancel set, both neutral_btn and its divider single_line are
			// hidden.
			if (neutral_btnText == null || confirm_btnText == null
					|| cancel_btnText == null) { // 三个按钮不全时隐藏中间的按钮
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.neutral_btn)
						.setVisibility(View.GONE);
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.single_line)
						.setVisibility(View.GONE);
			} else {
				((Button) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.neutral_btn))
						.setText(neutral_btnText);
				// The button dismisses the dialog only when no listener was given. A supplied
				// listener has to dismiss the dialog itself if that is wanted.
				if (neutral_btnClickListener != null) {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.neutral_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									neutral_btnClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEUTRAL);
								}
							});
				} else {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.neutral_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			}
			// set the confirm button
			if (confirm_btnText != null) {
				((Button) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.confirm_btn))
						.setText(confirm_btnText);
				// As with neutral, a supplied listener replaces the default dismiss.
				if (confirm_btnClickListener != null) {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.confirm_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									confirm_btnClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_POSITIVE);
								}
							});
				} else {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.confirm_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			} else {
				// 没有确定按钮时，取消按钮使用单个按钮的样式
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.confirm_btn)
						.setVisibility(View.GONE);
				// second_line is the divider between confirm and cancel, so it is not needed when
				// only one of them shows. If neither text is set, both buttons end up hidden.
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.second_line)
						.setVisibility(View.GONE);
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.cancel_btn)
						.setBackgroundResource(com.cn.welbelor.village.tourism.activity.R.drawable.single_btn_select);
			}

			// set the cancel button
			if (cancel_btnText != null) {
				((Button) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.cancel_btn))
						.setText(cancel_btnText);
				// Without a listener, the cancel button just dismisses the dialog.
				if (cancel_btnClickListener != null) {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.cancel_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									cancel_btnClickListener
											.onClick(dialog,
													DialogInterface.BUTTON_NEGATIVE);
								}
							});
				} else {
					((Button) layout
							.findViewById(com.cn.welbelor.village.tourism.activity.R.id.cancel_btn))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									dialog.dismiss();
								}
							});
				}
			} else {
				// 没有取消按钮时，确定按钮使用单个按钮的样式
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.cancel_btn)
						.setVisibility(View.GONE);
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.second_line)
						.setVisibility(View.GONE);
				// single_btn_select restyles the remaining confirm button so it fills the row on
				// its own.
				layout.findViewById(
						com.cn.welbelor.village.tourism.activity.R.id.confirm_btn)
						.setBackgroundResource(com.cn.welbelor.village.tourism.activity.R.drawable.single_btn_select);
			}

			// set the content message
			if (message != null) {
				((TextView) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.message))
						.setText(message);
			} else if (contentView != null) {
				// if no message set
				// add the contentView to the dialog body, the layout around the message
				((LinearLayout) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.content))
						.removeAllViews();
				((LinearLayout) layout
						.findViewById(com.cn.welbelor.village.tourism.activity.R.id.content))
						.addView(contentView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// The body now holds the message if one was set. If there was no message, contentView
			// replaces the children of the content container. If neither was set, the body keeps
			// the inflated default.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
