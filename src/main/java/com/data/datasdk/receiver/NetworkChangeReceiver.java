/*
 * Reacts to connectivity-change broadcasts by checking the active network. On Wi-Fi or mobile it
 * asks the DGGameSdk singleton to upload activity, but only once index is above zero. With no
 * available network it shows a short toast instead.
 */
package com.data.datasdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.util.Debug;

public class NetworkChangeReceiver extends BroadcastReceiver {

  /**
   * Shared static gate read by onReceive. Nothing in this class changes it, so uploads depend on
   * other code raising it above zero.
   */
  public static int index = 0;

  @Override
  public void onReceive(Context context, Intent intent) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    Debug.d("网络状态发生改变");
    if (info != null && info.isAvailable()) {
      int networkType = info.getType();
      if(networkType == ConnectivityManager.TYPE_WIFI|| networkType ==ConnectivityManager.TYPE_MOBILE){
        // While index is 0, a connected Wi-Fi or mobile network triggers no upload. Other network
        // types are ignored either way.
        if(index > 0) {
          Debug.d("网络状态发生改变11");
          DGGameSdk.getInstance()
              .uploadActive();
        }
      }
    } else {
      Toast.makeText(context, "当前无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
    }
  }
}
