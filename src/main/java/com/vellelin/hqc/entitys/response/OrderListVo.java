/*
 * One page of OrderVo entries together with the page count.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class OrderListVo {

    private List<OrderVo> list;
    private int pages;

    public List<OrderVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
