/*
 * Holds a province name with a sort order, and hands the name back through getPickerViewText so a
 * picker list can display it.
 */
package com.beldedex.jinggege.bean;

public class ProvinceBean {

    private String name="";

    private int order=0;

    public void setName(String mName){
        this.name=mName;
    }

    public String getName(){
        return this.name;
    }

    public void setOrder(int mOrder){
        this.order=mOrder;
    }

    public int getOrder(){
        return this.order;
    }

    public String getPickerViewText(){
        return name;
    }
}
