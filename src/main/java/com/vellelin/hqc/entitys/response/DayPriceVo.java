/*
 * One day's prices: the sale date and the adult and child prices, all kept as strings.
 */
package com.vellelin.hqc.entitys.response;

public class DayPriceVo {

    private String saleDate;
    private String adultPrice;
    private String childPrice;

    public String getSaleDate() {
        return saleDate;
    }

    public String getAdultPrice() {
        return adultPrice;
    }

    public String getChildPrice() {
        return childPrice;
    }
}
