/*
 * Fetches the signed-in user's data from user/getUserInfo.ypq, stores it in MyApplication's static
 * fields, then publishes it to observers through a LiveData.
 */
package com.seldetia.qinglocation.ui.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.bean.BeanUserInfo;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;

import java.util.HashMap;

/**
 * Loads the signed-in user; also fills MyApplication.userInfoBean and careSwitch, which the
 * purchase checks and the care switch read.
 */
public class UserInfoViewModel extends ViewModel {

    /**
     * Receives a value only on a successful reply; a refused or failed request leaves it
     * unchanged.
     */
    public MutableLiveData<BeanUserInfo.DataBean> userInfoBeanMutableLiveData = new MutableLiveData<>();

    public void getUserInfo() {
        // The request carries no parameters and uses the application context, so it holds no
        // activity.
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "user/getUserInfo.ypq", new HashMap(), new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BeanUserInfo result = (BeanUserInfo) obj;
                if (result.getCode() == 0) {
                    // The static fields are set before postValue, so an observer reacting to the
                    // new value already finds them filled; careSwitch takes the user's canCheck
                    // value.
                    MyApplication.userInfoBean = result.getData();
                    MyApplication.careSwitch = result.getData().getUserInfo().getCanCheck();
                    // postValue rather than setValue, so this works from whatever thread the
                    // callback runs on.
                    userInfoBeanMutableLiveData.postValue(result.getData());
                } else {
                    AppUtil.toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BeanUserInfo.class);
    }
}
