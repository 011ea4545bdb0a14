/*
 * Holds a list of search strings and keeps null out: setSearch stores an empty list for null, and
 * getSearch returns a fresh, unstored empty list if the field is null.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HistoryVo implements Serializable {

    private List<String> search = new ArrayList<>();

    public List<String> getSearch() {
        if (search == null) {
            return new ArrayList<>();
        }
        return search;
    }

    public void setSearch(List<String> search) {
        if (search == null) {
            this.search = new ArrayList<>();
        } else {
            this.search = search;
        }
    }
}
