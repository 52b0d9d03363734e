/*
 * Creates the DownLoadManager in onCreate and exposes it through a static getter; onBind returns
 * null, so clients use the getter rather than a binder.
 */
package com.data.datasdk.util.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 持有下载管理器的后台服务
 */
public class DownLoadService extends Service {
    private static DownLoadManager downLoadManager;

    /**
     * @return 服务创建之前为 null
     */
    public static DownLoadManager getDownLoadManager() {
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downLoadManager = new DownLoadManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
