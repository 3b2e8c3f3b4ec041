/*
 * Holds the find screen's list of location records and fills it from the server.
 * queryLocusByUserId posts the reply's data on code 0. It posts null on an error code or a network
 * failure, so observers receive a value after every request.
 */
package com.seldetia.qinglocation.ui.find;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.bean.BeanQueryLocusByUserId;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;

import java.util.HashMap;
import java.util.List;

public class FindViewModel extends ViewModel {

    // 找人列表
    public MutableLiveData<List<BeanQueryLocusByUserId.DataBean>> findManListLiveData = new MutableLiveData<>();

    /**
     * 查询某个用户的所有足迹
     */
    public void queryLocusByUserId(){
        HashMap<String, String> param = new HashMap<>();
        // The request is sent with an empty parameter map.
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "phoneLocus/queryByUserId.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BeanQueryLocusByUserId beanQueryLocusByUserId = (BeanQueryLocusByUserId) object;
                if (beanQueryLocusByUserId.getCode() == 0) {
                    // postValue may be called from any thread and delivers on the main thread. If
                    // several values are posted before delivery, observers see only the last one.
                    findManListLiveData.postValue(beanQueryLocusByUserId.getData());
                } else {
                    findManListLiveData.postValue(null);
                    AppUtil.toast(beanQueryLocusByUserId.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                findManListLiveData.postValue(null);
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BeanQueryLocusByUserId.class);
    }
}
