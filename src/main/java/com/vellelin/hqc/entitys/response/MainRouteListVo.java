/*
 * Holds just a list of MainRouteVo entries, with no page count.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class MainRouteListVo {

    private List<MainRouteVo> list;

    public List<MainRouteVo> getList() {
        return list;
    }
}
