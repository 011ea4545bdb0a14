/*
 * One category with a type code, name and icon address. select is the only field with a setter, so
 * it can be flipped on the client while the rest stay as received.
 */
package com.vellelin.hqc.entitys.response;

public class MainTypeVo {

    private String type;
    private String name;
    private String iconUrl;
    private boolean select;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
