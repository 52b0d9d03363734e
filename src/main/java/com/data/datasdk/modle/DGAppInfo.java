/*
 * Process-wide static state for the SDK: init credentials and flags; the signing test sets key
 * here and expects it at the end of the signed string.
 */
package com.data.datasdk.modle;

/**
 * SDK 运行时的全局信息
 */
public class DGAppInfo {
    public static String aid;
    public static String site;
    public static String key;

    public static boolean isInitSucc;
    public static boolean isReadtry;
    public static boolean isRead;
    public static boolean isClickBanner;
}
