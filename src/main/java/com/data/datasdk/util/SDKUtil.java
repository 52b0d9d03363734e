/*
 * Static helpers for an Android SDK: time formatting, dp conversion, MD5 hashing and request
 * signing, input checks, configuration lookup from manifest metadata or a params.properties asset,
 * and package, storage, carrier and network details. Both createSign variants and createWZSign
 * build a string from the map or DGAppInfo.site plus DGAppInfo.key and hash it through toMD5, so a
 * signature is 32 uppercase hex characters or empty. getConfigParam reads through getProperties,
 * and getUnique_key combines UUIDUtil's device id, the clock and randomCode. The only mutable
 * state is lastClickTime, which isFastClick reads and overwrites on every call.
 */
package com.data.datasdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.data.datasdk.modle.DGAppInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKUtil {

    /**
     * Shared by every caller of isFastClick, so a click on one control counts against the next
     * click on any other; it starts at 0, so the first call returns false.
     */
    public static long lastClickTime;//记录上次点击的时间戳

    /**
     * 获取当前时间，格式yyyy-MM-dd HH:mm:ss
     *
     * @return
     */
    public static String getStandardTime() {
        // A formatter is built per call because SimpleDateFormat instances are not thread-safe;
        // the output uses the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 短时间内多次点击
     *
     * @return
     */
    public static boolean isFastClick() {
        // The stamp is overwritten before the check, so a call judged fast still restarts the
        // window: calls at 1000, 1500 and 2100 ms return false, true (500 ms gap) and true (600 ms
        // gap).
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        Debug.i("last:" + lastClickTime + "----now:" + time);
        if (timeD < 800) {
            //时间间隔小于0.8秒，认为是快速双击
            return true;
        }
        return false;
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String toMD5(String str) {

        // The result is 32 hex characters from the 16-byte digest; if MD5 is unavailable the
        // buffer stays empty and an empty string is returned. A null str throws, since getBytes is
        // called on it.
        StringBuffer buf = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5"); //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            try {
                md.update(str.getBytes("UTF-8")); //更新计算
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] b = md.digest(); //加密
            int i;

            for (int offset = 0; offset < b.length; offset++) {
                // Java bytes are signed, so negatives get 256 added to land in 0..255, and values
                // below 16 get a leading zero so each byte is exactly two digits: byte -1 becomes
                // 255 and "ff", byte 5 becomes "05".
                i = b[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return buf.toString().toUpperCase();
    }

    /**
     * 账号、密码
     *
     * @param name
     * @return
     */
    public static boolean verifAccountAndPwd(String name) {
        // Only the length is checked, 6 to 16 characters inclusive; null or empty is rejected and
        // the characters themselves are not inspected.
        if (TextUtils.isEmpty(name)) {
            //为空的情况
            return false;
        } else {
            return name.length() >= 6 && name.length() <= 16;
        }
    }

    /**
     * 生成sign
     *
     * @param map
     * @param sc
     * @return
     */
    public static String createSign(Map<String, String> map, String sc) {
        // Only the time entry is read; other entries and sc do not change the result, and a
        // missing time is concatenated as the text "null". The hash covers site, time, a fixed tag
        // and the key, in that order.
        String time = map.get("time");
        String sign = DGAppInfo.site + time + "gmApi" + DGAppInfo.key;
        sign = toMD5(sign).toUpperCase();
        return sign;
    }

    /**
     * 按参数名排序生成sign
     *
     * @param map
     * @return
     */
    public static String createSign(Map<String, String> map) {
        // Keys are sorted in natural String order and joined as key=value pairs separated by &,
        // skipping null or empty values; the key is then appended, the whole text URL-encoded and
        // hashed. Any exception is logged and the empty string is returned.
        String sign = "";
        try {
            Object[] keys = map.keySet().toArray();
            Arrays.sort(keys);
            StringBuffer stringBuffer = new StringBuffer();
            // noadd suppresses the & before the next pair; an empty value sets it again after its
            // own & was already written, so separators never double. For a=1, b="", c=3 the loop
            // writes "a=1", then "&" for b, then "c=3" with no extra &, giving a=1&c=3.
            boolean noadd = true;
            for (Object key : keys) {
                if (noadd) {
                    noadd = false;
                } else {
                    stringBuffer.append("&");
                }

                if (!TextUtils.isEmpty(map.get(key))) {

                    stringBuffer.append(key);
                    stringBuffer.append("=");
                    Object value = map.get(key);
                    if (value != null) {
                        stringBuffer.append(value.toString());
                    }

                } else {
                    noadd = true;
                }
            }
            String param = stringBuffer.toString();
            //部分数据会出现分隔符"&"，需要去除最后的"&"
            if (param.endsWith("&")) {
                // When every key after the last non-empty one has an empty value, one & is left at
                // the end: a=1, b="" leaves a=1& and becomes a=1.
                param = param.substring(0, param.length() - 1);
            }
            // The key is appended with no separator and encoding happens afterwards, so the hashed
            // text is the encoded form, where a space becomes + and = and & become %3D and %26.
            param = param + DGAppInfo.key;
            Debug.d("sign = " + param);
            param = URLEncoder.encode(param);
            Debug.d("sign = " + param);
            sign = toMD5(param).toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Same scheme as createSign(map, sc) with a different fixed tag and an extra fixed suffix
     * after the key; only the time entry is read and sc is not used.
     */
    public static String createWZSign(Map<String, String> map, String sc) {
        String time = map.get("time");
        String sign = DGAppInfo.site + time + "wzApi" + DGAppInfo.key + "YOUR_WZ_SIGN_SECRET";
        sign = toMD5(sign).toUpperCase();
        return sign;
    }

    /**
     * 判断是否是手机号码
     *
     * @param mobile
     * @return
     */
    public static boolean isCellphone(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // matches() needs the whole string to fit: a 1, a second and third digit from the listed
        // ranges, then exactly 8 digits, 11 in all; spaces, a leading + or a country code make it
        // fail.
        String mobileRegex = "^((13[0-9])|(14[579])|(15[0-35-9])|(16[0-9])|(18[0-9])|(17[0135678])|(19[0-9]))\\d{8}$";
        Pattern p = Pattern.compile(mobileRegex);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    public static final int JSON_TYPE_ERROR = -1;
    public static final int JSON_TYPE_OBJECT = 0;
    public static final int JSON_TYPE_ARRAY = 1;

    //返回JSON的类型
    public static int getJSONType(String str) {
        if (TextUtils.isEmpty(str)) {
            return JSON_TYPE_ERROR;
        }
        // Only the first character is inspected, so leading whitespace gives JSON_TYPE_ERROR and
        // nothing after the first character is validated.
        final char[] strChar = str.substring(0, 1).toCharArray();
        final char firstChar = strChar[0];

        if (firstChar == '{') {
            return JSON_TYPE_OBJECT;
        } else if (firstChar == '[') {
            return JSON_TYPE_ARRAY;
        } else {
            return JSON_TYPE_ERROR;
        }
    }

    public static String getMetaDataParams(Context context, String key) {
        // Any exception, including an app with no metadata bundle, leaves the empty string; an
        // absent key gives null, and non-string values such as integers come back through
        // toString.
        String str = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = info.metaData;
            Object value = bundle.get(key);
            str = value == null ? null : value.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 获取不重复字符串
     *
     * @return
     */
    public static String getUnique_key(Activity activity) {
        // The device id is hashed, then that hash plus the current milliseconds and five random
        // digits is hashed again, so two calls in the same millisecond differ unless the random
        // digits match.
        String uuid = UUIDUtil.getUDID(activity);
        String medID = SDKUtil.toMD5(uuid);
        String unique_key = SDKUtil.toMD5(medID + System.currentTimeMillis() + randomCode());
        return unique_key;
    }

    private static String randomCode() {
        String code = "";
        // Each digit is Math.random() * 10 truncated to 0..9, so leading zeros are kept, e.g.
        // "04719", giving 100000 possible codes.
        for (int i = 0; i < 5; ++i) {
            double d = Math.random() * 10;
            code = code + String.valueOf((int) d);
        }
        Debug.d("randomCode: " + code);
        return code;
    }

    public static Properties getProperties(Context context, String path) {
        // A null or empty path gives null, but a missing or unreadable asset gives an empty
        // Properties, so a missing file looks the same as a file without the key.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(path)) {
            properties.load(in);
        } catch (IOException e) {
            Debug.d(path + "assets 资源不存在");
        }

        return properties;
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package; if that fails the name is the empty string, and
            // getVersionCode returns 0 in the same case.
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static String getConfigParam(Context context, String key) {
        // The asset is read on every call; with a non-empty path getProperties never returns null
        // here, so a missing file and a missing key both give null.
        Properties properties = SDKUtil.getProperties(context, "params.properties");
        if (properties != null) {
            return properties.getProperty(key);
        }
        return "";
    }

    public static String getNetworkType(Context context) {
        // Returned for every 3G subtype, including the name-based fallback in the default case.
        String netType = "3G";//3G包括WCDMA、TD-SCDMA和CDMA2000
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network or a disconnected one, and for connected types other than Wi-Fi
        // and mobile, the result is the empty string.
        if (info != null && info.isConnected()) {
            // WIFI
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // MOBILE
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subType = info.getSubtypeName();
                // Listed subtypes map to 2G, 3G or 4G; any other goes to default, which returns
                // "3G" for the three named technologies (case-insensitive) and otherwise the raw
                // subtype name.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        //2G
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        //3G
                        return netType;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    default:
                        // In China, 3G = UMTS or HSDPA or HSUPA or HSPA, 2G = GPRS or EDGE
                        if (subType.equalsIgnoreCase("TD-SCDMA") || subType.equalsIgnoreCase("WCDMA") || subType.equalsIgnoreCase("CDMA2000")) {
                            return netType;
                        } else {
                            return subType;
                        }
                }
            }
        }
        return "";
    }

    public static String getDiskSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // The block count is widened to long before multiplying because the product overflows int:
        // 1,000,000 blocks of 4096 bytes is 4,096,000,000. This is the data partition's total
        // capacity, not its free space.
        long diskSize = (long) stat.getBlockCount() * stat.getBlockSize();
        return String.valueOf(diskSize);
    }

    /**
     * 获取运营商
     *
     * @return
     */
    public static String getCarrier(Context context) {
        // Only exact matches on the listed operator codes give a name; any other code returns the
        // empty string.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        String carrier = "";
        if (simOperator != null) {
            if ("46000".equals(simOperator) || "46002".equals(simOperator) || "46007".equals(simOperator)) { // 因为移动按照运营商额不同发了三个IMSI，国际段5位或6位，这三个都是中国移动
                carrier = "中国移动";
            } else if ("46001".equals(simOperator)) {
                carrier = "中国联通";
            } else if ("46003".equals(simOperator)) {
                carrier = "中国电信";
            }
        }
        return carrier;
    }

}
