package com.cn.welbelor.village.tourism.library.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.cn.welbelor.village.tourism.library.photopicker.ImgList;
import com.cn.welbelor.village.tourism.library.photopicker.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 打开图片预览界面的 Intent，预览后保留的图片以 "preview_result"(ArrayList&lt;ImgList&gt;) 返回。
 * 打开的是 PhotoPreviewActivity。
 */
public class PhotoPreviewIntent extends Intent {

	public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
	public static final String EXTRA_PHOTOS = "extra_photos";

	public PhotoPreviewIntent(Context context) {
		super(context, PhotoPreviewActivity.class);
	}

	/**
	 * 要预览的图片
	 */
	public void setPhotoPaths(ArrayList<ImgList> paths) {
		putExtra(EXTRA_PHOTOS, paths);
	}

	/**
	 * 首先显示第几张
	 */
	public void setCurrentItem(int currentItem) {
		putExtra(EXTRA_CURRENT_ITEM, currentItem);
	}
}
