/*
 * Shows a modal loading dialog with a hint text and three image views that take turns showing the
 * large drawable, so a big dot appears to move. The view is built either by the two-argument
 * constructor or by the first setText call. show and hide start and stop a Timer whose task only
 * posts an empty message to mHandler, so the image changes run on the handler's thread and not on
 * the timer thread. mCount holds the animation step, which startAnimation resets and
 * updateImageView advances.
 */
package com.cn.welbelor.village.tourism.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载等待的对话框
 */
public class LoadingDialog {

	private Context mContext;

	private Dialog mDialog;

	private String text;

	private TextView loadHintText;
	private ImageView mFirstImageView, mSecondImageView, mThirdImageView;

	private Timer mTimer;
	/** 两个动作之间的时间间隔 */
	private final static int DURATION = 300;

	public static final int SHOW_DIALOG = 0x8888;

	public static final int HIDE_DIALOG = 0x8889;

	private int mCount = 0;

	/**
	 * Built with the Looper of the thread that creates this object, so that thread needs one,
	 * normally the UI thread. Every message, whatever its what value, advances the animation by
	 * one step.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			updateImageView();
			return false;
		}
	});

	/**
	 * Leaves mDialog null, so setText must be called before show, hide or isShowing, which all use
	 * mDialog directly.
	 */
	public LoadingDialog(Context context) {
		this.mContext = context;
	}

	public LoadingDialog(Context context, String text) {
		this.mContext = context;
		this.text = text;
		initView();
	}

	/**
	 * 设置需要显示的内容
	 * 
	 * @param text
	 *            需要显示的文字即loading的文字
	 */
	public void setText(String text) {
		// The first call builds the dialog; later calls only update the text of the existing one.
		this.text = text;
		if (mDialog != null) {
			loadHintText.setText(text);
		} else {
			initView();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_loading_layout, null);
		mDialog = new Dialog(mContext, com.baidu.navisdk.R.id.iv_dialog_close);
		mDialog.setContentView(view);
		// With both flags off, neither an outside touch nor the back key closes the dialog; only
		// hide or dismiss do.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		loadHintText = (TextView) view.findViewById(R.id.temp_tipTextView);
		mFirstImageView = (ImageView) view
				.findViewById(R.id.loadingview_firstImageView);
		mSecondImageView = (ImageView) view
				.findViewById(R.id.loadingview_secondImageView);
		mThirdImageView = (ImageView) view
				.findViewById(R.id.loadingview_thirdImageView);
		loadHintText.setText(text);

	}

	/**
	 * 显示Dialog
	 */
	public void show() {
		mDialog.show();
		// startAnimation ignores a second call while a timer exists, so calling show twice keeps a
		// single ticking timer.
		startAnimation();
	}

	/**
	 * 隐藏dialog
	 */
	public void hide() {
		if (mDialog.isShowing()) {
			mDialog.hide();
		}

		// Runs even when the dialog was not showing, so the timer is always stopped.
		stopAnimation();
	}

	/**
	 * 关闭Dialog
	 */
	public void dismiss() {
		if (mDialog != null) {
			hide();
			mDialog.dismiss();
		}

	}

	/**
	 * 动画开始
	 */
	private void startAnimation() {
		// mCount is reset so that each new show starts from the middle-dot frame.
		if (mTimer == null) {
			mCount = 0;
			mTimer = new Timer();
			// The first tick comes 300 ms after start, then one every 300 ms.
			mTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(0);
				}
			}, DURATION, DURATION);
		}
	}

	/**
	 * 动画结束
	 */
	private void stopAnimation() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			// A cancelled Timer cannot be scheduled again, so the field is cleared and
			// startAnimation builds a new one.
			mTimer = null;
		}
	}

	/**
	 * 更新ImageView
	 */
	private void updateImageView() {
		// Frames cycle from the big middle dot to the big right dot to the big left dot and then
		// back, e.g. mCount 0 → 1 → 2 → 0, a full loop every 900 ms at DURATION 300.
		if (mCount == 0) {
			mFirstImageView.setImageResource(R.drawable.loadingview_small);
			mSecondImageView.setImageResource(R.drawable.loadingview_big);
			mThirdImageView.setImageResource(R.drawable.loadingview_small);
			mCount++;
		} else if (mCount == 1) {
			mFirstImageView.setImageResource(R.drawable.loadingview_small);
			mSecondImageView.setImageResource(R.drawable.loadingview_small);
			mThirdImageView.setImageResource(R.drawable.loadingview_big);
			mCount++;
		} else {
			mFirstImageView.setImageResource(R.drawable.loadingview_big);
			mSecondImageView.setImageResource(R.drawable.loadingview_small);
			mThirdImageView.setImageResource(R.drawable.loadingview_small);
			mCount = 0;
		}
	}

	/**
	 * Dialog是否显示
	 * 
	 * @return Dialog是否正在显示
	 */
	public boolean isShowing() {
		return mDialog.isShowing();
	}
}
