/*
 * A sign-in result dialog. The constructor only stores the title and state strings. onCreate
 * inflates signin_custom_dialog and puts the title in title_text and mState in gift_num, and it
 * builds the message line from mState. The close button either hands the click to a registered
 * OnCloseBtnListener or cancels the dialog itself.
 */
package com.cn.welbelor.village.tourism.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.quanelia.library.view.animation.AnimationButton;

/**
 * 
 * @Description:签到自定义弹窗
 */
@SuppressLint("NewApi")
public class AssignmentCustomDialog extends Dialog implements
		View.OnClickListener {

	private String mtitle;
	private String mState;
	private String mStateMessage;

	private OnCloseBtnListener onCloseBtnListener;

	public AssignmentCustomDialog(Context context, int theme, String state,
			String stateMessage, String title) {
		super(context, theme);
		this.mState = state;
		this.mStateMessage = stateMessage;
		this.mtitle = title;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.signin_custom_dialog);

		 TextView numTextView = (TextView) findViewById(R.id.gift_num);
	
	        TextView system_context_text = (TextView) findViewById(R.id.system_context_text);
	        TextView title_text = (TextView) findViewById(R.id.title_text);
	        title_text.setText(mtitle);
	        numTextView.setText(mState);
	        // mState is used as the egg count. For example, state "3" shows 您获得了3个鸡蛋哦! and "3" in
	        // gift_num.
	        system_context_text.setText("您获得了" + mState + "个鸡蛋哦!");
	        
	        
	        AnimationButton button = (AnimationButton) findViewById(R.id.canlce_btn);
	        button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When a listener is set, closing is left to it, so the dialog stays open unless the
		// listener dismisses or cancels it.
		if (onCloseBtnListener != null) {
			onCloseBtnListener.onClick();
		} else {
			this.cancel();
		}
	}

	/**
	 * The listener is read when the button is tapped, so it can be set before or after show().
	 * Passing null brings back the default cancel.
	 */
	public void setOnCloseBtnListener(OnCloseBtnListener onCloseBtnListener) {
		this.onCloseBtnListener = onCloseBtnListener;
	}

	public interface OnCloseBtnListener {
		public void onClick();
	}
}
