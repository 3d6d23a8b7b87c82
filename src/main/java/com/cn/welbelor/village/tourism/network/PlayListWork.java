/*
 * Loads a paged list of play items by GET from /play, with optional city, location and filter
 * parameters. Both setParame overloads key the cache on the city id alone, so requests that differ
 * only in page or filters share one cache entry. A response is accepted only when it holds at
 * least one hot play entry.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.PlayListViewModel;

import java.util.HashMap;

public class PlayListWork extends NetWork<PlayListViewModel> {

    public PlayListWork(Context mContext) {
        super(mContext);
    }

    @Override
    protected Class<PlayListViewModel> getCls() {
        return PlayListViewModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/play";
    }

    /**
     * City and location are sent only when non-null; a null city still produces the cache key
     * PlayListViewModelnull through string concatenation.
     */
    public void setParame(int pageNum, int pageSize, String cityId, String location) {
        HashMap<String, String> parame = new HashMap<>();
        if (cityId != null) {
            parame.put("city", cityId);
        }
        parame.put("pageNum", String.valueOf(pageNum));
        parame.put("pageSize", String.valueOf(pageSize));
        if (location != null) {
            parame.put("location", location);
        }
        setCacheKey("PlayListViewModel" + cityId);
        setParame(parame);
    }

    @Override
    protected boolean setSuccess(Context mContext, PlayListViewModel date) {
        // Checks date for null first, so a missing body is rejected instead of throwing.
        return date != null && date.getHotPlay() != null && date.getHotPlay().size() > 0;
    }

    /**
     * Fuller variant: type and sortType are always put in the map, sortType even when sortId is
     * null, and a null province is sent as 18.
     */
    public void setParame(int pageNum, int pageSize, String cityId, String location,
                          String provinceID, String tag, int type, String sortId) {
        HashMap<String, String> parame = new HashMap<>();
        parame.put("type", type + "");
        parame.put("pageNum", String.valueOf(pageNum));
        parame.put("pageSize", String.valueOf(pageSize));
        if (cityId != null) {
            parame.put("city", cityId);
        }
        if (location != null) {
            parame.put("location", location);
        }
        if (provinceID == null) {
            parame.put("provinceID", "18");
        } else {
            parame.put("provinceID", provinceID);
        }
        if (tag != null) {
            parame.put("tag", tag);
        }
        parame.put("sortType", sortId);
        setCacheKey("PlayListViewModel" + cityId);
        setParame(parame);

    }
}
