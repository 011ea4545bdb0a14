package com.vellelin.hqc.util;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

/**
 * Great-circle distances between map points, in metres.
 */
public class DistanceUtil {

    /**
     * Given in metres, so every distance here comes out in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * The distance in metres between two points (haversine formula).
     */
    public static double getDistance(LatLng from, LatLng to) {
        return meters(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * The distance between two points as the text a route shows between its stops: whole metres
     * below 1 km ("850m"), otherwise kilometres with one decimal ("12.3km").
     */
    public static String getDistance(double lat1, double lon1, double lat2, double lon2) {
        double meters = meters(lat1, lon1, lat2, lon2);
        if (meters < 1000) {
            // Locale.US keeps a "." decimal point whatever the device locale; e.g. 12345 m gives
            // "12.3km".
            return String.format(Locale.US, "%dm", Math.round(meters));
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // min(1, …) keeps asin's argument in range when rounding pushes sqrt(a) just past 1 for
        // near-antipodal points, which would otherwise give NaN.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
