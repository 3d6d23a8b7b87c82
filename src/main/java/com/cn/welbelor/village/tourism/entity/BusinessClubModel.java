/*
 * Pairs one BusinessClubInfoModel with a list of HotActivityModel in a serializable bean; both
 * start null and the setters store the given references unchanged.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class BusinessClubModel implements Serializable {
	private BusinessClubInfoModel clubModel;

	private List<HotActivityModel> lstActivity;

	public BusinessClubInfoModel getClubModel() {
		return clubModel;
	}

	public void setClubModel(BusinessClubInfoModel clubModel) {
		this.clubModel = clubModel;
	}

	public List<HotActivityModel> getLstActivity() {
		return lstActivity;
	}

	public void setLstActivity(List<HotActivityModel> lstActivity) {
		this.lstActivity = lstActivity;
	}
	
	
	
}
