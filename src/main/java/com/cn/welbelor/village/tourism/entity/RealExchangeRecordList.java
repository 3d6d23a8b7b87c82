/*
 * Wraps a list of goods-exchange record rows so they can be passed or serialized as one object;
 * the list is null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 实物兑换记录实体
 */
public class RealExchangeRecordList implements Serializable {
	private List<RealExchangeRecordListModel> recordList;

	public List<RealExchangeRecordListModel> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<RealExchangeRecordListModel> recordList) {
		this.recordList = recordList;
	}
}
