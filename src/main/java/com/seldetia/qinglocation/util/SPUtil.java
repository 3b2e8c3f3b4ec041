/*
 * Reads and writes typed values in one private preferences file; the type is chosen from the
 * runtime class of the default or of the value.
 */
package com.seldetia.qinglocation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (user_token, user_phone, urgency_contacts).
 */
public class SPUtil {

    private static final String FILE_NAME = "qinglocation";

    /**
     * Reads a value of the default's type; the default when nothing is stored.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T defaultObject) {
        // The default picks the getter: Integer, Boolean, Long and Float use the matching one and
        // anything else is read as a String, so a default of another type such as Double fails its
        // cast. A key must be read with the type it was written with, or the preferences getter
        // throws.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        Object value;
        if (defaultObject instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            value = sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            value = sp.getFloat(key, (Float) defaultObject);
        } else {
            value = sp.getString(key, (String) defaultObject);
        }
        // The cast is unchecked; T is inferred from the default, so get(context, "user_token", "")
        // yields a String.
        return (T) value;
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Types other than the four go in as text; null is stored as the text null.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, but a get right after still sees the new value
        // in memory.
        editor.apply();
    }
}
