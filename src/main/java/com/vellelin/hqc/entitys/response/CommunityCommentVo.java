/*
 * One reply to a community post: author name, time, text and avatar. The avatar field is named
 * userHead here but headImg in CommentVo.
 */
package com.vellelin.hqc.entitys.response;

public class CommunityCommentVo {

    private String userName;
    private String createTime;
    private String content;
    private String userHead;

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getUserHead() {
        return userHead;
    }
}
