/*
 * Answer carrying one key and value. Its DataBean is also the element type of grouped lists such
 * as VIP_FREE, where MyApplication.isFree matches qqKey and compares qqValue with "true".
 */
package com.seldetia.qinglocation.bean;

import java.io.Serializable;

/**
 * One system key and its value.
 */
public class BaseSystemBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String qqKey;
        private String qqValue;

        public String getQqKey() {
            return qqKey;
        }

        public String getQqValue() {
            return qqValue;
        }
    }
}
