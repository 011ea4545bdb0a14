/*
 * Holds a text entry and a selection flag that callers toggle through setSelect; the one-argument
 * constructor leaves select false, Java's default for an unset boolean.
 */
package com.vellelin.hqc.entitys.response;

public class RouteDayVo {

    private String content;
    private boolean select;

    public RouteDayVo(String content) {
        this.content = content;
    }

    public RouteDayVo(String content, boolean select) {
        this.content = content;
        this.select = select;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
