/*
 * Wraps one of four kinds of payload so a single mixed list can hold them all. Each constructor
 * fills exactly one payload field and sets itemType to match. getItemType then reports that code
 * through MultiItemEntity, which lets a multi-type list adapter pick a layout for each row.
 */
package com.vellelin.hqc.entitys.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MainVo implements Serializable, MultiItemEntity {

    private int itemType;
    private MainRouteVo route;
    private CommunityListVo community;
    private MainProductVo product;
    private MainScenicVo scenic;

    // itemType: 0 route, 1 community, 2 product, 3 scenic
    public MainVo(MainRouteVo route) {
        this.itemType = 0;
        this.route = route;
    }

    public MainVo(CommunityListVo community) {
        this.itemType = 1;
        this.community = community;
    }

    public MainVo(MainProductVo product) {
        this.itemType = 2;
        this.product = product;
    }

    public MainVo(MainScenicVo scenic) {
        this.itemType = 3;
        this.scenic = scenic;
    }

    public MainProductVo getProduct() {
        return product;
    }

    public void setProduct(MainProductVo product) {
        this.product = product;
    }

    public MainRouteVo getRoute() {
        return route;
    }

    public void setRoute(MainRouteVo route) {
        this.route = route;
    }

    public CommunityListVo getCommunity() {
        return community;
    }

    public void setCommunity(CommunityListVo community) {
        this.community = community;
    }

    /**
     * Changes only the reported type code. The payload passed to the constructor stays in place,
     * and the getters for kinds that were never set return null, so a new code must match a
     * payload that is actually present.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MainScenicVo getScenic() {
        return scenic;
    }

    public void setScenic(MainScenicVo scenic) {
        this.scenic = scenic;
    }
}
