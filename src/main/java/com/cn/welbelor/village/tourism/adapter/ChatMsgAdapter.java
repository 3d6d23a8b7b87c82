package com.cn.welbelor.village.tourism.adapter;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 只放群头像回调：群头像由成员头像拼成（GroupHeadImgUtil），拼好后经 GroupImageLister 回调
 */
public class ChatMsgAdapter {

	/**
	 * 群头像的成员头像加载完成回调
	 */
	public interface GroupImageLister {
		void setGroupImage(int position, String tag, ArrayList<Bitmap> list);
	}
}
