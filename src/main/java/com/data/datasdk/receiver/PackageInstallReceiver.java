/*
 * Handles package add, replace and remove broadcasts. It turns the intent's data string into a
 * package name and relays it to in-app listeners through a local "com.dgyx.changedata" broadcast.
 * The changetype extra is "1" for add or replace and "2" for removal. After an add or replace, it
 * also deletes the matching APK from the download folder and shows a toast if the deletion
 * succeeds.
 */
package com.data.datasdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.data.datasdk.util.Debug;
import com.data.datasdk.util.download.dbcontrol.FileHelper;

public class PackageInstallReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(final Context context, Intent intent) {
    Debug.d("packageName install = ");
    String packageName = "";
    String dataString = intent.getDataString();
    // With no data string there is no package name to report, so no local broadcast is sent.
    if (TextUtils.isEmpty(dataString)){
      return;
    }
    // Keeps the text after the first colon. For example, "package:com.example.app" gives
    // "com.example.app". With no colon, indexOf returns -1 and the whole string is kept.
    packageName = dataString.substring(dataString.indexOf(":") + 1);
    //设置安装路径
    final String installAPKPath = FileHelper.dowloadFilePath + packageName + ".apk";
    Debug.d("packageName install = " + packageName);
    Debug.d("packageName install path = " + installAPKPath);
    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
      Debug.d("packageName install path = PACKAGE_ADDED ---" + installAPKPath);
      Intent changeIntent = new Intent("com.dgyx.changedata");
      changeIntent.putExtra("changedata", packageName);
      changeIntent.putExtra("changetype", "1");

      LocalBroadcastManager.getInstance(context).sendBroadcast(changeIntent);

      if (FileHelper.delete(installAPKPath)){
        Toast.makeText(context,"删除安装包成功",Toast.LENGTH_SHORT).show();
      }
    }
    // Replacement is reported the same way as a fresh install, with changetype "1", and its cached
    // APK is deleted as well.
    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
      Intent changeIntent = new Intent("com.dgyx.changedata");
      changeIntent.putExtra("changedata", packageName);
      changeIntent.putExtra("changetype", "1");

      LocalBroadcastManager.getInstance(context).sendBroadcast(changeIntent);

      if (FileHelper.delete(installAPKPath)){
        Toast.makeText(context,"删除安装包成功",Toast.LENGTH_SHORT).show();
      }
    }
    // Removal only notifies listeners; no file is deleted for an uninstalled package.
    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
      Intent changeIntent = new Intent("com.dgyx.changedata");
      changeIntent.putExtra("changedata", packageName);
      changeIntent.putExtra("changetype", "2"); //卸载应用

      LocalBroadcastManager.getInstance(context).sendBroadcast(changeIntent);
    }
  }
}
