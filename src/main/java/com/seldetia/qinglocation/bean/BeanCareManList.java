/*
 * Gson target for the care-list answer: data is a list in which each entry pairs a cared-for
 * person's record with their last known position. The position type, UserLocusBean, is reused
 * elsewhere. BeanUserLocus carries one as its data, and BeanQueryLocusByUserId.DataBean extends it
 * with name and phone, which FindAdapter reads to fill rows and map extras.
 */
package com.seldetia.qinglocation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The people the user cares for, each with their latest position.
 */
public class BeanCareManList extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private CarePeopleBean carePeople;
        /**
         * Null when the answer has no userLocus for this person, since Gson leaves absent objects
         * null.
         */
        private UserLocusBean userLocus;

        public CarePeopleBean getCarePeople() {
            return carePeople;
        }

        public UserLocusBean getUserLocus() {
            return userLocus;
        }

        public static class CarePeopleBean implements Serializable {
            private String id;
            private String careUserId;
            private String name;
            private String phone;
            private String imgCode;
            private String canCheck;
            private String status;

            public String getId() {
                return id;
            }

            public String getCareUserId() {
                return careUserId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }

            public String getImgCode() {
                return imgCode;
            }

            public String getCanCheck() {
                return canCheck;
            }

            public String getStatus() {
                return status;
            }
        }

        public static class UserLocusBean implements Serializable {
            /**
             * Boxed Double and Float stay null when a coordinate or radius is left out of the
             * answer, where primitives would read as 0.
             */
            private Double longitude;
            private Double latitude;
            private Float radius;
            private String address;
            private String addreDetail;
            /**
             * A millisecond timestamp: FindAdapter passes it to DayUtil.millisToDateTime.
             */
            private long ctime;

            public Double getLongitude() {
                return longitude;
            }

            public Double getLatitude() {
                return latitude;
            }

            public Float getRadius() {
                return radius;
            }

            public String getAddress() {
                return address;
            }

            public String getAddreDetail() {
                return addreDetail;
            }

            public long getCtime() {
                return ctime;
            }
        }
    }
}
