/*
 * Appends one message and a newline to a per-day text file under the given folder, named
 * log-yyyy-MM-dd.txt from the current date. Writing happens only while external storage reports
 * MEDIA_MOUNTED.
 */
package com.elrinex.watch.Logger;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFile {


    /**
     * 保存日志到文件
     * @param folderPath 存放文件的文件夹路径
     */
    public static String saveLogMessageFile(String logMessage,String folderPath) {
        long time = System.currentTimeMillis();
        String text = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        StringBuffer sb = new StringBuffer();
        sb.append(logMessage).append("\n");
        try {
            String fileName = "log-"+ text+ ".txt";
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // Opens in append mode, so calls on the same day add to one file; finally closes
                // the stream even if the write throws.
                FileOutputStream fileOutputStream = new FileOutputStream(folderPath+"/"+fileName, true);
                try {
                    String strFile = new String(sb.toString().getBytes(), "UTF-8");
                    fileOutputStream.write(strFile.getBytes());
                } finally {
                    fileOutputStream.close();
                }
            }

            // The file name is returned even when storage was not mounted and nothing was written;
            // any exception returns null after printing its trace.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

}
