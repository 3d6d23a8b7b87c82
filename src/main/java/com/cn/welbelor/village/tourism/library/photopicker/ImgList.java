package com.cn.welbelor.village.tourism.library.photopicker;

import java.io.Serializable;

/**
 * 选择的一张图片
 */
public class ImgList implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 显示用的地址(file://、http://、res:///) */
	private String imgUrl;
	/** 原图在本地的路径 */
	private String originalImg;
	/** 图片来源(相册或拍照) */
	private String fromStr;
	/** 图片尺寸 */
	private String imgPix;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getOriginalImg() {
		return originalImg;
	}

	public void setOriginalImg(String originalImg) {
		this.originalImg = originalImg;
	}

	public String getFromStr() {
		return fromStr;
	}

	public void setFromStr(String fromStr) {
		this.fromStr = fromStr;
	}

	public String getImgPix() {
		return imgPix;
	}

	public void setImgPix(String imgPix) {
		this.imgPix = imgPix;
	}
}
