/*
 * Abstract splash screen that asks the server for an in-house splash ad and shows one entry from
 * the returned list with a skip countdown. It hands off to the subclass through enterToponSpalsh
 * when there is no usable ad, and through stopSplash when the splash should close. A three-second
 * timeout closes the splash if the server has not answered, and a null mHandler marks the splash
 * as already closed for late callbacks. Tapping the image reports the click, then opens the
 * advertised app if it is installed, installs an already downloaded APK, or queues a download
 * through DownLoadService. The isTiaozhuan flag keeps the countdown from closing the screen once
 * an app launch or install has started.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.data.datasdk.callback.AdvertiserCallBack;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.download.DownLoadListener;
import com.data.datasdk.util.download.DownLoadManager;
import com.data.datasdk.util.download.DownLoadService;
import com.data.datasdk.util.download.dbcontrol.FileHelper;
import com.data.datasdk.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DGSplashActivity extends Activity implements View.OnClickListener {
    private ImageView mImageView;
    private TextView mTextView;

    private Handler mHandler;
    private List<ApplicationInfo> applicationInfos;
    private boolean isTiaozhuan;
    private boolean isGetData;

    private DownLoadManager downLoadManager;
    /**
     * Countdown seconds shown on the skip label; it only drops below 5 once the countdown has
     * started, which onResume relies on.
     */
    int index = 5;

    String gid = "";
    String aid = "";
    String downloadUrl = "";
    String third_id = "";
    String third_unique = "";
    String source_ads_id = "";
    private String packageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, since
        // requestWindowFeature must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        super.onCreate(savedInstanceState);
        // Started here so DownLoadService.getDownLoadManager can have a manager by the time the
        // image is tapped; onClick still checks for null.
        startService(new Intent(this, DownLoadService.class));
        setContentView(DGResUtil.getResId("dgyx_activity_splash", "layout"));
        mHandler = new Handler();
        isTiaozhuan = true;
        isGetData = true;
        // The installed-app list is captured once, so isAppInstalled does not see apps installed
        // while this screen is open.
        applicationInfos = SystemUtil.queryFilterAppInfo(this);

        initView();

        initData();
    }

    private void initData() {

        // If no server answer has arrived within 3 s, the splash closes and mHandler is cleared;
        // late callbacks then see null and return without showing anything.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isGetData) {
                    stopSplash();
                    mHandler = null;
                }
            }
        }, 3000);
        DGServerHelper.getAdvertiserInfo("splash_android", this, new AdvertiserCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                isGetData = false;
                if (mHandler == null) {   // 开屏已关闭
                    return;
                }
                Debug.d("GET_SPLASH_DATA=" + responseBody);

                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // Only code 0 counts as success; any other code, or a body that fails to
                    // parse, goes to enterToponSpalsh.
                    int code = jsonObject.optInt("code");
                    if (code == 0) {   //success
                        handleSplashData(jsonObject);
                    } else {   // 失败 进 topon
                        enterToponSpalsh();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    enterToponSpalsh();
                }

            }

            @Override
            public void onFailed(String failedResult) {
                isGetData = false;
                if (mHandler == null) {   // 开屏已关闭
                    return;
                }
                enterToponSpalsh();
            }
        });

    }

    private void handleSplashData(JSONObject jsonObject) throws JSONException {

        // Stored count of shown splashes, used to rotate through the returned list.
        long count = SharedPreferencesUtil.getLongSP("minigame_advertiser");

        Debug.d(String.valueOf(count));
        JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
        if (jsonArray.length() > 0) {
            // Rotates by the count: with count 7 and three entries, position is 7 % 3 = 1, the
            // second entry.
            int position = (int) (count % jsonArray.length());
            JSONObject dataJsonObj = (JSONObject) jsonArray.get(position);
            String url = dataJsonObj.optString("surl");
            // The params value is a JSON string inside the entry and is parsed on its own; if it
            // is missing, optString gives an empty string, parsing throws, and the caller falls
            // back to enterToponSpalsh.
            JSONObject jsonParams = new JSONObject(dataJsonObj.optString("params"));
            gid = jsonParams.optString("click_gid");
            aid = jsonParams.optString("click_aid");
            downloadUrl = jsonParams.optString("download");
            third_id=jsonParams.optString("third_id");
            third_unique=jsonParams.optString("third_unique");
            source_ads_id=jsonParams.optString("source_ads_id");
            packageName=jsonParams.optString("package");

            if (!TextUtils.isEmpty(url) && mImageView != null) {
                Glide.with(this).load(url).into(mImageView);
                // 记录 图片
                DGServerHelper.showOurSplash(this);
                // The count advances only when an image is actually shown, so the next launch
                // picks the following entry.
                count++;
                SharedPreferencesUtil.putLongSP("minigame_advertiser", count);

                // 开始倒计时看广告
                mHandler.post(tiaoguoRunnable);
            } else {
                // 进topon
                enterToponSpalsh();
            }


        } else {
            // 进topon
            enterToponSpalsh();
        }
    }

    private void initView() {
        mImageView = findViewById(DGResUtil.getResId("imageView", "id"));
        mTextView = findViewById(DGResUtil.getResId("splash_tiaoguo_tv", "id"));
        mTextView.setOnClickListener(this);
        mImageView.setOnClickListener(this);
    }

    private Runnable tiaoguoRunnable = new Runnable() {
        @Override
        public void run() {
            // Labels read 5 down to 0 at one-second steps; the tick that shows 0 leaves index at
            // -1 and ends the countdown, about five seconds after it began.
            mTextView.setText("跳过" + index + "s");
            index = index - 1;
            // The repost happens before the end check, so the end branch removes this just-posted
            // tick before clearing the handler.
            mHandler.postDelayed(tiaoguoRunnable, 1000);
            if (index < 0) {
                //浏览广告结束
                if (isTiaozhuan) {
                    // Skipped when an app launch or install has been started from a click.
                    stopSplash();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(tiaoguoRunnable);
                    mHandler = null;
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // An index below 5 means at least one countdown tick ran, so returning here, for example
        // from the launched app or the installer, closes the splash; the first resume, before any
        // tick, does not.
        if (index < 5) {
            stopSplash();
        }
    }

    /**
     * 进topon 广告
     */
    protected abstract void enterToponSpalsh();

    /**
     * 关闭开屏
     */
    protected abstract void stopSplash();

    @Override
    public void onClick(View view) {


        HashMap<String, String> map = new HashMap<>();
        // The manager comes from the running service and gets a new listener on each click.
        downLoadManager = DownLoadService.getDownLoadManager();
        if (downLoadManager != null) {
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
        }
        int imageID = DGResUtil.getResId("imageView", "id");
        if (view.getId() == imageID) {
            // Each report is sent only when all of its ids came from the server response.
            if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(aid)) {
                map.put("click_gid", gid);
                map.put("click_aid", aid);
                DGServerHelper.clickOurSplash(this, map);
            }
            if(!TextUtils.isEmpty(third_id)&&!TextUtils.isEmpty(third_unique)&&!TextUtils.isEmpty(source_ads_id)){
                AdSourceInfo adSourceInfo=new AdSourceInfo();
                adSourceInfo.setSouceAdsId(source_ads_id);
                adSourceInfo.setThirdUnique(third_unique);
                adSourceInfo.setThirdId(third_id);
                DGGameSdk.getInstance().clickSplash(this,adSourceInfo);
            }
            startDownload();
        } else {
            int tiaoguoID = DGResUtil.getResId("splash_tiaoguo_tv", "id");
            if (view.getId() == tiaoguoID) {
                // 取消 倒计时 然后直接 关闭 开屏
                if (mHandler != null) {
                    // Clears both the countdown and the 3 s timeout so neither closes the splash a
                    // second time.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
                stopSplash();
            }
        }

    }


    /**
     * 点击 图片 后开始下载
     */
    private void startDownload() {

        // Opening an installed app and starting an install both clear isTiaozhuan, so the end of
        // the countdown does not close the splash over them.
        if (!TextUtils.isEmpty(packageName)&&isAppInstalled()){
            isTiaozhuan=false;
            SystemUtil.startApp(this.getApplicationContext(), packageName);
            return;
        }
        String apkName = aid + ".apk";
        // The file name is built from the server's aid; a name that resolves outside the download
        // directory, such as one containing "../", stops here.
        if (!isInDownloadDir(apkName)) {
            return;
        }
        String filePath = FileHelper.dowloadFilePath + apkName;
        // An APK with this name already in the download directory is installed instead of being
        // downloaded again.
        if (getInstallAllApp(apkName)) {

            isTiaozhuan = false;
            // 调起 安装
            SystemUtil.startInstall(this.getApplicationContext(), filePath);
            return;
        }
        if (downloadUrl == null) {
            return;
        }
        if (downLoadManager == null) {
            return;
        }
        // The task is keyed by source_ads_id; status 2 is logged as a second simultaneous
        // download, and nothing is started.
        int taskStatus = downLoadManager.addTask(source_ads_id, downloadUrl, apkName);
        if (taskStatus == 2) {
            Debug.d("不能同时下载两个任务");
            return;
        }
        downLoadManager.startTask(source_ads_id);
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();

    }

    private boolean isInDownloadDir(String fileName) {
        try {
            // Canonical paths resolve ".." and links, so the check holds only when the target's
            // parent is the download directory itself; an IOException counts as outside.
            File base = new File(FileHelper.dowloadFilePath).getCanonicalFile();
            File target = new File(FileHelper.dowloadFilePath + fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Matches packageName against the list taken in onCreate.
     */
    private boolean isAppInstalled(){
        for (ApplicationInfo applicationInfo : applicationInfos) {

            if(applicationInfo.packageName.equals(packageName)){
                return  true;
            }
        }
        return false;
    }

    /**
     * Checks only for a file of this exact name in the download directory; a missing or unreadable
     * directory gives a null list and false.
     */
    public boolean getInstallAllApp(String appName) {
        File file = new File(FileHelper.dowloadFilePath);
        String[] filenames = file.list();
        if (filenames == null) {
            return false;
        }
        for (String fileName : filenames) {
            if (fileName.equals(appName))
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot tick after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(tiaoguoRunnable);
            mHandler = null;
        }

    }

    private class DownloadManagerListener implements DownLoadListener {

        @Override
        public void onStart(SQLDownLoadInfo downloadInfo) {

        }

        @Override
        public void onProgress(SQLDownLoadInfo downloadInfo, boolean isMainThread) {
            // Percentage by integer arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
            long progress = downloadInfo.getDownloadSize() * 100 / downloadInfo.getFileSize();
            Debug.d("onProgress 111111111 " + progress + "%");
        }

        @Override
        public void onStop(SQLDownLoadInfo downloadInfo, boolean isMainThread) {

        }

        @Override
        public void onError(SQLDownLoadInfo downloadInfo) {

        }

        @Override
        public void onSuccess(SQLDownLoadInfo downloadInfo) {
            Debug.d("onSuccess  22222" + downloadInfo.toString());
             isTiaozhuan=false;
            // The path is rebuilt from the current aid, matching the apkName used when the task
            // was added.
            String filePath = FileHelper.dowloadFilePath + aid + ".apk";
            // 调起 安装
            SystemUtil.startInstall(getApplicationContext(), filePath);
        }

    }
}
