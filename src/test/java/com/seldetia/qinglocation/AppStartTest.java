/*
 * Robolectric tests for the first screens: the consent dialog of SplashActivity, sign-in through
 * LoginActivity and the tab switching of MainActivity. Each test runs against the seeded backend
 * that AppTestBase starts, drives the main looper by hand so delayed routes and network replies
 * land, and checks which activity is started next. startSplash and press wrap the dialog steps,
 * and assertVisible checks which tab fragment is shown.
 */
package com.seldetia.qinglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seldetia.qinglocation.ui.find.FindFragment;
import com.seldetia.qinglocation.ui.home.HomeFragment;
import com.seldetia.qinglocation.ui.me.MeFragment;
import com.seldetia.qinglocation.ui.user.LoginActivity;
import com.seldetia.qinglocation.ui.user.UserAgreeActivity;
import com.seldetia.qinglocation.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class AppStartTest extends AppTestBase {

    /**
     * setup runs create, start and resume, after which the splash must already be showing its
     * dialog.
     */
    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return splash;
    }

    private static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        // 1600 ms of looper time covers the delayed route after a press, as
        // agreeWithoutTokenRoutesToLoginAfterTheDelay pins down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    @Test
    public void agreeWithoutTokenRoutesToLoginAfterTheDelay() {
        SplashActivity splash = startSplash();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // At 1000 ms nothing has started yet; 600 ms later LoginActivity has, so the delay falls
        // between 1000 and 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeWithStoredTokenRoutesToMain() {
        SplashActivity splash = startSplash();
        // The token is stored after the dialog shows but before agreeing, so it is in place when
        // the route is chosen.
        SPUtil.put(splash, "user_token", "stored");
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The stored token text must not appear in any log line under SplashActivity.TAG.
        assertTrue(ShadowLog.getLogsForTag(SplashActivity.TAG).stream().noneMatch(log -> log.msg.contains("stored")));
    }

    @Test
    public void refuseClosesTheApp() {
        SplashActivity splash = startSplash();
        // Refusing must finish the splash without starting anything.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void termsButtonOpensThePrivacyPolicy() {
        SplashActivity splash = startSplash();
        press(AlertDialog.BUTTON_NEUTRAL);
        UserAgreeActivity agree = next(splash, UserAgreeActivity.class);
        // The neutral button opens UserAgreeActivity, whose text must be the privacy_text
        // resource.
        assertEquals(agree.getString(R.string.privacy_text), ((TextView) agree.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void loginRefusesWrongPasswordAndBadNumber() {
        LoginActivity login = signIn("13800000001", "wrong");
        // The backend rejects the wrong password, so the test waits for its toast; no token is
        // stored and the screen stays open.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertEquals("", SPUtil.get(login, "user_token", ""));
        assertFalse(login.isFinishing());

        signIn("1380000", "123456");
        // A seven-digit number is refused locally; its toast is already there after the settle in
        // signIn, with no wait.
        assertEquals("请输入正确的手机号码", toast());
    }

    @Test
    public void loginStoresTokenAndOpensMain() {
        LoginActivity login = signIn("13800000001", "123456");
        waitFor(login::isFinishing);
        // A successful sign-in stores a token and the phone, finishes LoginActivity and starts
        // MainActivity.
        assertFalse(SPUtil.get(login, "user_token", "").isEmpty());
        assertEquals("13800000001", SPUtil.get(login, "user_phone", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsTabsAndLoadsTheUser() {
        MainActivity main = startMain("13800000002");
        // Seed user 13800000002 is loaded into MyApplication, with careSwitch 1.
        assertEquals("李四", MyApplication.userInfoBean.getUserInfo().getName());
        assertEquals("1", MyApplication.careSwitch);
        // Home starts shown; each tab click swaps which fragment is resumed and visible.
        assertVisible(main, HomeFragment.class, FindFragment.class);

        main.findViewById(R.id.tab_find).performClick();
        settle();
        assertVisible(main, FindFragment.class, HomeFragment.class);
        main.findViewById(R.id.tab_me).performClick();
        settle();
        assertVisible(main, MeFragment.class, FindFragment.class);
        TextView name = fragment(main, MeFragment.class).getView().findViewById(R.id.tv_name);
        // The name arrives asynchronously, so the test waits for the TextView.
        waitFor(() -> "李四".equals(name.getText().toString()));
    }

    @Test
    public void rotationKeepsOneTabShown() {
        startMain("13800000002");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_find).performClick();
        // After recreate the restored fragments must not be added twice: exactly two, Find still
        // shown, and its tab red while Home is black.
        controller.recreate();
        MainActivity main = controller.get();
        settle();
        assertEquals(2, main.getSupportFragmentManager().getFragments().size());
        assertVisible(main, FindFragment.class, HomeFragment.class);
        assertEquals(main.getColor(R.color.red), ((TextView) main.findViewById(R.id.tab_find)).getCurrentTextColor());
        assertEquals(main.getColor(R.color.black), ((TextView) main.findViewById(R.id.tab_home)).getCurrentTextColor());
    }

    /**
     * Only the two named classes are checked: the shown one resumed with a visible view, the
     * hidden one hidden and not resumed; other fragments are ignored.
     */
    private static void assertVisible(MainActivity main, Class<?> shown, Class<?> hidden) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == shown) {
                assertTrue(fragment.isResumed() && fragment.getView().getVisibility() == View.VISIBLE);
            } else if (fragment.getClass() == hidden) {
                assertTrue(fragment.isHidden() && !fragment.isResumed());
            }
        }
    }
}
