package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeStayRoomConfigEntity implements Parcelable {

    private String iconUrl;
    private String title;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public HomeStayRoomConfigEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.iconUrl);
        dest.writeString(this.title);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected HomeStayRoomConfigEntity(Parcel in) {
        this.iconUrl = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<HomeStayRoomConfigEntity> CREATOR = new Parcelable.Creator<HomeStayRoomConfigEntity>() {
        @Override
        public HomeStayRoomConfigEntity createFromParcel(Parcel source) {
            return new HomeStayRoomConfigEntity(source);
        }

        @Override
        public HomeStayRoomConfigEntity[] newArray(int size) {
            return new HomeStayRoomConfigEntity[size];
        }
    };
}
