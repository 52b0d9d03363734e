/*
 * Wraps the DGGameSdk singleton in a lazily created singleton that holds no state beyond its own
 * instance. init builds SDKParams from the three identifiers and relays the init result to the
 * caller's InitCallback. The lifecycle, activity-result and permission methods pass their
 * arguments straight through. onRewardEnd, onBannerClick and onInterClick each wrap their two ids
 * in a new AdSourceInfo before forwarding.
 */
package com.elvilia.zwsdk;

import android.app.Activity;
import android.content.Intent;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.SDKParams;

public class ZWSDK {

    /**
     * Set on the first getInstance call and reused after that.
     */
    private static ZWSDK zwsdk;

    /**
     * Private, so instances come only from getInstance.
     */
    private ZWSDK() {}

    public static ZWSDK getInstance() {
        if (zwsdk == null) {
            zwsdk = new ZWSDK();
        }
        return zwsdk;
    }

    /**
     * The three identifiers go into SDKParams in the order given. initCallback may be null, and
     * then the init result is dropped.
     */
    public void init(Activity activity, String gameId, String gameCode, String gameSubChannel, final  InitCallback initCallback){
        SDKParams sdkParams = new SDKParams(gameId, gameCode, gameSubChannel);

        DGGameSdk.getInstance().init(sdkParams, activity, new MinigameInitCallback() {
            @Override
            public void onSuccess(String op_id, String err_cod) {
                if(initCallback!=null) initCallback.onSuccess(op_id,err_cod);
            }

            @Override
            public void onFailed(String value) {
                if(initCallback!=null) initCallback.onFailed(value);
            }
        });
    }

    public void onActivityCreate(Activity activity){
        DGGameSdk.getInstance().onCreate(activity);
    }

    public void onActivityResume(Activity activity){
        DGGameSdk.getInstance().onResume(activity);
    }
    public void onActivityPause(Activity activity){
        DGGameSdk.getInstance().onPause(activity);
    }
    public void onActivityDestroy(Activity activity){
        DGGameSdk.getInstance().onDestroy(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        DGGameSdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        DGGameSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onRewardStart(Activity activity){
        // Forwards to readtry without building an AdSourceInfo, unlike onRewardEnd.
        DGGameSdk.getInstance().readtry(activity);
    }
    public void onRewardEnd(Activity activity, String adBaseId, String adId){
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        // adBaseId becomes the source ads id and adId the third unique id, the same mapping both
        // click methods use.
        adSourceInfo.setSouceAdsId(adBaseId);
        adSourceInfo.setThirdUnique(adId);
        DGGameSdk.getInstance().read(activity, adSourceInfo);
    }

    public void onBannerClick(Activity activity, String adBaseId, String adId){
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.setSouceAdsId(adBaseId);
        adSourceInfo.setThirdUnique(adId);
        DGGameSdk.getInstance().clickBanner(activity, adSourceInfo);
    }
    public void onInterClick(Activity activity, String adBaseId, String adId){
        AdSourceInfo adSourceInfo = new AdSourceInfo();
        adSourceInfo.setSouceAdsId(adBaseId);
        adSourceInfo.setThirdUnique(adId);
        DGGameSdk.getInstance().clickScreen(activity, adSourceInfo);
    }

    /**
     * status is passed through unchanged.
     */
    public void dyShareVideo(Activity activity, int status) {
        DGGameSdk.getInstance().dyShareVideo(activity, status);
    }

}
