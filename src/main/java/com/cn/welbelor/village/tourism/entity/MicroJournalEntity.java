/*
 * Mutable record for a journal entry: ids and one flag as ints, text, image, link and date fields
 * as Strings, and four count or flag values stored as Strings but returned as Object.
 */
package com.cn.welbelor.village.tourism.entity;

public class MicroJournalEntity {

    private int magazineID;
    private String title;
    private String description;
    private String photoUrl;
    private String magazineUrl;
    /**
     * isSuggest is an int while isTop is a String, so the two flags are set and compared in
     * different ways.
     */
    private int isSuggest;
    private String releaseDate;
    private String viewNum;
    private String isTop;
    private String commentNum;
    private String shareNum;

    public int getMagazineID() {
        return magazineID;
    }

    public void setMagazineID(int magazineID) {
        this.magazineID = magazineID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMagazineUrl() {
        return magazineUrl;
    }

    public void setMagazineUrl(String magazineUrl) {
        this.magazineUrl = magazineUrl;
    }

    public int getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(int isSuggest) {
        this.isSuggest = isSuggest;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * The getter is declared to return Object although the field is a String, so callers get the
     * stored String typed as Object and must cast it or call toString. The setter accepts only a
     * String. getCommentNum, getIsTop and getShareNum below work the same way.
     */
    public Object getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public Object getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public Object getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public Object getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }
}
