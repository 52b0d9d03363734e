/*
 * Checks that, once ZWSDK has been handed an activity, system package-added and package-removed
 * broadcasts come back as local broadcasts on com.dgyx.changedata. Each carries the package name
 * and a change type. Adding a package also deletes the matching apk from FileHelper's download
 * folder and shows a toast. The local receiver stores each broadcast as "name type", so both order
 * and content can be asserted.
 */
package com.data.datasdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.data.datasdk.HostRule;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.elvilia.zwsdk.ZWSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverTest {
    @Rule
    public HostRule host = new HostRule();

    @Test
    public void packageChangesAreBroadcastLocallyAndAnInstalledApkIsDeleted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The broadcasts are sent only after this call, and the test ends with onActivityDestroy
        // on the same activity.
        ZWSDK.getInstance().onActivityCreate(activity);
        final List<String> changes = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes.add(intent.getStringExtra("changedata") + " " + intent.getStringExtra("changetype"));
            }
        }, new IntentFilter("com.dgyx.changedata"));
        String packageName = "com.example.adgame.one";
        // The apk is named after the package, as the receiver looks for it; mkdirs is needed
        // because the folder may not exist yet under the test's external storage.
        File apk = new File(FileHelper.dowloadFilePath + packageName + ".apk");
        apk.getParentFile().mkdirs();
        apk.createNewFile();

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        // Delivers the system broadcast and any local broadcast it triggers before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // Type 1 marks an added package; the removal below yields type 2.
        assertEquals(packageName + " 1", changes.get(0));
        assertFalse(apk.exists());
        assertEquals("删除安装包成功", ShadowToast.getTextOfLatestToast());

        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(packageName + " 2", changes.get(1));
        ZWSDK.getInstance().onActivityDestroy(activity);
    }
}
