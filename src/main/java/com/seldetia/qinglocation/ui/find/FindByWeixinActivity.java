package com.seldetia.qinglocation.ui.find;

import android.os.Bundle;

/**
 * 微信精准找人: a WeChat link, as FindBySmsActivity makes for "WX".
 */
public class FindByWeixinActivity extends FindBySmsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        comeFrom = "WX";
        super.onCreate(savedInstanceState);
    }
}
