package com.data.datasdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static SharedPreferences sp;

    public static void init(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static long getLongSP(String key) {
        // Keys that were never stored read as 0.
        return sp.getLong(key, 0);
    }

    public static void putLongSP(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
