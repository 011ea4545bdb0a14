/*
 * One map marker: coordinates, an icon address and the product id it points to, plus a marker
 * image built on the device.
 */
package com.vellelin.hqc.entitys.response;

import com.baidu.mapapi.map.BitmapDescriptor;

import java.io.Serializable;

public class CustomMapVo implements Serializable {

    /**
     * Latitude and longitude are plain doubles, so a missing value reads as 0.0.
     */
    private double latitude;
    private double longitude;
    private String icon;
    private String pdtId;
    /**
     * Marker image built on the device; transient, so it is neither cached as JSON nor serialized.
     */
    private transient BitmapDescriptor bitmapDescriptor;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getIcon() {
        return icon;
    }

    public String getPdtId() {
        return pdtId;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return bitmapDescriptor;
    }

    /**
     * Until this is called, the getter returns null, including right after the object is
     * deserialized.
     */
    public void setBitmapDescriptor(BitmapDescriptor bitmapDescriptor) {
        this.bitmapDescriptor = bitmapDescriptor;
    }
}
