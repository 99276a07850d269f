/*
 * Appends records as single JSON lines to one file per day under rootPath/point and starts a
 * background uploader over those files. Each file is named by its date plus a .point suffix. A
 * preference keyed by that date holds the byte offset of the first line not yet uploaded;
 * PointUpload advances it, and checkUpload uses it to pick or delete files. Writers serialize on
 * lock.
 */
package com.elrinex.point;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class PointFile {
    /**
     * Non-null while an uploader runs; PointUpload resets it to null when it finishes.
     */
    static PointUpload upload;

    private static final Object lock = new Object();

    /**
     * Open handle for the current day, shared by all writers and guarded by lock together with
     * mFile.
     */
    private static RandomAccessFile currentPointFile;

    private static File mFile;

    public static void addPoint(PointModel model) {
        if (!PointSdk.isOpen()) {
            return;
        }
        synchronized (lock) {
            try {
                Log.e("dfth_point", String.format("point_name--->%s,point content-->%s", model.pointName, model.content));
                String fileName;
                //当前文件不存在 则创建
                if (currentPointFile == null) {
                    //创建时间
                    fileName = Utils.getStandardDate();
                    String filePath = PointSdk.getConfig().rootPath + "/point/" + fileName + ".point";
                    Log.e("dfth_point", "创建文件-->" + filePath);
                    mFile = new File(filePath);
                    if (!mFile.exists()) {
                        // A brand-new file starts with offset 0 so its first line counts as
                        // pending.
                        checkOrCreateFile(filePath);
                        PreferenceHandle.putLong(fileName, 0);
                    }
                    currentPointFile = new RandomAccessFile(filePath, "rw");
                }
                //(跨天的问题)
                if (mFile != null) {
                    fileName = Utils.getStandardDate();
                    // Strips the six-character .point suffix to recover the date the file was
                    // opened for.
                    String oldName = mFile.getName().substring(0, mFile.getName().length() - 6);
                    // On a date change the current handle is closed, and the call recurses to
                    // open the new day's file.
                    if (!oldName.equals(fileName)) {
                        //说明跨天了 修改当前文件
                        try {
                            currentPointFile.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        currentPointFile = null;
                        mFile = null;
                        // Re-entering is allowed because Java monitors are reentrant; the second
                        // pass opens today's file.
                        addPoint(model);
                        return;
                    }
                }
                String content = new Gson().toJson(model);
                Log.e("dfth_point", content);
                //移到文件末尾
                currentPointFile.seek(currentPointFile.length());
                // Keeps each record on exactly one line, which readLine and the saved offsets
                // depend on.
                String replace = content.replace("\n","");
                //进行写入
                currentPointFile.write(replace.getBytes());
                currentPointFile.write('\n');
                checkUpload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the line at startPosition, or null for a null file, a position at or past the end,
     * or a read error. It leaves the file pointer just after the line terminator, which the
     * uploader saves as the next offset.
     */
    public static String readPoint(RandomAccessFile file, long startPosition) {
        if (file == null) return null;
        try {
            if (startPosition >= file.length()) {
                return null;
            }
            file.seek(startPosition);
            return file.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void checkUpload() {
        if (!PointSdk.isOpen()) {
            return;
        }
        if (upload != null) return;
        File pointFile = new File(PointSdk.getConfig().rootPath + "/point/");
        File[] files = pointFile.listFiles();
        File needUploadFile = null;
        if (files == null) return;
        for (File file : files) {
            String fileName = file.getName();
            fileName = fileName.substring(0, fileName.length() - 6);
            // A file with no stored offset defaults to Long.MAX_VALUE and so counts as finished;
            // any file whose offset is at or past its length is deleted here.
            long pointPosition = PreferenceHandle.getLong(fileName, Long.MAX_VALUE);
            if (pointPosition < file.length()) {
                // Only the first pending file in listFiles order gets an uploader; the rest wait
                // until it finishes and calls checkUpload again.
                needUploadFile = file;
                break;
            } else {
                //如果该文件已遍历完  自动删除
                file.delete();
            }
        }
        if (needUploadFile != null) {
            try {
                upload = new PointUpload(needUploadFile);
                upload.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void checkOrCreateFile(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
