/*
 * Shared base for the SDK's OkHttp interceptors, keeping the DfthNetwork instance and a readable
 * name for subclasses.
 */
package com.elrinex.sdk.network.interceptor;

import com.elrinex.sdk.network.DfthNetwork;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BasicInterceptor implements Interceptor {
    protected DfthNetwork mDfthNetwork;

    protected String mName;

    public BasicInterceptor(DfthNetwork dfthNetwork, String name) {
        mDfthNetwork = dfthNetwork;
        mName = name;
    }

    /**
     * Hook for reporting a network checkpoint. Here it does nothing and returns null.
     * AuthenticationInterceptor calls it with 0 when offline and 1 on authentication failures, and
     * ignores the result.
     */
    protected Response networkPoint(Interceptor.Chain chain, int code) throws IOException {
        return null;
    }

    /**
     * Yields an empty string unless the request is a POST carrying a FormBody, whose encoded
     * name=value pairs are appended in order.
     */
    private String getBodyString(Request request) {
        String result = "";
        if(request != null && request.method().equalsIgnoreCase("POST") && request.body() != null && (request.body() instanceof FormBody)) {
            StringBuilder sb = new StringBuilder();
            FormBody formBody = (FormBody) request.body();
            for(int i = 0; i < formBody.size(); i++) {
                sb.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i));
            }
            result = sb.toString();
        }
        return result;
    }

}
