/*
 * Full community post: title, content, author name and avatar, time, and view and reply counts as
 * strings, plus its images and replies.
 */
package com.vellelin.hqc.entitys.response;

import java.util.List;

public class CommunityDetailVo {

    private String id;
    private String title;
    private String content;
    private String userName;
    private String userHead;
    private String createTime;
    private String viewNum;
    private String sayNum;
    /**
     * Images as CommunityImgVo entries, each holding just an image address.
     */
    private List<CommunityImgVo> imgList;
    /**
     * Replies as CommunityCommentVo entries. Both lists may be null when absent, since nothing
     * here initializes them.
     */
    private List<CommunityCommentVo> replyList;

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

    public String getUserHead() {
        return userHead;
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

    public List<CommunityImgVo> getImgList() {
        return imgList;
    }

    public List<CommunityCommentVo> getReplyList() {
        return replyList;
    }
}
