/*
 * Requests one group's details with a GET to /Group, parsed into GroupInfoModel. The group is
 * identified either by its list id through setGroupParame or by its easeMobID through
 * setEaseParame. Each call replaces the whole parameter map, so the last one made before start
 * decides the query. With no setSuccess override, every parsed reply is passed on.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.db.entity.GroupInfoModel;

import java.util.HashMap;

public class GroupInfoWork extends NetWork<GroupInfoModel> {

    public GroupInfoWork(Context context) {
        super(context);
    }

    @Override
    protected Class<GroupInfoModel> getCls() {
        return GroupInfoModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/Group";
    }

    public void setGroupParame(String groupListID, String userId) {
        HashMap<String, String> date = new HashMap<String, String>();
        date.put("id", groupListID);
        date.put("userId", userId);
        setParame(date);
    }

    public void setEaseParame(String easeMobID, String userId) {
        HashMap<String, String> date = new HashMap<String, String>();
        date.put("easeMobID", easeMobID);
        date.put("userId", userId);
        setParame(date);
    }
}
