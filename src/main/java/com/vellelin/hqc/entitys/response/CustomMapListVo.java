/*
 * Serializable holder for one list of CustomMapVo that starts empty; setList replaces the
 * reference, null included, and getList returns it.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomMapListVo implements Serializable {
    private ArrayList<CustomMapVo> list = new ArrayList<>();

    public ArrayList<CustomMapVo> getList() {
        return list;
    }

    public void setList(ArrayList<CustomMapVo> list) {
        this.list = list;
    }
}
