/*
 * Fetches a page of groups with a GET to /Group into GroupModelList. A reply counts as success
 * only when the group list is non-null and non-empty.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.db.entity.GroupModelList;

import java.util.HashMap;

/*******
 *
 * 群组列表
 */
public class GroupListWork extends  NetWork<GroupModelList> {

    public GroupListWork (Context context) {
        super(context);
    }

    @Override
    protected Class<GroupModelList> getCls() {
        return GroupModelList.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/Group";
    }

    @Override
    protected boolean setSuccess(Context context, GroupModelList date) {
        return date.getGroupList() != null && date.getGroupList().size() > 0;
    }

    public void setParame(int pageNum, int pageSize, String userid,
            int groupType) {
        // Short form with no filter. For example, setParame(1, 10, "u1", 2) sends pageNum "1",
        // pageSize "10", userid "u1", tag "", key "" and groupType "2".
        setParame(pageNum, pageSize, userid, "", "", groupType);
    }

    public void setParame(int pageNum, int pageSize, String userid,
            String tag, String key, int groupType) {
        HashMap<String, String> parame = new HashMap<String, String>();
        // Numbers are turned into strings because the parameter map holds only strings.
        parame.put("pageNum", String.valueOf(pageNum));
        parame.put("pageSize", String.valueOf(pageSize));
        parame.put("userid", userid);
        parame.put("tag", tag);
        parame.put("key", key);
        parame.put("groupType", String.valueOf(groupType));
        setParame(parame);
    }
}
