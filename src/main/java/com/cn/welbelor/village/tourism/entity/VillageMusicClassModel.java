package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VillageMusicClassModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String classDes;
    private int classID;
    private String className;
    private String classPhotoUrl;

    public String getClassDes() {
        return classDes;
    }

    public void setClassDes(String classDes) {
        this.classDes = classDes;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassPhotoUrl() {
        return classPhotoUrl;
    }

    public void setClassPhotoUrl(String classPhotoUrl) {
        this.classPhotoUrl = classPhotoUrl;
    }
}
