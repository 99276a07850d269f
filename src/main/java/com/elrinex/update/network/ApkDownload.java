/*
 * Downloads an APK from a full URL, writes it to a local file, and reports true or false to the
 * caller's listener. downloadApk asks create for a fresh Retrofit service, enqueues the streaming
 * call, and on a good response copies the body to disk on a new thread. That service's OkHttp
 * client carries a FileDonwloadInterceptor holding a wrapper of the same listener that forwards
 * calls to the main thread. On a bad response, a network failure or an IOException while saving,
 * the target file is deleted before false is reported.
 */
package com.elrinex.update.network;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.dispatch.DispatchTask;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.network.RealDfthService;
import com.elrinex.update.listener.FileDownloadListener;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApkDownload {
    public static void downloadApk(FileDownloadListener listener, String fileUrl, String fileName) {
        // create builds a new Retrofit and OkHttp client on every download, so each call gets its
        // own interceptor bound to this listener.
        Call<ResponseBody> downloadCall = create(listener).downloadApk(fileUrl);
        downloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // A non-2xx status or a missing body counts as failure, and the file is deleted so
                // no stale or partial file stays at that path.
                if (!response.isSuccessful() || response.body() == null) {
                    FileUtils.deleteFile(new File(fileName));
                    if (listener != null) {
                        listener.onComplete(false);
                    }
                    return;
                }

                // Writing the body is blocking network and disk I/O, so it runs on a fresh thread
                // from Schedulers.newThread rather than on the thread that delivered the response.
                DispatchUtils.performAsnycAction(new Action(0L) {
                    @Override
                    protected void perform() {
                        try {
                            // body() is known to be non-null from the check above, and saveFile
                            // reads the stream to its end.
                            saveFile(response.body().byteStream(), fileName);
                            if (listener != null) {
                                listener.onComplete(true);
                            }
                        } catch (IOException e) {
                            // An IOException during the copy can leave a partial file, which is
                            // removed before reporting false.
                            FileUtils.deleteFile(new File(fileName));
                            if (listener != null) {
                                listener.onComplete(false);
                            }
                        }
                    }
                }, Schedulers.newThread());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when the request could not be made or the connection failed, so there is
                // no body to save.
                FileUtils.deleteFile(new File(fileName));
                if (listener != null) {
                    listener.onComplete(false);
                }
            }
        });
    }

    /**
     * try-with-resources closes the output and the buffered wrapper even when the copy throws, and
     * closing the wrapper also closes the response stream.
     */
    private static void saveFile(InputStream is, String fileName) throws IOException {
        File file = new File(fileName);
        FileUtils.checkFile(file);
        try (FileOutputStream fos = new FileOutputStream(file);
             BufferedInputStream bis = new BufferedInputStream(is)) {
            FileUtils.copyFile(bis, fos);
        }
    }

    /**
     * Wraps a caller's listener so each progress or completion call is re-posted to the main
     * thread. A null inner listener makes both calls no-ops there.
     */
    private final static class InnerFileDownloadListener implements FileDownloadListener {
        private FileDownloadListener mListener;

        public InnerFileDownloadListener(FileDownloadListener listener) {
            mListener = listener;
        }

        @Override
        public void onProgress(int progress) {
            DispatchUtils.performMainThread(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mListener != null) {
                        mListener.onProgress(progress);
                    }
                }
            });
        }

        @Override
        public void onComplete(boolean result) {
            DispatchUtils.performMainThread(new DispatchTask() {
                @Override
                public void accept(Object o) throws Exception {
                    if (mListener != null) {
                        mListener.onComplete(result);
                    }
                }
            });
        }
    }

    /**
     * Builds a separate service on the SDK network's base URL, so the download interceptor applies
     * only to requests made through this instance and not to the SDK's shared client.
     */
    public static UpdateRequest create(FileDownloadListener listener) {
        // The SDK service must be a RealDfthService, or this cast throws ClassCastException.
        RealDfthService dfthService = (RealDfthService) DfthSDKManager.getManager().getDfthService();
        InnerFileDownloadListener tempListener = new InnerFileDownloadListener(listener);
        Retrofit.Builder builder = new Retrofit.Builder();
        // Scalars is registered before Gson because Retrofit uses the first converter that accepts
        // a type, so String and primitive bodies never reach Gson.
        builder.baseUrl(dfthService.getDfthNetwork().getBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // The interceptor receives the main-thread wrapper, not the raw listener.
        httpClientBuilder.addInterceptor(new FileDonwloadInterceptor(tempListener));
        builder.client(httpClientBuilder.build());
        return builder.build().create(UpdateRequest.class);
    }
}
