/*
 * Carries the full detail of one tourism activity: descriptive text and dates, registration
 * counters and flags, ticket settings, a club object, and two lists holding per-date ticket states
 * and ticket goods. Besides plain accessors it implements Android's Parcelable. writeToParcel
 * flattens every field into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, rebuilds them. The two must handle the same fields in the same order with the same
 * types, since a Parcel holds values by position and not by name. Nested objects are parceled
 * through their own CREATOR or class loader, so they must be Parcelable too.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TourismActivityDetailEntity implements Parcelable {
    
    private int vid;
    private String imageUrl;
    private String title;
    /**
     * Cost is kept as a String; no number is derived from it in this class.
     */
    private String costs;
    private String location;
    private String address;
    private String activityInfo;
    private String phoneNumber;
    /**
     * dateTime, activeBeginTime and registerEndDate are raw strings. Unlike
     * TourismActivityTicketStateEntity.setActDate, nothing here parses them or compares them with
     * today.
     */
    private String dateTime;
    private String activeBeginTime;
    private String registerEndDate;
    private int registrationCount;//已报名人数
    private int ifSignUp;//是否报名   0未报名，1已报名
    private int isSuggest;//0可参加   1禁止参加
    private int actType;//0未开始，1已报名，2已结束
    private String orderNum;//订单编号  如果 不等于"" ，则要跳转参加活动的票据页面
    private int ceID;//该订单的记录id（订单详情按它查询）
    
    private int state;//活动状态   0未开始，1报名中，2报名已满
    private int limitPersonNum;//限制报名人数
    
    /**
     * The need fields are plain int flags. This class does not check their values or tie them to
     * otherName, and it parcels each one as an int.
     */
    private int needName;
    private int needPhone;
    private int needID;
    private int needAddress;
    private int needOther;
    
    private String otherName;
    private String detailUrl;
    private int billType;//票种  0只有门票，  1收费票价范围（min-max）  2只有赠票 （）
    private String billBeginDate;//电子票生效日期
    private String billEndDate;//电子票失效日期
    
    /**
     * Parceled as the last int, right before clubModel. Any scalar field added near it must take
     * the same slot in both writeToParcel and the Parcel constructor.
     */
    private int commendNum;
    
    /**
     * Written with writeParcelable, which also records its class name, and read back with
     * TourismActivityClubEntity's class loader. A null club round-trips as null.
     */
    private TourismActivityClubEntity clubModel;
    /**
     * Per-date ticket states. Each entry's isEnable travels in the parcel as stored and is not
     * recomputed from its date on the way back.
     */
    private List<TourismActivityTicketStateEntity> lstActivityDate;
    /**
     * Written with writeTypedList and rebuilt with createTypedArrayList. A null list comes back
     * null, and a non-null one comes back as a new ArrayList, not the same instance.
     */
    private List<TourismTicketEntity> lstActivityGoods;
    
    public int getVid() {
        return vid;
    }
    
    public void setVid(final int vid) {
        this.vid = vid;
    }
    
    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getCosts() {
        return costs;
    }
    
    public void setCosts(final String costs) {
        this.costs = costs;
    }
    
    public String getLocation() {
        return location;
    }
    
    public void setLocation(final String location) {
        this.location = location;
    }
    
    public String getAddress() {
        return address;
    }
    
    public void setAddress(final String address) {
        this.address = address;
    }
    
    public String getActivityInfo() {
        return activityInfo;
    }
    
    public void setActivityInfo(final String activityInfo) {
        this.activityInfo = activityInfo;
    }
    
    public String getPhoneNumber() {
        return phoneNumber;
    }
    
    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    public String getDateTime() {
        return dateTime;
    }
    
    public void setDateTime(final String dateTime) {
        this.dateTime = dateTime;
    }
    
    public String getActiveBeginTime() {
        return activeBeginTime;
    }
    
    public void setActiveBeginTime(final String activeBeginTime) {
        this.activeBeginTime = activeBeginTime;
    }
    
    public String getRegisterEndDate() {
        return registerEndDate;
    }
    
    public void setRegisterEndDate(final String registerEndDate) {
        this.registerEndDate = registerEndDate;
    }
    
    public int getRegistrationCount() {
        return registrationCount;
    }
    
    public void setRegistrationCount(final int registrationCount) {
        this.registrationCount = registrationCount;
    }
    
    public int getIfSignUp() {
        return ifSignUp;
    }
    
    public void setIfSignUp(final int ifSignUp) {
        this.ifSignUp = ifSignUp;
    }
    
    public int getIsSuggest() {
        return isSuggest;
    }
    
    public void setIsSuggest(final int isSuggest) {
        this.isSuggest = isSuggest;
    }
    
    public int getActType() {
        return actType;
    }
    
    public void setActType(final int actType) {
        this.actType = actType;
    }
    
    public String getOrderNum() {
        return orderNum;
    }
    
    public void setOrderNum(final String orderNum) {
        this.orderNum = orderNum;
    }
    
    public int getCeID() {
        return ceID;
    }
    
    public void setCeID(final int ceID) {
        this.ceID = ceID;
    }
    
    public int getState() {
        return state;
    }
    
    public void setState(final int state) {
        this.state = state;
    }
    
    public int getLimitPersonNum() {
        return limitPersonNum;
    }
    
    public void setLimitPersonNum(final int limitPersonNum) {
        this.limitPersonNum = limitPersonNum;
    }
    
    public int getNeedName() {
        return needName;
    }
    
    public void setNeedName(final int needName) {
        this.needName = needName;
    }
    
    public int getNeedPhone() {
        return needPhone;
    }
    
    public void setNeedPhone(final int needPhone) {
        this.needPhone = needPhone;
    }
    
    public int getNeedID() {
        return needID;
    }
    
    public void setNeedID(final int needID) {
        this.needID = needID;
    }
    
    public int getNeedAddress() {
        return needAddress;
    }
    
    public void setNeedAddress(final int needAddress) {
        this.needAddress = needAddress;
    }
    
    public int getNeedOther() {
        return needOther;
    }
    
    public void setNeedOther(final int needOther) {
        this.needOther = needOther;
    }
    
    public String getOtherName() {
        return otherName;
    }
    
    public void setOtherName(final String otherName) {
        this.otherName = otherName;
    }
    
    public String getDetailUrl() {
        return detailUrl;
    }
    
    public void setDetailUrl(final String detailUrl) {
        this.detailUrl = detailUrl;
    }
    
    public int getBillType() {
        return billType;
    }
    
    public void setBillType(final int billType) {
        this.billType = billType;
    }
    
    public String getBillBeginDate() {
        return billBeginDate;
    }
    
    public void setBillBeginDate(final String billBeginDate) {
        this.billBeginDate = billBeginDate;
    }
    
    public String getBillEndDate() {
        return billEndDate;
    }
    
    public void setBillEndDate(final String billEndDate) {
        this.billEndDate = billEndDate;
    }
    
    public int getCommendNum() {
        return commendNum;
    }
    
    public void setCommendNum(final int commendNum) {
        this.commendNum = commendNum;
    }
    
    public TourismActivityClubEntity getClubModel() {
        return clubModel;
    }
    
    public void setClubModel(final TourismActivityClubEntity clubModel) {
        this.clubModel = clubModel;
    }
    
    public List<TourismActivityTicketStateEntity> getLstActivityDate() {
        return lstActivityDate;
    }
    
    public void setLstActivityDate(final List<TourismActivityTicketStateEntity> lstActivityDate) {
        this.lstActivityDate = lstActivityDate;
    }
    
    public List<TourismTicketEntity> getLstActivityGoods() {
        return lstActivityGoods;
    }
    
    public void setLstActivityGoods(final List<TourismTicketEntity> lstActivityGoods) {
        this.lstActivityGoods = lstActivityGoods;
    }
    
    /**
     * Returns 0, the flag set meaning the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * The Parcel constructor mirrors this write sequence line for line. For example, inserting
     * dest.writeInt(x) before vid without a matching readInt would make the constructor read x
     * into vid, then read vid's value as the start of imageUrl's string, shifting every later
     * field. Strings may be null, because writeString encodes null and readString gives null back.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(this.vid);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.costs);
        dest.writeString(this.location);
        dest.writeString(this.address);
        dest.writeString(this.activityInfo);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.dateTime);
        dest.writeString(this.activeBeginTime);
        dest.writeString(this.registerEndDate);
        dest.writeInt(this.registrationCount);
        dest.writeInt(this.ifSignUp);
        dest.writeInt(this.isSuggest);
        dest.writeInt(this.actType);
        dest.writeString(this.orderNum);
        dest.writeInt(this.ceID);
        dest.writeInt(this.state);
        dest.writeInt(this.limitPersonNum);
        dest.writeInt(this.needName);
        dest.writeInt(this.needPhone);
        dest.writeInt(this.needID);
        dest.writeInt(this.needAddress);
        dest.writeInt(this.needOther);
        dest.writeString(this.otherName);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.billType);
        dest.writeString(this.billBeginDate);
        dest.writeString(this.billEndDate);
        dest.writeInt(this.commendNum);
        // flags is passed down so the club object is written under the same write context as this
        // object.
        dest.writeParcelable(this.clubModel, flags);
        // writeTypedList writes each element with its own writeToParcel and stores no class name,
        // which is why the reader must name the element CREATOR explicitly.
        dest.writeTypedList(this.lstActivityDate);
        dest.writeTypedList(this.lstActivityGoods);
    }
    
    /**
     * Leaves every field at its default: 0 for ints, and null for strings, objects and lists.
     */
    public TourismActivityDetailEntity() {
    }
    
    /**
     * Called by CREATOR.createFromParcel. It reads in exactly the sequence writeToParcel writes,
     * so the two must be edited together.
     */
    protected TourismActivityDetailEntity(final Parcel in) {
        this.vid = in.readInt();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.costs = in.readString();
        this.location = in.readString();
        this.address = in.readString();
        this.activityInfo = in.readString();
        this.phoneNumber = in.readString();
        this.dateTime = in.readString();
        this.activeBeginTime = in.readString();
        this.registerEndDate = in.readString();
        this.registrationCount = in.readInt();
        this.ifSignUp = in.readInt();
        this.isSuggest = in.readInt();
        this.actType = in.readInt();
        this.orderNum = in.readString();
        this.ceID = in.readInt();
        this.state = in.readInt();
        this.limitPersonNum = in.readInt();
        this.needName = in.readInt();
        this.needPhone = in.readInt();
        this.needID = in.readInt();
        this.needAddress = in.readInt();
        this.needOther = in.readInt();
        this.otherName = in.readString();
        this.detailUrl = in.readString();
        this.billType = in.readInt();
        this.billBeginDate = in.readString();
        this.billEndDate = in.readString();
        this.commendNum = in.readInt();
        // The class loader is needed because readParcelable finds the CREATOR through the class
        // name that writeParcelable stored.
        this.clubModel = in.readParcelable(TourismActivityClubEntity.class.getClassLoader());
        // Each element CREATOR must match the type that was written; a different CREATOR would
        // parse the bytes as a different layout.
        this.lstActivityDate = in.createTypedArrayList(TourismActivityTicketStateEntity.CREATOR);
        this.lstActivityGoods = in.createTypedArrayList(TourismTicketEntity.CREATOR);
    }
    
    /**
     * Android looks up this static field by the name CREATOR when unparceling, so it must stay
     * public, static and named as is.
     */
    public static final Parcelable.Creator<TourismActivityDetailEntity> CREATOR
            = new Parcelable.Creator<TourismActivityDetailEntity>() {
        @Override
        public TourismActivityDetailEntity createFromParcel(final Parcel source) {
            return new TourismActivityDetailEntity(source);
        }
        
        @Override
        public TourismActivityDetailEntity[] newArray(final int size) {
            return new TourismActivityDetailEntity[size];
        }
    };
}
