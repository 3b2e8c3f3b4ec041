/*
 * Stores every value as text in a separate preferences file opened in multi-process mode.
 */
package com.seldetia.qinglocation.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Text values shared with the push receiver, which may run in another process (the messages).
 */
public class MultiProcessSPUtil {

    private static final String FILE_NAME = "qinglocation_multi_process";

    @SuppressWarnings("deprecation")
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_MULTI_PROCESS);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        // Values come back as a String whatever type went in; a null default comes back as the
        // text null.
        return sp(context).getString(key, String.valueOf(defaultValue));
    }

    public static void setValue(Context context, String key, Object value) {
        // commit writes before returning, unlike apply, so the value is on disk when setValue
        // ends.
        sp(context).edit().putString(key, String.valueOf(value)).commit();
    }
}
