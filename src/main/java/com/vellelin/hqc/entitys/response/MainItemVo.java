/*
 * Serializable data object for one item entry, made of plain fields with getters and setters, most
 * of which return the stored value unchanged. Four getters derive their result: getProName swaps
 * every '#' for a space, getPosterImg passes the stored path through Util.getFulImgUrl, and
 * getVideoNum and getSayNum fall back to "0" when RegTool.isEmpty reports the field empty. Setters
 * store raw values, so for those four properties the getter and the field can differ.
 */
package com.vellelin.hqc.entitys.response;

import com.vellelin.hqc.util.Util;

import java.io.Serializable;
import java.util.List;

import talex.zsw.basecore.util.DataTool;
import talex.zsw.basecore.util.RegTool;

public class MainItemVo implements Serializable {
    /**
     * id : 29
     * sortNo : 1
     * type : A
     * classId : 1
     * iconUrl : 100_100_route
     * handdrawnUrl : 280_260_route
     * proCode : 11000008
     * proName : 颐和园
     * tag : 国家5A
     * proAddress :
     * <p>
     * <p>
     * proImg : tt
     * posterImg : tt
     * proVideo : tt
     * proNumber : 25
     * styleCode : DL_JQ
     * typeCode : LSYS
     * proOuturl : tt
     * context : 这个是介绍
     * videoDate : 4
     * imgDetail : 因为安卓返回的字符串不好处理，前期可以没有，需要的时候在加
     * longitude : 203.54556
     * latitude : -39.556785
     * videoNum :
     * sayNum :
     * colNum :
     * topFlag :
     * areaId : 007
     */

    private String id;
    /**
     * Every field except longitude and latitude is a reference type, so unset values stay null
     * until a setter runs.
     */
    private String sortNo;
    private String type;
    private String classId;//首页分类ID
    private String iconUrl;
    private String handdrawnUrl;
    private String proCode;
    private String proName;
    private String tag;
    private String proAddress;
    /**
     * A List here, unlike the single tag string above.
     */
    private List<String> tags;//标签，一些标签列表（人文，美食）
    private String proImg;
    private String posterImg;
    private String proVideo;
    private String proNumber;
    private String styleCode;//交通工具
    private String typeCode;
    private String proOuturl;
    private String context;
    private String videoDate;
    private String imgDetail;
    /**
     * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null.
     */
    private double longitude;
    private double latitude;
    private String videoNum;
    private String sayNum;
    private String colNum;
    private String topFlag;
    private String areaId;
    /**
     * Both DtoList fields are typed Object, so any value can be stored and callers must cast
     * before use.
     */
    private Object projectDetailDtoList;
    private Object routeInfoDtoList;
    private String distance;//距离搜索结果
    private String keyWord;//关键字搜索结果
    private String startLong;//路线x
    private String startLat;//路线y

    /**
     * The accessors for appraisesNum sit above its field declaration; the value is returned as
     * stored, with no "0" fallback.
     */
    public String getAppraisesNum() {
        return appraisesNum;
    }

    public void setAppraisesNum(String appraisesNum) {
        this.appraisesNum = appraisesNum;
    }

    private String appraisesNum;//评论数量

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getHanddrawnUrl() {
        return handdrawnUrl;
    }

    public void setHanddrawnUrl(String handdrawnUrl) {
        this.handdrawnUrl = handdrawnUrl;
    }

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }

    public String getProName() {
        // The replace works on the DataTool.getNotNull result, not on the field: a stored "A#B"
        // comes back as "A B" while the field keeps the '#'.
        return DataTool.getNotNull(proName).replace("#"," ");
    }

    /**
     * Stores the raw name, '#' characters included; only getProName converts them.
     */
    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getProAddress() {
        return proAddress;
    }

    public void setProAddress(String proAddress) {
        this.proAddress = proAddress;
    }

    /**
     * Returned unconverted, unlike posterImg, which goes through Util.getFulImgUrl.
     */
    public String getProImg() {
        return proImg;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    /**
     * Returns the value after Util.getFulImgUrl.
     */
    public String getPosterImg() {
        // setPosterImg stores the raw value, so a set followed by a get yields the
        // Util.getFulImgUrl result, which may differ from the string passed in.
        return Util.getFulImgUrl(posterImg);
    }

    public void setPosterImg(String posterImg) {
        this.posterImg = posterImg;
    }

    public String getProVideo() {
        return proVideo;
    }

    public void setProVideo(String proVideo) {
        this.proVideo = proVideo;
    }

    public String getProNumber() {
        return proNumber;
    }

    public void setProNumber(String proNumber) {
        this.proNumber = proNumber;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(String styleCode) {
        this.styleCode = styleCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getProOuturl() {
        return proOuturl;
    }

    public void setProOuturl(String proOuturl) {
        this.proOuturl = proOuturl;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getVideoDate() {
        return videoDate;
    }

    public void setVideoDate(String videoDate) {
        this.videoDate = videoDate;
    }

    public String getImgDetail() {
        return imgDetail;
    }

    public void setImgDetail(String imgDetail) {
        this.imgDetail = imgDetail;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getVideoNum() {
        // Any value RegTool.isEmpty reports empty is returned as "0"; otherwise the stored string,
        // for example "12", comes back unchanged, and the field itself is never rewritten.
        if (RegTool.isEmpty(videoNum)) {
            return "0";
        }
        return videoNum;
    }

    /**
     * Accepts any value on write; the "0" substitution happens only on read.
     */
    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    public String getSayNum() {
        // Same "0" fallback as getVideoNum.
        if (RegTool.isEmpty(sayNum)) {
            return "0";
        }
        return sayNum;
    }

    public void setSayNum(String sayNum) {
        this.sayNum = sayNum;
    }

    public String getColNum() {
        // Unlike the video and say counts, colNum has no "0" fallback and can come back null.
        return colNum;
    }

    public void setColNum(String colNum) {
        this.colNum = colNum;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }


    public Object getProjectDetailDtoList() {
        return projectDetailDtoList;
    }

    public void setProjectDetailDtoList(Object projectDetailDtoList) {
        this.projectDetailDtoList = projectDetailDtoList;
    }

    public Object getRouteInfoDtoList() {
        return routeInfoDtoList;
    }

    public void setRouteInfoDtoList(Object routeInfoDtoList) {
        this.routeInfoDtoList = routeInfoDtoList;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * startLong and startLat are strings kept apart from the double longitude and latitude fields,
     * and nothing here parses them.
     */
    public String getStartLong() {
        return startLong;
    }

    public void setStartLong(String startLong) {
        this.startLong = startLong;
    }

    public String getStartLat() {
        return startLat;
    }

    public void setStartLat(String startLat) {
        this.startLat = startLat;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the reference as given, null included, with no copy and no null guard, unlike
     * HistoryVo.setSearch.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
