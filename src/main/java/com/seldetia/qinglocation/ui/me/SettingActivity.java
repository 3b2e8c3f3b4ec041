/*
 * Settings screen with one click handler that routes taps by view id. The targets are the
 * agreement, privacy, payment-agreement, profile and about screens, or logout. Logout posts to the
 * server behind a loading dialog; on success it empties the stored token and opens the login
 * screen.
 */
package com.seldetia.qinglocation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BaseBean;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.ui.user.LoginActivity;
import com.seldetia.qinglocation.ui.user.UserAgreeActivity;
import com.seldetia.qinglocation.ui.user.UserInfoActivity;
import com.seldetia.qinglocation.ui.user.UserPayAgreeActivity;
import com.seldetia.qinglocation.ui.user.UserXyAcitivity;
import com.seldetia.qinglocation.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setCenterTitle("设置");
    }

    /**
     * Its public void (View) signature is the form android:onClick in a layout requires. Ids not
     * listed in the switch are ignored.
     */
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_logout:
                logout();
                break;
            case R.id.rl_agreement:
                startActivity(new Intent(SettingActivity.this, UserXyAcitivity.class));
                break;
            case R.id.rl_privacy:
                startActivity(new Intent(SettingActivity.this, UserAgreeActivity.class));
                break;
            case R.id.rl_pay_agreement:
                startActivity(new Intent(SettingActivity.this, UserPayAgreeActivity.class));
                break;
            case R.id.rl_userinfo:
                // Reads the user info that MeFragment's observer last stored; until that has
                // arrived, the tap does nothing.
                if (MeFragment.userInfoBean != null) {
                    Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
                    intent.putExtra("userinfo", MeFragment.userInfoBean);
                    startActivity(intent);
                }
                break;
            case R.id.rl_about:
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        showLoading("正在退出");
        // The logout request carries no parameters.
        Map map = new HashMap<>();
        HttpHelper.getInstance().sendPost(this, "user/logout.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Both callbacks hide the dialog before anything else, so it closes on every
                // outcome.
                hideLoading();
                BaseBean baseBean = (BaseBean) o;
                if (baseBean.getCode() == 0) {
                    toast("退出成功");
                    // Only code 0 empties the stored user_token. A nonzero code shows the server's
                    // message and keeps the token, so the session stays as it was.
                    SPUtil.put(SettingActivity.this, "user_token", "");
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                } else {
                    toast(baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                // A network failure leaves the stored token untouched and only shows a generic
                // message.
                toast("网络链接失败，请稍后重试");
            }
        }, BaseBean.class);
    }
}
