/*
 * Retrofit endpoint that streams a file from a full URL given per call, plus a listener type that
 * reports integer progress and a final success flag.
 */
package com.elrinex.sdk.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadRequest {

    /**
     * 下载文件
     * @param filePath 云端文件路径
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String filePath);

    public interface FileDownloadListener {
        public void onProgress(int progress);
        public void onComplete(boolean isSucceed);
    }
}
