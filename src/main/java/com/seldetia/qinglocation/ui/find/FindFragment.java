/*
 * Shows the current user's list of location records and the entry points for finding someone by
 * WeChat ID or phone number. On view creation it binds the views, starts observing FindViewModel's
 * list, requests the VIP_FREE system group and fetches the isStandard switch into the static
 * isStand field. Each onResume reloads the list and the user info and registers a receiver that
 * reloads the list again on a location broadcast; onPause removes that receiver. The WeChat and
 * phone buttons branch on isStand: "true" fetches a message id and shares a link by SMS or WeChat,
 * otherwise users with find access toggle option panels and the rest get UnlockFragment.
 */
package com.seldetia.qinglocation.ui.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.seldetia.qinglocation.bean.BaseDataBean;
import com.seldetia.qinglocation.bean.BaseSystemBean;
import com.seldetia.qinglocation.bean.BaseSystemListBean;
import com.seldetia.qinglocation.bean.BeanQueryLocusByUserId;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.ui.home.MessageActivity;
import com.seldetia.qinglocation.ui.home.UnlockActivity;
import com.seldetia.qinglocation.ui.user.UserInfoViewModel;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.SPUtil;
import com.seldetia.qinglocation.util.ShareNetUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找人
 */
public class FindFragment extends BaseFragment {

    @BindView(R.id.lv_location)
    ListView lv_location;
    @BindView(R.id.ll_operate_weixin)
    LinearLayout ll_operate_weixin;
    @BindView(R.id.iv_location_sms_photo)
    ImageView iv_location_sms_photo;
    @BindView(R.id.btn_location_weixin)
    ImageView btn_location_weixin;
    @BindView(R.id.iv_location_sms)
    ImageView iv_location_sms;
    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.srl_location)
    SwipeRefreshLayout srl_location;

    private FindViewModel findViewModel;

    /**
     * Static, so the value is shared by every FindFragment instance and outlives any one of them.
     * It starts as "false" and is replaced by the server's qqValue in isStandard. The click
     * handlers treat only the exact string "true" as the simple mode, so taps made before the
     * reply arrives follow the other branches.
     */
    public static String isStand = "false";

    private FindAdapter findAdapter;
    private UserInfoViewModel userInfoViewModel;

    // 消息监听
    private IntentFilter newLocationMessageFilter = new IntentFilter("com.seldetia.qingqing.new_message.location");
    /**
     * Registered in onResume and unregistered in onPause, so a broadcast reloads the list only
     * while the fragment is resumed.
     */
    private BroadcastReceiver newLocationMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Repeats the filter's action check; any other action is ignored.
            if ("com.seldetia.qingqing.new_message.location".equals(intent.getAction())) {
                findViewModel.queryLocusByUserId();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Scoped to this fragment, so a recreated view gets the same FindViewModel and LiveData
        // for as long as the fragment lives.
        findViewModel = new ViewModelProvider(this).get(FindViewModel.class);
        View root = inflater.inflate(R.layout.fragment_find, container, false);
        // Binding has to come before initView, which uses the bound views straight away.
        ButterKnife.bind(this, root);

        initView();
        // Runs on every view creation; isStand keeps its previous value until the reply arrives.
        isStandard();
        return root;
    }

    private void initView() {
        tv_left.setText("紧急找人");
        iv_right.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        tv_title.setVisibility(View.GONE);

        findAdapter = new FindAdapter(requireContext());
        lv_location.setAdapter(findAdapter);
        // Observed with the view lifecycle, so delivery stops when the view is destroyed and a
        // recreated view subscribes again. A null list, which FindViewModel posts after any
        // failure, leaves the adapter's current rows in place. The refresh spinner is stopped in
        // both cases.
        findViewModel.findManListLiveData.observe(getViewLifecycleOwner(), new Observer<List<BeanQueryLocusByUserId.DataBean>>() {
            @Override
            public void onChanged(List<BeanQueryLocusByUserId.DataBean> dataBeans) {
                if (dataBeans != null) {
                    findAdapter.setDataList(dataBeans);
                }
                srl_location.setRefreshing(false);
            }
        });
        srl_location.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                findViewModel.queryLocusByUserId();
            }
        });
        // The swipe gesture is switched off, so the list reloads through onResume and the
        // broadcast receiver rather than by pulling down.
        srl_location.setEnabled(false);

        // MyApplication.isVipFreeBean is overwritten only when the reply code is 0. A non-zero
        // code keeps the old value and shows no message, while a network failure shows a toast.
        Map<String, String> param = new HashMap<>();
        param.put("sysGroup", "VIP_FREE");
        HttpHelper.getInstance()
                .sendPost(MyApplication.getContext(), "qqlSystem/queryByGroup.ypq", param, new HttpHelper.HttpCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseSystemListBean baseSystemListBean = (BaseSystemListBean) o;
                        if (baseSystemListBean.getCode() == 0) {
                            MyApplication.isVipFreeBean = baseSystemListBean.getData();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        AppUtil.toast("网络链接失败，请稍后重试");
                    }
                }, BaseSystemListBean.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 触发数据
        findViewModel.queryLocusByUserId();

        // On each resume this returns the same fragment-scoped instance once it exists, so the
        // real effect is a fresh user info request.
        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        userInfoViewModel.getUserInfo();

        // 注册消息监听
        requireContext().registerReceiver(newLocationMessageReceiver, newLocationMessageFilter);
    }

    @Override
    public void onPause() {
        // Must mirror the registration in onResume, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        super.onPause();

        // 消息移除
        requireContext().unregisterReceiver(newLocationMessageReceiver);
    }

    /**
     * 根据微信号找人
     */
    @OnClick(R.id.btn_location_weixin)
    public void clickWeixin(){
        // There are three cases. With isStand "true", a WeChat share link of type "2" is
        // requested. Users who bought finding or have it free toggle the WeChat panel and hide the
        // phone album button, so at most one of the two shows. Everyone else gets the unlock
        // dialog for TYPE_FIND.
        if (TextUtils.equals(isStand, "true")) {
            //极简模式
            getMessageId("2");
        } else if (MyApplication.hadByFind() || MyApplication.isFindFree()) {
            //专业模式
            if (ll_operate_weixin.getVisibility() == View.VISIBLE) {
                // Example: with the panel visible and the album button hidden, a tap hides both;
                // the next tap shows the panel again.
                ll_operate_weixin.setVisibility(View.INVISIBLE);
                iv_location_sms_photo.setVisibility(View.INVISIBLE);
            } else {
                ll_operate_weixin.setVisibility(View.VISIBLE);
                iv_location_sms_photo.setVisibility(View.INVISIBLE);
            }
        } else {
            new UnlockFragment(UnlockActivity.TYPE_FIND).show(getChildFragmentManager(), "UnlockFragment");
        }
    }

    /**
     * 微信精准
     */
    @OnClick(R.id.iv_location_weixin_red)
    public void clickWeixinRed(){
        startActivity(new Intent(requireContext(), FindByWeixinActivity.class));
    }

    /**
     * 微信相册
     */
    @OnClick(R.id.iv_location_weixin_photo)
    public void clickWeixinPhoto(){
        // Opens the same screen as clickSmsPhoto and differs only in the comeFrom extra, "WX" here
        // and "DX" there.
        Intent intent = new Intent(requireContext(), FindBySmsActivity.class);
        intent.putExtra("comeFrom", "WX");
        requireContext().startActivity(intent);
    }

    /**
     * 根据手机号找人
     */
    @OnClick(R.id.iv_location_sms)
    public void clickSms(){
        // Mirrors clickWeixin with the panels swapped. Simple mode requests an SMS link of type
        // "1". Unlocked users toggle the phone album button while the WeChat panel is hidden.
        // Everyone else sees the unlock dialog.
        if (TextUtils.equals(isStand, "true")) {
            //极简模式
            getMessageId("1");
        } else if (MyApplication.hadByFind() || MyApplication.isFindFree()) {
            //专业模式
            if (iv_location_sms_photo.getVisibility() == View.VISIBLE) {
                iv_location_sms_photo.setVisibility(View.INVISIBLE);
                ll_operate_weixin.setVisibility(View.INVISIBLE);
            } else {
                iv_location_sms_photo.setVisibility(View.VISIBLE);
                ll_operate_weixin.setVisibility(View.INVISIBLE);
            }
        } else {
            new UnlockFragment(UnlockActivity.TYPE_FIND).show(getChildFragmentManager(), "UnlockFragment");
        }
    }

    /**
     * 手机号相册
     */
    @OnClick(R.id.iv_location_sms_photo)
    public void clickSmsPhoto(){
        Intent intent = new Intent(requireContext(), FindBySmsActivity.class);
        intent.putExtra("comeFrom", "DX");
        requireContext().startActivity(intent);
    }

    /**
     * 消息中心
     */
    @OnClick(R.id.iv_right)
    public void clickTopRight(){
        startActivity(new Intent(requireContext(), MessageActivity.class));
    }

    /**
     * 是否是极简模式
     */
    public void isStandard() {
        // Queries the isStandard key. A reply with code 0 overwrites the static isStand with the
        // returned qqValue. Any other code shows the server's message and keeps the current value.
        Map<String, String> param = new HashMap<>();
        param.put("qqlKey", "isStandard");
        HttpHelper.getInstance().sendPost(requireContext(), "qqlSystem/queryByKey.ypq", param, new HttpHelper.HttpCallBack() {

            @Override
            public void onSuccess(Object object) {
                BaseSystemBean baseBean = (BaseSystemBean)object;
                if (baseBean.getCode() == 0) {
                    isStand = baseBean.getData().getQqValue();
                } else {
                    AppUtil.toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BaseSystemBean.class);
    }

    /**
     *极简模式获取messageId
     */
    public void getMessageId(String type) {
        // type selects the channel: "1" opens an SMS draft and "2" shares through WeChat. Any
        // other value still gets a message id from the server but does nothing with it. The id is
        // appended to the share link.
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        HttpHelper.getInstance().sendPost(requireContext(), "phoneLocus/getMessageId.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseDataBean baseBean = (BaseDataBean) object;
                if (baseBean.getCode() == 0) {
                    // The user may have left the screen before the reply; nothing is shared then.
                    if (!isAdded()) {
                        // requireContext and startActivity below throw IllegalStateException once
                        // the fragment is detached, so this return must stay ahead of them.
                        return;
                    }
                    if (TextUtils.equals(type, "1")) {
                        // An smsto: URI with no number leaves the recipient for the user to pick.
                        // The body carries the stored user_phone, or an empty string when none is
                        // saved, followed by the link with the message id.
                        Intent mmsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                        String sms = "【亲亲】您的朋友"+ SPUtil.get(requireContext(),"user_phone","")+"请求您共享位置给他，请点击链接共享位置给您的好友吧！https://share.example/qqlstandard/index.html?type=1&messageId=" + baseBean.getData();
                        mmsIntent.putExtra("sms_body",sms);
                        startActivity(mmsIntent);
                    } else if (TextUtils.equals(type, "2")) {
                        ShareNetUtils.shareToWX(getActivity(), type, "", "", "", "https://share.example/qqlstandard/index.html?type=2&messageId=" + baseBean.getData());
                    }
                } else {
                    AppUtil.toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BaseDataBean.class);
    }
}
