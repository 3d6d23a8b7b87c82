package com.cn.welbelor.village.tourism.library.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.cn.welbelor.village.tourism.library.photopicker.PhotoPickerActivity;
import com.cn.welbelor.village.tourism.library.photopicker.SelectModel;

/**
 * 打开图片选择界面的 Intent，选择结果以 "select_result"(ArrayList&lt;ImgList&gt;) 返回。
 * 打开的是 PhotoPickerActivity。
 */
public class PhotoPickerIntent extends Intent {

	public static final String EXTRA_MAX_TOTAL = "max_select_count";
	public static final String EXTRA_SHOW_CAMERA = "show_camera";
	public static final String EXTRA_SELECT_MODEL = "select_count_mode";

	public PhotoPickerIntent(Context context) {
		super(context, PhotoPickerActivity.class);
	}

	/**
	 * 最多可选择的张数
	 */
	public void setMaxTotal(int total) {
		putExtra(EXTRA_MAX_TOTAL, total);
	}

	/**
	 * 是否显示拍照
	 */
	public void setShowCarema(boolean show) {
		putExtra(EXTRA_SHOW_CAMERA, show);
	}

	public void setSelectModel(SelectModel model) {
		putExtra(EXTRA_SELECT_MODEL, model.ordinal());
	}
}
