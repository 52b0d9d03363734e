/*
 * The download location is fixed once, when the class loads, from the external storage root;
 * delete removes only plain files and returns false for directories or missing paths.
 */
package com.data.datasdk.util.download.dbcontrol;

import android.os.Environment;

import java.io.File;

public class FileHelper {
    /**
     * 安装包下载目录, 以 "/" 结尾
     */
    public static String dowloadFilePath =
            Environment.getExternalStorageDirectory().getPath() + "/dgyx/download/";

    /**
     * @return 删除了文件时为 true
     */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
