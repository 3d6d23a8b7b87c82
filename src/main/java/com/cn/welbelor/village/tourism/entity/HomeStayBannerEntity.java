/*
 * Image record that Android can pass between components as a Parcelable. writeToParcel flattens
 * the seven fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeStayBannerEntity implements Parcelable {

    private int id;
    private String originalImg;
    private String imgPix;
    private String thumbnailImg;
    private int quoteId;
    private String fromStr;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOriginalImg() {
        return originalImg;
    }

    public void setOriginalImg(String originalImg) {
        this.originalImg = originalImg;
    }

    public String getImgPix() {
        return imgPix;
    }

    public void setImgPix(String imgPix) {
        this.imgPix = imgPix;
    }

    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public String getFromStr() {
        return fromStr;
    }

    public void setFromStr(String fromStr) {
        this.fromStr = fromStr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.originalImg);
        dest.writeString(this.imgPix);
        dest.writeString(this.thumbnailImg);
        dest.writeInt(this.quoteId);
        dest.writeString(this.fromStr);
        dest.writeString(this.createDate);
    }

    /**
     * No-argument constructor for plain creation; ints start at 0 and Strings at null.
     */
    public HomeStayBannerEntity() {
    }

    protected HomeStayBannerEntity(Parcel in) {
        this.id = in.readInt();
        this.originalImg = in.readString();
        this.imgPix = in.readString();
        this.thumbnailImg = in.readString();
        this.quoteId = in.readInt();
        this.fromStr = in.readString();
        this.createDate = in.readString();
    }

    /**
     * Android looks up this static field to rebuild instances. createFromParcel hands off to the
     * protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<HomeStayBannerEntity> CREATOR = new Parcelable.Creator<HomeStayBannerEntity>() {
        @Override
        public HomeStayBannerEntity createFromParcel(Parcel source) {
            return new HomeStayBannerEntity(source);
        }

        @Override
        public HomeStayBannerEntity[] newArray(int size) {
            return new HomeStayBannerEntity[size];
        }
    };
}
