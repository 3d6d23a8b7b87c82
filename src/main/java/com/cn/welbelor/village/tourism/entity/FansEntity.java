/*
 * Chat contact extended with profile data: avatar, nickname, small head photo, master flag,
 * header, friend flag and vid, each with a plain getter and setter. Identity comes from the
 * inherited username: hashing and equality both read getUsername(), while toString prefers the
 * inherited nick and falls back to username.
 */
package com.cn.welbelor.village.tourism.entity;

import com.cn.welbelor.village.tourism.db.entity.User;
import com.easemob.chat.EMContact;

public class FansEntity extends EMContact {

    private String avatar;
    private String nickName;
    private String smallHeadPhoto;
    private int isMaster;
    private String header;
    private String isFriend;
    private String vid;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSmallHeadPhoto() {
        return smallHeadPhoto;
    }

    public void setSmallHeadPhoto(String smallHeadPhoto) {
        this.smallHeadPhoto = smallHeadPhoto;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(int isMaster) {
        this.isMaster = isMaster;
    }

    /**
     * Username must be non-null or this throws NullPointerException. Example: username "abc" has
     * String hash 96354, and 17 × 96354 gives 1638018; larger products wrap around in int
     * arithmetic.
     */
    @Override
    public int hashCode() {
        return 17 * getUsername().hashCode();
    }

    /**
     * The same object, or a User with the same username, counts as equal; two different
     * FansEntity objects are never equal, so equal FansEntity objects share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument gives false, a User compares usernames, and any other type gives false.
        return o == null ? false : o instanceof User ? getUsername().equals(((User) o).getUsername()) : false;
    }

    @Override
    public String toString() {
        // Returns nick when it is non-null, otherwise username; an empty nick is not null, so it
        // is returned as is.
        return nick == null ? username : nick;
    }
}
