/*
 * Post summary with the same eight fields as CommunityVo. It does not implement Serializable, so
 * it cannot travel as a Java-serialized value.
 */
package com.vellelin.hqc.entitys.response;

public class MyCommunityVo {

    private String id;
    private String title;
    private String content;
    private String userName;
    private String createTime;
    /**
     * View and reply counts are strings, not numbers.
     */
    private String viewNum;
    private String sayNum;
    private String userHead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getViewNum() {
        return viewNum;
    }

    public String getSayNum() {
        return sayNum;
    }

    public String getUserHead() {
        return userHead;
    }
}
