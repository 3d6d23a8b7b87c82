/*
 * Wraps a list of music-class entries in one serializable object; the list is null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class VillageMusicClassList implements Serializable {
	private List<VillageMusicClassModel> classList;

	public List<VillageMusicClassModel> getClassList() {
		return classList;
	}

	public void setClassList(List<VillageMusicClassModel> classList) {
		this.classList = classList;
	}

}
