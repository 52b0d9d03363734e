/*
 * Sends the SDK's reports and requests to one ad and analytics server, and each request method
 * targets a single endpoint. Every request method builds the common device parameters for the
 * given activity and adds its own fields. It then signs the map with SDKUtil.createSign, adds the
 * resulting "sign" only after that, and issues a GET through UrlHttpUtil with an anonymous
 * callback. Responses are JSON, and a numeric "code" of 0 means success. Most methods only log the
 * outcome, but getConfig fills DYApplication.hashtags, and initServer, readtry, read and
 * clickBanner set flags on DGAppInfo. Exceptions while building a request are caught and printed,
 * and only getAdvertiserInfo passes such a failure on to its caller.
 */
package com.data.datasdk.util;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.callback.AdvertiserCallBack;
import com.data.datasdk.callback.MinigameInitCallback;
import com.data.datasdk.modle.AdSourceInfo;
import com.data.datasdk.modle.DGAppInfo;
import com.data.datasdk.util.douyin.DYApplication;
import com.data.datasdk.util.http.CallBackUtil;
import com.data.datasdk.util.http.UrlHttpUtil;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state: every member is static, and results that outlive a call go to DGAppInfo
 * and DYApplication rather than to fields here.
 */
public class DGServerHelper {
    /**
     * Values sent as the "type" parameter of clickAd, and SPLASH also of mgExposure. They are public
     * and non-final, so reassigning them changes what every later report sends.
     */
    public static  String  BANNER = "1";
    public static  String  INTERSTITIAL = "2";
    public static  String  SPLASH = "3";
    public static  String  NATIVE = "4";
    /**
     * Fetches the init config and rebuilds DYApplication.hashtags from its "DY_TOPICS" value, a
     * string of tags separated by '#'. Nothing is returned and no callback is taken, so code that
     * needs the tags must read the shared list after the response has been handled. The sign
     * covers only the common device parameters.
     */
    public static void getConfig(final Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            // The signature is computed from the map before "sign" is put into it, so it never
            // covers itself and any field added after this line would go unsigned. The same order
            // holds in every request method below.
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/init", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CONFIG="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CONFIG="+response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // optInt falls back to 0 when "code" is missing or not a number, so such a
                        // response also takes this branch. Any other code leaves the hashtag list
                        // as it was.
                        if (object.optInt("code") == 0) {
                            // optString gives the nested object's JSON text, which is reparsed
                            // here. If "data" is absent it gives "", the constructor throws
                            // JSONException, and the catch below leaves the hashtags untouched.
                            JSONObject dataObject = new JSONObject(object.optString("data"));
                            String topics = dataObject.optString("DY_TOPICS");
                            // An absent or empty DY_TOPICS gives "", and splitting "" yields one
                            // empty string, which is skipped like any other empty piece.
                            String [] t = topics.split("#");
                            // Each successful response replaces the tags of the one before.
                            DYApplication.hashtags.clear();
                            // For example, "a##b#" splits into "a", "" and "b", because split
                            // drops trailing empty pieces. Only "a" and "b" are added, in that
                            // order, and duplicates are kept.
                            for(int i=0;i<t.length;i++){
                                if (!TextUtils.isEmpty(t[i])) {
                                    DYApplication.hashtags.add(t[i]);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }



    }

    /**
     * Asks the server for advertiser data matching vals, tagged with the site and aid from
     * DGAppInfo. The raw response body goes to callBack.onSuccess without its "code" being
     * checked, so a server-side error also arrives there and the caller must parse and judge it.
     * Transport failures go to onFailed with the HTTP layer's error text, and an exception while
     * building the request goes to onFailed with a fixed message. A null callBack is allowed and
     * silences both outcomes.
     */
    public static void getAdvertiserInfo(final String vals, final  Activity activity,final AdvertiserCallBack callBack){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("mark", DGAppInfo.site);
            params.put("aid",DGAppInfo.aid);
            params.put("vals", vals);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/getAdvertiserInfo", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure GET_SPLASH_DATA="+error);
                    if(callBack!=null){
                        callBack.onFailed(error);
                    }
                }

                @Override
                public void onResponse(String response) {
                    if(callBack!=null){
                        callBack.onSuccess(response);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack!=null){
                callBack.onFailed("网络异常");
            }

        }



    }

    /**
     * Performs the one-time startup call. Once DGAppInfo.isInitSucc is true, later calls return at
     * once without invoking the callback, so a caller waiting on it must check the flag itself.
     * The flag is set only when a success response is handled, so calls made before that each send
     * their own request.
     */
    public static void initServer(final  Activity activity,final MinigameInitCallback callback){

        if(DGAppInfo.isInitSucc){
            return ;
        }

        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/startup", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure INIT_URL="+error);
                    if(callback!= null){
                        callback.onFailed("初始化失败");
                    }
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("INIT_URL="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            // The flag is set before "data" is parsed. If parsing then fails, the
                            // JSONException is caught with the flag already true, neither callback
                            // method runs, and later calls return at once. As in getConfig, a
                            // missing "code" reads as 0 and counts as success.
                            DGAppInfo.isInitSucc = true;
                            // parsed only to reject malformed data
                            JSONObject dataObject = new JSONObject(object.optString("data"));
                            if(callback!= null){
                                callback.onSuccess(object.optString("data"),"初始化成功");
                            }
                        } else if(callback!= null){
                            callback.onFailed("初始化失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only printed, and the callback
            // is not told.
            e.printStackTrace();

        }



    }

    /**
     * Builds a key from the MD5 of the device UDID followed, with no separator, by
     * SystemClock.currentThreadTimeMillis() and then a random int from 0 to 999999999.
     * currentThreadTimeMillis() is the CPU time the calling thread has run, not wall-clock time.
     * For example, 1500 ms and a draw of 42 append "150042". Each call makes a new Random, and
     * results differ between calls only through the time and the draw.
     */
    public static String getUniqueKey(Activity activity) {
        Random random = new Random();
        return SDKUtil.toMD5(UUIDUtil.getUDID(activity))
                +SystemClock.currentThreadTimeMillis() + random.nextInt(1000000000);
    }

    /**
     * Sends a delay report with a fresh unique_key from getUniqueKey, so each call carries its own
     * key and nothing here links two calls. The result is only logged, and no shared state
     * changes.
     */
    public static void delayReport(final  Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("unique_key", getUniqueKey(activity));
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/delayReport", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure DELAY_REPORT="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("DELAY_REPORT="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            Debug.d("onFailure DELAY_REPORT="+"延迟上报成功");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }



    }

    /**
     * Reports an exposure with the caller's ad fields merged in. The map is raw, so its entries
     * are not type-checked. A null map makes putAll throw, which the outer catch only prints, and
     * no request is sent.
     */
    public static void uploadHtExposure(final  Activity activity, HashMap adInfo){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("mark",DGAppInfo.site);
            params.put("aid",DGAppInfo.aid);
            // putAll runs after mark and aid are set, so an adInfo entry with either key replaces
            // the DGAppInfo value. It runs before signing, so every merged field is covered. An
            // adInfo entry named "sign" is overwritten two lines below.
            params.putAll(adInfo);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/htExposure", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure HT_EXPOSURE="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("HT_EXPOSURE="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reports a click with the same parameters and merge order as uploadHtExposure, sent to the
     * click endpoint. The response is only logged.
     */
    public static void clickOurSplash(final  Activity activity, HashMap adInfo){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("mark",DGAppInfo.site);
            params.put("aid",DGAppInfo.aid);
            params.putAll(adInfo);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/click", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CLICK_ADVERTISERINFO="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CLICK_ADVERTISERINFO="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Reports a splash exposure to mgExposure with no ad-specific fields: only the common fields,
     * site, aid and the current value of SPLASH, which is "3" unless reassigned.
     */
    public static void showOurSplash(final  Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("mark",DGAppInfo.site);
            params.put("aid",DGAppInfo.aid);
            // "os" is fixed to "2" for every call from this method.
            params.put("type",SPLASH);
            params.put("os","2");
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/mgExposure", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure UPLOAD_ADVERTISERINFO="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("UPLOAD_ADVERTISERINFO="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Sends the readtry report with only the common device fields and sets DGAppInfo.isReadtry
     * when the code is 0. Nothing here skips the request when the flag is already true, so
     * repeated calls each send a request.
     */
    public static void readtry(final  Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/readtry", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure READTRY="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("READTRY="+response);
                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            DGAppInfo.isReadtry = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }




    }

    /**
     * Reports a read for one ad source and sets DGAppInfo.isRead on code 0. A null info throws at
     * the first getter, which is caught and printed, so no request goes out.
     */
    public static void read(final  Activity activity,AdSourceInfo info){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("third_unique",info.getThirdUnique());
            params.put("source_ads_id",info.getSouceAdsId());
            // TextUtils.isEmpty treats null and "" alike, so either one falls back to the SDK
            // instance's platform value. For example, a third id of "" sends platform, while "7"
            // sends "7". The four click methods below use the same rule.
            if(TextUtils.isEmpty(info.getThirdId())){
                params.put("third_id", DGGameSdk.getInstance().platform);
            }else {
                params.put("third_id",info.getThirdId());
            }

            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/read", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure READ="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("READ="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            DGAppInfo.isRead = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }




    }

    /**
     * Sends a clickAd report with type BANNER and sets DGAppInfo.isClickBanner on code 0. Of the
     * four methods that call clickAd, only this one records anything.
     */
    public static void clickBanner(final  Activity activity,AdSourceInfo info){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("third_unique",info.getThirdUnique());
            params.put("source_ads_id",info.getSouceAdsId());
            params.put("type",BANNER);
            if(TextUtils.isEmpty(info.getThirdId())){
                params.put("third_id", DGGameSdk.getInstance().platform);
            }else {
                params.put("third_id",info.getThirdId());
            }
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/clickAd", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CLICKBANNER="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CLICKBANNER="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                            DGAppInfo.isClickBanner = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Same clickAd request as clickBanner but with type INTERSTITIAL. The response is only logged
     * and no flag is set.
     */
    public static void clickScreen(final  Activity activity,AdSourceInfo info){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("third_unique",info.getThirdUnique());
            params.put("source_ads_id",info.getSouceAdsId());
            params.put("type",INTERSTITIAL);
            if(TextUtils.isEmpty(info.getThirdId())){
                params.put("third_id", DGGameSdk.getInstance().platform);
            }else {
                params.put("third_id",info.getThirdId());
            }
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/clickAd", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CLICKSCREEN="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CLICKSCREEN="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Same clickAd request with type SPLASH. Its log tag is the one clickScreen and clickNative
     * also use, so their log lines look identical.
     */
    public static void clickSplash(final  Activity activity,AdSourceInfo info){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("third_unique",info.getThirdUnique());
            params.put("source_ads_id",info.getSouceAdsId());
            params.put("type",SPLASH);
            if(TextUtils.isEmpty(info.getThirdId())){
                params.put("third_id", DGGameSdk.getInstance().platform);
            }else {
                params.put("third_id",info.getThirdId());
            }
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/clickAd", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CLICKSCREEN="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CLICKSCREEN="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Same clickAd request with type NATIVE, and no shared state changes.
     */
    public static void clickNative(final  Activity activity,AdSourceInfo info){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("third_unique",info.getThirdUnique());
            params.put("source_ads_id",info.getSouceAdsId());
            params.put("type",NATIVE);
            if(TextUtils.isEmpty(info.getThirdId())){
                params.put("third_id", DGGameSdk.getInstance().platform);
            }else {
                params.put("third_id",info.getThirdId());
            }
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/clickAd", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure CLICKSCREEN="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("CLICKSCREEN="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reports the start of a share to pfshare. The type is the literal "1", not a field, so
     * reassigning BANNER does not change what is sent here.
     */
    public static void startShare(final  Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("type","1");
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/pfshare", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure START_SHARE="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("START_SHARE="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reports a finished share to pfshareDone with the same literal type "1". Nothing here checks
     * that startShare was called first.
     */
    public static void shareSucc(final  Activity activity){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("type","1");
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/pfshareDone", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure SHARE_SUCC="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("SHARE_SUCC="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reports the start of an online period under a caller-supplied key. Unlike delayReport, no
     * key is made here, so the caller must keep the value and pass the same one to onlineEnd if
     * the two reports are to share a key.
     */
    public static void onlineStart(final  Activity activity,final String uniqueKey){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("unique_key",uniqueKey);
            final  String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/onlineStart", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure ONLINESTART="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("ONLINESTART="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Reports the end of an online period. The key is passed through unchanged and is not checked
     * against any earlier onlineStart call.
     */
    public static void onlineEnd(final  Activity activity,final String uniqueKey){
        try {
            final HashMap<String, String> params = CommonParmas.getCommonDeviceInfo(activity);
            params.put("unique_key",uniqueKey);
            final String sign = SDKUtil.createSign(params);
            params.put("sign", sign);
            UrlHttpUtil.get("https://api.sdk-server.example/single/v2/onlineEnd", params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String error) {
                    Debug.d("onFailure ONLINEEND="+error);
                }

                @Override
                public void onResponse(String response) {
                    Debug.d("ONLINEEND="+response);

                    try {
                        JSONObject object = new JSONObject(response);
                        if (object.optInt("code") == 0) {
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public static  void login(final  Activity activity){


    }

}
