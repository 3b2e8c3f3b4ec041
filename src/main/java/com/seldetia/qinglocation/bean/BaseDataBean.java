package com.seldetia.qinglocation.bean;

/**
 * An answer whose data is plain text (a token, a message id).
 */
public class BaseDataBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
