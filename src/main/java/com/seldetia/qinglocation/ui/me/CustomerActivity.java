/*
 * Support screen that shows one of two sets of phone and messaging-account contact lines, chosen
 * by the hour of the day. The choice is made again each time the screen comes to the front.
 */
package com.seldetia.qinglocation.ui.me;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

import java.util.Calendar;

public class CustomerActivity extends BaseActivity {
    public static final String TAG = "CustomerActivity";
    @BindView(R.id.server_phone)
    TextView server_phone;
    @BindView(R.id.server_weixin)
    TextView server_weixin;
    @BindView(R.id.server_qq)
    TextView server_qq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        setCenterTitle("在线客服");
        // Binding comes after setContentView because the lookup searches the window's views for
        // the three ids.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // The choice is made in onResume rather than onCreate. A screen left open across 14:00
        // therefore shows the other set when it comes back to the front.
        super.onResume();
        // 第一步：获取系统当前的时间（毫秒）
        long timeMillis = System.currentTimeMillis();
        // 第二步：将该毫秒值封装到Calendar
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // 第三步：从Calendar中获取当前是几点
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        Log.e(TAG, "当前时间是几点：" + hour);

        //14点前走1号服务，14点后走2号服务
        if (hour < 14) {
            // HOUR_OF_DAY runs from 0 to 23 in the device time zone. Hour 13 shows the first set;
            // 14 through 23 show the second.
            server_phone.setText("客服电话:10000000001");
            server_weixin.setText("客服微信:support_1");
            server_qq.setText("客服QQ号:100000001");
        } else {
            server_phone.setText("客服电话:10000000002");
            server_weixin.setText("客服微信:support_2");
            server_qq.setText("客服QQ号:100000002");
        }
    }
}
