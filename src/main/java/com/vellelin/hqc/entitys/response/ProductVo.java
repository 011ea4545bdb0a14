/*
 * Holds one product record as a serializable set of string fields plus four list fields typed as
 * Object, with plain getters and setters. Two getters change their output. pdtName has every '#'
 * replaced by a space after DataTool.getNotNull, and sayNum yields "0" when RegTool.isEmpty judges
 * it empty. Setters store values as given, so the conversions run again on each read and the raw
 * data stays in the fields.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;

import talex.zsw.basecore.util.DataTool;
import talex.zsw.basecore.util.RegTool;

public class ProductVo implements Serializable {

    private String id;
    private String pdtClass;
    private String pdtClassName;
    private String pdtImg;
    private String basePlace;
    /**
     * basePrice, salePrice and price are all kept as strings, so any comparison or arithmetic
     * needs parsing by the caller, including handling of null or non-numeric text.
     */
    private String basePrice;
    private String pdtName;
    private String payType;
    private String playNum;
    private String tags;
    private String salePrice;
    private String price;
    private String sortNum;
    private String topFlag;
    /**
     * The four list fields are untyped Object values that are stored and returned as is. Callers
     * must check the runtime type before iterating or casting.
     */
    private Object productDetailList;
    private Object productPicList;
    private Object productTripList;
    private Object productProList;
    private String sayNum;
    private String colNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPdtClass() {
        return pdtClass;
    }

    public void setPdtClass(String pdtClass) {
        this.pdtClass = pdtClass;
    }

    public String getPdtClassName() {
        return pdtClassName;
    }

    public void setPdtClassName(String pdtClassName) {
        this.pdtClassName = pdtClassName;
    }

    public String getPdtImg() {
        return pdtImg;
    }

    public void setPdtImg(String pdtImg) {
        this.pdtImg = pdtImg;
    }

    public String getBasePlace() {
        return basePlace;
    }

    public void setBasePlace(String basePlace) {
        this.basePlace = basePlace;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Replaces every '#' with a space in the name returned by DataTool.getNotNull. For example,
     * "Tea#Set#Gift" comes back as "Tea Set Gift"; the stored field keeps the '#'.
     */
    public String getPdtName() {
        return DataTool.getNotNull(pdtName).replace("#"," ");
    }

    public void setPdtName(String pdtName) {
        this.pdtName = pdtName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * Declared to return Object even though both branches yield a String. Callers that need text
     * must cast it or call toString. An empty count, as judged by RegTool.isEmpty, comes back as
     * "0", and any other value is returned unchanged.
     */
    public Object getSayNum() {
        if (RegTool.isEmpty(sayNum)) {
            return "0";
        }
        return sayNum;
    }

    public void setSayNum(String sayNum) {
        this.sayNum = sayNum;
    }

    /**
     * Has no fallback, unlike getSayNum, so an unset count is returned as null.
     */
    public String getColNum() {
        return colNum;
    }

    public void setColNum(String colNum) {
        this.colNum = colNum;
    }

    public Object getProductDetailList() {
        return productDetailList;
    }

    public void setProductDetailList(Object productDetailList) {
        this.productDetailList = productDetailList;
    }

    public Object getProductPicList() {
        return productPicList;
    }

    public void setProductPicList(Object productPicList) {
        this.productPicList = productPicList;
    }

    public Object getProductTripList() {
        return productTripList;
    }

    public void setProductTripList(Object productTripList) {
        this.productTripList = productTripList;
    }

    public Object getProductProList() {
        return productProList;
    }

    public void setProductProList(Object productProList) {
        this.productProList = productProList;
    }
}
