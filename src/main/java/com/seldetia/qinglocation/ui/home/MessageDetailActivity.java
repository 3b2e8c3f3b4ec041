/*
 * onCreate shows the BeanMessage passed as the "message" extra with its date to the minute, then
 * marks the stored copy read. For a friend-request message with custom content, an agree button
 * appears. agree posts the relation id to carePeople/agree.ypq and hides the button on code 0.
 * markRead rewrites the whole list under the user's message key, the same key PushMessageReceiver
 * adds to.
 */
package com.seldetia.qinglocation.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BaseBean;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.DayUtil;
import com.seldetia.qinglocation.util.MultiProcessSPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情: shows the message, marks it read in the store, and lets a care request be agreed to.
 */
public class MessageDetailActivity extends BaseActivity {

    /**
     * One Gson instance serves markRead's read and its write-back.
     */
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        setCenterTitle("消息详情");
        // Callers must pass a BeanMessage under "message", because every line below reads from it.
        BeanMessage message = (BeanMessage) getIntent().getSerializableExtra("message");
        ((TextView) findViewById(R.id.tv_message_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.tv_info)).setText(message.getDescription());
        ((TextView) findViewById(R.id.tv_day)).setText(DayUtil.millisToDateMinute(message.getDate()));
        // The message is marked read as soon as it opens, whether or not the request is agreed to.
        markRead(message);
        // The button appears only for this exact title and only when custom_content is present,
        // since the id comes from it.
        if (TextUtils.equals(message.getTitle(), "同意好友申请") && message.getCustom_content() != null) {
            View btn_agree = findViewById(R.id.btn_agree);
            btn_agree.setVisibility(View.VISIBLE);
            btn_agree.setOnClickListener(v -> agree(message.getCustom_content().getId()));
        }
    }

    private void markRead(BeanMessage message) {
        String key = AppUtil.getUserMessageKey();
        ArrayList<BeanMessage> list = gson.fromJson(MultiProcessSPUtil.getValue(this, key, "").toString(),
                new TypeToken<ArrayList<BeanMessage>>() {
                }.getType());
        // With nothing stored, there is nothing to mark and nothing is written.
        if (list == null) {
            return;
        }
        for (BeanMessage stored : list) {
            // Stored entries carry no id, so date and title together identify a message. Every
            // stored entry with the same pair is marked.
            if (stored.getDate() == message.getDate() && TextUtils.equals(stored.getTitle(), message.getTitle())) {
                stored.setHadRead(true);
            }
        }
        // The list is written back even when no entry matched.
        MultiProcessSPUtil.setValue(this, key, gson.toJson(list));
    }

    private void agree(String id) {
        Map<String, String> param = new HashMap<>();
        param.put("id", id);
        HttpHelper.getInstance().sendPost(this, "carePeople/agree.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object obj) {
                BaseBean result = (BaseBean) obj;
                if (result.getCode() == 0) {
                    toast("已同意对方的申请");
                    // Hiding the button after success keeps the same request from being sent again
                    // from this screen.
                    findViewById(R.id.btn_agree).setVisibility(View.GONE);
                } else {
                    toast(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                toast("网络链接失败，请稍后重试");
            }
        }, BaseBean.class);
    }
}
