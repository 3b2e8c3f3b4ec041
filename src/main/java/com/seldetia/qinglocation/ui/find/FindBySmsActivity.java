/*
 * onCreate takes the mode from comeFrom, which a subclass sets beforehand or which is read from
 * the intent, and shapes the title, hint and phone field from it. The send button asks the backend
 * for a messageId with type "1" for SMS or "2" for WeChat. The link is LINK + type + "&messageId="
 * + the answer's data. With no phone it goes to ShareNetUtils.shareToWX. With a phone, an SMS is
 * prefilled with the user's stored number and the link.
 */
package com.seldetia.qinglocation.ui.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BaseDataBean;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.SPUtil;
import com.seldetia.qinglocation.util.ShareNetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 专业模式找人: asks the backend for a link of the channel (comeFrom "DX" by SMS to the number
 * typed here, "WX" to WeChat) and hands it on.
 */
public class FindBySmsActivity extends BaseActivity {

    /**
     * Ends in type= so the request type can be appended directly, followed by the messageId
     * parameter.
     */
    public static final String LINK = "https://share.example/qqlstandard/index.html?type=";

    /**
     * Protected so FindByWeixinActivity can set it before calling super.onCreate. When it is left
     * null, the intent extra fills it.
     */
    protected String comeFrom;
    private EditText et_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_by_sms);
        if (comeFrom == null) {
            comeFrom = getIntent().getStringExtra("comeFrom");
        }
        // Anything other than "DX", a missing extra included, falls into the WeChat mode.
        boolean bySms = TextUtils.equals(comeFrom, "DX");
        setCenterTitle(bySms ? "短信找人" : "微信找人");
        ((TextView) findViewById(R.id.tv_info)).setText(bySms
                ? "输入对方手机号码，对方点击短信中的链接即可共享位置给您"
                : "把链接发给微信好友，对方点击链接即可共享位置给您");
        et_phone = findViewById(R.id.et_phone);
        et_phone.setVisibility(bySms ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            if (!bySms) {
                getMessageId("2", null);
            } else if (AppUtil.isMobileNO(et_phone.getText().toString().trim())) {
                getMessageId("1", et_phone.getText().toString().trim());
            } else {
                toast("请输入正确的手机号码");
            }
        });
    }

    private void getMessageId(String type, String phone) {
        Map<String, String> param = new HashMap<>();
        param.put("type", type);
        HttpHelper.getInstance().sendPost(this, "phoneLocus/getMessageId.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BaseDataBean result = (BaseDataBean) object;
                if (result.getCode() != 0) {
                    toast(result.getMsg());
                } else if (phone == null) {
                    ShareNetUtils.shareToWX(FindBySmsActivity.this, type, "", "", "", LINK + type + "&messageId=" + result.getData());
                } else {
                    // An smsto: URI with the number opens a messaging app addressed to it, with
                    // the text prefilled from the sms_body extra.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                    intent.putExtra("sms_body", "【亲亲】您的朋友" + SPUtil.get(FindBySmsActivity.this, "user_phone", "")
                            + "请求您共享位置给他，请点击链接共享位置给您的好友吧！" + LINK + type + "&messageId=" + result.getData());
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String msg) {
                // The failure detail in msg is not shown; the user sees a fixed retry message.
                toast("网络链接失败，请稍后重试");
            }
        }, BaseDataBean.class);
    }
}
