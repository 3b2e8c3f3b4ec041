/*
 * Shows the usage guide screen under a fixed title; tapping the rl_wza row logs the tap and opens
 * the system accessibility settings page.
 */
package com.seldetia.qinglocation.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

public class UserGuideActivity extends BaseActivity {

    public static final String TAG = "UserGuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userguide);
        //初始化中间显示的文案
        setCenterTitle("使用教程");
    }

    /**
     * Only the rl_wza id has a case, so any other view passed here matches nothing and is ignored.
     */
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.rl_wza:
                Log.e(TAG,"rl_wza");
                // 进入系统无障碍设置页面
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
        }
    }
}
