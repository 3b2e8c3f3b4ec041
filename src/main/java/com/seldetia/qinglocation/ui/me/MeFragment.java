/*
 * Profile tab that shows the user's name, phone and avatar, the care (VIP1) and find (VIP2)
 * feature status, and the care-visibility switch, and opens other screens on tap. onCreateView
 * binds the views and creates a fragment-scoped UserInfoViewModel. onResume asks the ViewModel to
 * refresh; an observer copies the result into the header and the static userInfoBean. The two
 * status rows are built from MyApplication's flags and authority list. The switch writes
 * MyApplication.careSwitch and posts the new value through updateUserInfo, whose callbacks undo
 * the change when the request fails.
 */
package com.seldetia.qinglocation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseFragment;
import com.seldetia.qinglocation.bean.BaseBean;
import com.seldetia.qinglocation.bean.BeanUserInfo;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.ui.home.AlertActivity;
import com.seldetia.qinglocation.ui.home.MessageActivity;
import com.seldetia.qinglocation.ui.home.UnlockActivity;
import com.seldetia.qinglocation.ui.user.UserInfoActivity;
import com.seldetia.qinglocation.ui.user.UserInfoViewModel;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.ShareNetUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MeFragment extends BaseFragment {

    /**
     * Intent extra key and its two values for UnlockActivity. The care buy button sends TYPE_CARE
     * (2) and the find buy button sends TYPE_FIND (1).
     */
    public static final String PAY_TYPE = "pay_type";
    public static final int TYPE_FIND = 1;
    public static final int TYPE_CARE = 2;

    /**
     * Last user info delivered to this fragment's observer. It is static so clickInfo and
     * SettingActivity can read it, and it stays null until the first delivery.
     */
    public static BeanUserInfo.DataBean.UserInfoBean userInfoBean = null;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_care_status)
    TextView tv_care_status;
    @BindView(R.id.tv_find_status)
    TextView tv_find_status;
    @BindView(R.id.btn_care_buy)
    ImageView btn_care_buy;
    @BindView(R.id.btn_find_buy)
    ImageView btn_find_buy;
    @BindView(R.id.iv_care_switch)
    ImageView iv_care_switch;


    /**
     * Scoped to this fragment and created in onCreateView, which runs before onResume uses it.
     */
    private UserInfoViewModel userInfoViewModel;

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数，解析失败时为0
     */
    public int differentDaysByString(String smdate, String bdate) {
        // Stays 0 when either date fails to parse, which reads the same as an end date of today.
        int days = 0;
        try {
            //计算两个日期之间相差的天数
            long between_days = (parseDate(bdate).getTime() - parseDate(smdate).getTime()) / (1000 * 3600 * 24);
            // The millisecond gap is divided by 86,400,000 (one day) and truncated toward zero. An
            // end date three days ahead gives 259,200,000 / 86,400,000 = 3; one already past gives
            // a negative count.
            days = (int) between_days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * 字符串的日期格式的计算
     *
     * @throws ParseException
     */
    public Date parseDate(String param) throws ParseException {
        // An empty string gives null rather than an exception.
        if (param.isEmpty()) {
            return null;
        }
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // A new formatter is made on each call. It uses the same pattern as nowTime in onResume,
        // so today parses to local midnight.
        return sdf.parse(param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, v);

        userInfoViewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast on the next line requires an AppCompatActivity host, whose action bar is then
        // hidden while this tab is shown.
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only "0" and "1" change the icon; any other value leaves the image as it was.
        if (TextUtils.equals(MyApplication.careSwitch, "0")) {
            iv_care_switch.setImageResource(R.mipmap.off);
        } else if (TextUtils.equals(MyApplication.careSwitch, "1")) {
            iv_care_switch.setImageResource(R.mipmap.on);
        }
        //自己刷新一遍自己
        userInfoViewModel.getUserInfo();
        // getUserInfo above only starts the reload; its result arrives here. The observer is tied
        // to the view lifecycle, so it is dropped when the view is destroyed and never touches
        // unbound views.
        userInfoViewModel.userInfoBeanMutableLiveData.observe(getViewLifecycleOwner(), new Observer<BeanUserInfo.DataBean>() {
            @Override
            public void onChanged(BeanUserInfo.DataBean userInfoBean) {
                // Published statically for clickInfo and SettingActivity.
                // MyApplication.userInfoBean, which the status rows read, is not updated here.
                MeFragment.userInfoBean = userInfoBean.getUserInfo();
                tv_name.setText(userInfoBean.getUserInfo().getName());
                tv_phone.setText(userInfoBean.getUserInfo().getPhone());
                iv_head.setImageResource(AppUtil.getImageRes(userInfoBean.getUserInfo().getImgCode()));
            }
        });

        // Today's date in the same pattern that parseDate reads, so the difference counts calendar
        // days.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        // The rows use MyApplication's state as it stands at resume. Each row takes one of three
        // branches: bought, free or locked.
        if (MyApplication.hadByCare()) {
            for (BeanUserInfo.DataBean.AuthoryListBean bean : MyApplication.userInfoBean.getAuthoryList()) {
                // Each VIP1 entry overwrites the row, so when several exist the last one in the
                // list decides.
                if (bean.getProduct().equals("VIP1")) {
                    String dueTime = bean.getEndTime();
                    int days = differentDaysByString(nowTime, dueTime);
                    Log.e("TAG", "关心家人vip到期时间还有" + Integer.toString(days) + "天");
                    //到期时间在50年以后视为终身会员
                    if (days > 18250) {
                        // Reached when days > 18250 (50 × 365). For example, 18,300 days left
                        // shows as lifetime and hides the button, while 400 days shows the end
                        // date with a renew image.
                        tv_care_status.setText("终身会员");
                        // INVISIBLE keeps the button's space in the row, unlike GONE in the free
                        // branch.
                        btn_care_buy.setVisibility(View.INVISIBLE);
                    } else {
                        tv_care_status.setText(dueTime);
                        btn_care_buy.setVisibility(View.VISIBLE);
                        btn_care_buy.setImageResource(R.mipmap.renew);
                    }
                }
            }
        } else if (MyApplication.isCareFree()) {
            tv_care_status.setText("免费");
            btn_care_buy.setVisibility(View.GONE);
        } else {
            tv_care_status.setText("未解锁");
            btn_care_buy.setVisibility(View.VISIBLE);
            btn_care_buy.setImageResource(R.mipmap.buy);
        }
        if (MyApplication.hadByFind()) {
            for (BeanUserInfo.DataBean.AuthoryListBean bean : MyApplication.userInfoBean.getAuthoryList()) {
                // Same rules as the care row, applied to the VIP2 entry and the find widgets.
                if (bean.getProduct().equals("VIP2")) {
                    String dueTime = bean.getEndTime();
                    int days = differentDaysByString(nowTime, dueTime);
                    Log.e("TAG", "紧急找人vip到期时间还有" + Integer.toString(days) + "天");
                    //到期时间在50年以后视为终身会员
                    if (days > 18250) {
                        tv_find_status.setText("终身会员");
                        btn_find_buy.setVisibility(View.INVISIBLE);
                    } else {
                        tv_find_status.setText(dueTime);
                        btn_find_buy.setVisibility(View.VISIBLE);
                        btn_find_buy.setImageResource(R.mipmap.renew);
                    }
                }
            }
        } else if (MyApplication.isFindFree()) {
            tv_find_status.setText("免费");
            btn_find_buy.setVisibility(View.GONE);
        } else {
            tv_find_status.setText("未解锁");
            btn_find_buy.setVisibility(View.VISIBLE);
            btn_find_buy.setImageResource(R.mipmap.buy);
        }
    }

    @OnClick(R.id.btn_care_buy)
    public void clickCare() {
        // Opens the unlock screen with PAY_TYPE = TYPE_CARE; the find button below does the same
        // with TYPE_FIND.
        Intent intent = new Intent(requireContext(), UnlockActivity.class);
        intent.putExtra(PAY_TYPE, TYPE_CARE);
        startActivity(intent);
    }

    @OnClick(R.id.btn_find_buy)
    public void clickFind() {
        Intent intent = new Intent(requireContext(), UnlockActivity.class);
        intent.putExtra(PAY_TYPE, TYPE_FIND);
        startActivity(intent);
    }

    @OnClick(R.id.iv_care_switch)
    public void clickPermission() {
        // The global flag and the icon flip at once, before the server answers. A failed update
        // shows a toast and flips them back.
        if (TextUtils.equals(MyApplication.careSwitch, "0")) {
            //开启
            MyApplication.careSwitch = "1";
            updateUserInfo("1");
            iv_care_switch.setImageResource(R.mipmap.on);
            AppUtil.toast("您已设置开启，关心的人可以查看您的定位、轨迹等信息");
        } else if (TextUtils.equals(MyApplication.careSwitch, "1")) {
            //关闭
            MyApplication.careSwitch = "0";
            updateUserInfo("0");
            iv_care_switch.setImageResource(R.mipmap.off);
            AppUtil.toast("您已设置关闭，关心的人将无法查看您的定位、轨迹等信息");
        }
    }

    @OnClick(R.id.rl_urgency_man)
    public void clickUrgencyMan() {
        Intent intent = new Intent(requireContext(), AlertActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_teach)
    public void clickTeach() {
        Intent intent = new Intent(requireContext(), UserGuideActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_service)
    public void clickService() {
        Intent intent = new Intent(requireContext(), CustomerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_share)
    public void clickShare() {
        ShareNetUtils.shareAPP(requireContext());
    }

    @OnClick(R.id.iv_noti)
    public void clickNoti() {
        Intent intent = new Intent(requireContext(), MessageActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_setting)
    public void clickIvSetting() {
        Intent intent = new Intent(requireContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_setting)
    public void clickSetting() {
        // The setting icon and the setting row both open the same SettingActivity.
        Intent intent = new Intent(requireContext(), SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_info)
    public void clickInfo() {
        // Does nothing until the observer has delivered user info at least once. The bean travels
        // as the "userinfo" extra, the same key SettingActivity uses.
        if (userInfoBean != null) {
            Intent intent = new Intent(requireContext(), UserInfoActivity.class);
            intent.putExtra("userinfo", userInfoBean);
            startActivity(intent);
        }
    }

    /**
     * 更新用户设置
     *
     * @param type "1"允许关心的人查看，"0"不允许
     */
    public void updateUserInfo(String type) {
        // Sends canCheck as "1" or "0". A nonzero response code shows the server message; a
        // network failure shows a generic toast. Both put the flag and the icon back as they were.
        Map map = new HashMap<>();
        // The request body carries only canCheck.
        map.put("canCheck", type);
        // The request is sent with the application context, not this fragment's activity. The
        // response is parsed as BaseBean, which onSuccess casts back.
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "user/update.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                BaseBean baseBean = (BaseBean) o;
                if (baseBean.getCode() != 0) {
                    AppUtil.toast(baseBean.getMsg());
                    // Restores the value from before the tap. A failed "1" puts careSwitch back to
                    // "0" with the off icon; a failed "0" puts it back to "1" with the on icon.
                    MyApplication.careSwitch = TextUtils.equals(type, "1") ? "0" : "1";
                    iv_care_switch.setImageResource(TextUtils.equals(type, "1") ? R.mipmap.off : R.mipmap.on);
                }
            }

            @Override
            public void onFail(String msg) {
                AppUtil.toast("网络链接失败，请稍后重试");
                // Same restore as the nonzero-code case above.
                MyApplication.careSwitch = TextUtils.equals(type, "1") ? "0" : "1";
                iv_care_switch.setImageResource(TextUtils.equals(type, "1") ? R.mipmap.off : R.mipmap.on);
            }
        }, BaseBean.class);
    }
}
