package com.seldetia.qinglocation;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.seldetia.qinglocation.bean.BaseSystemBean;
import com.seldetia.qinglocation.bean.BeanUserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The application: holds the app context and what the backend said about the user's plans.
 */
public class MyApplication extends Application {

    private static Context context;

    /** The server's VIP_FREE group: a product whose key has the value "true" is free. */
    public static List<BaseSystemBean.DataBean> isVipFreeBean;
    /** The signed-in user and the plans they bought, filled by UserInfoViewModel. */
    public static BeanUserInfo.DataBean userInfoBean;
    /** "1" lets the people who care for the user see their position, "0" does not. */
    public static String careSwitch;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** 关心家人已购买且未到期 */
    public static boolean hadByCare() {
        return hadBy("VIP1");
    }

    /** 紧急找人已购买且未到期 */
    public static boolean hadByFind() {
        return hadBy("VIP2");
    }

    public static boolean isCareFree() {
        return isFree("VIP1");
    }

    public static boolean isFindFree() {
        return isFree("VIP2");
    }

    @SuppressLint("SimpleDateFormat")
    private static boolean hadBy(String product) {
        if (userInfoBean == null || userInfoBean.getAuthoryList() == null) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (BeanUserInfo.DataBean.AuthoryListBean bean : userInfoBean.getAuthoryList()) {
            try {
                if (TextUtils.equals(bean.getProduct(), product) && sdf.parse(bean.getEndTime()).after(new Date())) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private static boolean isFree(String product) {
        if (isVipFreeBean == null) {
            return false;
        }
        for (BaseSystemBean.DataBean bean : isVipFreeBean) {
            if (TextUtils.equals(bean.getQqKey(), product)) {
                return TextUtils.equals(bean.getQqValue(), "true");
            }
        }
        return false;
    }
}
