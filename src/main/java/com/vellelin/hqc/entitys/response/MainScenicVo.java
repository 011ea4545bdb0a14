/*
 * Holds one scenic entry as a serializable set of mostly string fields with plain getters and
 * setters. Four getters reshape their output instead of returning the field as stored. proName has
 * every '#' turned into a space, posterImg goes through Util.getFulImgUrl, and videoNum and sayNum
 * fall back to "0" when RegTool.isEmpty judges them empty. Setters store input unchanged, so the
 * fields keep the raw values and each read applies its conversion again. A location is held in two
 * forms: longitude and latitude as doubles, and startLong and startLat as strings.
 */
package com.vellelin.hqc.entitys.response;

import com.vellelin.hqc.util.Util;

import java.io.Serializable;

import talex.zsw.basecore.util.DataTool;
import talex.zsw.basecore.util.RegTool;

public class MainScenicVo  implements Serializable {

    /**
     * id :
     * type :
     * iconUrl :
     * proCode :
     * proName :
     * tag :
     * proAddress :
     * proImg :
     * projectDetailDtoList : null
     * styleCode :
     * typeCode :
     * context :
     * proOuturl :
     */

    private String id;
    private String sortNo;
    private String type;
    private String classId;
    private String iconUrl;
    private String handdrawnUrl;
    private String proCode;
    private String proName;
    private String tag;
    private String proAddress;
    private String proImg;
    private String styleCode;
    private String typeCode;
    private String context;
    private String proOuturl;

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

    /**
     * The stored name is first passed through DataTool.getNotNull, and String.replace then swaps
     * every '#' for a space. For example, "Old#Town#Gate" reads back as "Old Town Gate". Because
     * the field itself is untouched, a later setProName/getProName round trip still returns the
     * converted text, while the raw value is never exposed.
     */
    public String getProName() {
        return DataTool.getNotNull(proName).replace("#"," ");
    }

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

    public String getProImg() {
        return proImg;
    }

    public void setProImg(String proImg) {
        this.proImg = proImg;
    }

    /**
     * Returns the poster path after Util.getFulImgUrl, so callers get a full image URL.
     */
    public String getPosterImg() {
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

    /**
     * Backed by a primitive double, so an entry whose coordinates were never set reads as 0.0 here
     * rather than null.
     */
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

    /**
     * When RegTool.isEmpty reports the stored count as empty, the literal "0" is returned so
     * callers always get text to show. Any other value, including non-numeric text, is returned
     * exactly as stored, so callers that parse it must still handle bad input.
     */
    public String getVideoNum() {
        if (RegTool.isEmpty(videoNum)) {
            return "0";
        }
        return videoNum;
    }

    public void setVideoNum(String videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * Follows the same fallback as getVideoNum: an empty count reads as "0", and anything else
     * passes through unchanged.
     */
    public String getSayNum() {
        if (RegTool.isEmpty(sayNum)) {
            return "0";
        }
        return sayNum;
    }

    public void setSayNum(String sayNum) {
        this.sayNum = sayNum;
    }

    /**
     * Unlike getVideoNum and getSayNum, this count has no "0" fallback and returns the field
     * exactly as stored, which may be null.
     */
    public String getColNum() {
        return colNum;
    }

    public void setColNum(String colNum) {
        this.colNum = colNum;
    }

    /**
     * Holds the poster path as it was set; only getPosterImg applies the full-URL conversion, so
     * reading the field directly bypasses it.
     */
    private String posterImg;

    private String proVideo;
    private String proNumber;
    private String imgDetail;
    private String videoDate;
    private double longitude;
    private double latitude;
    private String videoNum;
    private String sayNum;
    private String colNum;
    private String topFlag;
    private String areaId;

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

    /**
     * Typed as Object, so this getter and setter pass along whatever value was stored without
     * checking it. Callers must test the runtime type before treating it as a list.
     */
    private Object projectDetailDtoList;

    public Object getProjectDetailDtoList() {
        return projectDetailDtoList;
    }

    public void setProjectDetailDtoList(Object projectDetailDtoList) {
        this.projectDetailDtoList = projectDetailDtoList;
    }

    /**
     * Also typed as Object, so the same runtime type check applies before use.
     */
    private Object routeInfoDtoList;

    public Object getRouteInfoDtoList() {
        return routeInfoDtoList;
    }

    public void setRouteInfoDtoList(Object routeInfoDtoList) {
        this.routeInfoDtoList = routeInfoDtoList;
    }

    private String distance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * These start coordinates are strings, unlike the double longitude and latitude fields. Any
     * numeric use needs parsing, and these values are separate from those doubles.
     */
    private String startLong;
    private String startLat;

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

    private String keyWord;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    private String tags;

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    private String appraisesNum;

    public String getAppraisesNum() {
        return appraisesNum;
    }

    public void setAppraisesNum(String appraisesNum) {
        this.appraisesNum = appraisesNum;
    }
}
