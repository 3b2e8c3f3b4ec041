/*
 * Shows one location on a Baidu map and offers one-tap driving navigation to it. onCreate reads
 * the name, coordinates, accuracy radius, addresses and time from the launching Intent into
 * fields, fills the two labels, sets the location marker and centres the map on it, then
 * precomputes a converted pair for Amap. clickView reads those fields later: it opens Baidu Maps
 * with the received coordinates if that app is installed, otherwise Amap with the converted pair,
 * otherwise shows a hint. The other lifecycle methods forward to the MapView.
 */
package com.seldetia.qinglocation.ui.find;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信短信定位地图
 */
public class WxDxMapActivity extends BaseActivity {

    public static final String TAG = "WxDxMapActivity";

    private MapView mMapView = null;
    /**
     * Obtained from mMapView in onCreate; onDestroy switches its location layer off before the map
     * view is released.
     */
    public BaiduMap mBaiduMap = null;

    public TextView tv_addr, tv_addrdesc;

    /*定位传过来参数*/
    public static String TAG_mName = "TAG_mName";
    /**
     * Each TAG_m* constant is the Intent extra key for the field with the same suffix, so senders
     * must use these keys for a value to arrive.
     */
    public static String TAG_mLongitude = "TAG_mLongitude";
    public static String TAG_mLatitude = "TAG_mLatitude";
    public static String TAG_mRadius = "TAG_mRadius";
    public static String TAG_mAddr = "TAG_mAddr";
    public static String TAG_mAddrDesc = "TAG_mAddrDesc";
    public static String TAG_mLocatTime = "TAG_mLocatTime";
    public String mName = "";
    /**
     * Static, so the values from the latest onCreate are shared by every instance of this
     * activity; clickView reads them at click time.
     */
    public static Double mLongitude;
    public static Double mLatitude;
    public static Float mRadius;
    public static String mAddr;
    public static String mAddrDesc;
    public static String mLocatTime;

    /**
     * Holds {latitude, longitude} from bd09_To_Gcj02, set in onCreate; the Amap branch of
     * clickView indexes it.
     */
    double[] GaoDegps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_dx_map);

        //接收传过来的参数
        mName = getIntent().getStringExtra(TAG_mName);
        // getDoubleExtra returns the given fallback when the extra is absent, so a missing
        // coordinate or radius shows these fixed values instead of failing.
        mLongitude = getIntent().getDoubleExtra(TAG_mLongitude,113.331084);//默认坐标
        mLatitude = getIntent().getDoubleExtra(TAG_mLatitude,23.112223);//默认坐标
        mRadius = getIntent().getFloatExtra(TAG_mRadius,50.7263f);//默认半径值
        mAddr = getIntent().getStringExtra(TAG_mAddr);
        mAddrDesc = getIntent().getStringExtra(TAG_mAddrDesc);
        mLocatTime = getIntent().getStringExtra(TAG_mLocatTime);

        Log.e(TAG, "微信短信定位地图显示");

        tv_addr = findViewById(R.id.tv_addr);
        tv_addrdesc = findViewById(R.id.tv_addrdesc);
        tv_addr.setText(mAddr+"　"+mLocatTime);
        tv_addrdesc.setText(mAddrDesc);
        tv_addr.setBackgroundColor(Color.GREEN);
        tv_addrdesc.setBackgroundColor(Color.GREEN);

        setCenterTitle(mName);
        // 获取地图控件引用
        mMapView = findViewById(R.id.bmapView);
        //创建百度地图控制器
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位数据构造器
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(mRadius)//精度
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(100)
                .latitude(mLatitude)
                .longitude(mLongitude)
                .build();
        // 设置定位数据
        mBaiduMap.setMyLocationData(locData);
        // The same point serves as the marker data just above (accuracy draws the radius,
        // direction is fixed at 100) and as the camera target here at zoom 18.
        LatLng ll = new LatLng(mLatitude, mLongitude);//此处设置经纬度
        MapStatus.Builder builder = new MapStatus.Builder().target(ll).zoom(18.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        GaoDegps = bd09_To_Gcj02(mLatitude, mLongitude);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view pauses and resumes with the activity.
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
        // 关闭定位图层，释放地图
        mBaiduMap.setMyLocationEnabled(false);
        // The location layer is turned off first and the map view released after it; neither
        // should be used afterwards.
        mMapView.onDestroy();
    }

    /**百度/高德一键导航：传入目的地经纬度与名称，驾车模式
     * */

    public void clickView(View view) {
        // Only the navigation icon is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_navigation://地址一键导航，主要跳转到百度/高德地图APP
                // Baidu Maps is tried first and gets mLatitude/mLongitude unconverted, the same
                // values onCreate feeds to bd09_To_Gcj02 as Baidu coordinates.
                if(isAvailable(this,"com.baidu.BaiduMap")) {//传入指定应用包名
                    Toast.makeText(this, "即将用百度地图打开导航", Toast.LENGTH_LONG).show();
                    // The destination is "latlng:lat,lon" plus an encoded "name:" part, empty when
                    // the description is null; encoding keeps characters such as & in the name
                    // from splitting the query.
                    Uri mUri = Uri.parse("baidumap://map/direction?destination=latlng:" +mLatitude + "," +
                            mLongitude + "|name:"+Uri.encode(mAddrDesc == null ? "" : mAddrDesc)+"&mode=driving");
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(mIntent);
                }else{//不存在

                    if(isAvailable(this,"com.autonavi.minimap")) {
                        Toast.makeText(this, "即将用高德地图打开导航", Toast.LENGTH_LONG).show();
                        //URI字段传递参数时，dlat、dlon、dname、dev、t参数按照规定顺序排列，中间用&连接
                        Uri mUri = Uri.parse("amapuri://route/plan/?dlat="+GaoDegps[0]+"&dlon="+GaoDegps[1]+"&dname="+Uri.encode(mAddrDesc == null ? "" : mAddrDesc)+"&dev=0&t=0");
                        // Amap receives GaoDegps[0] as dlat and GaoDegps[1] as dlon, with dev and
                        // t passed as 0.
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }else {
                        Toast.makeText(this, "请安装百度或高德地图再使用一键导航", Toast.LENGTH_LONG).show();
                    }

                }

                break;
        }
    }

    /*校验百度或高德APP*/
    private boolean isAvailable(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入packageNames中
        if(packageInfos != null){
            // Every installed package name is collected and then searched; if getInstalledPackages
            // returns null, the list stays empty and the result is false.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**百度经纬度转高德经纬度，返回{纬度, 经度}*/
    public static double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
    /**
     * The point is shifted back by 0.0065 in longitude and 0.006 in latitude, then its distance
     * from the origin and its angle are each corrected by a small sine or cosine term in x_pi (pi
     * × 3000 / 180) before returning to Cartesian form. Example: bd_lon 113.331084 and bd_lat
     * 23.112223 give x = 113.324584 and y = 23.106223 before the polar step. The result is in
     * {latitude, longitude} order, matching the arguments.
     */
    public static double[] bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        double gg_lon = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new double[]{gg_lat, gg_lon};
    }

}
