/*
 * Home tab that shows the cared-for list and routes to adding people, alerts and messages.
 * HomeViewModel.queryListByUserId fetches the list and posts it to careManListLiveData. The
 * observer set in initView pushes that list into CareManAdapter and ends the pull-to-refresh
 * spinner. The query runs on every onResume and every swipe, while the VIP_FREE system settings
 * are loaded into MyApplication.isVipFreeBean once per created view. Adding a person and opening a
 * locked person's details both depend on MyApplication.hadByCare and isCareFree, and
 * UnlockFragment is shown when neither is true.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseFragment;
import com.seldetia.qinglocation.bean.BaseSystemListBean;
import com.seldetia.qinglocation.bean.BeanCareManList;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.ui.find.UnlockFragment;
import com.seldetia.qinglocation.ui.user.UserInfoViewModel;
import com.seldetia.qinglocation.util.AppUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    private HomeViewModel homeViewModel;
    private CareManAdapter careManAdapter;
    private UserInfoViewModel userInfoViewModel;

    @BindView(R.id.lv_man)
    ListView lv_man;

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_new_message_tip)
    ImageView iv_new_message_tip;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.srl_man)
    SwipeRefreshLayout srl_man;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoped to this fragment, so the list LiveData outlives a recreated view while the
        // fragment itself lives.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initView, which touches the bound views.
        ButterKnife.bind(this, root);

        initView();

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        //每次进来，先看是否有未读消息，有则显示小红点，然后查询关心的人列表
        if (checkUnreadMessage()) {
            // hadUnreadMessage shows the red dot and then runs the list query itself, so both
            // branches refresh the list.
            hadUnreadMessage();
        } else {
            // No unread message: hide the dot explicitly, since an earlier resume may have shown
            // it.
            iv_new_message_tip.setVisibility(View.GONE);
            //查询关心的人列表
            homeViewModel.queryListByUserId();
        }
    }

    /**
     * Sets up the title bar, the adapter and its LiveData observer, the swipe handler, and the
     * first requests for user info and VIP_FREE settings; called once from onCreateView.
     */
    private void initView() {
        tv_left.setText("关心的人");
        tv_left.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        //查询关心的人列表
        careManAdapter = new CareManAdapter(requireContext(), unlockListener);
        lv_man.setAdapter(careManAdapter);
        // Observed with the view lifecycle owner, so delivery stops when the view is destroyed and
        // a recreated view does not stack observers.
        homeViewModel.careManListLiveData.observe(getViewLifecycleOwner(),
                new Observer<List<BeanCareManList.DataBean>>() {
                    @Override
                    public void onChanged(List<BeanCareManList.DataBean> manListBeans) {
                        careManAdapter.setDataList(manListBeans);
                        // Each list delivery ends the refresh spinner, whether the query came from
                        // a swipe or from onResume.
                        srl_man.setRefreshing(false);
                    }
                });

        //查询用户信息
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.getUserInfo();

        // A swipe re-runs the same list query; the observer above clears the spinner when the list
        // arrives.
        srl_man.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeViewModel.queryListByUserId();
            }
        });

        //免费vip设置的相关内容
        Map vip_params = new HashMap();
        // Settings are requested by group name; only a code of 0 stores the returned data in the
        // shared static MyApplication.isVipFreeBean.
        vip_params.put("sysGroup", "VIP_FREE");
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "qqlSystem/queryByGroup.ypq", vip_params, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseSystemListBean result = (BaseSystemListBean) obj;
                if (result.getCode() == 0) {
                    MyApplication.isVipFreeBean = result.getData();
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure only shows a toast; any earlier isVipFreeBean value stays as it was.
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BaseSystemListBean.class);
    }


    /**
     * Shows the same unlock dialog, TYPE_CARE, as clickAddMan. The adapter calls it when a locked
     * row is tapped.
     */
    CareManAdapter.UnlockListener unlockListener = new CareManAdapter.UnlockListener() {
        @Override
        public void onUnlockClick() {
            UnlockFragment unlockFragment = new UnlockFragment(UnlockActivity.TYPE_CARE);
            unlockFragment.show(getChildFragmentManager(), "UnlockFragment");
        }
    };

    /**
     * Users with either flag true go straight to AddCareManActivity; others get the TYPE_CARE
     * unlock dialog, the same gate the adapter applies to locked rows.
     */
    @OnClick(R.id.btn_add_man)
    public void clickAddMan() {

        //判断是否可以进入添加关心的人页面
        if (MyApplication.hadByCare() || MyApplication.isCareFree()) {
            startActivity(new Intent(requireContext(), AddCareManActivity.class));
        } else {
            UnlockFragment unlockFragment = new UnlockFragment(UnlockActivity.TYPE_CARE);
            unlockFragment.show(getChildFragmentManager(), "UnlockFragment");
        }
    }

    /**
     * Opens AlertActivity with no extras.
     */
    @OnClick(R.id.btn_alert)
    public void clickAlert() {
        startActivity(new Intent(requireContext(), AlertActivity.class));
    }

    @OnClick(R.id.iv_right)
    public void clickTopRight() {
        // The top-right icon opens the message list.
        startActivity(new Intent(requireContext(), MessageActivity.class));
    }

    /**
     * Called from onResume when checkUnreadMessage reports unread messages; after the base
     * handling it shows the red dot and still loads the list.
     */
    @Override
    public void hadUnreadMessage() {
        super.hadUnreadMessage();
        iv_new_message_tip.setVisibility(View.VISIBLE);
        homeViewModel.queryListByUserId();
    }
}
