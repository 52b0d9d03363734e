/*
 * Flags an emulator from Build fields alone: any one of ten fingerprint, model, manufacturer,
 * product or hardware markers is enough, except the brand marker, which needs the device to start
 * with "generic" as well.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.os.Build;

public class Phoneuitl {

    /**
     * 根据 Build 信息判断是否运行在模拟器中
     */
    public static boolean checkIsRunningInEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }
}
