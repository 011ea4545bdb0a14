/*
 * One page of ProductVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class ProductListVo {

    private List<ProductVo> list;
    private int pages;

    public List<ProductVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
