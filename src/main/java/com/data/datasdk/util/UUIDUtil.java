/*
 * ANDROID_ID is used when it is non-empty; otherwise one UUID is generated, saved under "udid" in
 * the "dg_udid" preferences, and returned on every later call.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class UUIDUtil {

    /**
     * 设备唯一标识: ANDROID_ID, 取不到时用保存在本地的随机 UUID
     */
    public static String getUDID(Context context) {
        String androidId = SystemUtil.getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences("dg_udid", Context.MODE_PRIVATE);
        String uuid = sp.getString("udid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, but the value is returned from memory at once.
            sp.edit().putString("udid", uuid).apply();
        }
        return uuid;
    }
}
