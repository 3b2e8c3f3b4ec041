/*
 * Static helpers for toasts, phone number checks, contact lookup, image resource choice and text
 * conversion, all using the application context from MyApplication.
 */
package com.seldetia.qinglocation.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.Toast;

import com.seldetia.qinglocation.MyApplication;
import com.seldetia.qinglocation.R;

import java.util.regex.Pattern;

public class AppUtil {

    /**
     * Eleven digits, the first 1 and the second 3 to 9: 13800000001 matches, while 1380000 and
     * 12000000000 do not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final int[] CIRCLES = {R.mipmap.dot_green, R.mipmap.dot_blue, R.mipmap.dot_orange};

    public static void toast(String str) {
        Toast.makeText(MyApplication.getContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前用户的消息存储key
     */
    public static String getUserMessageKey() {
        // The phone stored under user_phone keys the messages, e.g. 13800000001 gives
        // message_13800000001, so each account's messages are kept apart.
        return "message_" + SPUtil.get(MyApplication.getContext(), "user_phone", "");
    }

    /**
     * 读取通讯录选中的联系人，返回 {姓名, 手机号}
     */
    public static String[] getPhoneContacts(Uri uri) {
        // Both slots start empty and stay empty when the contact row or its phone row is missing.
        String[] contact = {"", ""};
        ContentResolver resolver = MyApplication.getContext().getContentResolver();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return contact;
            }
            // Name and id come from the first row of the picked contact; the id then selects that
            // contact's phone rows, and the first number is taken. try-with-resources closes both
            // cursors on every path.
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            try (Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                if (phone != null && phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
            }
        }
        return contact;
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * 头像编号对应的头像图片
     */
    public static int getImageRes(String imgCode) {
        // Null or any code other than 1, 2 or 3 gets head_default.
        if ("1".equals(imgCode)) {
            return R.mipmap.head_man1;
        } else if ("2".equals(imgCode)) {
            return R.mipmap.head_woman1;
        } else if ("3".equals(imgCode)) {
            return R.mipmap.head_mei1;
        }
        return R.mipmap.head_default;
    }

    /**
     * 列表行前的小圆点，颜色按位置轮换
     */
    public static int getCircleRes(int position) {
        // Cycles green, blue, orange: position 4 gives 4 % 3 = 1, blue. The position must not be
        // negative, or the index falls out of range.
        return CIRCLES[position % CIRCLES.length];
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String input) {
        // The input must not be null. 12288 becomes a plain space, and chars strictly between
        // 65280 and 65375 move down by 65248, e.g. 65281 becomes 33; all others are kept as they
        // are.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = ' ';
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }
}
