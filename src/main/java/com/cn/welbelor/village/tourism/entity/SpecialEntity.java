package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 专题；作为 Parcelable 交给专题详情页（SpecialDetailActivity）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialEntity implements Parcelable {

    private String creatDateTime;
    private String photoUrl;
    private String projectID;
    private String projectName;
    private String projectUrl;

    public String getCreatDateTime() {
        return creatDateTime;
    }

    public void setCreatDateTime(String creatDateTime) {
        this.creatDateTime = creatDateTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(String projectUrl) {
        this.projectUrl = projectUrl;
    }

    public SpecialEntity() {
    }

    protected SpecialEntity(Parcel in) {
        creatDateTime = in.readString();
        photoUrl = in.readString();
        projectID = in.readString();
        projectName = in.readString();
        projectUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(creatDateTime);
        dest.writeString(photoUrl);
        dest.writeString(projectID);
        dest.writeString(projectName);
        dest.writeString(projectUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SpecialEntity> CREATOR = new Creator<SpecialEntity>() {
        @Override
        public SpecialEntity createFromParcel(Parcel in) {
            return new SpecialEntity(in);
        }

        @Override
        public SpecialEntity[] newArray(int size) {
            return new SpecialEntity[size];
        }
    };
}
