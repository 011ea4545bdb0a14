/*
 * Mutable bean describing one order: product and project ids and names, price, base place, travel
 * date, adult and child counts and a list of ProductOrderVo, each with a plain getter and setter
 * pair. Because it is Serializable, writing it also writes list, so every ProductOrderVo in it
 * must be Serializable too or serialization fails with NotSerializableException.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.ArrayList;

public class UploadVo implements Serializable {

    private String pdtId;
    private String pdtName;
    private String proId;
    private String proName;
    /**
     * Price is kept as text exactly as given; no parsing or rounding happens here.
     */
    private String price;
    private String basePlace;
    private String travelDate;
    /**
     * Both counts stay 0 until set.
     */
    private int adultNum;
    private int childNum;
    /**
     * Declared as ArrayList, which is itself Serializable, rather than as the List interface.
     */
    private ArrayList<ProductOrderVo> list;

    public String getPdtId() {
        return pdtId;
    }

    public void setPdtId(String pdtId) {
        this.pdtId = pdtId;
    }

    public String getPdtName() {
        return pdtName;
    }

    public void setPdtName(String pdtName) {
        this.pdtName = pdtName;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBasePlace() {
        return basePlace;
    }

    public void setBasePlace(String basePlace) {
        this.basePlace = basePlace;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    public int getAdultNum() {
        return adultNum;
    }

    public void setAdultNum(int adultNum) {
        this.adultNum = adultNum;
    }

    public int getChildNum() {
        return childNum;
    }

    public void setChildNum(int childNum) {
        this.childNum = childNum;
    }

    public ArrayList<ProductOrderVo> getList() {
        return list;
    }

    public void setList(ArrayList<ProductOrderVo> list) {
        this.list = list;
    }
}
