/*
 * Reads product_code and product_price from the intent, shows them, and on pay hands both to the
 * billing call. The callback's text goes to the result view and to a toast.
 */
package com.seldetia.qinglocation.ui.home;

import android.os.Bundle;
import android.widget.TextView;

import billing.BillingStandIn;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

/**
 * 支付: shows the chosen plan and pays through the billing service.
 */
public class PayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setCenterTitle("支付");
        String productCode = getIntent().getStringExtra("product_code");
        int productPrice = getIntent().getIntExtra("product_price", 0);
        ((TextView) findViewById(R.id.tv_product_code)).setText("产品：" + productCode);
        ((TextView) findViewById(R.id.tv_product_price)).setText("价格：" + productPrice / 100F + "元");
        TextView tv_pay_result = findViewById(R.id.tv_pay_result);
        // Only msg from the callback is used; paid is not read here.
        findViewById(R.id.btn_pay).setOnClickListener(v -> BillingStandIn.pay(productCode, productPrice, (paid, msg) -> {
            tv_pay_result.setText(msg);
            toast(msg);
        }));
    }
}
