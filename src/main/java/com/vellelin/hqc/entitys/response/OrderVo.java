/*
 * Serializable record of one order: number, order and payment status, product and package names,
 * image, totals, times, contact details, and adult and child counts.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;

/**
 * Serializable, so an order can be passed whole as a Java-serialized value, such as an Intent
 * extra.
 */
public class OrderVo implements Serializable {

    private String orderNo;
    private String orderStatus;
    private String payStatus;
    private String pdtName;
    private String proName;
    private String pdtImg;
    /**
     * The total is a string, while the head counts below are ints.
     */
    private String amountAll;
    private String payType;
    private String createTime;
    private String payOverTime;
    private String remark;
    private String playDate;
    private String linkName;
    private String linkTel;
    private String email;
    /**
     * The counts default to 0 when absent, since they are primitive ints rather than nullable
     * strings.
     */
    private int amountAdult;
    private int amountChildren;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPdtName() {
        return pdtName;
    }

    public String getProName() {
        return proName;
    }

    public String getPdtImg() {
        return pdtImg;
    }

    public String getAmountAll() {
        return amountAll;
    }

    public String getPayType() {
        return payType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayOverTime() {
        return payOverTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getPlayDate() {
        return playDate;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getEmail() {
        return email;
    }

    public int getAmountAdult() {
        return amountAdult;
    }

    public int getAmountChildren() {
        return amountChildren;
    }
}
