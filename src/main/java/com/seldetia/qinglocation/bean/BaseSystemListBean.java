package com.seldetia.qinglocation.bean;

import java.util.List;

/**
 * The system keys of one group, such as VIP_FREE.
 */
public class BaseSystemListBean extends BaseBean {
    private List<BaseSystemBean.DataBean> data;

    public List<BaseSystemBean.DataBean> getData() {
        return data;
    }
}
