/*
 * Thin logging wrappers that tag every debug and info line as DGGameSdk.
 */
package com.data.datasdk.util;

import android.util.Log;

public class Debug {
    private static final String TAG = "DGGameSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
