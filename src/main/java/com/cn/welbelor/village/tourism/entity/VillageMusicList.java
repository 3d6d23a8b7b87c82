/*
 * Wraps a list of music entries in one serializable object; the list starts null.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class VillageMusicList implements Serializable {
	private List<VillageMusicModel> musicList;

	public List<VillageMusicModel> getMusicList() {
		return musicList;
	}

	public void setMusicList(List<VillageMusicModel> musicList) {
		this.musicList = musicList;
	}

}
