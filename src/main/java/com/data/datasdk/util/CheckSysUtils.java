/*
 * Looks for an su binary by appending "su" to each of eight directory paths; the first file that
 * exists makes isRoot true, and if none exists it returns false.
 */
package com.data.datasdk.util;

import java.io.File;

public class CheckSysUtils {
    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/",
            "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/",
            "/data/local/"};

    /**
     * 是否 root: 常见路径下存在 su
     */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
