/*
 * Tasks are registered by id with addTask and started with startTask, which runs download on a new
 * thread while isDownloading refuses further adds and starts. The worker streams the HTTP body to
 * a temporary file, renames it on success, and reports start, progress, error or success through
 * notifyListener, which posts each event to the main looper. Finished tasks stay in taskMap, so
 * the same id can be started again.
 */
package com.data.datasdk.util.download;

import android.os.Handler;
import android.os.Looper;

import com.data.datasdk.util.Debug;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 下载管理: 同一时间只下载一个任务, 在子线程下载, 回调回到主线程
 */
public class DownLoadManager {
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int ERROR = 2;
    private static final int SUCCESS = 3;

    private final HashMap<String, SQLDownLoadInfo> taskMap = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private DownLoadListener allTaskListener;
    /**
     * Volatile, so the next caller sees the reset the worker makes in finally.
     */
    private volatile boolean isDownloading;

    public void setAllTaskListener(DownLoadListener listener) {
        allTaskListener = listener;
    }

    /**
     * @return 2 已有任务在下载, 0 添加成功
     */
    public int addTask(String taskID, String url, String fileName) {
        if (isDownloading) {
            return 2;
        }
        // A repeated id replaces the earlier info; the path is the download directory plus
        // fileName, so "a.apk" ends in "/dgyx/download/a.apk".
        taskMap.put(taskID, new SQLDownLoadInfo(taskID, url, fileName,
                FileHelper.dowloadFilePath + fileName));
        return 0;
    }

    public void startTask(String taskID) {
        final SQLDownLoadInfo info = taskMap.get(taskID);
        if (info == null || isDownloading) {
            return;
        }
        // Set before the thread starts, so a second call made right after this one is refused.
        isDownloading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(info);
                } finally {
                    // Clears the flag even when download throws something other than IOException.
                    isDownloading = false;
                }
            }
        }).start();
    }

    private void download(SQLDownLoadInfo info) {
        notifyListener(START, info);
        File file = new File(info.getFilePath());
        // 先写临时文件, 下载完成后改名, 未下完的包不会被当作已下载
        File tempFile = new File(info.getFilePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // getContentLengthLong gives -1 when the server sends no length.
            info.setFileSize(connection.getContentLengthLong());
            info.setDownloadSize(0);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // One progress post per read. Reads return up to 8192 bytes, so a 20000-byte
                    // body yields at least three posts, for example at 8192, 16384 and 20000.
                    info.setDownloadSize(info.getDownloadSize() + len);
                    notifyListener(PROGRESS, info);
                }
            }
            // A failed rename is handled like a network error.
            if (!tempFile.renameTo(file)) {
                throw new IOException("rename failed: " + file);
            }
            notifyListener(SUCCESS, info);
        } catch (IOException e) {
            Debug.d("download failed " + e);
            // Removes the partial temporary file, so no partial body is left behind for a retry.
            tempFile.delete();
            notifyListener(ERROR, info);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyListener(final int state, final SQLDownLoadInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read when the post runs, so a listener set after queuing still receives the
                // event, and with none set the event is dropped. All posts share one info object,
                // so the sizes are those at run time.
                DownLoadListener listener = allTaskListener;
                if (listener == null) {
                    return;
                }
                switch (state) {
                    case START:
                        listener.onStart(info);
                        break;
                    case PROGRESS:
                        listener.onProgress(info, true);
                        break;
                    case ERROR:
                        listener.onError(info);
                        break;
                    case SUCCESS:
                        listener.onSuccess(info);
                        break;
                }
            }
        });
    }
}
