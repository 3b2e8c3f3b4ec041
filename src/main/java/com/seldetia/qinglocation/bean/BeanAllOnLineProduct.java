/*
 * Gson target for the plans answer: data.list holds each plan's code and its price as an int.
 */
package com.seldetia.qinglocation.bean;

import java.util.List;

/**
 * The plans on sale, in the order UnlockActivity reads them.
 */
public class BeanAllOnLineProduct extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Gson leaves any field missing from the JSON null, so data or list can be null.
     */
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String code;
            private int price;

            public String getCode() {
                return code;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
