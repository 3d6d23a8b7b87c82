/*
 * Holds the ConsumptionModel gift records in a concrete ArrayList; the setter accepts only
 * ArrayList, so other List types must first be copied into one.
 */
package com.cn.welbelor.village.tourism.entity;

import java.util.ArrayList;

public class GiftModel {

    private ArrayList<ConsumptionModel> consumptionList;

    public ArrayList<ConsumptionModel> getConsumptionList() {
        return consumptionList;
    }

    public void setConsumptionList(ArrayList<ConsumptionModel> consumptionList) {
        this.consumptionList = consumptionList;
    }
}
