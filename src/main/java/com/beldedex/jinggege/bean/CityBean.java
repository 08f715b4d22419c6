/*
 * Stores a city's name and sort order. getPickerViewText returns the name, which is null until
 * setName runs because the field has no default.
 */
package com.beldedex.jinggege.bean;

/**
 * @描述 城市Model
 */
public class CityBean {
    /**城市名称*/
    private String name;
    /**城市排序*/
    private int order;

    public void setName(String mName) {
        name = mName;
    }

    public String getName() {
        return name;
    }

    public void setOrder(int mOrder) {
        order = mOrder;
    }

    public int getOrder() {
        return order;
    }

    public String getPickerViewText() {
        return name;
    }

}
