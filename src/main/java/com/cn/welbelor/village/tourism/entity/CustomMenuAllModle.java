package com.cn.welbelor.village.tourism.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomMenuAllModle {

    private String name;
    private ArrayList<CustomMenuEntity> menuList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CustomMenuEntity> getMenuList() {
        return menuList;
    }

    public void setMenuList(ArrayList<CustomMenuEntity> menuList) {
        this.menuList = menuList;
    }
}
