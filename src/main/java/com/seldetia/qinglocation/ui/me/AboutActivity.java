/*
 * Binds tv_version with ButterKnife and fills it with this package's versionName.
 */
package com.seldetia.qinglocation.ui.me;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

/**
 * 关于我们: the app's version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setCenterTitle("关于我们");
        // Must follow setContentView, since binding looks the view up in the layout just set.
        ButterKnife.bind(this);
        try {
            tv_version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
