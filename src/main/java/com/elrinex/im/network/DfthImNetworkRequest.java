/*
 * Retrofit endpoint declarations for the IM service: sending a message as a multipart body, paging
 * the messages between two user ids from a saveTime, fetching one message by id, and listing the
 * latest messages for an eid. Each method returns a Retrofit Call wrapping DfthServiceResult, so
 * the caller decides whether to execute it synchronously or enqueue it.
 */
package com.elrinex.im.network;

import com.elrinex.im.entity.IMMessage;
import com.elrinex.im.network.response.ImSendResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Both getIMMessageList overloads hit the same path template, filling uid and oid from their
 * arguments; the second only adds a subDataType query parameter, and pageNum and pageSize are sent
 * as given.
 */
public interface DfthImNetworkRequest {

    // 发送消息
    @POST("im/1.0/tx/send")
    Call<DfthServiceResult<ImSendResponse>> sendIMMessage(@Body MultipartBody body);

    // 获取指定用户的im消息列表
    @GET("im/1.0/tx/about/{uid}/{oid}/list")
    Call<DfthServiceResult<List<IMMessage>>> getIMMessageList(@Path("uid") String uid, @Path("oid") String oid,
                                                              @Query("saveTime") long saveTime,
                                                              @Query("pageNum") int pageNum, @Query("pageSize") int size);

    // 获取指定用户的im消息列表
    @GET("im/1.0/tx/about/{uid}/{oid}/list")
    Call<DfthServiceResult<List<IMMessage>>> getIMMessageList(@Path("uid") String uid, @Path("oid") String oid,
                                                              @Query("saveTime") long saveTime,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int size,
                                                              @Query("subDataType") int subDataType);

    // 获取指定消息信息
    @GET("im/1.0/tx/get/{id}")
    Call<DfthServiceResult<IMMessage>> getIMMessageById(@Path("id") String id);

    // 获取最新im消息列表
    @GET("im/1.0/tx/expert/{eid}/first/list")
    Call<DfthServiceResult<List<IMMessage>>> getImLatestMessage(@Path("eid") String eid);


}
