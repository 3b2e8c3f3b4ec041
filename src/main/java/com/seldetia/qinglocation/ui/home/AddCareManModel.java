/*
 * Sends the add request for a phone number and reports success through addResult. addCareMan shows
 * the activity's loading indicator and posts the cleaned number with empty name and imgCode. Both
 * callbacks hide the indicator and show a toast, and only a response code of 0 sets addResult to
 * true.
 */
package com.seldetia.qinglocation.ui.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BaseBean;
import com.seldetia.qinglocation.service.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class AddCareManModel extends ViewModel {

    //添加结果
    MutableLiveData<Boolean> addResult = new MutableLiveData<>();

    /*
     *添加关心的手机号码
     */
    public void addCareMan(BaseActivity baseActivity, String phone) {
        baseActivity.showLoading("正在加载中...");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone.trim().replace(" ", ""));
        map.put("name", "");
        map.put("imgCode", "");
        // The class argument tells the helper to parse the response as BaseBean, which is what
        // onSuccess casts to, so the two must match.
        HttpHelper.getInstance().sendPost(baseActivity, "carePeople/add.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                baseActivity.hideLoading();
                BaseBean result = (BaseBean) o;
                if (result.getCode() == 0) {
                    // postValue may be called from any thread; the observer receives the value on
                    // the main thread.
                    addResult.postValue(true);
                    baseActivity.toast("申请成功，等待对方同意");
                } else {
                    baseActivity.toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                baseActivity.hideLoading();
                baseActivity.toast("网络链接失败，请稍后重试");
            }
        }, BaseBean.class);
    }
}
