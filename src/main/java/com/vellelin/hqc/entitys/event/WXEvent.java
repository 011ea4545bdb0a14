/*
 * Event object carrying one code string, set once in the constructor.
 */
package com.vellelin.hqc.entitys.event;

public class WXEvent {

    private String code;

    public WXEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
