/*
 * Builds message list rows from BeanMessage entries and opens MessageDetailActivity with the
 * tapped message. Each row's text and date depend on the message title. A friend request with
 * custom content shows the requester's avatar, name and phone with their creation time. The other
 * matched titles show the description and the message date. The unread dot follows isHadRead, and
 * tv_state is hidden on every row.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.MyBaseAdapter;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.ui.view.MyTextView;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.DayUtil;

/**
 * 消息列表adapter
 */
public class MessageAdapter extends MyBaseAdapter {

    /**
     * Holds a row's child views in the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        ImageView iv_head;
        ImageView iv_new_message_tip;
        MyTextView tv_info;
        TextView tv_day;
        TextView tv_state;
    }

    MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_message, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_head = convertView.findViewById(R.id.iv_head);
            viewHolder.iv_new_message_tip = convertView.findViewById(R.id.iv_new_message_tip);
            viewHolder.tv_info = convertView.findViewById(R.id.tv_info);
            viewHolder.tv_day = convertView.findViewById(R.id.tv_day);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // dataList is indexed directly; unlike CareManAdapter there is no extra leading row.
        BeanMessage beanMessage = (BeanMessage) dataList.get(position);
        // A recycled row starts as a new one: only a request with its custom content has an
        // avatar, and a title not matched below shows no text or date.
        viewHolder.iv_head.setImageResource(R.mipmap.head_default);
        viewHolder.tv_info.setText("");
        viewHolder.tv_day.setText("");
        if (TextUtils.equals(beanMessage.getTitle(), "同意好友申请")) {     //好友申请
            //头像 + 名字 + 时间
            if (beanMessage.getCustom_content() != null) {
                viewHolder.iv_head.setImageResource(AppUtil.getImageRes(beanMessage.getCustom_content().getImgCode()));
                viewHolder.tv_info.setText(beanMessage.getCustom_content().getName() + "想添加你为关心的人，对方手机号码" + beanMessage.getCustom_content().getPhone());
                // The space in the formatted date becomes a line break so day and time sit on two
                // lines; AppUtil.toDBC is applied only on this branch.
                viewHolder.tv_day.setText(AppUtil.toDBC(DayUtil.millisToDateMinute(beanMessage.getCustom_content().getCTime()).replace(" ", "\n")));
            }else {
                // Without custom content the request falls back to the description and the
                // message's own date.
                viewHolder.tv_info.setText(beanMessage.getDescription());
                viewHolder.tv_day.setText(DayUtil.millisToDateMinute(beanMessage.getDate()).replace(" ", "\n"));
            }
        } else if (TextUtils.equals(beanMessage.getTitle(), "好友同意添加")) {  //好友同意添加
            //通知
            viewHolder.tv_info.setText(beanMessage.getDescription());
            // The date is built the same way for each title: the message date, with its space
            // turned into a line break.
            viewHolder.tv_day.setText(DayUtil.millisToDateMinute(beanMessage.getDate()).replace(" ", "\n"));
        }else if (TextUtils.equals(beanMessage.getTitle(), "好友删除通知")) {  //好友删除通知
            //通知
            viewHolder.tv_info.setText(beanMessage.getDescription());
            viewHolder.tv_day.setText(DayUtil.millisToDateMinute(beanMessage.getDate()).replace(" ", "\n"));
        }

        // Cleared on every row, so a recycled row never shows a state label.
        viewHolder.tv_state.setVisibility(View.GONE);

        // The unread dot is set in both branches, so a recycled row never keeps a stale dot.
        if (beanMessage.isHadRead()) {
            viewHolder.iv_new_message_tip.setVisibility(View.GONE);
        } else {
            viewHolder.iv_new_message_tip.setVisibility(View.VISIBLE);
        }

        // Each bind sets a new listener capturing this row's message, so a tap on a recycled row
        // opens the message it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent = new Intent(context, MessageDetailActivity.class);
            // Passed as an extra, so BeanMessage must be Serializable or Parcelable.
            intent.putExtra("message", beanMessage);
            context.startActivity(intent);
            }
        });

        return convertView;
    }
}
