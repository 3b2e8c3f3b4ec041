/*
 * Fills the home list of cared-for people, with one fixed demo row placed ahead of the server
 * rows. getCount adds one for that row, so getView maps position 0 to hard-coded sample content
 * and position n to dataList entry n-1. A row click does one of three things. It opens
 * FriendDetailActivity, or shows a toast when the person does not allow being checked. Otherwise,
 * when neither MyApplication.hadByCare nor MyApplication.isCareFree is true, it calls the
 * UnlockListener the owner supplied.
 */
package com.seldetia.qinglocation.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.MyBaseAdapter;
import com.seldetia.qinglocation.bean.BeanCareManList;
import com.seldetia.qinglocation.ui.user.FriendDetailActivity;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.DayUtil;

/**
 * 关心的人adapter
 */
public class CareManAdapter extends MyBaseAdapter {

    public static final String TAG = "FriendDetailActivity";
    /**
     * Supplied by the owning screen and called from row clicks when viewing a person's details is
     * locked.
     */
    UnlockListener mUnlockListener;

    /**
     * Lets the hosting screen decide how to present the unlock prompt.
     */
    public interface UnlockListener {
        void onUnlockClick();
    }

    CareManAdapter(Context context, UnlockListener unlockListener) {
        super(context);
        mUnlockListener = unlockListener;
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_day;
        TextView tv_location;
        View tip_circle;
    }

    @Override
    public int getCount() {
        // One extra row for the demo entry: with three people in dataList the list shows four
        // rows, positions 0 to 3.
        return super.getCount() + 1;  //宝贝示例
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        BeanCareManList.DataBean userInfo = null;
        // Inflate and look up children only for a new row; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_care_man, null);
            viewHolder = new ViewHolder();
            viewHolder.tip_circle = convertView.findViewById(R.id.tip_circle);
            viewHolder.iv_head = convertView.findViewById(R.id.iv_head);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_day = convertView.findViewById(R.id.tv_day);
            viewHolder.tv_location = convertView.findViewById(R.id.tv_location);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Positions are shifted by one, so position 1 reads dataList index 0, because position 0
        // is the demo row.
        if (position > 0) {
            userInfo = (BeanCareManList.DataBean) dataList.get(position - 1);
            BeanCareManList.DataBean.CarePeopleBean carePeopleBean = userInfo.getCarePeople();
            // Avatar, name and phone are filled only when the server entry includes its cared-for
            // person.
            if (carePeopleBean != null) {
                viewHolder.iv_head.setImageResource(AppUtil.getImageRes(carePeopleBean.getImgCode()));
                viewHolder.tv_name.setText(carePeopleBean.getName());
                viewHolder.tv_name.setTextColor(context.getColor(R.color.black));
                viewHolder.tv_phone.setText(carePeopleBean.getPhone());
            }
            BeanCareManList.DataBean.UserLocusBean userLocus = userInfo.getUserLocus();
            if (userLocus != null) {

                // A canCheck of "0" means the person does not allow being checked, so the row
                // shows a red notice instead of the address and hides the time.
                if (TextUtils.equals(carePeopleBean.getCanCheck(), "0")) {
                    viewHolder.tv_location.setText("您所关心的人未开启允许被关心权限");
                    viewHolder.tv_location.setTextColor(context.getColor(R.color.red));
                    viewHolder.tv_day.setTextColor(context.getColor(R.color.black_333));
                    viewHolder.tv_day.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_location.setText(userLocus.getAddreDetail());
                    viewHolder.tv_location.setTextColor(context.getColor(R.color.black));
                    // The time shown is the location record's ctime, passed as milliseconds to
                    // DayUtil.
                    viewHolder.tv_day.setText(DayUtil.millisToDateTime(userLocus.getCtime()));
                    viewHolder.tv_day.setVisibility(View.VISIBLE);
                    viewHolder.tv_day.setTextColor(context.getColor(R.color.black_333));
                }
            }

        } else {
            // The demo row uses fixed sample text, a green name and the current time, so it always
            // looks freshly updated.
            viewHolder.iv_head.setImageResource(R.mipmap.head_mei1);
            viewHolder.tv_name.setText("宝贝(示例)");
            viewHolder.tv_name.setTextColor(Color.GREEN);
            viewHolder.tv_phone.setText("158****8888");
            viewHolder.tv_location.setText("广州市海珠区滨江东路222号");
            viewHolder.tv_location.setTextColor(context.getColor(R.color.black));
            viewHolder.tv_day.setVisibility(View.VISIBLE);
            viewHolder.tv_day.setText(DayUtil.millisToDateTime(System.currentTimeMillis()));
        }

        // The dot colour comes from AppUtil.getCircleRes of the raw position, demo row included.
        viewHolder.tip_circle.setBackgroundResource(AppUtil.getCircleRes(position));

        // Effectively final copy so the click lambda can capture the row's entry; it stays null
        // for the demo row, whose branch never reads it.
        BeanCareManList.DataBean finalUserInfo = userInfo;
        convertView.setOnClickListener(v -> {
            Intent it = new Intent(context, FriendDetailActivity.class);
            // The demo row opens the detail screen with an example extra instead of a friend
            // record.
            if (position == 0) {
                it.putExtra("example", "baby");
                context.startActivity(it);
            } else if (position > 0) {
                // Permission is checked before unlock state, so a person who blocks checking gets
                // the toast even for a user who has unlocked.
                if (TextUtils.equals(finalUserInfo.getCarePeople().getCanCheck(), "0")) {
                    AppUtil.toast("对方未开启允许被关心权限，无法查看");
                } else if (!MyApplication.hadByCare() && !MyApplication.isCareFree()) {

                    // Neither unlock condition holds, so the host's listener shows the paid unlock
                    // prompt instead of the details screen.
                    Log.e(TAG, "关心家人未解锁，不能进入此家人详细数据页，需要弹出付费提示");
                    mUnlockListener.onUnlockClick();
                } else {

                    // Only this branch passes the entry to FriendDetailActivity, under
                    // FRIEND_INFO.
                    it.putExtra(FriendDetailActivity.FRIEND_INFO, finalUserInfo);
                    context.startActivity(it);
                }
            }
        });

        return convertView;
    }
}
