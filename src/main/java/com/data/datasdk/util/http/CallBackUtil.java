package com.data.datasdk.util.http;

/**
 * 网络请求的回调, 在主线程执行
 */
public class CallBackUtil {

    public abstract static class CallBackString {
        /**
         * @param code HTTP 状态码, 请求未完成时为 -1
         */
        public abstract void onFailure(int code, String errorMessage);

        /**
         * Receives the whole body, decoded as UTF-8, and only for status 200.
         */
        public abstract void onResponse(String response);
    }
}
