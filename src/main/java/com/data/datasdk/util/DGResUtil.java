/*
 * Looks up resource ids by name; init must run first, which MiniDataApplication does, and
 * getIdentifier yields 0 when nothing matches, for example a missing raw file.
 */
package com.data.datasdk.util;

import android.content.Context;

/**
 * 按名字查找资源 id
 */
public class DGResUtil {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static int getResId(String name, String type) {
        return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
    }
}
