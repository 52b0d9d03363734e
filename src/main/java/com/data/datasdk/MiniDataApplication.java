/*
 * Process start-up: onCreate prepares DYApplication, resource lookup by name and the "tshy_spname"
 * preferences before any Activity runs, so later util calls find them ready.
 */
package com.data.datasdk;

import android.app.Application;

import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.douyin.DYApplication;

public class MiniDataApplication extends Application {

    public static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        DYApplication.onCreate(this);
        DGResUtil.init(this);
        SharedPreferencesUtil.init(this, "tshy_spname");
    }
}
