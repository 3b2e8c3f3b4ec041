/*
 * Reuses the agreement screen with the paid membership title and the pay_agreement_text resource.
 */
package com.seldetia.qinglocation.ui.user;

import com.seldetia.qinglocation.R;

/**
 * 付费会员协议
 */
public class UserPayAgreeActivity extends UserAgreeActivity {

    @Override
    protected String getAgreementTitle() {
        return "付费会员协议";
    }

    @Override
    protected int getAgreementText() {
        return R.string.pay_agreement_text;
    }
}
