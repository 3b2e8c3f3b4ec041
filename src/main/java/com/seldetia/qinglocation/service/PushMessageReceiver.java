/*
 * onReceive decodes the extra with Gson and branches on the title. For other messages it reads the
 * stored JSON list, puts the new entry in front and writes it back before broadcasting. The list
 * lives in MultiProcessSPUtil under AppUtil.getUserMessageKey(), the same key
 * MessageDetailActivity reads and rewrites when it marks a message read.
 */
package com.seldetia.qinglocation.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.MultiProcessSPUtil;

import java.util.ArrayList;

/**
 * Takes a pushed message (extra "message": a BeanMessage as JSON). A position shared through a
 * Find link (title LOCATION_TITLE) announces new_message.location; any other message is stored
 * unread, newest first, under the user's key and announces new_message.friend.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_PUSH = "com.seldetia.qinglocation.action.PUSH_MESSAGE";
    public static final String LOCATION_TITLE = "好友共享位置";

    @Override
    public void onReceive(Context context, Intent intent) {
        Gson gson = new Gson();
        BeanMessage message = gson.fromJson(intent.getStringExtra("message"), BeanMessage.class);
        // A missing extra or a JSON null decodes to null, and the message is dropped with no
        // broadcast.
        if (message == null) {
            return;
        }
        String action = "com.seldetia.qingqing.new_message.friend";
        if (TextUtils.equals(message.getTitle(), LOCATION_TITLE)) {
            action = "com.seldetia.qingqing.new_message.location";
        } else {
            String key = AppUtil.getUserMessageKey();
            // An empty stored value parses to null, which the next check replaces with a new list.
            ArrayList<BeanMessage> list = gson.fromJson(MultiProcessSPUtil.getValue(context, key, "").toString(),
                    new TypeToken<ArrayList<BeanMessage>>() {
                    }.getType());
            if (list == null) {
                list = new ArrayList<>();
            }
            // Every new arrival starts unread, whatever the pushed JSON carried.
            message.setHadRead(false);
            // Inserting at index 0 keeps the stored list newest first.
            list.add(0, message);
            MultiProcessSPUtil.setValue(context, key, gson.toJson(list));
        }
        // setPackage limits the broadcast to this app's own receivers.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
