/*
 * Reuses the agreement screen with the service agreement title and the service_text resource.
 */
package com.seldetia.qinglocation.ui.user;

import com.seldetia.qinglocation.R;

/**
 * 服务协议
 */
public class UserXyAcitivity extends UserAgreeActivity {

    @Override
    protected String getAgreementTitle() {
        return "服务协议";
    }

    @Override
    protected int getAgreementText() {
        return R.string.service_text;
    }
}
