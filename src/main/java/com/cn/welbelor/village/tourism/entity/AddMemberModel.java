/*
 * Holds a groupMasterUserID, an easeMobID and a list of MembersModel, and can build that list
 * either from a ready list or from a plain array of strings.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class AddMemberModel{

	private String groupMasterUserID;
	
	private String easeMobID;

	private List<MembersModel> lstmembers;

	public String getGroupMasterUserID() {
		return groupMasterUserID;
	}

	public void setGroupMasterUserID(String groupMasterUserID) {
		this.groupMasterUserID = groupMasterUserID;
	}

	public String getEaseMobID() {
		return easeMobID;
	}

	public void setEaseMobID(String easeMobID) {
		this.easeMobID = easeMobID;
	}

	public List<MembersModel> getLstmembers() {
		return lstmembers;
	}

	public void setLstmembers(List<MembersModel> lstmembers) {
		this.lstmembers = lstmembers;
	}
	
	/**
	 * Builds one MembersModel per array entry, keeping array order, so {"a","b"} gives a two-item
	 * list. A null or empty array leaves any earlier list untouched rather than clearing it.
	 */
	public void setLstmembers(String[] newmembers) {
		if(newmembers!=null&&newmembers.length>0){
			List<MembersModel> data=new ArrayList<MembersModel>();
			for(String native_name:newmembers){
				MembersModel model=new MembersModel(native_name);
				data.add(model);
			}
			this.lstmembers =data;
		}
		
	}
	
	
	
	
	
}
