package com.seldetia.qinglocation.bean;

import java.util.List;

/**
 * A list of positions: the Find tab's footprints, or a person's track.
 */
public class BeanQueryLocusByUserId extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A position with whose it is.
     */
    public static class DataBean extends BeanCareManList.DataBean.UserLocusBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
