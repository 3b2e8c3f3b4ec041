/*
 * Sends plain text through Android share intents: one aimed at a single messaging package, the
 * other through the system chooser.
 */
package com.seldetia.qinglocation.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a link to WeChat, or the app to any share target, by intent.
 */
public class ShareNetUtils {

    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * type "1" 短信、"2" 微信 (the channel the link was made for)
     */
    public static void shareToWX(Activity activity, String type, String title, String description, String imageUrl, String url) {
        // The text joins a fixed invitation, the title, the description, a space and the url.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Fixing the package limits the intent to WX_PACKAGE; when that app is missing
        // startActivity throws and the user is asked to install it.
        intent.setPackage(WX_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, ("【亲亲】您的朋友请求您共享位置给他，请点击链接共享位置吧！" + title + description + " " + url).trim());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtil.toast("请先安装微信");
        }
    }

    public static void shareAPP(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "【亲亲】推荐你使用亲亲定位，和关心的人共享位置：https://share.example/qqlstandard/index.html");
        Intent chooser = Intent.createChooser(intent, "分享到");
        // NEW_TASK is needed because context need not be an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
