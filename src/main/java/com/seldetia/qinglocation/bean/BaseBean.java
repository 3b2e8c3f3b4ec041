package com.seldetia.qinglocation.bean;

import java.io.Serializable;

/**
 * Every backend answer: {code, msg, data}. Code 0 is success.
 */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
