/*
 * Exercises the home tab's care list and the screens it leads to: friend detail, track replay,
 * adding and removing a cared-for person, and the alert screen. Tests sign in through startMain
 * against the seeded backend, read rows built straight from the list adapter, and follow the
 * Intents each click starts with next or started. Opening a friend's detail or adding a person is
 * gated by the VIP1 plan: without it the fragment shows an UnlockFragment child dialog, and
 * restartBackend(free("VIP1")) lifts that gate. Later tests change backend data, such as deleting
 * a relation or agreeing to a request, then sign in again to see the change in the list.
 */
package com.seldetia.qinglocation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.seldetia.qinglocation.AppTestBase;
import com.seldetia.qinglocation.MainActivity;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.ui.user.DelFriendFragment;
import com.seldetia.qinglocation.ui.user.FriendDetailActivity;
import com.seldetia.qinglocation.ui.user.TraceActivity;
import com.seldetia.qinglocation.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeTest extends AppTestBase {

    private static ListView list(MainActivity main) {
        return fragment(main, HomeFragment.class).getView().findViewById(R.id.lv_man);
    }

    /**
     * Passing null as convertView makes each call inflate a new row, so rows can be read without
     * the ListView being laid out.
     */
    private static View row(MainActivity main, int position) {
        ListView lv = list(main);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * True once the fragment has added the purchase dialog under the tag "UnlockFragment".
     */
    private static boolean unlockShown(MainActivity main) {
        return fragment(main, HomeFragment.class).getChildFragmentManager().findFragmentByTag("UnlockFragment") != null;
    }

    /** 张三 cares for 李四 and 王五 (who does not allow it); the sample row comes first. */
    @Test
    public void careListShowsAcceptedPeopleAfterTheSample() {
        MainActivity main = startMain("13800000001");
        // Three rows means the sample plus both seeded relations have loaded; the list fills after
        // startMain, hence waitFor.
        waitFor(() -> list(main).getAdapter().getCount() == 3);
        assertEquals("宝贝(示例)", text(row(main, 0), R.id.tv_name));
        View lisi = row(main, 1);
        assertEquals("李四", text(lisi, R.id.tv_name));
        assertEquals("13800000002", text(lisi, R.id.tv_phone));
        assertEquals("上海市浦东新区世纪大道1号", text(lisi, R.id.tv_location));
        // tv_day shows only for a person whose position can be viewed. For someone who has not
        // allowed it, the location text is replaced by a notice and tv_day is GONE.
        assertEquals(View.VISIBLE, lisi.findViewById(R.id.tv_day).getVisibility());
        View wangwu = row(main, 2);
        assertEquals("您所关心的人未开启允许被关心权限", text(wangwu, R.id.tv_location));
        assertEquals(View.GONE, wangwu.findViewById(R.id.tv_day).getVisibility());
    }

    @Test
    public void rowsOpenDetailOnlyBehindThePurchaseCheck() throws Exception {
        MainActivity main = startMain("13800000001");
        waitFor(() -> list(main).getAdapter().getCount() == 3);
        // The sample row opens a screen without the FRIEND_INFO extra, so it does not pass through
        // the plan check.
        row(main, 0).performClick();
        Intent sample = shadowOf(main).getNextStartedActivity();
        assertNull(sample.getSerializableExtra(FriendDetailActivity.FRIEND_INFO));
        // The row of the person who disallowed care only toasts. The allowed row, with no plan,
        // shows the dialog and starts nothing.
        row(main, 2).performClick();
        assertEquals("对方未开启允许被关心权限，无法查看", toast());
        row(main, 1).performClick();
        settle();
        assertTrue(unlockShown(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Reseeding with VIP1 free passes the check, and the detail Intent then carries the
        // friend's data.
        restartBackend(free("VIP1"));
        MainActivity free = startMain("13800000001");
        waitFor(() -> list(free).getAdapter().getCount() == 3);
        row(free, 1).performClick();
        assertNotNull(started(free).getSerializableExtra(FriendDetailActivity.FRIEND_INFO));
    }

    /**
     * Leaves the caller on the allowed friend's detail screen, with VIP1 free on the backend.
     */
    private FriendDetailActivity openLisi() throws Exception {
        restartBackend(free("VIP1"));
        MainActivity main = startMain("13800000001");
        waitFor(() -> list(main).getAdapter().getCount() == 3);
        row(main, 1).performClick();
        return next(main, FriendDetailActivity.class);
    }

    @Test
    public void friendDetailCentresPollsAndTogglesItsPanels() throws Exception {
        FriendDetailActivity detail = openLisi();
        MapView map = detail.findViewById(R.id.bmapView);
        // The map starts centred on the friend's seeded latitude.
        assertEquals(31.239703, map.getMap().getMapStatus().target.latitude, 1e-6);
        // Clearing the static address and advancing the main looper ten seconds lets the screen's
        // periodic poll run. waitFor then waits until the reply has filled the address in again.
        FriendDetailActivity.mAddr = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "上海市浦东新区世纪大道1号".equals(FriendDetailActivity.mAddr));

        View panel = detail.findViewById(R.id.rl_level2);
        detail.findViewById(R.id.cb_care).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Unchecking hides the panel only after the looper has advanced a second, so the GONE
        // check comes after idleFor.
        detail.findViewById(R.id.cb_care).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        detail.clickView(detail.findViewById(R.id.iv_track));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_track_day).getVisibility());
        TextView start = detail.findViewById(R.id.tv_start_time);
        detail.clickView(start);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January and the label reads the fifth of
        // January 2026 in yyyy-MM-dd form.
        picker.updateDate(2026, 0, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026-01-05", start.getText().toString());

        // Navigation only toasts until a package with the name the check looks for is installed.
        // After that it starts a route-plan URI whose destination latitude begins with 31.2,
        // matching the friend's position.
        detail.clickView(detail.findViewById(R.id.iv_navigation));
        assertEquals("请安装百度或高德地图再使用一键导航", toast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        detail.clickView(detail.findViewById(R.id.iv_navigation));
        assertTrue(shadowOf(detail).getNextStartedActivity().getData().toString().startsWith("amapuri://route/plan/?dlat=31.2"));
    }

    @Test
    public void removingAPersonClosesDetailAndDropsTheRow() throws Exception {
        // A second detail screen is built from the same Intent so it can be recreated; the delete
        // dialog must survive recreation and keep its confirmation text.
        ActivityController<FriendDetailActivity> rotated = Robolectric.buildActivity(FriendDetailActivity.class, openLisi().getIntent()).setup();
        rotated.get().clickView(rotated.get().findViewById(R.id.iv_right));
        settle();
        rotated.recreate();
        settle();
        FriendDetailActivity detail = rotated.get();
        DelFriendFragment del = (DelFriendFragment) detail.getSupportFragmentManager().findFragmentByTag("DelFriendFragment");
        assertEquals("确定解除好友关系吗？", text(del.getView(), R.id.tv_info));
        // clickOK sends the delete. Dismissing and running pending transactions flushes the dialog
        // so the activity can go on to finish.
        del.clickOK();
        del.dismiss();
        detail.getSupportFragmentManager().executePendingTransactions();
        waitFor(detail::isFinishing);
        assertEquals("已解除好友关系", toast());
        // After signing in again, the list holds the sample plus the one remaining person, who is
        // now at row 1.
        MainActivity main = startMain("13800000001");
        waitFor(() -> list(main).getAdapter().getCount() == 2);
        assertEquals("王五", text(row(main, 1), R.id.tv_name));

        // Deleting the same relation id a second time gets the backend's "no longer exists" answer
        // as a toast.
        new DelFriendFragment("r1").show(main.getSupportFragmentManager(), "again");
        settle();
        ((DelFriendFragment) main.getSupportFragmentManager().findFragmentByTag("again")).clickOK();
        waitFor(() -> "该好友关系已不存在".equals(toast()));
    }

    @Test
    public void trackReplayListsTheChosenDaysInOrder() throws Exception {
        FriendDetailActivity detail = openLisi();
        detail.clickView(detail.findViewById(R.id.iv_track_start));
        TraceActivity trace = next(detail, TraceActivity.class);
        ListView lv = trace.findViewById(R.id.lv_trace);
        // Four seeded points come back for the range the detail screen passes. The friend's
        // current address is the last row, and the map centres on that point's longitude.
        waitFor(() -> lv.getAdapter().getCount() == 4);
        assertEquals("上海市静安区南京西路1686号", text(lv.getAdapter().getView(0, null, lv), R.id.tv_address));
        assertEquals("上海市浦东新区世纪大道1号", text(lv.getAdapter().getView(3, null, lv), R.id.tv_address));
        assertEquals(121.499718, ((MapView) trace.findViewById(R.id.bmapView)).getMap().getMapStatus().target.longitude, 1e-6);

        // A range with no seeded points shows the tv_empty label and its text instead of rows.
        Intent none = new Intent(trace, TraceActivity.class).putExtra("name", "李四").putExtra("phone", "13800000002")
                .putExtra("starttime", "2020-01-01").putExtra("endtime", "2020-01-02");
        TraceActivity empty = Robolectric.buildActivity(TraceActivity.class, none).setup().get();
        waitFor(() -> empty.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("该时间段内暂无轨迹", text(empty.findViewById(android.R.id.content), R.id.tv_empty));
    }

    /** Answers the contact picker's queries: one contact, 赵六. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /**
         * Ignores the URI, projection and selection and always returns the same single row. Both
         * the contact lookup and any phone lookup therefore see id 7 and a number written with
         * spaces.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"7", "赵六", "138 0000 0004"});
            return cursor;
        }
    }

    @Test
    public void addingAPersonChecksTheNumberAndSendsARequest() throws Exception {
        MainActivity main = startMain("13800000001");
        // Without VIP1 the add button shows only the purchase dialog.
        fragment(main, HomeFragment.class).clickAddMan();
        settle();
        assertTrue(unlockShown(main));

        restartBackend(free("VIP1"));
        main = startMain("13800000001");
        fragment(main, HomeFragment.class).clickAddMan();
        AddCareManActivity add = next(main, AddCareManActivity.class);
        EditText phone = add.findViewById(R.id.et_phone);
        // Each refused number gets its own toast: a malformed number, the user's own number, and a
        // number with no account. waitFor is needed because the account check waits on the
        // backend.
        for (String[] refused : new String[][]{{"12345", "请输入正确的手机号码"},
                {"13800000001", "不可以添加自己为好友"}, {"13900000000", "该手机号尚未注册"}}) {
            phone.setText(refused[0]);
            add.clickView(add.findViewById(R.id.iv_add));
            waitFor(() -> refused[1].equals(toast()));
        }
        // Registering under the contacts authority routes the activity's ContentResolver queries
        // to Contacts.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        add.clickView(add.findViewById(R.id.btn_contacts));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The returned URI ends in 7, the row's id, and the activity copies the number into the
        // field with its spaces removed.
        shadowOf(add).receiveResult(pick, 0, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("13800000004", phone.getText().toString());
        add.clickView(add.findViewById(R.id.iv_add));
        waitFor(add::isFinishing);
        assertEquals("申请成功，等待对方同意", toast());

        // A request still awaiting consent adds no row, so the list stays at three. A second
        // request for the same number from a fresh screen is refused.
        MainActivity after = startMain("13800000001");
        waitFor(() -> list(after).getAdapter().getCount() == 3);
        AddCareManActivity again = Robolectric.buildActivity(AddCareManActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_phone)).setText("13800000004");
        again.clickView(again.findViewById(R.id.iv_add));
        waitFor(() -> "已发送过申请，请等待对方同意".equals(toast()));

        // Signs in as the requested person and agrees through MessageDetailActivity; the message
        // only needs its title and the request id in custom_content.
        startMain("13800000004");
        BeanMessage request = new Gson().fromJson("{\"title\":\"同意好友申请\",\"custom_content\":{\"id\":\"r1001\"}}", BeanMessage.class);
        View agree = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("message", request))
                .setup().get().findViewById(R.id.btn_agree);
        agree.performClick();
        waitFor(() -> agree.getVisibility() == View.GONE);
        MainActivity cared = startMain("13800000001");
        waitFor(() -> list(cared).getAdapter().getCount() == 4);
        // Row 2's view is passed as convertView to check that a reused row takes this person's
        // location and black text rather than keeping the previous row's state.
        TextView zhaoliu = list(cared).getAdapter().getView(3, row(cared, 2), list(cared)).findViewById(R.id.tv_location);
        assertEquals("四川省成都市青羊区人民南路一段86号", zhaoliu.getText().toString());
        assertEquals(cared.getColor(R.color.black), zhaoliu.getCurrentTextColor());
        row(cared, 3).performClick();
        // mName is read straight off the detail activity to confirm which row was opened.
        assertEquals("赵六", next(cared, FriendDetailActivity.class).mName);
    }

    @Test
    public void alertKeepsUpToThreeNumbersAndTextsThem() {
        // AlertActivity reads the signed-in number from SPUtil, which is set here because
        // startMain is not used.
        SPUtil.put(RuntimeEnvironment.getApplication(), "user_phone", "13800000001");
        ActivityController<AlertActivity> controller = Robolectric.buildActivity(AlertActivity.class).setup();
        AlertActivity alert = controller.get();
        // The send button animates while the screen runs, and the animation is cleared once the
        // activity stops.
        assertNotNull(alert.findViewById(R.id.btn_send_now).getAnimation());
        alert.clickSendNow();
        assertEquals("请先添加紧急联系人", toast());
        EditText phone = alert.findViewById(R.id.et_phone);
        // Each full number typed is taken as a contact. After three the add row is GONE, which
        // sets the limit of three.
        for (String number : new String[]{"13800000002", "13800000003", "13800000004"}) {
            phone.setText(number);
        }
        assertEquals(View.GONE, alert.findViewById(R.id.rl_add).getVisibility());
        // The deletion persists across reopening: the second number moves into slot one and slot
        // three is hidden.
        alert.clickDel1();
        controller.pause().stop();
        assertNull(alert.findViewById(R.id.btn_send_now).getAnimation());

        AlertActivity reopened = Robolectric.buildActivity(AlertActivity.class).setup().get();
        assertEquals("13800000003", text(reopened.findViewById(android.R.id.content), R.id.tv_phone1));
        assertEquals(View.GONE, reopened.findViewById(R.id.rl_man3).getVisibility());
        // Sending texts the stored contacts; the last message went to the final number and
        // includes the user's own number. Only the screen that sent finishes.
        reopened.clickSendNow();
        assertEquals("13800000004", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().contains("13800000001"));
        assertTrue(reopened.isFinishing());
        assertFalse(alert.isFinishing());
    }
}
