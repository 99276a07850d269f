/*
 * Fields of an outgoing IM message, each marked with @Expose so that a Gson instance honouring
 * that annotation includes them.
 */
package com.elrinex.im.network.requestbody;

import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.google.gson.annotations.Expose;

public class IMMessageRequestBody extends BaseRequestBody {
    public IMMessageRequestBody(String body) {
        super(null);
    }

    @Expose
    public String title;
    @Expose
    public String senderId;
    @Expose
    public String receiverId;
    @Expose
    public int dataType;
    @Expose
    public int subDataType;
    @Expose
    public int newsType;
    @Expose
    public String fileName;
    @Expose
    public String content;

    /**
     * serialize = false keeps the local attachment path out of the JSON output, while
     * deserialization can still fill it.
     */
    @Expose(serialize = false)
    public String mAttach;    // 要上传的文件地址

}
