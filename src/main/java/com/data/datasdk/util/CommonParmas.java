/*
 * Builds string maps of common request parameters. getCommonDeviceInfo starts from getBaseParams's
 * five app and identity entries, then adds device, locale, network, root and emulator details.
 * Reserved keys are filled with empty strings so that they are still present. Each call creates a
 * new HashMap, so callers can change the result without affecting later calls.
 */
package com.data.datasdk.util;

import android.app.Activity;
import android.text.TextUtils;

import com.data.datasdk.MiniDataApplication;
import com.data.datasdk.modle.DGAppInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 *
 * 通用参数
 */

public class CommonParmas {

    /**
     * 通用参数
     * 公共请求参数
     */
    public static HashMap<String,String> getCommonDeviceInfo(Activity activity){
        // The base entries go in first, and no later put reuses their keys, so they stay unchanged
        // in the result.
        HashMap<String, String> hashMap = getBaseParams(activity);

        hashMap.put("mac",SystemUtil.getMac());
        // Falls back to the Android ID when the device ID is null or empty. getDeviceId is called
        // twice: once for the test and once for the stored value.
        if (TextUtils.isEmpty(SystemUtil.getDeviceId(activity))) {
            hashMap.put("device", SystemUtil.getAndroidId(activity));
        } else {
            hashMap.put("device", SystemUtil.getDeviceId(activity));
        }
        hashMap.put("androidId",SystemUtil.getAndroidId(activity)); //无需配置
        hashMap.put("device_ext", SystemUtil.getAndroidId(activity)); //无需配置

        hashMap.put("modeltype", "android"); //客户端系统类型

        hashMap.put("device_model",SystemUtil.getSystemModel()); //无需配置
        hashMap.put("device_resolution",SystemUtil.getResolvingPower(activity) ); //无需配置

        hashMap.put("device_version",SystemUtil.getSystemVersion()); //无需配置
        hashMap.put("device_net",NetWorkUtil.getNetWorkStates(activity)); //无需配置
        hashMap.put("smallVersion","1.1.1"); //无需配置
        hashMap.put("device_country", Locale.getDefault().getCountry());

        hashMap.put("device_machine", ""); //无需配置
        hashMap.put("device_carrier", SDKUtil.getCarrier(activity)); //无需配置
        hashMap.put("device_memory", ""); //无需配置
        hashMap.put("device_disk", SDKUtil.getDiskSize()); //无需配置
        hashMap.put("device_sysFileTime", "");
        hashMap.put("device_timeZone", TimeZone.getDefault().getDisplayName());

        hashMap.put("lat", "");
        hashMap.put("rdid", ""); //广告id
        hashMap.put("os", "2");

        // Stores an empty string rather than null when MiniDataApplication.oaid is unset, so the
        // key always holds a string.
        if (TextUtils.isEmpty(MiniDataApplication.oaid)) {
            hashMap.put("oaid", "");
        } else {
            hashMap.put("oaid",MiniDataApplication.oaid);
        }

        hashMap.put("app_version", "1.1.1");
        hashMap.put("locale",activity.getResources().getConfiguration().locale.getLanguage());
        hashMap.put("build", ""); //预留
        hashMap.put("network", SDKUtil.getNetworkType(activity));

        // Both environment flags use "1" for yes and "2" for no, not "0" or "false".
        if (CheckSysUtils.isRoot()){
            hashMap.put("is_root", "1");
        }else {
            hashMap.put("is_root", "2");
        }

        if (Phoneuitl.checkIsRunningInEmulator(activity)){
            hashMap.put("is_simulator", "1");
        }else {
            hashMap.put("is_simulator", "2");
        }

        //预留
        hashMap.put("caid", "");
        hashMap.put("idfv", "");

        return hashMap;
    }


    /**
     * 基础参数
     *
     * @param activity
     */
    public static HashMap<String, String> getBaseParams(Activity activity) {
        // time is read once per call, so maps built at different moments differ in that entry.
        HashMap<String, String> base = new HashMap<>();
        base.put("device_type", "android"); //无需配置
        base.put("aid", DGAppInfo.aid);
        base.put("mark", DGAppInfo.site); //来源标签
        // openid holds the MD5 of the UDID, not the raw identifier.
        base.put("openid", SDKUtil.toMD5(UUIDUtil.getUDID(activity))); //MD5
        base.put("time", SDKUtil.getStandardTime());
        return base;
    }

}
