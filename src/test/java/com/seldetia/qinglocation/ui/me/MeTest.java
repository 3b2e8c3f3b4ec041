/*
 * Covers the me tab: profile and plan states, the care switch, buying a plan, and the screens
 * reached from settings and the tab's shortcuts. meTab waits until the static
 * MeFragment.userInfoBean is set and the name is drawn, since the profile fills after the tab
 * opens. Plan states come from the signed-in user's authoryList in the backend seed, which bought
 * edits inside a restartBackend lambda. Several values live in static fields, such as
 * MyApplication.careSwitch and the UnlockActivity price labels, so tests read them straight from
 * the class.
 */
package com.seldetia.qinglocation.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldetia.qinglocation.AppTestBase;
import com.seldetia.qinglocation.MainActivity;
import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.ui.find.UnlockFragment;
import com.seldetia.qinglocation.ui.home.AlertActivity;
import com.seldetia.qinglocation.ui.home.HomeFragment;
import com.seldetia.qinglocation.ui.home.MessageActivity;
import com.seldetia.qinglocation.ui.home.PayActivity;
import com.seldetia.qinglocation.ui.home.UnlockActivity;
import com.seldetia.qinglocation.ui.user.LoginActivity;
import com.seldetia.qinglocation.ui.user.UserInfoActivity;
import com.seldetia.qinglocation.ui.user.UserInfoViewModel;
import com.seldetia.qinglocation.ui.user.UserPayAgreeActivity;
import com.seldetia.qinglocation.ui.user.UserXyAcitivity;
import com.seldetia.qinglocation.util.SPUtil;

import billing.BillingStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MeTest extends AppTestBase {

    private static MeFragment meTab(MainActivity main) {
        main.findViewById(R.id.tab_me).performClick();
        MeFragment me = fragment(main, MeFragment.class);
        waitFor(() -> MeFragment.userInfoBean != null && !text(me.getView(), R.id.tv_name).isEmpty());
        return me;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Appends a plan with its product code and end time to the first seeded user's authoryList;
     * meant to run inside a restartBackend lambda.
     */
    private static void bought(JsonObject seed, String product, String endTime) {
        JsonObject plan = new JsonObject();
        plan.addProperty("product", product);
        plan.addProperty("endTime", endTime);
        seed.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("authoryList").add(plan);
    }

    @Test
    public void profileShowsTheUserAndEachPlansState() throws Exception {
        View me = meTab(startMain("13800000001")).getView();
        assertEquals("张三", text(me, R.id.tv_name));
        assertEquals("13800000001", text(me, R.id.tv_phone));
        // With no plans both rows read as not unlocked and the care buy button is shown.
        assertEquals("未解锁", text(me, R.id.tv_care_status));
        assertEquals("未解锁", text(me, R.id.tv_find_status));
        assertEquals(View.VISIBLE, me.findViewById(R.id.btn_care_buy).getVisibility());

        // A VIP1 end decades away reads as lifetime and hides the buy button, while the nearer
        // VIP2 end is shown as its date.
        restartBackend(seed -> {
            bought(seed, "VIP1", "2090-01-01 00:00:00");
            bought(seed, "VIP2", "2030-06-30 00:00:00");
        });
        me = meTab(startMain("13800000001")).getView();
        assertEquals("终身会员", text(me, R.id.tv_care_status));
        assertEquals(View.INVISIBLE, me.findViewById(R.id.btn_care_buy).getVisibility());
        assertEquals("2030-06-30 00:00:00", text(me, R.id.tv_find_status));

        // free(...) is a seed editor too, applied here with accept so both edits land in one seed.
        // A past VIP1 end counts as not unlocked, and a free VIP2 shows the free label and removes
        // its buy button.
        restartBackend(seed -> {
            bought(seed, "VIP1", "2020-01-01 00:00:00");
            free("VIP2").accept(seed);
        });
        me = meTab(startMain("13800000001")).getView();
        assertEquals("未解锁", text(me, R.id.tv_care_status));
        assertEquals("免费", text(me, R.id.tv_find_status));
        assertEquals(View.GONE, me.findViewById(R.id.btn_find_buy).getVisibility());
    }

    @Test
    public void lifetimeIsMoreThanFiftyYearsAway() {
        MeFragment me = new MeFragment();
        // 2026-01-01 to 2076-01-01 is 50 × 365 + 12 leap days = 18262 days; stopping at 2075-12-20
        // takes off 12, giving 18250.
        assertEquals(18250, me.differentDaysByString("2026-01-01", "2075-12-20"));
        // A start one day after the end gives -1, and an unparsable date gives 0 instead of
        // throwing.
        assertEquals(-1, me.differentDaysByString("2026-01-02", "2026-01-01 08:00:00"));
        assertEquals(0, me.differentDaysByString("2026-01-01", "soon"));
    }

    @Test
    public void careSwitchIsStoredSoCarersSeeTheNotice() {
        MeFragment me = meTab(startMain("13800000001"));
        // Turning the switch off sets the static careSwitch to "0" and swaps the icon to the off
        // drawable, compared by resource id.
        me.clickPermission();
        assertEquals("0", MyApplication.careSwitch);
        assertEquals(shadowOf(me.getResources().getDrawable(R.mipmap.off, null)).getCreatedFromResId(),
                shadowOf(((ImageView) me.getView().findViewById(R.id.iv_care_switch)).getDrawable()).getCreatedFromResId());
        // After settling, another user who cares for this one sees the notice in place of the
        // location.
        settle();
        MainActivity lisi = startMain("13800000002");
        ListView lv = fragment(lisi, HomeFragment.class).getView().findViewById(R.id.lv_man);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("您所关心的人未开启允许被关心权限", text(lv.getAdapter().getView(1, null, lv), R.id.tv_location));
    }

    @Test
    public void unlockPicksAPlanAndPaysThroughTheStandIn() {
        MainActivity main = startMain("13800000001");
        meTab(main).clickCare();
        UnlockActivity unlock = next(main, UnlockActivity.class);
        // The prices are static TextViews on UnlockActivity, filled once the plans load, hence
        // waitFor.
        waitFor(() -> "199.0元".equals(UnlockActivity.tv_foreverprice.getText().toString()));
        assertEquals("128.0元", UnlockActivity.tv_oneyearprice.getText().toString());
        assertEquals(View.GONE, unlock.findViewById(R.id.fl_selelct_one).getVisibility());
        unlock.findViewById(R.id.fl_selelct_oneyear).performClick();
        ShadowLooper.idleMainLooper();
        // Unlocking is refused until the agreement box is checked. Idling the main looper after
        // each change lets the handlers see the new state.
        unlock.findViewById(R.id.iv_unlock).performClick();
        assertEquals("请先同意《付费会员协议》再进行解锁", toast());
        ((CheckBox) unlock.findViewById(R.id.cb_agreement)).setChecked(true);
        ShadowLooper.idleMainLooper();
        unlock.findViewById(R.id.iv_unlock).performClick();
        PayActivity pay = next(unlock, PayActivity.class);
        // The one-year care choice maps to the CARE_1Y product, and its price is carried onto the
        // pay screen.
        assertEquals("CARE_1Y", pay.getIntent().getStringExtra("product_code"));
        assertEquals("价格：128.0元", text(pay.getWindow().getDecorView(), R.id.tv_product_price));
        pay.findViewById(R.id.btn_pay).performClick();
        assertTrue(toast().startsWith("支付未完成"));
        // BillingStandIn answers unpaid unless this flag is set. It is set only around the second
        // payment and reset right after, so later payments see the default.
        BillingStandIn.setAnswerPaidForTest(true);
        ShadowLooper.idleMainLooper();
        pay.findViewById(R.id.btn_pay).performClick();
        BillingStandIn.setAnswerPaidForTest(false);
        assertEquals("支付成功", toast());

        // The dialog's type reaches UnlockActivity as PAY_TYPE; getIntExtra's default of 0 would
        // fail the check if the extra were missing.
        UnlockFragment dialog = new UnlockFragment(1);
        dialog.show(main.getSupportFragmentManager(), "find");
        settle();
        dialog.clickOK();
        UnlockActivity find = next(main, UnlockActivity.class);
        assertEquals(1, find.getIntent().getIntExtra(MeFragment.PAY_TYPE, 0));
        waitFor(() -> "19.9元".equals(UnlockActivity.tv_oneprice.getText().toString()));
    }

    @Test
    public void settingsLogOutAndOpenTheirScreens() {
        MainActivity main = startMain("13800000001");
        meTab(main).clickSetting();
        SettingActivity setting = next(main, SettingActivity.class);
        setting.clickView(setting.findViewById(R.id.rl_agreement));
        assertEquals(setting.getString(R.string.service_text), text(next(setting, UserXyAcitivity.class).getWindow().getDecorView(), R.id.tv_content));
        setting.clickView(setting.findViewById(R.id.rl_pay_agreement));
        next(setting, UserPayAgreeActivity.class);
        setting.clickView(setting.findViewById(R.id.rl_userinfo));
        assertEquals("张三", text(next(setting, UserInfoActivity.class).getWindow().getDecorView(), R.id.tv_name));
        setting.clickView(setting.findViewById(R.id.rl_about));
        assertEquals("版本 1.0", text(next(setting, AboutActivity.class).getWindow().getDecorView(), R.id.tv_version));

        // The token is kept to show that the backend no longer accepts it after logout: restoring
        // it locally and asking for user info gives the expired-login toast.
        String oldToken = SPUtil.get(setting, "user_token", "");
        setting.clickView(setting.findViewById(R.id.iv_logout));
        waitFor(() -> SPUtil.get(setting, "user_token", "").isEmpty());
        next(setting, LoginActivity.class);
        assertEquals("退出成功", toast());
        SPUtil.put(setting, "user_token", oldToken);
        new UserInfoViewModel().getUserInfo();
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void smallScreensOpenFromTheMeTab() {
        MainActivity main = startMain("13800000001");
        MeFragment me = meTab(main);
        me.clickTeach();
        UserGuideActivity guide = next(main, UserGuideActivity.class);
        guide.clickView(guide.findViewById(R.id.rl_wza));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        me.clickService();
        String phone = text(next(main, CustomerActivity.class).getWindow().getDecorView(), R.id.server_phone);
        // The expected number is computed from the current hour with the 14:00 split, so the check
        // holds at any time of day except across that boundary.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) < 14 ? "客服电话:10000000001" : "客服电话:10000000002", phone);
        me.clickShare();
        // Share starts a chooser, and each remaining shortcut opens one screen, checked with next.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        me.clickUrgencyMan();
        next(main, AlertActivity.class);
        me.clickNoti();
        next(main, MessageActivity.class);
        me.clickInfo();
        assertEquals("13800000001", text(next(main, UserInfoActivity.class).getWindow().getDecorView(), R.id.tv_phone));
    }
}
