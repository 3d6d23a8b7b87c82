/*
 * Fetches the tag list by GET from /Tags. The constructor fixes the cache key and sets data type
 * 1, so every instance shares one cache entry and callers need to set nothing before starting. A
 * response is accepted only when at least one tag is present.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.TagList;

public class TagsWork extends NetWork<TagList> {

    public TagsWork(Context mContext) {
        super(mContext);
        setCacheKey("TagList");
        setDataType(1);
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#getCls()
     */
    @Override
    protected Class<TagList> getCls() {
        return TagList.class;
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
        return "/Tags";
    }

    /* (non-Javadoc)
     * @see com.cn.welbelor.village.tourism.network.NetWork#setSuccess(android.content.Context, java.lang.Object)
     */
    @Override
    protected boolean setSuccess(Context mContext,
                                 TagList date) {
        // An empty tag list is rejected, so a response without tags is reported as unsuccessful
        // rather than as valid empty data.
        return date.getTags() != null && date.getTags().size() > 0;
    }

}
