package com.seldetia.qinglocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.seldetia.qinglocation.ui.find.FindFragment;
import com.seldetia.qinglocation.ui.me.MeFragment;
import com.seldetia.qinglocation.ui.user.LoginActivity;
import com.seldetia.qinglocation.util.SPUtil;

import backend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each test gets a fresh backend stand-in (seeded) on the app's api_base_url, and a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StubBackend.start(18090, "stubs/backend/seed.json");
        MyApplication.userInfoBean = null;
        MyApplication.isVipFreeBean = null;
        MyApplication.careSwitch = null;
        MeFragment.userInfoBean = null;
        FindFragment.isStand = "false";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Restarts the backend from the seed as the change leaves it (a bought or free plan, say). */
    protected void restartBackend(Consumer<JsonObject> change) throws Exception {
        backend.stop();
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), UTF_8)).getAsJsonObject();
        change.accept(seed);
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(UTF_8));
        backend = StubBackend.start(18090, file.toString());
    }

    /** Seed change: the VIP_FREE group marks the product ("VIP1" care, "VIP2" find) free. */
    protected static Consumer<JsonObject> free(String product) {
        return seed -> seed.getAsJsonArray("system").forEach(item -> {
            if (item.getAsJsonObject().get("qqKey").getAsString().equals(product)) {
                item.getAsJsonObject().addProperty("qqValue", "true");
            }
        });
    }

    /** Runs the main looper until the condition holds: the backend answers on another thread. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            settleOnce();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lets the requests in flight land. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            settleOnce();
        }
    }

    private static void settleOnce() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the activity to start another screen, and gives its intent. */
    protected static Intent started(Activity from) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** Opens the screen that the activity started, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return (T) fragment;
            }
        }
        throw new AssertionError(type.getName() + " not added");
    }

    /** Signs in through LoginActivity. */
    protected static LoginActivity signIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        return login;
    }

    /** Signs in as the given seed user and opens MainActivity, its requests answered. */
    protected static MainActivity startMain(String phone) {
        waitFor(() -> !SPUtil.get(signIn(phone, "123456"), "user_token", "").isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MyApplication.userInfoBean != null && MyApplication.isVipFreeBean != null);
        settle();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // forget the screens started on the way here
        }
        return main;
    }
}
