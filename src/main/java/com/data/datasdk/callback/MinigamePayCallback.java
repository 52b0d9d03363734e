/*
 * Pay outcome; ChargeManager sends paid results to onSuccess and all others to onFailed.
 */
package com.data.datasdk.callback;

public interface MinigamePayCallback {
    void onSuccess(String result);

    void onFailed(String result);
}
