/*
 * Answer whose data is one UserLocusBean, the same position type the care list uses.
 */
package com.seldetia.qinglocation.bean;

/**
 * A person's latest position.
 */
public class BeanUserLocus extends BaseBean {
    private BeanCareManList.DataBean.UserLocusBean data;

    public BeanCareManList.DataBean.UserLocusBean getData() {
        return data;
    }
}
