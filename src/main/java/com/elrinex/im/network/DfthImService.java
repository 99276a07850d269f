/*
 * Wraps a Retrofit interface for the IM endpoints, created once in the constructor from the
 * DfthNetwork's Retrofit instance. Each Retrofit call is turned into a DfthServiceCall through
 * DfthServiceUtils. sendIMMessage builds a multipart form with an optional file part and a JSON
 * "message" part; the other methods forward their arguments unchanged.
 */
package com.elrinex.im.network;

import android.text.TextUtils;

import com.elrinex.im.entity.IMMessage;
import com.elrinex.im.listener.FileUploadListener;
import com.elrinex.im.network.requestbody.IMMessageRequestBody;
import com.elrinex.im.network.requestbody.MessageFileUploadRequstBody;
import com.elrinex.im.network.response.ImSendResponse;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthServiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DfthImService {

    private DfthNetwork mDfthNetwork;

    private DfthImNetworkRequest mRequest;

    public DfthImService(DfthNetwork dfthNetwork) {
        mDfthNetwork = dfthNetwork;
        mRequest = mDfthNetwork.getRetrofit().create(DfthImNetworkRequest.class);
    }

    public DfthServiceCall<ImSendResponse> sendIMMessage(IMMessageRequestBody messageBody, FileUploadListener listener){
        // Only fields marked with Gson's @Expose are written into the message part, so a new
        // request field needs that annotation to be sent.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        MultipartBody.Builder builder = new MultipartBody.Builder();

        if(!TextUtils.isEmpty(messageBody.mAttach)){
            MessageFileUploadRequstBody fileUploadRequstBody = new MessageFileUploadRequstBody(messageBody.mAttach, listener);
            // The file part streams from disk through MessageFileUploadRequstBody, which reports
            // upload progress to listener; the part's file name is the last path segment of
            // mAttach.
            builder.addFormDataPart("file", new File(messageBody.mAttach).getName(), fileUploadRequstBody);

            // fileName is set before serialization so it can appear in the JSON. For dataType 2 it
            // is the base name plus ".aa" (/x/rec.tmp gives rec.tmp.aa); otherwise it is the full
            // attach path.
            if(messageBody.dataType == 2){
                messageBody.fileName = new File(messageBody.mAttach).getName() + ".aa";
            }else{
                messageBody.fileName = messageBody.mAttach;
            }
        }

        builder.addFormDataPart("message", null,
                RequestBody.create(MediaType.parse("application/json"),
                        gson.toJson(messageBody)));
        builder.setType(MediaType.parse("multipart/form-data"));

        // The request is only built here; it is sent when the returned DfthServiceCall is
        // executed.
        return DfthServiceUtils.createServiceCall(mRequest.sendIMMessage(builder.build()));
    }

    public DfthServiceCall<List<IMMessage>> getImMessages(String otherId, String selfId, long startTime, int pageNum, int pageSize){
        return DfthServiceUtils.createServiceCall(mRequest.getIMMessageList(otherId, selfId, startTime, pageNum, pageSize));
    }

    public DfthServiceCall<List<IMMessage>> getImMessages(String otherId, String selfId, long startTime, int pageNum, int pageSize, int subDataType){
        return DfthServiceUtils.createServiceCall(mRequest.getIMMessageList(otherId, selfId, startTime, pageNum, pageSize, subDataType));
    }

    public DfthServiceCall<IMMessage> getImMessageById(String id){
        return DfthServiceUtils.createServiceCall(mRequest.getIMMessageById(id));
    }

    // 获取会话最后一条数据
    public DfthServiceCall<List<IMMessage>> getLatestMessages(String expertId){
        return DfthServiceUtils.createServiceCall(mRequest.getImLatestMessage(expertId));
    }

}
