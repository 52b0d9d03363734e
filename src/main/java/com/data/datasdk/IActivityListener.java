/*
 * Callbacks a host Activity relays for its lifecycle, activity results and permission results; the
 * result callbacks keep the request code so each listener can pick out its own requests.
 */
package com.data.datasdk;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity 生命周期回调, 由游戏的 Activity 转发
 */
public interface IActivityListener {

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
