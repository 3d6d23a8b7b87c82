/*
 * Fetches one page of comments with a GET to /Commend, keyed by village, comment type and page
 * number, and parses the reply into CommentaryListModel. Caching is switched off in the
 * constructor.
 */
package com.cn.welbelor.village.tourism.network;

import android.content.Context;

import com.cn.welbelor.village.tourism.entity.CommentaryListModel;

import java.util.HashMap;

/******
 *
 *获取评价列表
 *
 */
public class CommentListWork extends NetWork<CommentaryListModel> {

    public CommentListWork(Context context) {
        super(context);
        setIsCache(false);
    }

    public NetWork<CommentaryListModel> setParame(String villageId, String commendType, String pageNum) {
        HashMap<String, String> parame = new HashMap<String, String>();
        parame.put("villageId", villageId);
        parame.put("commendType", commendType);
        parame.put("pageNum",pageNum);
        return setParame(parame);
    }

    @Override
    protected Class<CommentaryListModel> getCls() {
        return CommentaryListModel.class;
    }

    @Override
    protected int getType() {
        return GET;
    }

    @Override
    protected String getUrl() {
        return "/Commend";
    }

    @Override
    protected boolean setSuccess(Context context, CommentaryListModel date) {
        // A reply counts as success only when the list exists and holds at least one entry. An
        // empty page therefore reaches the caller as null, the same as a failed request.
        return date.getCommentaryList() != null && (!date.getCommentaryList().isEmpty() ||
                date.getCommentaryList().size()>0);
    }

}
