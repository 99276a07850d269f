/*
 * Downloads a server configuration file and parses it as JSON into a ServerConfigResponse.
 * downloadConfig queues a streaming request through FileDownloadRequest without blocking, then
 * hands either the parsed config or an error message to the listener, which may be null.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.network.response.ServerConfigResponse;
import com.google.gson.Gson;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerConfigDownload {
    public interface ServerResult {
        public void onResult(ServerConfigResponse configResponse, String errorMessage);
    }

    public static void downloadConfig(final ServerResult listener, String fileName, String networkId) {
        final FileDownloadRequest downloadRequest = NetworkUtils.generateFileDownloadRequest(null);
        downloadRequest.downloadFile(fileName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or a missing body yields "network error" with no config.
                // Exceptions from reading or parsing pass their own message instead, and on
                // success the message is null.
                if(response.isSuccessful() && response.body() != null) {
                    try {
                        ServerConfigResponse config = trans(response.body().byteStream());
                        if(listener != null)
                            listener.onResult(config, null);
                    } catch (Exception e) {
                        if(listener != null)
                            listener.onResult(null, e.getMessage());
                    }
                } else {
                    if(listener != null)
                        listener.onResult(null, "network error");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(listener != null)
                    listener.onResult(null, t.getMessage());
            }
        });
    }

    /**
     * Reads the whole stream into a string with FileUtils and maps it onto ServerConfigResponse
     * with a fresh Gson. Exceptions propagate to the catch in onResponse.
     */
    private static ServerConfigResponse trans(InputStream stream) {
        String content = FileUtils.readFile(stream);
        return new Gson().fromJson(content, ServerConfigResponse.class);
    }
}
