/*
 * Maps the active network to a short code string, using ConnectivityManager.
 */
package com.data.datasdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * @return "-1" 无网络, "0" 移动网络, "1" WIFI
     */
    public static String getNetWorkStates(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives "-1".
        if (info == null || !info.isConnected()) {
            return "-1";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "1";
            case ConnectivityManager.TYPE_MOBILE:
                return "0";
            // Other connected types, such as Ethernet, also give "-1", so "-1" does not prove that
            // the device is offline.
            default:
                return "-1";
        }
    }
}
