/*
 * Event object carrying one search keyword, set once in the constructor.
 */
package com.vellelin.hqc.entitys.event;

public class SearchEvent {

    private String keyword;

    public SearchEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
