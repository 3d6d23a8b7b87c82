package com.cn.welbelor.village.tourism.chat;

/**
 * A plain holder for video metadata; the fields are public and the class does no checks.
 */
public class VideoEntity {
	// 视频名称
	public String title;
	// 视频路径
	public String filePath;
	// 时长
	public int duration;
	// 视频大小
	public int size;
	// 视频Id
	public int ID;
}
