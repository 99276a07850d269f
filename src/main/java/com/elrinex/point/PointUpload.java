package com.elrinex.point;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

class PointUpload implements Runnable {

    private boolean mRunner;

    private File mFile;

    private RandomAccessFile mRandomAccessFile;

    private PointRequest mRequest;

    public PointUpload(File file) throws FileNotFoundException {
        mFile = file;
        // A second handle on the file PointFile writes; length is re-read each pass, so lines
        // appended later are picked up.
        mRandomAccessFile = new RandomAccessFile(file, "rw");
        initOkHttp();
    }

    /**
     * baseUrl is read once here, so a later config change does not affect this uploader.
     */
    private void initOkHttp() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(PointSdk.getConfig().baseUrl) //主机地址
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create()); //gson解析
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        builder.client(clientBuilder.build());
        Retrofit retrofit = builder.build();
        mRequest = retrofit.create(PointRequest.class);
    }

    public void start() {
        mRunner = true;
        new Thread(this).start();
    }

    @Override
    public void run() {
        while (mRunner) {
            if (!PointSdk.isOpen()) {
                mRunner = false;
                break;
            }
            String fileName = mFile.getName();
            fileName = fileName.substring(0, fileName.length() - 6);
            long position = PreferenceHandle.getLong(fileName, Long.MAX_VALUE);
            try {
                if (position >= mRandomAccessFile.length()) {
                    // Reaching the end of today's file only means nothing new has been written
                    // yet.
                    if (Utils.isToday(fileName)) {
                        try {
                            Thread.sleep(30 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    } else {
                        //清零
                        PreferenceHandle.putLong(fileName, 0);
                        //昨天  开始删除 当前任务 结束
                        mRandomAccessFile.close();
                        mFile.delete();
                        mRunner = false;
                        break;
                    }
                }
                String content = PointFile.readPoint(mRandomAccessFile, position);
                // RandomAccessFile.readLine turns each byte into one char, so re-encoding as
                // ISO-8859-1 recovers the raw bytes, which are then decoded as UTF-8.
                String encode = new String(content.getBytes("ISO-8859-1"), "UTF-8");
                PointModel model = new Gson().fromJson(encode, PointModel.class);
                // A null parse result loops again at once, skipping the 30-second pause.
                if (model == null) continue;
                //上传点
                boolean success = uploadPoint(model);
                if (success) {
                    //修改文件指针位置
                    PreferenceHandle.putLong(fileName, mRandomAccessFile.getFilePointer());
                    Log.e("dfth_point", String.format("上传成功file-->%s,line-->%s", mFile.getName(), encode));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // A whole line that does not parse (cut short by a crash) is skipped; a line still
                // being written has no newline yet and is read again.
                try {
                    // E.g. a bad 40-byte line plus its newline at offset 0 leaves the pointer at
                    // 41; byte 40 is the newline, so 41 is saved and the line is skipped.
                    long next = mRandomAccessFile.getFilePointer();
                    mRandomAccessFile.seek(next - 1);
                    if (mRandomAccessFile.read() == '\n') {
                        PreferenceHandle.putLong(fileName, next);
                    }
                } catch (IOException ignored) {
                }
            }

            try {
                Thread.sleep(30 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 上传结束
        PointFile.upload = null;
        PointFile.checkUpload();
    }

    /**
     * Returns true only for an HTTP success whose body result is 0. A missing token, any other
     * status or any exception gives false, which leaves the offset unchanged for a retry.
     */
    private boolean uploadPoint(PointModel model) {

        try {
            if (PointSdk.getConfig().accessToken == null) {
                return false;
            }
            Call<BaseResponse> responseCall = mRequest.pointUpload(model, PointSdk.getConfig().accessToken);
            Response<BaseResponse> execute = responseCall.execute();
            if (execute != null && execute.isSuccessful()) {
                return execute.body().result == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The loop exits at its next check, after any sleep in progress.
     */
    public void stop() {
        mRunner = false;
    }

}
