/*
 * Holds the data of one ticketed activity and makes it Parcelable for passing between Android
 * components. The data covers place ids, title, activity and registration dates, pictures,
 * address, phone, cost text, ordering and audit fields, form-requirement flags, bill dates and
 * counters. Getters and setters store and return values unchanged. writeToParcel writes each of
 * the 52 fields in a fixed sequence, and the protected Parcel constructor reads them back in
 * exactly that sequence, with CREATOR linking that constructor to the framework. The write list
 * and the read list must stay in step.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketEntity implements Parcelable {

    /**
     * keyWord and info are declared first but parcelled last, after shareNum. Only their position
     * in writeToParcel and the Parcel constructor matters, not the declaration order.
     */
    private String keyWord;
    private String info;
    /**
     * pid is a String here, while OrderRefundEntity keeps a pid as an int, so moving the value
     * between the two classes needs a conversion.
     */
    private String pid;
    private int provinceID;
    private int cityID;
    private String title;
    /**
     * Dates and times in this class are Strings kept verbatim. No format is checked, so ordering
     * by date needs parsing by the caller.
     */
    private String actBeginDate;
    private String actEndDate;
    private String regEndDate;
    private String photoUrl;
    private String actAddress;
    private String phoneNum;
    private String contentsText;
    /**
     * regCost is text, not a number, so it is shown as given and must be parsed before any
     * arithmetic.
     */
    private String regCost;
    private String editTime;
    private String bannerPhotoUrl;
    /**
     * isCarousel, isTop and the other is- and need- fields are ints, not booleans. The class gives
     * no meaning to their values and passes them through the Parcel unchanged as ints.
     */
    private int isCarousel;
    private int isTop;
    private int topSort;
    private String longitude;
    private String homePicture;
    private String detailPicture;
    private int isSuggest;
    private int isTopWeb;
    private int topSortWeb;
    private int actType;
    private int limitPersonNum;
    private int clubID;
    private int mainType;
    private int auditState;
    private String auditReason;
    private int activityType;
    private int billType;
    private int purchaseNum;
    private int needName;
    private int needPhone;
    private int needID;
    private int needAddress;
    private int needOther;
    private String otherName;
    private String billBeginDate;
    private String billEndDate;
    private int isShowPastAct;
    private int pastActSort;
    private int hotSort;
    private String hotSortDate;
    /**
     * registNum, orderNum, commentNum, viewNum and shareNum are plain ints with no counting logic
     * here; they hold whatever count was set.
     */
    private int registNum;
    private int viliageId;
    /**
     * orderNum is an int here, whereas OrderRefundEntity holds an orderNum as a String.
     */
    private int orderNum;
    private int commentNum;
    private int viewNum;
    private int shareNum;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActBeginDate() {
        return actBeginDate;
    }

    public void setActBeginDate(String actBeginDate) {
        this.actBeginDate = actBeginDate;
    }

    public String getActEndDate() {
        return actEndDate;
    }

    public void setActEndDate(String actEndDate) {
        this.actEndDate = actEndDate;
    }

    public String getRegEndDate() {
        return regEndDate;
    }

    public void setRegEndDate(String regEndDate) {
        this.regEndDate = regEndDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getActAddress() {
        return actAddress;
    }

    public void setActAddress(String actAddress) {
        this.actAddress = actAddress;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getContentsText() {
        return contentsText;
    }

    public void setContentsText(String contentsText) {
        this.contentsText = contentsText;
    }

    public String getRegCost() {
        return regCost;
    }

    public void setRegCost(String regCost) {
        this.regCost = regCost;
    }

    public String getEditTime() {
        return editTime;
    }

    public void setEditTime(String editTime) {
        this.editTime = editTime;
    }

    public String getBannerPhotoUrl() {
        return bannerPhotoUrl;
    }

    public void setBannerPhotoUrl(String bannerPhotoUrl) {
        this.bannerPhotoUrl = bannerPhotoUrl;
    }

    public int getIsCarousel() {
        return isCarousel;
    }

    public void setIsCarousel(int isCarousel) {
        this.isCarousel = isCarousel;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getTopSort() {
        return topSort;
    }

    public void setTopSort(int topSort) {
        this.topSort = topSort;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getHomePicture() {
        return homePicture;
    }

    public void setHomePicture(String homePicture) {
        this.homePicture = homePicture;
    }

    public String getDetailPicture() {
        return detailPicture;
    }

    public void setDetailPicture(String detailPicture) {
        this.detailPicture = detailPicture;
    }

    public int getIsSuggest() {
        return isSuggest;
    }

    public void setIsSuggest(int isSuggest) {
        this.isSuggest = isSuggest;
    }

    public int getIsTopWeb() {
        return isTopWeb;
    }

    public void setIsTopWeb(int isTopWeb) {
        this.isTopWeb = isTopWeb;
    }

    public int getTopSortWeb() {
        return topSortWeb;
    }

    public void setTopSortWeb(int topSortWeb) {
        this.topSortWeb = topSortWeb;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getLimitPersonNum() {
        return limitPersonNum;
    }

    public void setLimitPersonNum(int limitPersonNum) {
        this.limitPersonNum = limitPersonNum;
    }

    public int getClubID() {
        return clubID;
    }

    public void setClubID(int clubID) {
        this.clubID = clubID;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getBillType() {
        return billType;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public int getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(int purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public int getNeedName() {
        return needName;
    }

    public void setNeedName(int needName) {
        this.needName = needName;
    }

    public int getNeedPhone() {
        return needPhone;
    }

    public void setNeedPhone(int needPhone) {
        this.needPhone = needPhone;
    }

    public int getNeedID() {
        return needID;
    }

    public void setNeedID(int needID) {
        this.needID = needID;
    }

    public int getNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(int needAddress) {
        this.needAddress = needAddress;
    }

    public int getNeedOther() {
        return needOther;
    }

    public void setNeedOther(int needOther) {
        this.needOther = needOther;
    }

    public String getOtherName() {
        return otherName;
    }

    public void setOtherName(String otherName) {
        this.otherName = otherName;
    }

    public String getBillBeginDate() {
        return billBeginDate;
    }

    public void setBillBeginDate(String billBeginDate) {
        this.billBeginDate = billBeginDate;
    }

    public String getBillEndDate() {
        return billEndDate;
    }

    public void setBillEndDate(String billEndDate) {
        this.billEndDate = billEndDate;
    }

    public int getIsShowPastAct() {
        return isShowPastAct;
    }

    public void setIsShowPastAct(int isShowPastAct) {
        this.isShowPastAct = isShowPastAct;
    }

    public int getPastActSort() {
        return pastActSort;
    }

    public void setPastActSort(int pastActSort) {
        this.pastActSort = pastActSort;
    }

    public int getHotSort() {
        return hotSort;
    }

    public void setHotSort(int hotSort) {
        this.hotSort = hotSort;
    }

    public String getHotSortDate() {
        return hotSortDate;
    }

    public void setHotSortDate(String hotSortDate) {
        this.hotSortDate = hotSortDate;
    }

    public int getRegistNum() {
        return registNum;
    }

    public void setRegistNum(int registNum) {
        this.registNum = registNum;
    }

    public int getViliageId() {
        return viliageId;
    }

    public void setViliageId(int viliageId) {
        this.viliageId = viliageId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only special content this flag
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data carries no field names, so the reader takes values purely by position and type.
     * This sequence and the one in the Parcel constructor must therefore match entry for entry.
     * For example, writing cityID before provinceID while the reader keeps its order would
     * silently swap the two ids, and swapping a writeString with a writeInt would misread every
     * later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null Strings are allowed: writeString encodes null and readString returns null for it,
        // so unset text fields survive the round trip as null.
        dest.writeString(this.pid);
        dest.writeInt(this.provinceID);
        dest.writeInt(this.cityID);
        dest.writeString(this.title);
        dest.writeString(this.actBeginDate);
        dest.writeString(this.actEndDate);
        dest.writeString(this.regEndDate);
        dest.writeString(this.photoUrl);
        dest.writeString(this.actAddress);
        dest.writeString(this.phoneNum);
        dest.writeString(this.contentsText);
        dest.writeString(this.regCost);
        dest.writeString(this.editTime);
        dest.writeString(this.bannerPhotoUrl);
        // An int field that was never set is written as 0, its Java default, and on the other side
        // it cannot be told apart from an explicit 0.
        dest.writeInt(this.isCarousel);
        dest.writeInt(this.isTop);
        dest.writeInt(this.topSort);
        dest.writeString(this.longitude);
        dest.writeString(this.homePicture);
        dest.writeString(this.detailPicture);
        dest.writeInt(this.isSuggest);
        dest.writeInt(this.isTopWeb);
        dest.writeInt(this.topSortWeb);
        dest.writeInt(this.actType);
        dest.writeInt(this.limitPersonNum);
        dest.writeInt(this.clubID);
        dest.writeInt(this.mainType);
        dest.writeInt(this.auditState);
        // auditReason is the only String between the ints auditState and activityType, and it must
        // keep that slot in both sequences.
        dest.writeString(this.auditReason);
        dest.writeInt(this.activityType);
        dest.writeInt(this.billType);
        dest.writeInt(this.purchaseNum);
        dest.writeInt(this.needName);
        dest.writeInt(this.needPhone);
        dest.writeInt(this.needID);
        dest.writeInt(this.needAddress);
        dest.writeInt(this.needOther);
        dest.writeString(this.otherName);
        dest.writeString(this.billBeginDate);
        dest.writeString(this.billEndDate);
        dest.writeInt(this.isShowPastAct);
        dest.writeInt(this.pastActSort);
        dest.writeInt(this.hotSort);
        dest.writeString(this.hotSortDate);
        dest.writeInt(this.registNum);
        dest.writeInt(this.viliageId);
        dest.writeInt(this.orderNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.viewNum);
        dest.writeInt(this.shareNum);
        // keyWord and info are the final writes. A field added here must also be read after info
        // in the constructor, at the matching position.
        dest.writeString(this.keyWord);
        dest.writeString(this.info);
    }

    /**
     * The public no-arg constructor leaves every field at its Java default (0 or null) for filling
     * through setters. The protected constructor below is used only for unparcelling.
     */
    public TicketEntity() {
    }

    /**
     * Reads the 52 values in the exact order writeToParcel wrote them. Each read must use the same
     * type as the matching write: readString for writeString and readInt for writeInt.
     */
    protected TicketEntity(Parcel in) {
        this.pid = in.readString();
        this.provinceID = in.readInt();
        this.cityID = in.readInt();
        this.title = in.readString();
        this.actBeginDate = in.readString();
        this.actEndDate = in.readString();
        this.regEndDate = in.readString();
        this.photoUrl = in.readString();
        this.actAddress = in.readString();
        this.phoneNum = in.readString();
        this.contentsText = in.readString();
        this.regCost = in.readString();
        this.editTime = in.readString();
        this.bannerPhotoUrl = in.readString();
        this.isCarousel = in.readInt();
        this.isTop = in.readInt();
        this.topSort = in.readInt();
        this.longitude = in.readString();
        this.homePicture = in.readString();
        this.detailPicture = in.readString();
        this.isSuggest = in.readInt();
        this.isTopWeb = in.readInt();
        this.topSortWeb = in.readInt();
        this.actType = in.readInt();
        this.limitPersonNum = in.readInt();
        this.clubID = in.readInt();
        this.mainType = in.readInt();
        this.auditState = in.readInt();
        this.auditReason = in.readString();
        this.activityType = in.readInt();
        this.billType = in.readInt();
        this.purchaseNum = in.readInt();
        this.needName = in.readInt();
        this.needPhone = in.readInt();
        this.needID = in.readInt();
        this.needAddress = in.readInt();
        this.needOther = in.readInt();
        this.otherName = in.readString();
        this.billBeginDate = in.readString();
        this.billEndDate = in.readString();
        this.isShowPastAct = in.readInt();
        this.pastActSort = in.readInt();
        this.hotSort = in.readInt();
        this.hotSortDate = in.readString();
        this.registNum = in.readInt();
        this.viliageId = in.readInt();
        this.orderNum = in.readInt();
        this.commentNum = in.readInt();
        this.viewNum = in.readInt();
        this.shareNum = in.readInt();
        // These must stay the final reads, because keyWord and info were the final writes.
        this.keyWord = in.readString();
        this.info = in.readString();
    }

    public static final Parcelable.Creator<TicketEntity> CREATOR = new Parcelable.Creator<TicketEntity>() {
        @Override
        public TicketEntity createFromParcel(Parcel source) {
            // Passes the Parcel, positioned at this object's data, straight to the protected
            // constructor, which consumes exactly the values writeToParcel produced.
            return new TicketEntity(source);
        }

        // newArray only allocates an array of the given size with every slot null; instances are
        // created separately through createFromParcel.
        @Override
        public TicketEntity[] newArray(int size) {
            return new TicketEntity[size];
        }
    };
}
