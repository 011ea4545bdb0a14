/*
 * Serializable product detail: basic fields plus five lists for the banner, description blocks,
 * day-by-day itinerary, packages and daily prices, each held in a nested entity class. Every type
 * here implements Serializable, so the whole object can be written as one graph as long as the
 * list instances are serializable. Values are only read through getters; nothing here sets them.
 */
package com.vellelin.hqc.entitys.response;

import java.io.Serializable;
import java.util.List;

public class ProductDetailVo implements Serializable {

    private String id;
    private String pdtName;
    private String tags;
    /**
     * The price is kept as a string, so any arithmetic needs parsing first.
     */
    private String salePrice;
    private String basePlace;
    /**
     * Any of these lists may be null when the source omitted it, since nothing here initializes
     * them.
     */
    private List<ProductPicListEntity> productPicList;
    /**
     * Description blocks, each tagged with a section code and a content type.
     */
    private List<ProductDetailListEntity> productDetailList;
    /**
     * The itinerary in the order received, one entry per day.
     */
    private List<ProductTripListEntity> productTripList;
    /**
     * Packages the product offers, each with its own id and name.
     */
    private List<ProductProListEntity> productProList;
    /**
     * Per-date prices, with one entry per sale date holding separate adult and child prices.
     */
    private List<ProductDailyPriceListEntity> productDailyPriceList;

    public String getId() {
        return id;
    }

    public String getPdtName() {
        return pdtName;
    }

    public String getTags() {
        return tags;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getBasePlace() {
        return basePlace;
    }

    public List<ProductPicListEntity> getProductPicList() {
        return productPicList;
    }

    public List<ProductDetailListEntity> getProductDetailList() {
        return productDetailList;
    }

    public List<ProductTripListEntity> getProductTripList() {
        return productTripList;
    }

    public List<ProductProListEntity> getProductProList() {
        return productProList;
    }

    public List<ProductDailyPriceListEntity> getProductDailyPriceList() {
        return productDailyPriceList;
    }

    /**
     * One banner item: type "VIDEO" or an image.
     */
    public static class ProductPicListEntity implements Serializable {

        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One block of the description: topCode FEATURES, COST or BOOK; type img, text or video.
     */
    public static class ProductDetailListEntity implements Serializable {

        private String topCode;
        private String type;
        private String conUrl;
        private String videoUrl;

        public String getTopCode() {
            return topCode;
        }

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
     * One day of the itinerary; traffic is "0" plane, "1" train, "2" coach, "3" cruise.
     */
    public static class ProductTripListEntity implements Serializable {

        /**
         * The day and every other trip field are strings, including traffic with its code digits.
         */
        private String days;
        private String startPlace;
        private String endPlace;
        private String traffic;
        private String trafficContext;
        private String scenic;
        private String scenicContext;
        /**
         * Held as a single string, not a list.
         */
        private String scenicPics;
        private String lunch;
        private String hotel;

        public String getDays() {
            return days;
        }

        public String getStartPlace() {
            return startPlace;
        }

        public String getEndPlace() {
            return endPlace;
        }

        public String getTraffic() {
            return traffic;
        }

        public String getTrafficContext() {
            return trafficContext;
        }

        public String getScenic() {
            return scenic;
        }

        public String getScenicContext() {
            return scenicContext;
        }

        public String getScenicPics() {
            return scenicPics;
        }

        public String getLunch() {
            return lunch;
        }

        public String getHotel() {
            return hotel;
        }
    }

    /**
     * One package (ticket type) of the product.
     */
    public static class ProductProListEntity implements Serializable {

        /**
         * Id of the package, distinct from the product id in the enclosing ProductDetailVo.
         */
        private String id;
        private String pdtName;

        public String getId() {
            return id;
        }

        public String getPdtName() {
            return pdtName;
        }
    }

    /**
     * Same three fields as DayPriceVo: sale date and adult and child prices, all as strings.
     */
    public static class ProductDailyPriceListEntity implements Serializable {

        private String saleDate;
        private String adultPrice;
        private String childPrice;

        public String getSaleDate() {
            return saleDate;
        }

        public String getAdultPrice() {
            return adultPrice;
        }

        public String getChildPrice() {
            return childPrice;
        }
    }
}
