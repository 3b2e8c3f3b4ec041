/*
 * Splash screen that decides whether to show a blocking agreement dialog and then sends the user
 * to the login screen or the main screen. Each onResume runs checkPermissions. If any location
 * permission is missing, or the system asks for a rationale, the dialog appears and its agree
 * button posts a delayed message. Otherwise that message is posted at once with a 1500 ms delay.
 * The handler reads the saved "user_token", picks LoginActivity when it is empty and MainActivity
 * otherwise, then finishes. onPause clears pending messages, so routing only fires while the
 * screen stays in front.
 */
package com.seldetia.qinglocation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldetia.qinglocation.base.BaseActivity;
import com.seldetia.qinglocation.ui.user.LoginActivity;
import com.seldetia.qinglocation.ui.user.UserAgreeActivity;
import com.seldetia.qinglocation.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    public static final String TAG = "SplashActivity";
    /**
     * Permissions checked below Android Q (API 29); both arrays list coarse and fine location.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Permissions checked on Android Q (API 29) and above.
     */
    protected String[] needPermissionsQ = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the agreement screen, so the dialog or
        // the delayed routing is set up again each time.
        checkPermissions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending routing, so back or leaving within the delay starts no screen; the
        // next resume schedules it again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Collects each location permission that is not granted or that needs a rationale. The
        // list only chooses between showing the dialog and routing directly; nothing is requested
        // from the system here.
        List<String> perList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (String permission : needPermissionsQ) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    perList.add(permission);
                }
            }
        } else {
            for (String permission : needPermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    perList.add(permission);
                }
            }
        }
        // Any collected permission shows the dialog; an empty list skips straight to the delayed
        // routing.
        if (perList.size() > 0) {
            TextView tv = new TextView(this);
            tv.setText("服务协议和隐私政策");
            tv.setPadding(10, 40, 10, 10);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(20);
            // setCancelable(false) blocks back and outside taps, so the user must pick a button.
            // Any button tap also closes the dialog. Agree posts the same 1500 ms message as the
            // no-dialog path, so the handler routes the user either way.
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("        请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于:为了向您提供定位家人、好友等分享的位置信息等相关功能，我们需要收集您的设备信息、获取地图定位等相关权限。您可以在“设置”中查看、变更及管理您的授权。您可以阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。").setCancelable(false).setCustomTitle(tv)
                    .setNeutralButton("查看《服务协议》和《隐私政策》", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog has already closed by this point. When the user comes
                            // back, onResume calls checkPermissions again and the dialog returns
                            // while permissions are still missing.
                            Intent intent = new Intent(SplashActivity.this, UserAgreeActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("拒绝", (dialogInterface, which) -> {
                        // Refusing closes the splash screen without posting the routing message,
                        // so neither login nor main is opened.
                        dialogInterface.dismiss();
                        finish();
                    })
                    .setPositiveButton("同意", (dialogInterface, which) -> handler.sendEmptyMessageDelayed(0, 1500)).create();
            // The dialog's buttons only exist after show(), so getButton and the layout tweaks
            // below must come after this call.
            dialog.show();

            Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            // 修改权重
            LinearLayout.LayoutParams neutralParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
            // Weights of 10:1:1 give the long neutral label 10/12 of the spare row width and each
            // other button 1/12. The smaller text size also helps it fit. The casts assume the
            // buttons sit in a LinearLayout.
            neutralParams.weight = 10;
            neutralButton.setLayoutParams(neutralParams);
            neutralButton.setTextSize(10);
            LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            positiveParams.weight = 1;
            positiveButton.setLayoutParams(positiveParams);
            LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            negativeParams.weight = 1;
            negativeButton.setLayoutParams(negativeParams);
        } else {
            // No missing permissions: route after the same 1500 ms delay, with no dialog.
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    /**
     * Builds the same dialog as checkPermissions. Here agree reads the token and routes at once
     * instead of going through the handler's delay.
     */
    private void showDialog() {
        TextView tv = new TextView(this);
        tv.setText("服务协议和隐私政策");
        tv.setPadding(10, 40, 10, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("        请您务必审慎阅读、充分理解“服务协议”和“隐私政策”各条款，包括但不限于:为了向您提供定位家人、好友等分享的位置信息等相关功能，我们需要收集您的设备信息、获取地图定位等相关权限。您可以在“设置”中查看、变更及管理您的授权。您可以阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。").setCancelable(false).setCustomTitle(tv)
                .setNeutralButton("查看《服务协议》和《隐私政策》", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SplashActivity.this, UserAgreeActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton("拒绝", (dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .setPositiveButton("同意", (dialogInterface, which) -> {
                    // 获取保存的用户token，如果有则不跳转到登录页，否则前往登录页
                    String userToken = SPUtil.get(this, "user_token", "");
                    // Logs only whether a token exists, never its value.
                    Log.e(TAG, "hasUserToken=" + !TextUtils.isEmpty(userToken));
                    if (TextUtils.isEmpty(userToken)) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    }
                    finish();
                }).create();
        dialog.show();
        Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // 修改权重
        LinearLayout.LayoutParams neutralParams = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
        neutralParams.weight = 10;
        neutralButton.setLayoutParams(neutralParams);
        neutralButton.setTextSize(10);
        LinearLayout.LayoutParams positiveParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
        positiveParams.weight = 1;
        positiveButton.setLayoutParams(positiveParams);
        LinearLayout.LayoutParams negativeParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
        negativeParams.weight = 1;
        negativeButton.setLayoutParams(negativeParams);
    }


    /**
     * Created without a Looper argument, so messages run on the thread that built the activity.
     * handleMessage ignores the message's contents: an empty token, or the "" default, sends the
     * user to login, and any other value opens main. finish() keeps back from returning to the
     * splash screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // 获取保存的用户token，如果有则不跳转到登录页，否则前往登录页
            String userToken = SPUtil.get(SplashActivity.this, "user_token", "");
            Log.e(TAG, "hasUserToken=" + !TextUtils.isEmpty(userToken));
            if (TextUtils.isEmpty(userToken)) {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
            }
            finish();
            super.handleMessage(msg);
        }
    };
}
