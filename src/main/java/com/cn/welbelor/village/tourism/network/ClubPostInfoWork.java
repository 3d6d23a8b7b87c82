/*
 * Builds a GET request to "/ClubPost" for one club post, parsed into ClubPostModel. It is cached
 * under a key made from the class name, post id and user id. A response counts as successful only
 * when it names a club.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;
import android.text.TextUtils;

import com.cn.welbelor.village.tourism.entity.ClubPostModel;

import java.util.HashMap;

public class ClubPostInfoWork extends NetWork<ClubPostModel> {

	public ClubPostInfoWork(Context context) {
		super(context);
	}

	@Override
	protected Class<ClubPostModel> getCls() {
		return ClubPostModel.class;
	}

	@Override
	protected int getType() {
		return GET;
	}

	@Override
	protected String getUrl() {
		return "/ClubPost";
	}

	@Override
	protected boolean setSuccess(Context con, ClubPostModel date) {
		// A club id that is empty, null or the text "null" means failure.
		return !TextUtils.isEmpty(date.getClubID()) && !date.getClubID().equals("null");
	}
	
	public NetWork<ClubPostModel> setParame(String clubPostId,String userId) {
		HashMap<String, String> parame = new HashMap<String, String>();
		parame.put("postID", clubPostId);
		parame.put("userid", userId);
		setCacheKey(ClubPostModel.class.getSimpleName()+ clubPostId+userId);
		setDataType(1);
		// Returns whatever the map-based setParame returns, so the result can be used for chained
		// calls.
		return setParame(parame);
	}
}
