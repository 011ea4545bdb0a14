/*
 * One consultation entry: a user name, time and text; a second name, time and text in the re
 * fields; and the product id and name it belongs to.
 */
package com.vellelin.hqc.entitys.response;

public class ConsultVo {

    private String id;
    private String pdtId;
    private String userName;
    private String createTime;
    private String content;
    /**
     * Any of these strings reads as null when the source left it out.
     */
    private String reName;
    private String reTime;
    private String reContent;
    private String pdtName;

    public String getId() {
        return id;
    }

    public String getPdtId() {
        return pdtId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getReName() {
        return reName;
    }

    public String getReTime() {
        return reTime;
    }

    public String getReContent() {
        return reContent;
    }

    public String getPdtName() {
        return pdtName;
    }
}
