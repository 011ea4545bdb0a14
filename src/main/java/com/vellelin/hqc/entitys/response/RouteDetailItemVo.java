package com.vellelin.hqc.entitys.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a route's stop list: 0 day header, 1 stop (data), 2 distance between two stops.
 * pos is the index of the stop the row belongs to.
 */
public class RouteDetailItemVo implements MultiItemEntity {

    private int itemType;
    private String content;
    private int pos;
    private TypeDetailVo.RouteInfoListEntity data;

    /**
     * Used for header (0) and distance (2) rows. data stays null for rows made here.
     */
    public RouteDetailItemVo(int itemType, String content, int pos) {
        this.itemType = itemType;
        this.content = content;
        this.pos = pos;
    }

    /**
     * Always a stop row (type 1). content stays null here, so a stop row is read from data rather
     * than getContent.
     */
    public RouteDetailItemVo(TypeDetailVo.RouteInfoListEntity data, int pos) {
        this.itemType = 1;
        this.data = data;
        this.pos = pos;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public int getPos() {
        return pos;
    }

    public TypeDetailVo.RouteInfoListEntity getData() {
        return data;
    }
}
