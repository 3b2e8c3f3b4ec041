package com.seldetia.qinglocation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of positions: the Find tab's footprints, or a person's track.
 */
public class BeanQueryLocusByUserId extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String phone;
        private Double longitude;
        private Double latitude;
        private Float radius;
        private String address;
        private String addreDetail;
        private long ctime;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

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
