/*
 * Drives the find tab end to end through Robolectric against the backend that AppTestBase seeds
 * and restarts. Each test signs a user in with startMain, opens the tab with findTab, and then
 * checks what the fragment lists, shows or starts as Intents. FindFragment.isStand is a static
 * field filled from the backend's first "system" entry (its qqValue). It chooses between plain
 * share links and the flow gated behind the find plan, so tests either reseed the backend or, in
 * the first test, set the field directly. The report helper plays the page behind a shared link.
 */
package com.seldetia.qinglocation.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.seldetia.qinglocation.AppTestBase;
import com.seldetia.qinglocation.MainActivity;
import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.util.ShareNetUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FindTest extends AppTestBase {

    /**
     * Settles after the click so the fragment lookup runs after the tab switch's queued work.
     */
    private static FindFragment findTab(MainActivity main) {
        main.findViewById(R.id.tab_find).performClick();
        settle();
        return fragment(main, FindFragment.class);
    }

    private static ListView list(FindFragment find) {
        return find.getView().findViewById(R.id.lv_location);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shared link's page reporting the other person's position (not the app). */
    private static void report(String messageId) throws Exception {
        // Posts form fields straight to the backend's report endpoint on the loopback port, as the
        // linked page would. The name is sent already percent-encoded as UTF-8, and messageId must
        // be the id taken from the app's share link.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:18090/phoneLocus/report.ypq").openConnection();
        conn.setDoOutput(true);
        // Try-with-resources closes the stream before getResponseCode, which completes the request
        // and waits for the reply; any status other than 200 fails the calling test here.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(("messageId=" + messageId + "&name=%E5%B0%8F%E5%88%9A&phone=13900000013&longitude=116.4&latitude=39.9"
                    + "&radius=20&address=A&addreDetail=B").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, conn.getResponseCode());
    }

    @Test
    public void footprintsListOpenTheirMapAndReloadOnASharedPosition() throws Exception {
        MainActivity main = startMain("13800000001");
        FindFragment find = findTab(main);
        ListView lv = list(find);
        // The seeded account starts with two footprints; waitFor polls because the list fills
        // after the tab opens.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row, so its text can be read
        // without the list being laid out.
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(text(row, R.id.tv_name).startsWith("小明"));
        assertEquals("北京市朝阳区望京街10号", text(row, R.id.tv_address));
        row.performClick();
        WxDxMapActivity map = next(main, WxDxMapActivity.class);
        assertEquals("小明", text(map.getWindow().getDecorView(), R.id.tv_title));
        // The address is followed by a full-width space and further text, hence startsWith.
        assertTrue(text(map.getWindow().getDecorView(), R.id.tv_addr).startsWith("北京市朝阳区望京街10号　"));
        // Compared within 1e-6 degrees: the map is centred on the footprint's stored position.
        assertEquals(39.989643, ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target.latitude, 1e-6);
        // With no navigation app installed the click only toasts; installing a package under the
        // name the check looks for makes it build a direction URI to the same latitude.
        map.clickView(map.findViewById(R.id.iv_navigation));
        assertEquals("请安装百度或高德地图再使用一键导航", toast());
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(map.getPackageManager()).installPackage(baidu);
        map.clickView(map.findViewById(R.id.iv_navigation));
        assertTrue(shadowOf(map).getNextStartedActivity().getData().toString().startsWith("baidumap://map/direction?destination=latlng:39.989643"));

        // Set directly instead of reseeding the backend, so the SMS button shares a plain link
        // rather than opening the plan-gated flow.
        FindFragment.isStand = "true";
        find.clickSms();
        String link = started(main).getStringExtra("sms_body");
        // indexOf + 10 skips the ten characters of "messageId=" and keeps everything after it, so
        // this relies on messageId being the link's last parameter.
        report(link.substring(link.indexOf("messageId=") + 10));
        // Reporting alone does not refresh the list; the location broadcast makes the fragment
        // reload, giving a third row.
        main.sendBroadcast(new Intent("com.seldetia.qingqing.new_message.location"));
        waitFor(() -> lv.getAdapter().getCount() == 3);
    }

    @Test
    public void settingsComeFromTheBackend() throws Exception {
        MainActivity main = startMain("13800000001");
        findTab(main);
        // Two free-plan entries come from the seed, and isStand stays "false" while the system
        // qqValue is unset.
        assertEquals(2, MyApplication.isVipFreeBean.size());
        assertEquals("false", FindFragment.isStand);

        // The lambda edits the seed JSON before the backend restarts; a fresh startMain then loads
        // the new setting.
        restartBackend(seed -> seed.getAsJsonArray("system").get(0).getAsJsonObject().addProperty("qqValue", "true"));
        findTab(startMain("13800000001"));
        assertEquals("true", FindFragment.isStand);
    }

    @Test
    public void simplifiedModeSharesALinkBySmsOrWeChat() throws Exception {
        restartBackend(seed -> seed.getAsJsonArray("system").get(0).getAsJsonObject().addProperty("qqValue", "true"));
        MainActivity main = startMain("13800000001");
        FindFragment find = findTab(main);
        find.clickSms();
        Intent sms = started(main);
        // In simplified mode no recipient is filled, so the URI is a bare "smsto:". The body
        // carries the sender's number, and type=1 marks an SMS link while type=2 marks a WX link.
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("13800000001"));
        assertTrue(sms.getStringExtra("sms_body").contains("type=1&messageId=m"));
        find.clickWeixin();
        Intent wx = started(main);
        assertEquals(ShareNetUtils.WX_PACKAGE, wx.getPackage());
        assertTrue(wx.getStringExtra(Intent.EXTRA_TEXT).contains("type=2&messageId=m"));

        // A second activity starts an SMS share and is destroyed before settling; the null check
        // shows that nothing is started once the activity is gone.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        findTab(left.get()).clickSms();
        left.pause().stop().destroy();
        settle();
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void professionalModeIsBehindTheFindPlan() throws Exception {
        startMain("13800000001");
        // startMain runs first for the user; this activity gets its own controller so it can be
        // recreated and the unlock dialog checked after recreation.
        ActivityController<MainActivity> rotated = Robolectric.buildActivity(MainActivity.class).setup();
        FindFragment find = findTab(rotated.get());
        find.clickWeixin();
        settle();
        // Without the find plan the WX button only adds the UnlockFragment child dialog.
        assertTrue(find.getChildFragmentManager().findFragmentByTag("UnlockFragment") != null);
        rotated.recreate();
        settle();
        UnlockFragment unlock = (UnlockFragment) fragment(rotated.get(), FindFragment.class).getChildFragmentManager().findFragmentByTag("UnlockFragment");
        assertTrue(text(unlock.getView(), R.id.tv_info).startsWith("您还未解锁紧急找人功能"));

        // With VIP2 free the buttons toggle option panels. Opening the SMS panel hides the WX
        // panel as INVISIBLE, not GONE, and a second SMS click closes its own panel.
        restartBackend(free("VIP2"));
        MainActivity main = startMain("13800000001");
        find = findTab(main);
        View weixin = find.getView().findViewById(R.id.ll_operate_weixin);
        View smsPhoto = find.getView().findViewById(R.id.iv_location_sms_photo);
        find.clickWeixin();
        assertEquals(View.VISIBLE, weixin.getVisibility());
        find.clickSms();
        assertEquals(View.VISIBLE, smsPhoto.getVisibility());
        assertEquals(View.INVISIBLE, weixin.getVisibility());
        find.clickSms();
        assertEquals(View.INVISIBLE, smsPhoto.getVisibility());

        // The red WX button and the photo buttons open dedicated send screens. The SMS screen
        // rejects a short number with a toast, then builds an smsto: URI addressed to the typed
        // number.
        find.clickWeixinRed();
        FindByWeixinActivity byWeixin = next(main, FindByWeixinActivity.class);
        byWeixin.findViewById(R.id.btn_send).performClick();
        assertTrue(started(byWeixin).getStringExtra(Intent.EXTRA_TEXT).contains("type=2&messageId="));

        find.clickSmsPhoto();
        FindBySmsActivity bySms = next(main, FindBySmsActivity.class);
        EditText phone = bySms.findViewById(R.id.et_phone);
        phone.setText("123");
        bySms.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("13900000013");
        bySms.findViewById(R.id.btn_send).performClick();
        Intent sms = started(bySms);
        assertEquals("smsto:13900000013", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("type=1&messageId="));

        find.clickWeixinPhoto();
        // The WX photo button reuses the SMS screen and marks itself only through the comeFrom
        // extra.
        assertEquals("WX", next(main, FindBySmsActivity.class).getIntent().getStringExtra("comeFrom"));
    }
}
