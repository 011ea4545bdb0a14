/*
 * Read-only holder of three strings, versionNo, remark and downUrl, exposed through getters with
 * no setters.
 */
package com.vellelin.hqc.entitys.response;

public class UpdateVo {

    private String versionNo;
    private String remark;
    private String downUrl;

    public String getVersionNo() {
        return versionNo;
    }

    public String getRemark() {
        return remark;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
