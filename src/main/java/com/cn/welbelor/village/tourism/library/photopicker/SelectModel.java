package com.cn.welbelor.village.tourism.library.photopicker;

/**
 * 图片选择模式
 */
public enum SelectModel {
	/** 多选 */
	MULTI
}
