/*
 * Pairs an arbitrary data object with the SlideView that shows it, so a list row's data and its
 * slide widget travel together.
 */
package com.quanelia.library.entitys;

import com.quanelia.library.view.animation.SlideView;

/**
 * 
 * 类描述：消息item实体类
 * 
 */
public class MessageItem {

	private SlideView slideView;
	private Object data;
	public Object getData() {
		return data;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public SlideView getSlideView() {
		return slideView;
	}

	public void setSlideView(SlideView slideView) {
		this.slideView = slideView;
	}
	
}
