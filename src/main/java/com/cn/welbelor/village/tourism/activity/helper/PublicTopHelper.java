/*
 * Drives a shared title bar inside an activity. xUtils ViewUtils.inject fills the annotated fields
 * from the activity's layout, and each method then changes visibility, text, images or click
 * listeners on the back, share, attach, title and radio-group views. The back area finishes the
 * activity until setLeftOnClick(listener) replaces that listener. The title is either a single
 * text or a two-button radio group, and each setTitle overload shows one and hides the other.
 */
package com.cn.welbelor.village.tourism.activity.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.welbelor.village.tourism.activity.R;
import com.quanelia.library.view.animation.AnimationLinearLayout;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PublicTopHelper {
	private Activity act;
	@ViewInject(R.id.share_btn)
	private AnimationLinearLayout share_btn;
	@ViewInject(R.id.share_btn2)
	private AnimationLinearLayout share_btn2;
	@ViewInject(R.id.sub_btn)
	private TextView sub_btn;
	@ViewInject(R.id.title_text)
	private TextView title_text;
	@ViewInject(R.id.radio_group)
	private RadioGroup radio_group;
	@ViewInject(R.id.all_btn_p)
	private RadioButton all_btn_p;
	@ViewInject(R.id.hot_btn_p)
	private RadioButton hot_btn_p;
	@ViewInject(R.id.share_img)
	private ImageView share_img;
	@ViewInject(R.id.share_img2)
	private ImageView share_img2;
	@ViewInject(R.id.back_btn)
	private ImageView back_btn;
	@ViewInject(R.id.back_text)
	private TextView back_text;
	@ViewInject(R.id.back_btn_layout)
	private AnimationLinearLayout back_btn_layout;
	@ViewInject(R.id.top_title)
	private RelativeLayout top_title;

	/**
	 * Injection has to run first, because setLeftOnClick reads back_btn_layout and that field is
	 * only filled by it.
	 */
	public PublicTopHelper(Activity activity) {
		ViewUtils.inject(this, activity);
		act = activity;
		setLeftOnClick();
	}

	public void setTitle(String string) {
		radio_group.setVisibility(View.GONE);
		title_text.setVisibility(View.VISIBLE);
		// Null or empty input becomes an empty string, so the previous title is cleared rather
		// than kept.
		String s = TextUtils.isEmpty(string) ? "" : string;
		title_text.setText(s);
	}

	/**
	 * The left text goes to all_btn_p and the right text to hot_btn_p; checked changes reach
	 * whatever setRadioGroupChangeListener registered.
	 */
	public void setTitle(String left, String right) {
		title_text.setVisibility(View.GONE);
		radio_group.setVisibility(View.VISIBLE);
		String leftText = TextUtils.isEmpty(left) ? "" : left;
		String rightText = TextUtils.isEmpty(right) ? "" : right;
		all_btn_p.setText(leftText);
		hot_btn_p.setText(rightText);
	}

	public void setRadioGroupChangeListener(RadioGroup.OnCheckedChangeListener listener) {
		radio_group.setOnCheckedChangeListener(listener);
	}

	public void hideRightBtn() {
		share_btn.setVisibility(View.GONE);
	}
	
    /**
     * Hides only the text; share_btn and share_img keep their current visibility.
     */
    public void hideRightText() {
    	
    	sub_btn.setVisibility(View.GONE);
		}
	
	public void hideLeftBtn() {
		back_btn_layout.setVisibility(View.GONE);
	}

	public void setRightOnClick(View.OnClickListener onClickListener) {
		share_btn.setOnClickListener(onClickListener);
	}

	/**
	 * Replaces the default finish listener and shows the back area again, in case hideLeftBtn ran
	 * earlier.
	 */
	public void setLeftOnClick(View.OnClickListener onClickListener) {
		back_btn_layout.setVisibility(View.VISIBLE);
		back_btn_layout.setOnClickListener(onClickListener);
	}

	private void setLeftOnClick() {
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				act.finish();
			}
		});
	}

	public void setAttachOnClick(View.OnClickListener onClickListener) {
		share_btn2.setOnClickListener(onClickListener);
	}

	/**
	 * Text-only right button: share_img is hidden so an icon set by an earlier call does not stay
	 * next to the text.
	 */
	public void showRightBtn(String string) {
		share_btn.setVisibility(View.VISIBLE);
		sub_btn.setText(string);
		sub_btn.setVisibility(View.VISIBLE);
		share_img.setVisibility(View.GONE);
	}
	public void showRightBtn(String string,int resId) {
		share_btn.setVisibility(View.VISIBLE);
		sub_btn.setText(string);
		sub_btn.setVisibility(View.VISIBLE);
		share_img.setVisibility(View.VISIBLE);
		share_img.setImageResource(resId);
	}
	/**
	 * Icon-only variant: the text is hidden, mirroring the text-only overload.
	 */
	public void showRightBtn(int resId) {
		share_btn.setVisibility(View.VISIBLE);
		sub_btn.setVisibility(View.GONE);
		share_img.setVisibility(View.VISIBLE);
		share_img.setImageResource(resId);
	}

	/**
	 * The back_btn_layout click listener is untouched, so the default finish or an earlier
	 * listener still applies.
	 */
	public void showLeftBtn(String string) {
		back_btn_layout.setVisibility(View.VISIBLE);
		back_text.setText(string);
		back_text.setVisibility(View.VISIBLE);
		back_btn.setVisibility(View.GONE);
	}

	public void showLeftBtn(String string, int resId) {
		back_btn_layout.setVisibility(View.VISIBLE);
		back_text.setText(string);
		back_text.setVisibility(View.VISIBLE);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setImageResource(resId);
	}

	public void showLeftBtn(int resId) {
		back_btn_layout.setVisibility(View.VISIBLE);
		back_text.setVisibility(View.GONE);
		back_btn.setVisibility(View.VISIBLE);
		back_btn.setImageResource(resId);
	}

	public void showAttachBtn(int attachImgId) {
		share_btn2.setVisibility(View.VISIBLE);
		share_img2.setVisibility(View.VISIBLE);
		share_img2.setImageResource(attachImgId);
	}

	/**
	 * These ids let a shared OnClickListener tell which bar button fired by comparing them with
	 * v.getId().
	 */
	public int getLeftBtnId() {
		return back_btn_layout.getId();
	}
	public int getAttachBtnId() {
		return share_btn2.getId();
	}
	public int getRightBtnId() {
		return share_btn.getId();
	}

	/**
	 * Returns 0 when top_title is null, and also before the first layout pass, while the view's
	 * height is still 0.
	 */
	public int getHeight() {
		return top_title != null ? top_title.getHeight() : 0;
	}
}
