/*
 * Shows the stored message history and refreshes it while visible. refreshData reads a JSON array
 * saved in MultiProcessSPUtil under AppUtil.getUserMessageKey and hands the parsed BeanMessage
 * list to MessageAdapter. It runs on every onResume and on each broadcast of the new-message
 * action. The receiver is registered in onResume and unregistered in onPause, so it listens only
 * while the screen is in front.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.MultiProcessSPUtil;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    private Gson gson = new Gson();
    //新消息
    private IntentFilter newMessageFilter = new IntentFilter("com.seldetia.qingqing.new_message.friend");
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //重新刷新消息列表
            refreshData();
        }
    };
    @BindView(R.id.lv_message)
    ListView lv_message;

    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        // initView must run before onResume, because refreshData uses messageAdapter.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新刷新消息列表
        refreshData();
        //监听新消息广播
        registerReceiver(newMessageReceiver, newMessageFilter);
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so each resume adds exactly
        // one registration.
        super.onPause();
        //离开页面后取消监听
        unregisterReceiver(newMessageReceiver);
    }

    private void refreshData() {
        String all_message = MultiProcessSPUtil.getValue(this, AppUtil.getUserMessageKey(), "").toString();
        // The TypeToken keeps the generic element type, so Gson builds BeanMessage objects rather
        // than maps.
        ArrayList<BeanMessage> beanMessageArrayList = gson.fromJson(all_message, new TypeToken<ArrayList<BeanMessage>>() {
        }.getType());
        // A null parse result leaves the adapter's current list as it was.
        if (beanMessageArrayList != null) {
            messageAdapter.setDataList(beanMessageArrayList);
        }
    }

    private void initView() {

        setCenterTitle("消息");

        messageAdapter = new MessageAdapter(this);
        lv_message.setAdapter(messageAdapter);
    }
}
