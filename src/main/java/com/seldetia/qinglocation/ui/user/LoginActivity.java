/*
 * login checks the number with AppUtil.isMobileNO and that the password is not empty, and only
 * then shows a loading state and posts both to user/login.ypq. Both callbacks clear the loading
 * state first. On code 0, the answer's data becomes user_token, which HttpHelper sends with every
 * later request, and MainActivity replaces this screen.
 */
package com.seldetia.qinglocation.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.seldetia.qinglocation.MainActivity;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BaseDataBean;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：手机号 + 密码，成功后保存 user_token、user_phone 并进入主页
 */
public class LoginActivity extends BaseActivity {

    private EditText et_phone;
    private EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setCenterTitle("登录");
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        String phone = et_phone.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it, unlike
        // the phone.
        String password = et_password.getText().toString();
        if (!AppUtil.isMobileNO(phone)) {
            toast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        showLoading("正在登录");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        HttpHelper.getInstance().sendPost(this, "user/login.ypq", map, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Cleared first in both callbacks, so the indicator goes away whatever the result.
                hideLoading();
                BaseDataBean result = (BaseDataBean) obj;
                if (result.getCode() == 0) {
                    // Stored before MainActivity starts, because HttpHelper reads user_token from
                    // preferences at each sendPost.
                    SPUtil.put(LoginActivity.this, "user_token", result.getData());
                    // FindBySmsActivity later puts this number into its SMS text.
                    SPUtil.put(LoginActivity.this, "user_phone", phone);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // finish drops login from the back stack, so Back from the main page does not
                    // return here.
                    finish();
                } else {
                    toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                hideLoading();
                toast("网络链接失败，请稍后重试");
            }
        }, BaseDataBean.class);
    }
}
