/*
 * One page of MainProductVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class MainProductListVo {

    private List<MainProductVo> list;
    private int pages;

    public List<MainProductVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
