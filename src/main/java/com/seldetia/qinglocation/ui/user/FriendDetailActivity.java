/*
 * Shows one watched friend's position on a Baidu map and lets the user delete the friend, play
 * back their track or navigate to them. onCreate reads the friend from the intent extra and copies
 * name, phone and last position into fields. initView then sets up the map and controls and draws
 * that position. While friend data is present, a handler task polls the friend's latest position
 * every 10 seconds and redraws from the position fields until onDestroy sets the stop flag.
 * Without friend data a fixed sample position is drawn once and no polling starts.
 */
package com.seldetia.qinglocation.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.bean.BeanCareManList;
import com.seldetia.qinglocation.bean.BeanUserLocus;
import com.seldetia.qinglocation.service.HttpHelper;
import com.seldetia.qinglocation.util.AnimationUtils;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.DayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 描述 好友详细位置信息展示
 */
public class FriendDetailActivity extends BaseActivity {

    public static final String TAG = "FriendDetailActivity";
    // UI相关
    @BindView(R.id.iv_right)
    ImageView iv_right; //删除

    @BindView(R.id.rl_level2)
    RelativeLayout rl_level2;

    @BindView(R.id.cb_care)
    CheckBox cb_care;

    @BindView(R.id.rl_track_day)
    RelativeLayout rl_track_day;


    @BindView(R.id.tv_start_time)
    TextView tv_start_time;//选取日期

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    /**
     * Set in initView, which both onCreate branches call, so it exists before onResume, onPause
     * and onDestroy forward to it.
     */
    private MapView mMapView = null;    // 地图控件
    public BaiduMap mBaiduMap = null;   // 百度地图对象

    public static final String FRIEND_INFO = "friend_info";

    public String mUserId = "";
    public static String mAddr;
    public String mName = "";
    public String mPhone = "";

    /**
     * The position fields are static and shared by every instance of this activity. getFriendLocus
     * writes them, and refreshMap and the navigation branch read them.
     */
    public static Double mLatitude;
    public static Double mLongitude;
    public static Float mRadius;

    public static String mAddrDesc;

    public Boolean isFirstLoadMap = true;

    private boolean isLevel2Display = false;

    // java辅助类
    private Calendar calendar = null;   //日期选择



    /**
     * Null when the intent carries no friend. The sample branch then runs, the delete icon is not
     * made visible, and no polling task is posted.
     */
    private BeanCareManList.DataBean careManDataBean;
    /**
     * Set only in onDestroy. The task checks it before it reposts itself.
     */
    private Boolean isNeedFinishedRun = false;
    /**
     * Created while the activity is constructed on the main thread, so the task runs on the main
     * thread and may touch the map.
     */
    private Handler handler = new Handler();
    /**
     * Each run first schedules the next one 10000 ms later, then starts a position request and
     * redraws from the current fields. The request is asynchronous, so this redraw still uses the
     * old values. A new position appears on the following run, up to 10 seconds later.
     */
    private Runnable task = new Runnable() {
        public void run() {
            if (!isNeedFinishedRun) {
                handler.postDelayed(this, 10000);
                getFriendLocus(mUserId);
                //刷新地图
                refreshMap(mLongitude,mLatitude,mRadius,mAddr,mAddrDesc);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_detail);
        ButterKnife.bind(this);
        //解析传递过来的实体对象数据
        careManDataBean = (BeanCareManList.DataBean) getIntent().getSerializableExtra(FRIEND_INFO);
        if (careManDataBean != null) {
            setCenterTitle(careManDataBean.getCarePeople().getName());
            // getCareUserId is the id used for polling positions, while deleting uses
            // getCarePeople().getId(), a different field.
            mUserId = careManDataBean.getCarePeople().getCareUserId();
            mName = careManDataBean.getCarePeople().getName();
            mPhone = careManDataBean.getCarePeople().getPhone();
            //定位&地址
            mLongitude = careManDataBean.getUserLocus().getLongitude();
            mLatitude = careManDataBean.getUserLocus().getLatitude();
            mRadius = careManDataBean.getUserLocus().getRadius();
            mAddrDesc = careManDataBean.getUserLocus().getAddress();

            mAddr = careManDataBean.getUserLocus().getAddreDetail();
            Log.e(TAG, "mUserId=" + mUserId + ";mPhone=" + mPhone + ";mLongitude=" + mLongitude + ";mLatitude=" + mLatitude + ";mRadius=" + mRadius +";mAddrDesc="+mAddrDesc+";mAddr="+mAddr);
            // initView must come before handler.post: the task's first run calls refreshMap, which
            // needs mBaiduMap from initView.
            initView();
            handler.post(task);

        } else {
            // Sample mode: fixed demo values that initView draws once.
            setCenterTitle("宝贝(示例)");
            mName = "宝贝(示例)";
            mPhone = "15888888888";
            mLongitude = 113.331084;
            mLatitude = 23.112223;
            mRadius = 68.933770f;
            mAddr = "广州市海珠区滨江东路222号";
            mAddrDesc = "广州塔";
            initView();
        }
    }

    public void initView() {
        // A single calendar is shared by both date labels when the picker opens in clickView.
        calendar = Calendar.getInstance(Locale.CHINA);
        iv_right.setImageResource(R.mipmap.del);
        if (careManDataBean != null) {
            iv_right.setVisibility(View.VISIBLE); //删除显示
        }

        mMapView = findViewById(R.id.bmapView);
        // The map object must exist before refreshMap below uses it.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);


        // 刷新地图和加载数据
        refreshMap(mLongitude, mLatitude, mRadius, mAddr, mAddrDesc);
        // These label texts are the range later passed to TraceActivity as starttime and endtime.
        tv_start_time.setText(DayUtil.getCurDay(-8));
        tv_end_time.setText(DayUtil.getCurDay(0));
        // Both panels start hidden. iv_track toggles the date bar and cb_care animates the second
        // panel.
        rl_track_day.setVisibility(View.GONE);
        rl_level2.setVisibility(View.GONE);
        AnimationUtils.rotateOutAnim(rl_level2, 0);
        // A check change first closes an open date bar, because cb_care is not one of the ids that
        // hideTrackDay keeps it open for. Checking then animates rl_level2 in, and unchecking
        // animates it out.
        cb_care.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hideTrackDay(buttonView);
                if (isChecked) {
                    AnimationUtils.rotateInAnim(rl_level2, 0);
                } else {
                    AnimationUtils.rotateOutAnim(rl_level2, 0);
                }
            }
        });
    }

    /**
     * Posts the user id to the last-position endpoint. On code 0 it overwrites the static position
     * fields and stores the GCJ-02 pair in GaoDegps. Any other code only toasts the server message
     * and keeps the old position. Nothing is redrawn here; the task's next run does that.
     */
    private void getFriendLocus(String toUserId) {
        Map<String, String> param = new HashMap<>();
        param.put("userId", toUserId);
        HttpHelper.getInstance().sendPost(MyApplication.getContext(), "userLocus/getUserlastLocus.ypq", param, new HttpHelper.HttpCallBack() {
            @Override
            public void onSuccess(Object object) {
                BeanUserLocus beanUserLocus = (BeanUserLocus) object;
                if (beanUserLocus.getCode() == 0) {
                    //data数据存在
                    mLongitude = beanUserLocus.getData().getLongitude();
                    mLatitude = beanUserLocus.getData().getLatitude();
                    mRadius = beanUserLocus.getData().getRadius();
                    mAddr = beanUserLocus.getData().getAddreDetail();
                    mAddrDesc = beanUserLocus.getData().getAddress();

                    //将百度经纬度 转换为 高德经纬度
                    GaoDegps = bd09_To_Gcj02(mLatitude, mLongitude);
                } else {
                    AppUtil.toast(beanUserLocus.getMsg());
                }
            }

            @Override
            public void onFail(String exception) {
                AppUtil.toast("网络链接失败，请稍后重试");
            }
        }, BeanUserLocus.class);
    }

    //刷新地图
    private void refreshMap(Double longitude, Double latitude, Float radius, String addr, String addrDesc) {
        // Sets the location marker with radius as its accuracy and a fixed direction of 100, then
        // centers the camera on the point at zoom 18. Note the parameter order is longitude first,
        // the reverse of LatLng.
        Log.e(TAG,"--每隔10秒请求一次好友的位置数据并刷新地图--");
        //设置位置数据
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(radius)
                // 设置方向
                .direction(100).latitude(latitude)
                .longitude(longitude).build();
        mBaiduMap.setMyLocationData(locData);
        // 更新地图
        LatLng ll = new LatLng(latitude, longitude);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }


    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        //在onPause时调用onPause
        mMapView.onPause();
    }

    //在activity执行onDestroy时必须调用mMapView.onDestroy()
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG,"--onDestroy--");
        //在活动销毁时，需要停止定时任务
        isNeedFinishedRun = true;
        mMapView.onDestroy();
    }


    public void clickView(View view) {
        // Runs before the switch so that any tap other than the track and date views closes an
        // open date bar. For example, with the bar open, tapping iv_right hides it and then shows
        // the delete dialog.
        hideTrackDay(view);
        switch (view.getId()) {
            case R.id.iv_right: //删除守护的人
                delFriendDialog();
            break;
            case R.id.iv_track:     //轨迹回放
                if (rl_track_day.getVisibility() == View.VISIBLE) {
                    rl_track_day.setVisibility(View.GONE);
                } else {
                    rl_track_day.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                DayUtil.showDatePickerDialog(this, 0, (TextView) view, calendar);
                break;
            case R.id.iv_track_start:   //跳转至轨迹回放详细界面
                // TraceActivity receives the date labels as their displayed text, not as parsed
                // dates.
                Bundle bundle = new Bundle();
                bundle.putString("name", mName);
                bundle.putString("phone", mPhone);
                bundle.putString("starttime", tv_start_time.getText().toString());
                bundle.putString("endtime", tv_end_time.getText().toString());
                Intent intent = new Intent(this, TraceActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_navigation://导航
                // The Baidu app is tried first, so Gaode is used only when Baidu is absent. If
                // neither is installed, a toast is shown.
                if (isAvailable(this, "com.baidu.BaiduMap")){//传入指定应用包名
                    Toast.makeText(this,"即将用百度地图打开导航",Toast.LENGTH_LONG).show();
                    // The Baidu link takes the stored BD09 coordinates unchanged. A null
                    // description becomes an empty encoded name.
                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"+mLatitude+","+mLongitude+"|name:"+ Uri.encode(mAddrDesc == null ? "" : mAddrDesc)+"&mode=driving");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }else if (isAvailable(this, "com.autonavi.minimap")){//传入指定应用包名
                    Toast.makeText(this,"即将用高德地图打开导航",Toast.LENGTH_LONG).show();
                    // 尚未请求到最新位置时，用当前坐标换算
                    if (GaoDegps == null) {
                        GaoDegps = bd09_To_Gcj02(mLatitude, mLongitude);
                    }
                    // Index 0 is latitude and 1 is longitude, the order bd09_To_Gcj02 returns.
                    Uri uri = Uri.parse( "amapuri://route/plan/?dlat="+GaoDegps[0]+"&dlon="+GaoDegps[1]+"&dname="+Uri.encode(mAddrDesc == null ? "" : mAddrDesc)+"&dev=0&t=0");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else{//如果没有安装
                    Toast.makeText(this,"请安装百度或高德地图再使用一键导航",Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

    //导航所需 高德
    double[] GaoDegps;

    /**
     * Does nothing when the bar is hidden. When it is shown, it stays open for iv_track, which
     * toggles it itself, and for the two date labels; any other view hides it.
     */
    private void hideTrackDay(View view) {
        //日期选择栏显示时，点击其他控件则隐藏
        if (rl_track_day.getVisibility() == View.VISIBLE) {
            if (view.getId() == R.id.iv_track || view.getId() == R.id.tv_start_time || view.getId() == R.id.tv_end_time) {
                return;
            } else {
                rl_track_day.setVisibility(View.GONE);
            }
        }
    }

    private void delFriendDialog() {
        // Reached only through iv_right, which initView makes visible only when careManDataBean is
        // set. The dialog sends this id as the delete request's id.
        DelFriendFragment dialog = new DelFriendFragment(careManDataBean.getCarePeople().getId());
        dialog.show(getSupportFragmentManager(),"DelFriendFragment");
    }

    //判断设备是否安装应用
    private boolean isAvailable(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if(packageInfos != null){
            // A null package list leaves the name list empty, so the check returns false.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /************************************************************************************************************************************
     *  坐标系转换，将百度地图（BD09）坐标转换为高德地图（GCJ-02）坐标；
     ***********************************************************************************************************************************/
    //转换所用常量
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    //返回 { 纬度, 经度 }
    public static double[] bd09_To_Gcj02(double lat, double lon)
    {
        // Removes the BD09 offsets, turns the point into a radius z and an angle theta, applies
        // small sine and cosine corrections, and converts back. The sample point (23.112223,
        // 113.331084) comes out at about (23.106, 113.325), a few thousandths of a degree lower on
        // each axis.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lat = z * Math.sin(theta);    //GCJ-02 纬度
        double gg_lon = z * Math.cos(theta);    //GCJ-02 经度
        return new double[] { gg_lat, gg_lon };
    }
}
