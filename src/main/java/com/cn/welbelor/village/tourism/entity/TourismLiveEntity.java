package com.cn.welbelor.village.tourism.entity;

import android.os.Parcel;
import android.os.Parcelable;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 图文直播列表项。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TourismLiveEntity implements Parcelable {

    private String commentNum;
    private String info;
    private int liveState;
    private String photoUrl;
    private String pid;
    private String title;
    private int type;
    private String videoUrl;
    private String viewNum;

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public TourismLiveEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.commentNum);
        dest.writeString(this.info);
        dest.writeInt(this.liveState);
        dest.writeString(this.photoUrl);
        dest.writeString(this.pid);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeString(this.videoUrl);
        dest.writeString(this.viewNum);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them.
     */
    protected TourismLiveEntity(Parcel in) {
        this.commentNum = in.readString();
        this.info = in.readString();
        this.liveState = in.readInt();
        this.photoUrl = in.readString();
        this.pid = in.readString();
        this.title = in.readString();
        this.type = in.readInt();
        this.videoUrl = in.readString();
        this.viewNum = in.readString();
    }

    public static final Parcelable.Creator<TourismLiveEntity> CREATOR = new Parcelable.Creator<TourismLiveEntity>() {
        @Override
        public TourismLiveEntity createFromParcel(Parcel source) {
            return new TourismLiveEntity(source);
        }

        @Override
        public TourismLiveEntity[] newArray(int size) {
            return new TourismLiveEntity[size];
        }
    };
}
