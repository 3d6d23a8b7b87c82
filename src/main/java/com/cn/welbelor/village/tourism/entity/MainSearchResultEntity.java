/*
 * Holds four lists of SearchResultEntity, one per field, with plain getters and setters and no
 * logic.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.List;

public class MainSearchResultEntity {

    /**
     * All four lists share one element type. Each stays null until set, and each getter returns
     * the stored list object itself.
     */
    private List<SearchResultEntity> vlist;
    private List<SearchResultEntity> alist;
    private List<SearchResultEntity> hlist;
    private List<SearchResultEntity> tlist;

    public List<SearchResultEntity> getVlist() {
        return vlist;
    }

    public void setVlist(List<SearchResultEntity> vlist) {
        this.vlist = vlist;
    }

    public List<SearchResultEntity> getAlist() {
        return alist;
    }

    public void setAlist(List<SearchResultEntity> alist) {
        this.alist = alist;
    }

    public List<SearchResultEntity> getHlist() {
        return hlist;
    }

    public void setHlist(List<SearchResultEntity> hlist) {
        this.hlist = hlist;
    }

    public List<SearchResultEntity> getTlist() {
        return tlist;
    }

    public void setTlist(List<SearchResultEntity> tlist) {
        this.tlist = tlist;
    }
}
