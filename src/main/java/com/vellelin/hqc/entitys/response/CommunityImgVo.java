/*
 * One image of a community post, holding only its address.
 */
package com.vellelin.hqc.entitys.response;

public class CommunityImgVo {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
