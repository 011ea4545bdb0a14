/*
 * One line of an order being built: a name, a price string and a count that the caller adjusts.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;

public class ProductOrderVo implements Serializable {

    private String name;
    private String price;
    private int count;

    /**
     * The count is not set here and starts at 0.
     */
    public ProductOrderVo(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
