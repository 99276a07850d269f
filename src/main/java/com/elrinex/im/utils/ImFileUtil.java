/*
 * Builds the local file paths for chat images and voice clips under one root, creates folders as
 * needed, and downloads remote files to them.
 */
package com.elrinex.im.utils;

import com.elrinex.im.ImSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IM 的文件目录（应用外部文件目录下的 im）：拍照、裁剪的图片和语音
 */
public class ImFileUtil {
    /**
     * Computed when the class loads, so ImSdk.sContext must already be set.
     */
    public static final String PROGRAM_ROOT_PATH = new File(ImSdk.sContext.getExternalFilesDir(null), "im").getAbsolutePath();

    /** 拍照、选图裁剪前的临时图片 */
    public static File createImageTempFile(String selfId, String otherId) {
        return imageFile(selfId, otherId, "temp_" + System.currentTimeMillis());
    }

    /** 要上传的图片 */
    public static File createImageFile(String selfId, String otherId) {
        return imageFile(selfId, otherId, String.valueOf(System.currentTimeMillis()));
    }

    private static File imageFile(String selfId, String otherId, String name) {
        // Example: self "a", other "b" gives root/files/image/a_b/<name>.jpg. The parent folders
        // are created here so the file can be written straight away.
        File file = new File(PROGRAM_ROOT_PATH + File.separator + "files/image/" + selfId + "_" + otherId, name + ".jpg");
        file.getParentFile().mkdirs();
        return file;
    }

    /** 语音消息在本地的文件：发送者目录下，以消息 id 为名 */
    public static File createVoicePathFile(String senderId, String id) {
        // Unlike the image paths, this creates no folders; checkFile does that.
        return new File(PROGRAM_ROOT_PATH + File.separator + "files/voice/" + senderId, id);
    }

    /** 文件不存在时建好上级目录与空文件 */
    public static void checkFile(File file) {
        try {
            file.getParentFile().mkdirs();
            // Does nothing if the file already exists. I/O errors are only printed.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** 下载到 file；失败时删除 file */
    public static void downloadFile(String url, File file) {
        // Blocking network read, so it must run off Android's main thread.
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The streams close before the connection is disconnected in finally.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure removes the partly written file, so a file present afterwards means a
            // complete download.
            deleteFile(file);
        }
    }
}
