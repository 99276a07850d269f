/*
 * Builds the SDK's storage paths under external storage and offers static helpers to create, copy,
 * read, size and delete files. setRootPath fills every path field from one root, and the static
 * initializer runs it once with a default package name. The deletion helpers treat one measurement
 * as a base path plus any files named after it with a dot suffix. deleteFilesUploaded checks each
 * base against stored ECGResult rows before deleting.
 */
package com.elrinex.sdk.Others.Utils;

import android.os.Environment;

import com.elrinex.sdk.model.ecg.ECGResult;
import com.orm.SugarRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * SDK 的文件目录（setRootPath 后位于外部存储的包名目录下）与文件操作。
 */
public class FileUtils {
    /**
     * These fields are not final, so a later setRootPath call rewrites all of them together.
     */
    public static String PROGRAM_ROOT_PATH;
    public static String LOG_PATH;
    public static String CRASH_PATH;
    public static String UPDATE_PATH;
    public static String ECG_STORE_PATH;
    public static String BP_STORE_PATH;
    public static String DEBUG_BP;

    static {
        setRootPath("com.elrinex.sdk");
    }

    public static void setRootPath(String packageName) {
        // Each path is root plus one segment; with root "/sdcard/com.elrinex.sdk", LOG_PATH
        // becomes "/sdcard/com.elrinex.sdk/log".
        PROGRAM_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName;
        LOG_PATH = PROGRAM_ROOT_PATH + File.separator + "log";
        CRASH_PATH = PROGRAM_ROOT_PATH + File.separator + "crash";
        UPDATE_PATH = PROGRAM_ROOT_PATH + File.separator + "update";
        ECG_STORE_PATH = PROGRAM_ROOT_PATH + File.separator + "ecg";
        BP_STORE_PATH = PROGRAM_ROOT_PATH + File.separator + "bp";
        DEBUG_BP = PROGRAM_ROOT_PATH + File.separator + "debug_bp";
    }

    /** 文件不存在时建好上级目录与空文件。 */
    public static boolean checkFile(File file) {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is ignored; if it fails, createNewFile throws IOException and
                // the method returns false.
                parent.mkdirs();
            }
            // exists() short-circuits, so an existing file or directory yields true without any
            // creation attempt.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File getFile(String path) {
        File file = new File(path);
        // The checkFile result is ignored, so the File is returned even when creation failed.
        checkFile(file);
        return file;
    }

    public static boolean isExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // The caller owns both streams; neither is closed here.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }

    public static String readFile(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            copyFile(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Wrapping the IOException lets callers use readFile without a checked exception.
            throw new UncheckedIOException(e.getMessage(), e);
        }
    }

    public static boolean deleteFile(File file) {
        // A missing file counts as deleted; only null or a failed delete gives false.
        return file != null && (!file.exists() || file.delete());
    }

    /** 删除文件或整个目录。 */
    public static boolean deleteAllFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because a directory must be empty to delete; failures are
                // recorded but the loop keeps going.
                ok &= deleteAllFile(child);
            }
        }
        // delete() is evaluated before ok, so the parent is still attempted after a child failure.
        return file.delete() && ok;
    }

    /** 删除一次测量的全部文件（path 为不带后缀的记录路径）。 */
    public static boolean deleteECGFile(String path) {
        File base = new File(path);
        File[] files = base.getParentFile() == null ? null : base.getParentFile().listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // For base "rec1", this matches "rec1" and "rec1.dat" but not "rec10.dat".
                if (f.getName().equals(base.getName()) || f.getName().startsWith(base.getName() + ".")) {
                    ok &= f.delete();
                }
            }
        }
        return ok;
    }

    /** 删除目录中已上传（本地记录 post >= 2）的测量的文件。 */
    public static boolean deleteFilesUploaded(File dir) {
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                String path = f.getAbsolutePath();
                int dot = f.getName().indexOf('.');
                // The cut is at the first dot in the name: "/d/rec1.dat" gives "/d/rec1", and
                // "a.b.c" gives "/d/a".
                String base = dot < 0 ? path : path.substring(0, path.length() - f.getName().length() + dot);
                // One query runs per file; a row whose path equals base with post >= 2 marks the
                // file for deletion.
                if (!SugarRecord.find(ECGResult.class, "path = ? and post >= 2", base).isEmpty()) {
                    ok &= f.delete();
                }
            }
        }
        return ok;
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // Directories that cannot be listed add 0 to the total.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }
}
