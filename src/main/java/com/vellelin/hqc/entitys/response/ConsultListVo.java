/*
 * One page of ConsultVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class ConsultListVo {

    private List<ConsultVo> list;
    private int pages;

    public List<ConsultVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
