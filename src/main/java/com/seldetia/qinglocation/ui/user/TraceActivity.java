/*
 * Shows one person's recorded positions for a date range as a list and marks the last one on a
 * map. onCreate reads the name, phone and two date strings from the intent extras, builds the list
 * adapter and calls queryTrace. The server's answer fills the adapter, toggles the empty-state
 * text and, when there are positions, moves the map. The MapView is also driven from onResume,
 * onPause and onDestroy so it follows the activity's lifecycle.
 */
package com.seldetia.qinglocation.ui.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.MyBaseAdapter;
import com.seldetia.qinglocation.bean.BeanQueryLocusByUserId;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.DayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹回放: the person's positions between the two chosen dates, oldest first, the map centred on
 * the latest.
 */
public class TraceActivity extends AbstractFriendRecordActivity {

    /**
     * Map whose location dot and camera are set from the last position that queryTrace receives.
     */
    private MapView mMapView;
    /**
     * Shown with a no-trace message only when the query returns an empty list, and hidden again on
     * a non-empty one.
     */
    private TextView tv_empty;
    private MyBaseAdapter traceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be started with these extras: name, phone, starttime and endtime are
        // all read from this bundle without a null check.
        Bundle extras = getIntent().getExtras();
        setCenterTitle(extras.getString("name") + "的轨迹");
        mMapView = findViewById(R.id.bmapView);
        tv_empty = findViewById(R.id.tv_empty);
        traceAdapter = new MyBaseAdapter(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new item_trace view is inflated only when the list offers
                // none to reuse, and both texts are rewritten every time so a reused row never
                // keeps an old entry.
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_trace, null);
                }
                // Each row shows the entry's ctime, formatted by DayUtil.millisToDateTime, and its
                // detailed address.
                BeanQueryLocusByUserId.DataBean locus = (BeanQueryLocusByUserId.DataBean) dataList.get(position);
                ((TextView) convertView.findViewById(R.id.tv_time)).setText(DayUtil.millisToDateTime(locus.getCtime()));
                ((TextView) convertView.findViewById(R.id.tv_address)).setText(locus.getAddreDetail());
                return convertView;
            }
        };
        ((ListView) findViewById(R.id.lv_trace)).setAdapter(traceAdapter);
        queryTrace(extras.getString("phone"), extras.getString("starttime"), extras.getString("endtime"));
    }

    /**
     * Sends the phone and the two dates as startTime and endTime to userLocus/queryByTime.ypq;
     * HttpHelper parses the reply into BeanQueryLocusByUserId and hands it to the callback below.
     */
    private void queryTrace(String phone, String startTime, String endTime) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        HttpHelper.getInstance().sendPost(this, "userLocus/queryByTime.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BeanQueryLocusByUserId result = (BeanQueryLocusByUserId) object;
                // A non-zero code means the server refused; its message is shown and the list,
                // empty text and map are left as they were.
                if (result.getCode() != 0) {
                    AppUtil.toast(result.getMsg());
                    return;
                }
                List<BeanQueryLocusByUserId.DataBean> list = result.getData();
                // The list goes to the adapter before the empty check, so an empty result also
                // replaces the rows shown before. The list must not be null here.
                traceAdapter.setDataList(list);
                if (list.isEmpty()) {
                    tv_empty.setText("该时间段内暂无轨迹");
                    tv_empty.setVisibility(View.VISIBLE);
                    return;
                }
                tv_empty.setVisibility(View.GONE);
                // With entries present, the last one drives the map: the location dot uses its
                // radius as accuracy, and the camera centres on it at zoom 16.
                BeanQueryLocusByUserId.DataBean last = list.get(list.size() - 1);
                mMapView.getMap().setMyLocationEnabled(true);
                mMapView.getMap().setMyLocationData(new MyLocationData.Builder().accuracy(last.getRadius())
                        .latitude(last.getLatitude()).longitude(last.getLongitude()).build());
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                        .target(new LatLng(last.getLatitude(), last.getLongitude())).zoom(16.0f).build()));
            }

            @Override
            public void onFail(String msg) {
                // The failure text passed in is not shown; the user gets a fixed network message
                // instead.
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BeanQueryLocusByUserId.class);
    }

    /**
     * The record layout has no clickView targets beyond the title bar's back button.
     */
    @Override
    public void clickView(View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view pauses, resumes and releases itself together with the
        // activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
