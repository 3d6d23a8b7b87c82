/*
 * Loads a paged list of villages by GET from /Village. Both setParame overloads key the cache on
 * the city id alone. The short overload always sends province 18, while the long one adds type,
 * tag and an optional province and switches caching by page. A response is accepted only when at
 * least one hot village is present.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.VillageListViewModel;

import java.util.HashMap;

public class VillageListWork extends NetWork<VillageListViewModel> {

    public VillageListWork(Context mContext) {
        super(mContext);

    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getCls()
     */
    @Override
    protected Class<VillageListViewModel> getCls() {
        return VillageListViewModel.class;
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getType()
     */
    @Override
    protected int getType() {
        return GET;
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getUrl()
     */
    @Override
    protected String getUrl() {
        return "/Village";
    }

    @Override
    protected boolean setSuccess(Context mContext, VillageListViewModel date) {
        return date != null && date.getHotVillage() != null && date.getHotVillage().size() > 0;
    }

    /**
     * Caching and data type are not touched here; only the parameters and the cache key change.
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
        parame.put("provinceID", "18");
        setCacheKey("VillageListViewModel" + cityId);

        setParame(parame);
    }

    public void setParame(int pageNum, int pageSize, String cityId, String location,
                          String provinceID, String tag, int datetype) {
        HashMap<String, String> parame = new HashMap<>();
        if (cityId != null) {
            parame.put("city", cityId);
        }
        parame.put("type", String.valueOf(datetype));
        parame.put("pageNum", String.valueOf(pageNum));
        parame.put("pageSize", String.valueOf(pageSize));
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
        // Page 1 turns caching on but does not set the data type, so the data type stays at
        // whatever was set before; later pages turn caching off and use type 2.
        if (pageNum == 1) {
            setIsCache(true);
        } else {
            setIsCache(false);
            setDataType(2);
        }
        setCacheKey("VillageListViewModel" + cityId);
        setParame(parame);
    }
}
