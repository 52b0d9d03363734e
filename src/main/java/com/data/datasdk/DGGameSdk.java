/*
 * Singleton entry point that stores the host's configuration from init, reports activation once
 * device ids arrive, and forwards ad-event calls to DGServerHelper behind per-event fast-click
 * gates. Lifecycle calls from the host activity register a network receiver and a package install
 * receiver in onCreate. onDestroy unregisters them and also stops the delayed report loop that
 * init starts. The stored activity and init callback are shared by uploadActive, pay and the
 * receivers, so init and onCreate must run before those calls. Video popup and share calls are
 * passed on to VideoPopupWindow and DYApplication.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;

import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.callback.MinigamePayCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.modle.SDKParams;
import com.data.datasdk.payment.ChargeManager;
import com.data.datasdk.receiver.NetworkChangeReceiver;
import com.data.datasdk.receiver.PackageInstallReceiver;
import com.data.datasdk.util.CheckFastClick;
import com.data.datasdk.util.DGResUtil;
import com.data.datasdk.util.DGServerHelper;
import com.data.datasdk.util.Debug;
import com.data.datasdk.util.MiitHelper;
import com.data.datasdk.util.PermisionUtils;
import com.data.datasdk.util.SDKUtil;
import com.data.datasdk.util.SharedPreferencesUtil;
import com.data.datasdk.util.SystemUtil;
import com.data.datasdk.util.douyin.DYApplication;
import com.data.datasdk.view.VideoPopupWindow;

import java.util.Properties;

public class DGGameSdk implements ISdk, IActivityListener {
    private static DGGameSdk sInstance;
    public String platform = "3001";
    public MinigamePayCallback mPayCallback;
    private Activity mActivity;
    private MinigameInitCallback mInitCallback;
    private PackageInstallReceiver installReceiver;
    private VideoPopupWindow mVideoPopupWindow;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private Handler mHandler;

    private DGGameSdk() {
    }

    /**
     * Created lazily on the first call and reused afterwards; there is no locking around the null
     * check.
     */
    public static DGGameSdk getInstance() {

        if (sInstance == null) {
            sInstance = new DGGameSdk();
        }
        return sInstance;
    }

    @Override
    public void init(SDKParams params, final Activity activity, MinigameInitCallback mInitCallback) {
        // The id callback calls uploadActive, which returns without reporting until mInitCallback
        // is stored further down, so activation is only sent if the ids arrive after that
        // assignment.
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                MiniDataApplication.oaid = ids;
                Debug.d(ids);
                uploadActive(activity);
                NetworkChangeReceiver.index++;
            }
        }).CallFromReflect(activity);

        mActivity = activity;
        mHandler = new Handler();
        // These values go into DGAppInfo's static fields before the null-activity check, and
        // initSdk may then replace aid with the logic channel.
        DGAppInfo.aid = params.getAid();
        DGAppInfo.site = params.getSite();
        DGAppInfo.key = params.getKey();

        if (mInitCallback == null) {
            Debug.d("MinigameInitCallback is not allow null");
        }

        // With a null activity the callback is never stored and the delayed reports never start,
        // though mActivity and mHandler are already set.
        if (activity == null) {
            return;
        }
        initSdk(activity);
        this.mInitCallback = mInitCallback;
        DGResUtil.init(activity);

        SharedPreferencesUtil.init(activity, "tshy_spname");
        startDelayReport();
    }

    private void startDelayReport() {
        // Starts the loop in delayReportRunnable; onDestroy removes it so it cannot run after the
        // handler is cleared.
        mHandler.postDelayed(delayReportRunnable, 5000);

    }

    /**
     * Reuses one receiver instance and registers it on mActivity for connectivity changes;
     * onDestroy unregisters it through the activity it is given, so both must be the same
     * activity.
     */
    private void registReceiver() {
        // 注册广播接收者
        if (mNetworkChangeReceiver == null) {
            mNetworkChangeReceiver = new NetworkChangeReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(mNetworkChangeReceiver, filter);
    }

    private void initSdk(Activity activity) {

        // 申请权限
        PermisionUtils.verifyStoragePermissions(activity);

        // A non-empty logic channel read from the activity overrides the aid given in SDKParams.
        String logicChannel = SystemUtil.getLogicChannel(activity);
        if (!TextUtils.isEmpty(logicChannel)) {
            DGAppInfo.aid = logicChannel;
        }
        Properties properties = SDKUtil.getProperties(activity, "params.properties");
        if (properties != null) {
            TextUtils.isEmpty(properties.getProperty("ttaid"));
        }
    }

    /**
     * 上传数据， 其实这里就是激活
     */
    public void uploadActive() {
        if (mActivity == null || mInitCallback == null) {
            return;
        }
        DGServerHelper.initServer(mActivity, mInitCallback);

    }

    public void uploadActive(Activity mActivity) {
        if (mActivity == null || mInitCallback == null) {
            return;
        }
        DGServerHelper.initServer(mActivity, mInitCallback);

    }

    @Override
    public void readtry(Activity activity) {
        // initServer and login run on every call, even when the fast-click gate then drops the
        // readtry report.
        DGServerHelper.initServer(activity, mInitCallback);
        DGServerHelper.login(activity);
        if (CheckFastClick.isReadtryFastClick()) {
            return;
        }
        DGServerHelper.readtry(activity);
    }

    @Override
    public void read(Activity activity, AdSourceInfo adSourceInfo) {
        // read, clickBanner, clickScreen and clickSplash all call initServer before their gate.
        DGServerHelper.initServer(activity, mInitCallback);
        if (CheckFastClick.isReadFastClick()) {
            return;
        }
        DGServerHelper.read(activity, adSourceInfo);
    }

    @Override
    public void clickBanner(Activity activity, AdSourceInfo adSourceInfo) {
        DGServerHelper.initServer(activity, mInitCallback);
        if (CheckFastClick.isClickBannerFastClick()) {
            return;
        }
        DGServerHelper.clickBanner(activity, adSourceInfo);
    }

    @Override
    public void clickScreen(Activity activity, AdSourceInfo adSourceInfo) {
        DGServerHelper.initServer(activity, mInitCallback);
        if (CheckFastClick.isClickScreenFastClick()) {
            return;
        }
        DGServerHelper.clickScreen(activity, adSourceInfo);
    }

    @Override
    public void clickSplash(Activity activity, AdSourceInfo adSourceInfo) {
        DGServerHelper.initServer(activity, mInitCallback);
        if (CheckFastClick.isClickSplashFastClick()) {
            return;
        }
        DGServerHelper.clickSplash(activity, adSourceInfo);
    }

    @Override
    public void clickNative(Activity activity, AdSourceInfo adSourceInfo) {
        // Unlike the other click reports, no initServer call precedes this one.
        if (CheckFastClick.isClickNativeFastClick()) {
            return;
        }
        DGServerHelper.clickNative(activity, adSourceInfo);
    }

    @Override
    public void login(Activity activity) {
    }

    @Override
    public void onCreate(Activity mActivity) {
        // mActivity must be set first because both register methods and getConfig use it.
        this.mActivity = mActivity;
        DYApplication.initShare(mActivity);
        registReceiver();
        registerInstallAppBroadcastReceiver();
        DGServerHelper.getConfig(mActivity);

    }

    @Override
    public void onResume(Activity mActivity) {
        // The popup exists only after showVideo, so resuming restarts playback only for a popup
        // created earlier.
        if(mVideoPopupWindow != null){
            mVideoPopupWindow.startVideo();
        }
    }

    @Override
    public void onPause(Activity mActivity) {

    }

    @Override
    public void onDestroy(Activity mActivity) {
        if (mNetworkChangeReceiver != null) {
            // Receivers are unregistered through the activity passed here, so it must be the one
            // given to onCreate.
            mActivity.unregisterReceiver(mNetworkChangeReceiver);
        }

        if (installReceiver != null) {
            mActivity.unregisterReceiver(installReceiver);
        }
        if (mHandler != null) {
            // Removing the runnable before clearing mHandler keeps delayReportRunnable from
            // running later and calling postDelayed on a null handler.
            mHandler.removeCallbacks(delayReportRunnable);
            mHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DYApplication.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        DYApplication.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void dyShareVideo(Activity activity, int event_type) {
        DYApplication.dyShareVideo(event_type);
    }

    @Override
    public void showVideo(Activity activity, int width, int height, int top, int left) {
        // The popup is built once with the first width and height; later calls reuse it, so new
        // sizes are ignored while left and top still offset each showing from the center.
        if(mVideoPopupWindow  == null){
            mVideoPopupWindow = new VideoPopupWindow(activity,width,height);
        }
        if(!mVideoPopupWindow.isShowing()){
            mVideoPopupWindow.initView();
            mVideoPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, left, top);
        }

    }

    @Override
    public void hideVideo(Activity activity) {
        if(mVideoPopupWindow != null){
            mVideoPopupWindow.dismiss();
        }
    }

    /**
     * @param payParams   支付参数
     * @param payCallback 支付返回状态
     */
    @Override
    public void pay(DGPayParams payParams, MinigamePayCallback payCallback) {
        // The callback is stored before the null check, so a call with null params still replaces
        // the previous callback.
        mPayCallback = payCallback;
        if (payParams == null) {
            Debug.d("支付参数不可为空");
            return;
        }
        // Uses the activity saved by init or onCreate, not one passed in.
        ChargeManager.beginPay(mActivity, payParams);
    }


    private void registerInstallAppBroadcastReceiver() {
        // A new receiver replaces the field on each call; the "package" data scheme is needed
        // because package broadcasts carry a package: URI, and a filter without a scheme does not
        // match them.
        installReceiver = new PackageInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        mActivity.registerReceiver(installReceiver, filter);
    }

    /**
     * Number of times delayReportRunnable has run.
     */
    int index = 0;
    private Runnable delayReportRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace: runs at 5 s (index 0), 10 s (1) and 15 s (2) report and repost; at 20 s index
            // is 3, so the loop ends after three reports and clears the handler.
            if (index < 3) {
                DGServerHelper.delayReport(mActivity);
                mHandler.postDelayed(delayReportRunnable, 5000);
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacks(delayReportRunnable);
                    mHandler = null;
                }
            }
            index++;
        }
    };


}
