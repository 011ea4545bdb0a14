package com.vellelin.hqc.entitys.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a product or place detail list; itemType picks the row layout
 * (0 title, 1 image, 2 text, 3 video, 10 trip day, 99 gap, 100 footer).
 */
public class ProductDetailItemVo implements MultiItemEntity {

    private int itemType;
    private String content;
    private String videoUrl;
    private ProductDetailVo.ProductTripListEntity trip;

    /**
     * For every row but a trip day; trip stays null.
     */
    public ProductDetailItemVo(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    public ProductDetailItemVo(ProductDetailVo.ProductTripListEntity trip) {
        // Trip rows are always type 10, matching the class comment.
        this.itemType = 10;
        this.trip = trip;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Set apart from the constructors, so only rows given a video carry one. It is null otherwise.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public ProductDetailVo.ProductTripListEntity getTrip() {
        return trip;
    }
}
