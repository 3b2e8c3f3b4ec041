/*
 * Base for friend record screens: onCreate inflates the shared friend-record layout, and each
 * subclass handles taps through its own clickView.
 */
package com.seldetia.qinglocation.ui.user;

import android.os.Bundle;
import android.view.View;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

/**
 * 描述 点位记录 父类封装
 */
public abstract class AbstractFriendRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_record);

    }

    /**
     * Public and taking a View, so it can be used as a click handler, with each subclass supplying
     * the per-view behavior.
     */
    public abstract void clickView(View view);
}
