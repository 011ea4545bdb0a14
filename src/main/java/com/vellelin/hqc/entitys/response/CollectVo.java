/*
 * Read-only record of one entry: its own id, a product id, product name, image and tags. No
 * constructor or setter here assigns these fields.
 */
package com.vellelin.hqc.entitys.response;

public class CollectVo {

    private String id;
    private String pdtId;
    private String pdtName;
    private String pdtImg;
    private String tags;
    /**
     * Typed as Object, so its value may take any shape and callers must check its type before use.
     */
    private Object pdtDesc;

    public String getId() {
        return id;
    }

    public String getPdtId() {
        return pdtId;
    }

    public String getPdtName() {
        return pdtName;
    }

    public String getPdtImg() {
        return pdtImg;
    }

    public String getTags() {
        return tags;
    }

    public Object getPdtDesc() {
        return pdtDesc;
    }
}
