/*
 * Pairs a menu label with an image value; both are strings and read null until set.
 */
package com.cn.welbelor.village.tourism.entity;

public class CustomMenu {
	private String menu_text;
	private String img;
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getMenu_text() {
		return menu_text;
	}
	public void setMenu_text(String menu_text) {
		this.menu_text = menu_text;
	}
}
