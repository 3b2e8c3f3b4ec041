/*
 * Checks how pushed messages flow from PushMessageReceiver into per-user storage and onto the
 * screens that show them. pushJson broadcasts JSON to the receiver and settles, and stored reads
 * the current user's saved list. The tests then check the home tip icon, the message centre list
 * and the request detail screen. Storage is keyed by the signed-in phone, so changing user_phone
 * changes what stored returns. The push title picks the handling: the location title is
 * rebroadcast instead of stored, and the request title leads to an agree flow that calls the
 * backend.
 */
package com.seldetia.qinglocation.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldetia.qinglocation.AppTestBase;
import com.seldetia.qinglocation.MainActivity;
import com.google.gson.Gson;
import com.seldetia.qinglocation.R;
import com.seldetia.qinglocation.bean.BeanMessage;
import com.seldetia.qinglocation.service.PushMessageReceiver;
import com.seldetia.qinglocation.util.AppUtil;
import com.seldetia.qinglocation.util.MultiProcessSPUtil;
import com.seldetia.qinglocation.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MessageTest extends AppTestBase {

    /**
     * A friend-request message; String.format puts the request id into %s, and agreeing succeeds
     * only when the backend holds that id.
     */
    private static final String REQUEST = "{\"title\":\"同意好友申请\",\"description\":\"好友申请\",\"date\":1700000000000,"
            + "\"custom_content\":{\"id\":\"%s\",\"imgCode\":\"1\",\"name\":\"赵六\",\"phone\":\"13800000004\",\"cTime\":1700000000000}}";

    private static void push(String title, String description, long date) {
        // Builds JSON by plain concatenation, so title and description must contain no quotes or
        // backslashes.
        pushJson("{\"title\":\"" + title + "\",\"description\":\"" + description + "\",\"date\":" + date + "}");
    }

    private static void pushJson(String json) {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage keeps the broadcast inside the app, and settle lets the receiver run before
        // the caller checks.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_PUSH).setPackage(app.getPackageName()).putExtra("message", json));
        settle();
    }

    private static String stored() {
        // The key is "message_" plus the current user_phone; an empty string comes back when
        // nothing is stored for that user.
        return MultiProcessSPUtil.getValue(RuntimeEnvironment.getApplication(), AppUtil.getUserMessageKey(), "").toString();
    }

    @Test
    public void pushedMessageIsStoredUnreadForTheUserAndLightsHome() {
        MainActivity main = startMain("13800000001");
        View tip = fragment(main, HomeFragment.class).getView().findViewById(R.id.iv_new_message_tip);
        assertEquals(View.GONE, tip.getVisibility());
        push("好友同意添加", "李四同意了您的申请", 1700000001000L);
        // The receiver both stores the message unread and lights the home tip while the activity
        // runs.
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("message_13800000001", AppUtil.getUserMessageKey());
        assertTrue(stored().contains("\"hadRead\":false"));

        // Switching user_phone moves the storage key, so the previous user's messages are not read
        // and a new activity shows no tip.
        SPUtil.put(main, "user_phone", "13800000002");
        assertEquals("", stored());
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, fragment(other, HomeFragment.class).getView().findViewById(R.id.iv_new_message_tip).getVisibility());
    }

    @Test
    public void sharedPositionIsAnnouncedNotStored() {
        startMain("13800000001");
        boolean[] heard = new boolean[1];
        RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = true;
            }
        }, new android.content.IntentFilter("com.seldetia.qingqing.new_message.location"));
        // Only the announcement is expected; nothing is added to the message store.
        push(PushMessageReceiver.LOCATION_TITLE, "小明共享了位置", 1700000002000L);
        assertTrue(heard[0]);
        assertEquals("", stored());
    }

    @Test
    public void messageCentreListsTheThreeKindsAndRefreshesOnPush() {
        // No activity runs here, so user_phone is set directly to give the storage key.
        SPUtil.put(RuntimeEnvironment.getApplication(), "user_phone", "13800000001");
        push("好友删除通知", "李四解除了关心", 1700000003000L);
        pushJson(String.format(REQUEST, "r3"));
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView lv = controller.get().findViewById(R.id.lv_message);
        // The request, pushed last, is row 0. Its date text spans two lines and it shows as
        // unread.
        assertEquals(2, lv.getAdapter().getCount());
        View request = lv.getAdapter().getView(0, null, lv);
        assertEquals("赵六想添加你为关心的人，对方手机号码13800000004", ((TextView) request.findViewById(R.id.tv_info)).getText().toString());
        assertTrue(((TextView) request.findViewById(R.id.tv_day)).getText().toString().contains("\n"));
        assertEquals("李四解除了关心", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_info)).getText().toString());
        assertEquals(View.VISIBLE, request.findViewById(R.id.iv_new_message_tip).getVisibility());
        // A request row is passed as convertView for a plain message, checking that the head image
        // is reset to the default.
        View recycled = lv.getAdapter().getView(1, lv.getAdapter().getView(0, null, lv), lv);
        assertEquals(R.mipmap.head_default, shadowOf(((ImageView) recycled.findViewById(R.id.iv_head)).getDrawable()).getCreatedFromResId());

        push("好友同意添加", "李四同意了您的申请", 1700000004000L);
        // The open list grows to three on a push without the activity being rebuilt.
        assertEquals(3, lv.getAdapter().getCount());
        request.performClick();
        assertEquals(MessageDetailActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreeingToARequestMarksItReadAndLinksThePeople() {
        MainActivity main = startMain("13800000001");
        pushJson(String.format(REQUEST, "r3"));
        ListView lv = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.lv_message);
        lv.getAdapter().getView(0, null, lv).performClick();
        MessageDetailActivity detail = next(main, MessageDetailActivity.class);
        // Opening the detail marks the message as read in storage.
        assertTrue(stored().contains("\"hadRead\":true"));
        View agree = detail.findViewById(R.id.btn_agree);
        agree.performClick();
        waitFor(() -> agree.getVisibility() == View.GONE);
        // A second agree is refused by the backend with its own toast.
        agree.performClick();
        waitFor(() -> "已同意过该申请".equals(toast()));

        // An id the backend does not hold gives a different toast.
        BeanMessage stale = new Gson().fromJson(String.format(REQUEST, "r999"), BeanMessage.class);
        MessageDetailActivity gone = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(main, MessageDetailActivity.class).putExtra("message", stale)).setup().get();
        gone.findViewById(R.id.btn_agree).performClick();
        waitFor(() -> "该申请已不存在".equals(toast()));

        // The requester now sees the agreeing user right after the sample row.
        main = startMain("13800000004");
        ListView care = fragment(main, HomeFragment.class).getView().findViewById(R.id.lv_man);
        waitFor(() -> care.getAdapter().getCount() == 2);
        assertEquals("张三", ((TextView) care.getAdapter().getView(1, null, care).findViewById(R.id.tv_name)).getText().toString());
    }
}
