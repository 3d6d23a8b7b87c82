/*
 * Serializable wrapper that holds one list of ClubUserModel, read and replaced whole through its
 * getter and setter.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class ClubUserModelList  implements Serializable {
    
   
    private List<ClubUserModel> clubUserList;

    public List<ClubUserModel> getClubUserList() {
        return clubUserList;
    }

    public void setClubUserList(List<ClubUserModel> clubUserList) {
        this.clubUserList = clubUserList;
    }

    /**
     * Fixed serialization version; changing it makes forms serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -9112264026823987495L;

    
}
