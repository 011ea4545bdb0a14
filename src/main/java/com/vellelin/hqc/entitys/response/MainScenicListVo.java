/*
 * Holds just a list of MainScenicVo entries, with no page count.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class MainScenicListVo {

    private List<MainScenicVo> list;

    public List<MainScenicVo> getList() {
        return list;
    }
}
