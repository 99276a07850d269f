/*
 * Locates a properties file in a fixed directory on external storage, and recreates files on
 * request.
 */
package com.elrinex.contacts;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */
class FileUtils {
    private final String DIRECTORY = "/Android/data/com.elrinex.libs/";
    private final String PROPERTIES_FILE = "libs.properties";
    private final String PROGRAM = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + DIRECTORY;

    File getPropertiesFile() {
        return new File(PROGRAM + PROPERTIES_FILE);
    }

    /**
     * 创建文件
     */
    boolean createFile(File file) {
        // Any existing file is deleted first, so a true result means a new empty file. Null input,
        // a failed creation, or an exception (which is only printed) gives false.
        if (file == null) {
            return false;
        }
        boolean b = false;
        try {
            if (file.exists()) {
                file.delete();
            }
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            b = file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
