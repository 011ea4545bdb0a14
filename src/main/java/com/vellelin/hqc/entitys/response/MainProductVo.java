/*
 * Serializable data object for one product entry, with getters and setters that store and return
 * raw strings except in three cases: getPdtImg passes the stored path through Util.getFulImgUrl,
 * getPdtName replaces every '#' with a space, and getSayNum returns "0" when RegTool.isEmpty
 * reports the field empty. Every field is a String, prices and counts included.
 */
package com.vellelin.hqc.entitys.response;

import com.vellelin.hqc.util.Util;

import java.io.Serializable;

import talex.zsw.basecore.util.DataTool;
import talex.zsw.basecore.util.RegTool;

public class MainProductVo implements Serializable {
    /**
     * id : 1
     * pdtClass : T
     * pdtClassName : 心意行体验
     * pdtImg : 国心行首页_300_周-photo
     * basePlace : 北京
     * basePrice : 12356
     * pdtName : 我和两栖恐龙面对面
     * payType : 1
     * playNum : 1452
     * tags : 送补偿券，赠送用车服务
     * salePrice : 1556
     * price : 1789
     * sortNum : 1
     * topFlag : 0
     * sayNum :
     * colNum :
     * productDetailList : null
     * productPicList : null
     * productTripList : null
     * productProList : null
     */

    private String id;
    private String pdtClass;
    private String pdtClassName;
    private String pdtImg;
    private String basePlace;
    /**
     * Prices and counts are kept as text, so any arithmetic or comparison on them needs the caller
     * to parse them first.
     */
    private String basePrice;
    private String pdtName;
    private String payType;
    /**
     * playNum, like colNum, has no empty fallback in its getter.
     */
    private String playNum;
    /**
     * A single String here, unlike the List of tags in MainItemVo.
     */
    private String tags;
    private String salePrice;
    private String price;
    /**
     * sortNum is text, so sorting it as strings puts "10" before "9".
     */
    private String sortNum;
    private String topFlag;
    private String sayNum;
    private String colNum;
    /**
     * The four product lists are single Strings, not collections, and are stored and returned as
     * is.
     */
    private String productDetailList;//产品详情
    private String productPicList;//产品图片
    private String productTripList;//出行安排
    private String productProList;//产品介绍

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

    /**
     * Stored raw; the getter returns the value from Util.getFulImgUrl.
     */
    public String getPdtImg() {
        return Util.getFulImgUrl(pdtImg);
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

    public String getPdtName() {
        // For example, a stored "A#B" is returned as "A B"; the field keeps the '#' because only
        // the returned string is changed.
        return DataTool.getNotNull(pdtName).replace("#"," ");
    }

    public void setPdtName(String pdtName) {
        // Stored raw; getPdtName does the '#' conversion on every read.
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

    public String getSayNum() {
        // Returns "0" in place of any value RegTool.isEmpty reports empty; a set value such as "8"
        // comes back unchanged.
        if (RegTool.isEmpty(sayNum)) {
            return "0";
        }
        return sayNum;
    }

    /**
     * Stores the raw value; the "0" substitution happens only when getSayNum reads it.
     */
    public void setSayNum(String sayNum) {
        this.sayNum = sayNum;
    }

    public String getColNum() {
        // There is no fallback here, so colNum reads back null until it is set, unlike getSayNum.
        return colNum;
    }

    public void setColNum(String colNum) {
        this.colNum = colNum;
    }


    public String getProductDetailList() {
        return productDetailList;
    }

    public void setProductDetailList(String productDetailList) {
        this.productDetailList = productDetailList;
    }

    public String getProductPicList() {
        return productPicList;
    }

    public void setProductPicList(String productPicList) {
        this.productPicList = productPicList;
    }

    public String getProductTripList() {
        return productTripList;
    }

    public void setProductTripList(String productTripList) {
        this.productTripList = productTripList;
    }

    public String getProductProList() {
        return productProList;
    }

    public void setProductProList(String productProList) {
        this.productProList = productProList;
    }
}
