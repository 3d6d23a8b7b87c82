package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TourismActivityClubEntity implements Parcelable {


    public TourismActivityClubEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected TourismActivityClubEntity(Parcel in) {

    }

    public static final Parcelable.Creator<TourismActivityClubEntity> CREATOR = new Parcelable.Creator<TourismActivityClubEntity>() {
        @Override
        public TourismActivityClubEntity createFromParcel(Parcel source) {
            return new TourismActivityClubEntity(source);
        }

        @Override
        public TourismActivityClubEntity[] newArray(int size) {
            return new TourismActivityClubEntity[size];
        }
    };
}
