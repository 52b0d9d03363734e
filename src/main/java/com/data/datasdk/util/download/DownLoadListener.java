/*
 * Download events; DownLoadManager posts each one on the main looper and passes true for
 * isMainThread, so handlers may touch views.
 */
package com.data.datasdk.util.download;

import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载任务的回调, 在主线程执行
 */
public interface DownLoadListener {

    void onStart(SQLDownLoadInfo downloadInfo);

    void onProgress(SQLDownLoadInfo downloadInfo, boolean isMainThread);

    void onStop(SQLDownLoadInfo downloadInfo, boolean isMainThread);

    void onError(SQLDownLoadInfo downloadInfo);

    void onSuccess(SQLDownLoadInfo downloadInfo);
}
