/*
 * Wraps a citys list of CityInfoEntity with a plain getter and setter; the list is null until set.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

/**
 *定位城市
 */
public class CityInfoModel {

	private List<CityInfoEntity> citys;

	public List<CityInfoEntity> getCitys() {
		return citys;
	}

	public void setCitys(List<CityInfoEntity> citys) {
		this.citys = citys;
	}

	

}
