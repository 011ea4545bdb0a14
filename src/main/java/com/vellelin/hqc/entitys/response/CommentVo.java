/*
 * One comment: author name, creation time as a string, text and avatar address, read only through
 * getters.
 */
package com.vellelin.hqc.entitys.response;

public class CommentVo {

    private String userName;
    private String createTime;
    private String content;
    private String headImg;

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getHeadImg() {
        return headImg;
    }
}
