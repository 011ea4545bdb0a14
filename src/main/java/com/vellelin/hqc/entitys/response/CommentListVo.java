/*
 * One page of CommentVo entries together with the total number of pages.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class CommentListVo {

    private List<CommentVo> list;
    private int pages;

    public List<CommentVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }
}
