/*
 * Static device and app helpers: channel metadata, the list of non-system apps, launching or
 * installing packages, device identifiers and display size. The methods keep no state between
 * calls and read only the Context, Activity or Build values they use.
 */
package com.data.datasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SystemUtil {

    /**
     * 渠道号, 取自 manifest 的 meta-data, 没有时为 ""
     */
    public static String getLogicChannel(Context context) {
        String channel = SDKUtil.getMetaDataParams(context, "logic_channel");
        return channel == null ? "" : channel;
    }

    /**
     * 已安装的非系统应用
     */
    public static List<ApplicationInfo> queryFilterAppInfo(Context context) {
        List<ApplicationInfo> appInfos = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // Keeps apps without FLAG_SYSTEM; updated system apps still carry that flag, so they
            // stay out of the list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appInfos.add(info);
            }
        }
        return appInfos;
    }

    /**
     * 打开已安装的应用
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher entry gives null and is skipped without notice.
        if (intent == null) {
            return;
        }
        // NEW_TASK is needed because the Context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 调起安装界面
     */
    public static void startInstall(Context context, String filePath) {
        // The authority must match a FileProvider declared for this app, and getUriForFile throws
        // if the file lies outside the paths that provider is configured for.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static String getMac() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = nif.getHardwareAddress();
                // Only wlan0 is used; any other interface, or one with a null hardware address, is
                // skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    // %02X prints each byte as two uppercase hex digits and negative bytes as
                    // unsigned, so (byte) 0xA3 gives "A3:"; the final colon is cut off below.
                    mac.append(String.format("%02X:", b));
                }
                // An empty address leaves the builder empty, so this substring throws, and the
                // catch turns that into "".
                return mac.substring(0, mac.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission the call throws SecurityException and "" is
            // returned; a null id also becomes "".
            String deviceId = tm.getDeviceId();
            return deviceId == null ? "" : deviceId;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // The setting is returned as it is and may be null.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 分辨率, 宽x高
     */
    public static String getResolvingPower(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // For example, a display 1080 pixels wide and 2340 high gives "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
