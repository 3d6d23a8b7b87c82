package com.cn.welbelor.village.tourism.library.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.cn.welbelor.village.tourism.library.photopicker.ImgList;

import java.util.ArrayList;

/**
 * 打开图片预览界面的 Intent，预览后保留的图片以 "preview_result"(ArrayList&lt;ImgList&gt;) 返回。
 * 本工程中没有图片预览界面，这里只带上预览参数。
 */
public class PhotoPreviewIntent extends Intent {

	public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
	public static final String EXTRA_PHOTOS = "extra_photos";

	public PhotoPreviewIntent(Context context) {
		super();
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
