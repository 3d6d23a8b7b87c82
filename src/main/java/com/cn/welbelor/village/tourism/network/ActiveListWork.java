/*
 * Builds a GET request to "/active" whose response is parsed into ActivieListModel. setParame
 * supplies the query map and cache key. setSuccess treats a response as successful only when it
 * carries at least one activity.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.ActivieListModel;

import java.util.HashMap;

public class ActiveListWork extends NetWork<ActivieListModel> {

	public ActiveListWork(Context context) {
		super(context);
	}

	@Override
	protected Class<ActivieListModel> getCls() {
		return ActivieListModel.class;
	}

	@Override
	protected int getType() {
		return GET;
	}

	@Override
	protected String getUrl() {
		return "/active";
	}

	@Override
	protected boolean setSuccess(Context cott, ActivieListModel date) {
		// A null model, a null list and an empty list all count as failure.
		return date != null && date.getActives() != null
				&& date.getActives().size() > 0;

	}

	public void setParame(int pageNo,int type,int sortType,String cityId,String location,int isSuggest){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", cityId);
		map.put("provinceID", "18");
		map.put("pageNum", String.valueOf(pageNo));
		map.put("type",String.valueOf(type));  
		map.put("sortType", String.valueOf(sortType));
		map.put("location", location);
		map.put("isSuggest", String.valueOf(isSuggest));
		// The cache key varies only by city, because the province is fixed at "18". For example,
		// cityId "5" gives "ActivieListModel185", and paging or sorting changes do not change the
		// key.
		setCacheKey("ActivieListModel"+"18"+cityId);   //缓存
		setParame(map);
		
	}
}
