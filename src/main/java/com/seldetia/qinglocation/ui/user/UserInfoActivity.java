/*
 * Fills the head image, name and phone of one user on the activity_user_info layout.
 */
package com.seldetia.qinglocation.ui.user;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BeanUserInfo;
import com.seldetia.qinglocation.util.AppUtil;

/**
 * 个人信息: the user passed as "userinfo", else the signed-in user.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setCenterTitle("个人信息");
        // A UserInfoBean passed as the serializable extra userinfo wins; otherwise the user cached
        // in MyApplication.userInfoBean by UserInfoViewModel is shown.
        BeanUserInfo.DataBean.UserInfoBean userInfo =
                (BeanUserInfo.DataBean.UserInfoBean) getIntent().getSerializableExtra("userinfo");
        if (userInfo == null && MyApplication.userInfoBean != null) {
            userInfo = MyApplication.userInfoBean.getUserInfo();
        }
        // When neither source has a user the views keep what the layout gives them. The image code
        // goes through AppUtil.getImageRes, which falls back to the default head.
        if (userInfo != null) {
            ((ImageView) findViewById(R.id.iv_head)).setImageResource(AppUtil.getImageRes(userInfo.getImgCode()));
            ((TextView) findViewById(R.id.tv_name)).setText(userInfo.getName());
            ((TextView) findViewById(R.id.tv_phone)).setText(userInfo.getPhone());
        }
    }
}
