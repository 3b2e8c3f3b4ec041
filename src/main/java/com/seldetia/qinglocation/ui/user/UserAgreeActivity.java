/*
 * Shows one agreement screen: onCreate sets the layout, then takes the title and the text from two
 * hooks that subclasses override.
 */
package com.seldetia.qinglocation.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

/**
 * 隐私政策; the other agreements extend it with their own title and text.
 */
public class UserAgreeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setCenterTitle(getAgreementTitle());
        ((TextView) findViewById(R.id.tv_content)).setText(getAgreementText());
    }

    protected String getAgreementTitle() {
        return "隐私政策";
    }

    /**
     * Returns a string resource id, not text; setText(int) loads it, so an override must return an
     * R.string id.
     */
    protected int getAgreementText() {
        return R.string.privacy_text;
    }
}
