/*
 * Returns the absolute path of the application's private files directory, which needs no storage
 * permission.
 */
package com.elrinex.monitor.activity.util;

import com.elrinex.monitor.activity.ThreeInOneApplication;

/**
 * 应用私有文件目录
 */
public class FileUtil {

    /**
     * 如 /data/user/0/<包名>/files，固件、报告等存放在其下的子目录
     */
    public static String getFilesPath() {
        return ThreeInOneApplication.getContext().getFilesDir().getAbsolutePath();
    }
}
