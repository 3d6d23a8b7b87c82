/*
 * Wraps a list of travel details; the field is public, so it can be read or replaced without the
 * accessors.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class TravelDetailList implements Serializable {
	public List<TravelDetail> lst;

	public List<TravelDetail> getLst() {
		return lst;
	}

	public void setLst(List<TravelDetail> lst) {
		this.lst = lst;
	}

}
