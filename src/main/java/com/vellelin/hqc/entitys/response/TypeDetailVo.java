/*
 * Groups one response into a project header, an ordered list of description blocks and a list of
 * route stops. Each part is read through a getter and nothing here sets it, so the fields are
 * filled from outside. Any of the lists can be null when absent, which is why ScenicActivity walks
 * projectDetailList with a null-safe call. Only RouteInfoListEntity is Serializable, so a single
 * stop can be put into an Intent or Bundle while the outer types cannot.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.List;

/**
 * Detail of a route or place: its project, its description blocks and, for a route, its stops.
 */
public class TypeDetailVo {

    private PlatfromProjectEntity platfromProject;
    private List<ProjectDetailListEntity> projectDetailList;
    private List<RouteInfoListEntity> routeInfoList;

    public PlatfromProjectEntity getPlatfromProject() {
        return platfromProject;
    }

    public List<ProjectDetailListEntity> getProjectDetailList() {
        return projectDetailList;
    }

    public List<RouteInfoListEntity> getRouteInfoList() {
        return routeInfoList;
    }

    public static class PlatfromProjectEntity {

        private String proName;
        private String sayNum;

        public String getProName() {
            return proName;
        }

        public String getSayNum() {
            return sayNum;
        }
    }

    /**
     * One description block: type img, text or video.
     */
    public static class ProjectDetailListEntity {

        private String type;
        private String conUrl;
        private String videoUrl;

        public String getType() {
            return type;
        }

        public String getConUrl() {
            return conUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }

    /**
     * One stop of a route; stepName starts with its day ("D1-..."), linkId is the place's id.
     */
    public static class RouteInfoListEntity implements Serializable {

        private String stepName;
        /**
         * A primitive int, so a stop without a number reads as 0 rather than null.
         */
        private int stepNum;
        /**
         * Primitive doubles as well: an absent coordinate becomes 0.0, which callers cannot tell
         * apart from a real zero.
         */
        private double latitude;
        private double longitude;
        private String imgUrl;
        private String title;
        private String tag;
        private String linkId;

        public String getStepName() {
            return stepName;
        }

        public int getStepNum() {
            return stepNum;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getLinkId() {
            return linkId;
        }
    }
}
