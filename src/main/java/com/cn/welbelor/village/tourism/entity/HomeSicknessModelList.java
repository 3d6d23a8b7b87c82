/*
 * Serializable holder for a list of HomeSicknessModel named nostalgiaList; the getter returns the
 * stored reference.
 */
package com.cn.welbelor.village.tourism.entity;

import java.io.Serializable;
import java.util.List;

public class HomeSicknessModelList implements Serializable{
    
    private List<HomeSicknessModel> nostalgiaList;

    public List<HomeSicknessModel> getNostalgiaList() {
        return nostalgiaList;
    }

    public void setNostalgiaList(List<HomeSicknessModel> nostalgiaList) {
        this.nostalgiaList = nostalgiaList;
    }

  
    
    /**
     * Fixed version id; earlier serialized forms stay compatible as long as it stays unchanged.
     */
    private static final long serialVersionUID = -8747618440537000140L;

}
