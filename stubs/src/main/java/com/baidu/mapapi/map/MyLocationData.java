// Stand-in for the map SDK's my-location fix shown on the map (com.baidu.mapapi.map.MyLocationData); no registry serves the SDK.
package com.baidu.mapapi.map;

public class MyLocationData {
    final double latitude;
    final double longitude;
    /**
     * This stub's map ignores accuracy and direction; the SDK's draws them.
     */
    final float accuracy;
    final float direction;

    MyLocationData(double latitude, double longitude, float accuracy, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.direction = direction;
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private float accuracy;
        private float direction;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder accuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        /** Heading in degrees, clockwise from north. */
        public Builder direction(float direction) {
            this.direction = direction;
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData(latitude, longitude, accuracy, direction);
        }
    }
}
