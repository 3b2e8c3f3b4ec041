/*
 * Loads the list of people the user cares about and publishes it through careManListLiveData.
 * queryListByUserId posts an empty parameter map to the server and keeps only entries whose
 * cared-for person has status "2". It then posts the filtered list. Server errors and network
 * failures only show a toast and leave the LiveData unchanged.
 */
package com.seldetia.qinglocation.ui.home;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.bean.BeanCareManList;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeViewModel extends ViewModel {

    /**
     * HomeFragment observes this, and the request callback writes it with postValue.
     */
    public MutableLiveData<List<BeanCareManList.DataBean>> careManListLiveData = new MutableLiveData<>();

    public void queryListByUserId() {
        //查询关心的人列表
        HashMap map = new HashMap();
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "carePeople/queryListByUserId.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BeanCareManList result = (BeanCareManList) obj;
                if (result.getCode() == 0) {

                    //筛选状态为 2 的关心的人
                    List<BeanCareManList.DataBean> newList = new ArrayList<>();
                    List<BeanCareManList.DataBean> oldList = result.getData();
                    // Example: entries with statuses "1", "2" and "2" give a two-entry list; an
                    // empty result posts an empty list, which still clears the refresh spinner.
                    for (int i = 0; i < oldList.size(); i++) {
                        BeanCareManList.DataBean dataBean = oldList.get(i);
                        if (TextUtils.equals(dataBean.getCarePeople().getStatus(), "2")) {
                            newList.add(dataBean);
                        }
                    }

                    // postValue delivers the value to observers on the main thread, whichever
                    // thread the HTTP callback runs on.
                    careManListLiveData.postValue(newList);

                } else {
                    AppUtil.toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BeanCareManList.class);
    }
}
