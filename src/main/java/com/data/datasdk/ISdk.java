package com.data.datasdk;

import android.app.Activity;

import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.callback.MinigamePayCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGPayParams;
import com.data.datasdk.modle.SDKParams;

/**
 * Entry points the host game calls; implemented by the DGGameSdk singleton.
 */
public interface ISdk {

    /**
     * SDK初始化
     *
     * @param params              初始化参数
     * @param activity            应用主Activity, 主要作用是初始化SDK
     * @param minigameInitCallback 初始化回调
     */
    void init(SDKParams params, Activity activity, MinigameInitCallback minigameInitCallback);

    /**
     * 试看使用
     */
    void readtry(Activity activity);
    /**
     * 登录使用，
     */
    void login(Activity activity);

    /**
     * 广告全屏 调用
     *
     * @param adSourceInfo 广告 源
     */
    void read(Activity activity, AdSourceInfo adSourceInfo);

    /**
     * banner 点击
     *
     * @param adSourceInfo 广告 源
     */
    void clickBanner(Activity activity, AdSourceInfo adSourceInfo);

    /**
     * screen 点击
     *
     * @param adSourceInfo 广告 源
     */
    void clickScreen(Activity activity, AdSourceInfo adSourceInfo);

    /**
     * clickSplash 点击
     *
     * @param adSourceInfo 广告 源
     */
    void clickSplash(Activity activity, AdSourceInfo adSourceInfo);

    /**
     * clickNative 点击
     *
     * @param adSourceInfo 广告 源
     */
    void clickNative(Activity activity, AdSourceInfo adSourceInfo);

    /**
     * @param payParams   支付参数
     * @param payCallback 支付返回状态
     */
    void pay(DGPayParams payParams, MinigamePayCallback payCallback);

    /**
     * 发送视频
     */
    void dyShareVideo(Activity activity,int event_type);

    /**
     * In DGGameSdk, the size is fixed by the first call; left and top are offsets from the screen
     * centre.
     */
    void showVideo(Activity activity, int width, int height, int top, int left);

    /**
     * Does nothing before the first showVideo.
     */
    void hideVideo(Activity activity);
}
