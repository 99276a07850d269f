/*
 * Appends one line of text to a per-day log file in the given folder, writes only while external
 * storage is mounted, and returns the chosen file name.
 */
package com.elrinex.sdk.Others.Utils.Logger;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {

    /**
     * 日志追加保存到指定文件夹中（仅在外部存储已挂载时写入）。
     * <p>
     * 完整路径为：folderPath + /log-日期.txt
     * <p>
     * 日期是为了保存不同天的日志，分开保存区别查看。
     *
     * @param content    主体内容
     * @param folderPath 日志文件夹路径
     * @return 文件名，出错时为 null
     */
    public static String saveLogMessageFile(String content, String folderPath) {
        long timestamp = System.currentTimeMillis();
        // The default time zone picks the day, so calls on the same day append to one
        // log-yyyy-MM-dd.txt and a new day starts a new file.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String time = format.format(new Date(timestamp));
        StringBuffer sb = new StringBuffer();
        sb.append(content).append("\n");
        try {
            String fileName = "log-" + time + ".txt";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(folderPath);
                if (!dir.exists()) {// 如果日志文件夹不存在
                    dir.mkdirs();// 创建文件夹
                }
                // The stream is opened in append mode, so earlier lines of the day are kept; if
                // mkdirs failed this throws, and the method returns null.
                FileOutputStream fos = new FileOutputStream(folderPath + "/" + fileName, true);
                try {
                    fos.write(new String(sb.toString().getBytes(), "UTF-8").getBytes());
                } finally {
                    fos.close();
                }
            }
            // This is also reached when storage is not mounted, so a name comes back even though
            // nothing was written.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
