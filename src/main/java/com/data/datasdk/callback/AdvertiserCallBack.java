/*
 * Outcome of an advertiser request: the response body on success, or a failure text otherwise.
 */
package com.data.datasdk.callback;

public interface AdvertiserCallBack {
    void onSuccess(String responBody);

    void onFailed(String failedResult);
}
