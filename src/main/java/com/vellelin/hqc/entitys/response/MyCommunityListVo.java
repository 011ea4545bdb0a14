/*
 * One page of MyCommunityVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class MyCommunityListVo {

    private List<MyCommunityVo> list;
    private int pages;

    public List<MyCommunityVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
