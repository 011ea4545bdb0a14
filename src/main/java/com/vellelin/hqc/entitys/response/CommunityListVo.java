/*
 * Serializable page of CommunityVo posts with both the page count and the total item count.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.List;

public class CommunityListVo implements Serializable {

    private List<CommunityVo> list;
    private int pages;
    private int total;

    public List<CommunityVo> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
