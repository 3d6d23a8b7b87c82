/*
 * Room record with price, state, booking dates, a farm-stay id and two nested lists, made
 * Parcelable so Android can pass it between components. writeToParcel writes sixteen scalar fields
 * and then the infrastructure and imgUrlArray lists. The Parcel constructor, called through
 * CREATOR, reads them back in exactly that order and rebuilds the lists through the CREATORs of
 * HomeStayRoomConfigEntity and HomeStayBannerEntity. Everything else is plain getters and setters
 * with no checks.
 */
package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeStayRoomEntity implements Parcelable {

    private String roomnum;
    private int rid;
    private String name;
    private String area;
    private String bed;
    private String bedNum;
    /**
     * As a float, a price such as 0.1 is held only approximately, and the parcel carries the same
     * float value.
     */
    private float price;
    private String imgUrl;
    private int roomState;
    private String isReserveRoom;
    private int ruleId;
    private String homeStayName;
    /**
     * The stay length and the check-in and check-out days are stored separately, with inday and
     * outday as Strings. This class does not tie days to the span between the two dates.
     */
    private int days;
    private String inday;
    private String outday;
    private String hid;// 农家乐Id

    public String getRoomnum() {
        return roomnum;
    }

    public void setRoomnum(String roomnum) {
        this.roomnum = roomnum;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBed() {
        return bed;
    }

    public void setBed(String bed) {
        this.bed = bed;
    }

    public String getBedNum() {
        return bedNum;
    }

    public void setBedNum(String bedNum) {
        this.bedNum = bedNum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRoomState() {
        return roomState;
    }

    public void setRoomState(int roomState) {
        this.roomState = roomState;
    }

    public String getIsReserveRoom() {
        return isReserveRoom;
    }

    public void setIsReserveRoom(String isReserveRoom) {
        this.isReserveRoom = isReserveRoom;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public List<HomeStayRoomConfigEntity> getInfrastructure() {
        return infrastructure;
    }

    public void setInfrastructure(List<HomeStayRoomConfigEntity> infrastructure) {
        this.infrastructure = infrastructure;
    }

    /**
     * These two lists are declared after the accessors but are still part of the parceled state.
     * Both stay null until set.
     */
    private List<HomeStayRoomConfigEntity> infrastructure;
    private List<HomeStayBannerEntity> imgUrlArray;

    public List<HomeStayBannerEntity> getImgUrlArray() {
        return imgUrlArray;
    }

    public void setImgUrlArray(List<HomeStayBannerEntity> imgUrlArray) {
        this.imgUrlArray = imgUrlArray;
    }

    public String getHomeStayName() {
        return homeStayName;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setHomeStayName(String homeStayName) {
        this.homeStayName = homeStayName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getInday() {
        return inday;
    }

    public void setInday(String inday) {
        this.inday = inday;
    }

    public String getOutday() {
        return outday;
    }

    public void setOutday(String outday) {
        this.outday = outday;
    }

    public HomeStayRoomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field order, since days is written after inday and
        // outday. Only agreement with the reads in the constructor matters, so a new field must go
        // at the same point in both methods.
        dest.writeString(this.roomnum);
        dest.writeInt(this.rid);
        dest.writeString(this.name);
        dest.writeString(this.area);
        dest.writeString(this.bed);
        dest.writeString(this.bedNum);
        dest.writeFloat(this.price);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.roomState);
        dest.writeString(this.isReserveRoom);
        dest.writeInt(this.ruleId);
        dest.writeString(this.homeStayName);
        dest.writeString(this.inday);
        dest.writeString(this.outday);
        dest.writeInt(this.days);
        dest.writeString(this.hid);
        // For a null list, writeTypedList writes a length of -1 and createTypedArrayList turns
        // that back into null, so a null list survives the round trip. Each element is written
        // through its own writeToParcel.
        dest.writeTypedList(this.infrastructure);
        dest.writeTypedList(this.imgUrlArray);
    }

    /**
     * Reads must follow writeToParcel's order exactly. A mismatch shifts every later value; for
     * example, reading days before inday would take a string slot as an int.
     */
    protected HomeStayRoomEntity(Parcel in) {
        this.roomnum = in.readString();
        this.rid = in.readInt();
        this.name = in.readString();
        this.area = in.readString();
        this.bed = in.readString();
        this.bedNum = in.readString();
        this.price = in.readFloat();
        this.imgUrl = in.readString();
        this.roomState = in.readInt();
        this.isReserveRoom = in.readString();
        this.ruleId = in.readInt();
        this.homeStayName = in.readString();
        this.inday = in.readString();
        this.outday = in.readString();
        this.days = in.readInt();
        this.hid = in.readString();
        this.infrastructure = in.createTypedArrayList(HomeStayRoomConfigEntity.CREATOR);
        this.imgUrlArray = in.createTypedArrayList(HomeStayBannerEntity.CREATOR);
    }

    /**
     * Android uses this static field to rebuild instances; newArray returns an array of nulls of
     * the given size.
     */
    public static final Parcelable.Creator<HomeStayRoomEntity> CREATOR = new Parcelable.Creator<HomeStayRoomEntity>() {
        @Override
        public HomeStayRoomEntity createFromParcel(Parcel source) {
            return new HomeStayRoomEntity(source);
        }

        @Override
        public HomeStayRoomEntity[] newArray(int size) {
            return new HomeStayRoomEntity[size];
        }
    };
}
