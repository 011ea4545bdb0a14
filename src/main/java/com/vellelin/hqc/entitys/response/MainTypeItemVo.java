/*
 * One page of MainItemVo entries and the page count; the list is typed as a concrete ArrayList.
 */
package com.vellelin.hqc.entitys.response;

import java.util.ArrayList;

public class MainTypeItemVo {

    private ArrayList<MainItemVo> list;
    private int pages;

    public ArrayList<MainItemVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
