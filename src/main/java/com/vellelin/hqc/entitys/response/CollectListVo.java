/*
 * One page of CollectVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class CollectListVo {

    private List<CollectVo> list;
    private int pages;

    public List<CollectVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
