/*
 * Declares the Retrofit HTTP endpoints for member cards, account status, blood-pressure records,
 * sharing, friends, devices, files, videos, disease and habit records, bound doctors, SMS codes
 * and member activation. Retrofit generates the implementation, and each method only builds a Call
 * that does nothing until it is run with execute() or enqueue(). A Call can be run only once, so a
 * retry needs clone(). Most replies are wrapped in DfthServiceResult. Where the type argument is
 * Void, only the status envelope matters.
 */
package com.cyberix.dfth_threeinone.network;

import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.entity.VideoItem;
import com.cyberix.dfth_threeinone.network.requestbody.ActiveMemberRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ApplyFriendRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.BindDeviceRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.DownloadDiseaseRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.DownloadHabitRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.GetSMSCodeRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ModifyNickNameRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ProcessApplyRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.UpdateCardsRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.UpdateUserStatus;
import com.cyberix.dfth_threeinone.network.responsebody.ActiveMemberResponse;
import com.cyberix.dfth_threeinone.network.responsebody.BindDeviceResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DownloadCardsResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DownloadDiseaseResponse;
import com.cyberix.dfth_threeinone.network.responsebody.GetFriendsCountResponseBody;
import com.cyberix.dfth_threeinone.network.responsebody.GetSMSCodeResponseBody;
import com.cyberix.dfth_threeinone.network.responsebody.QRCodeResponse;
import com.cyberix.dfth_threeinone.network.responsebody.RawFileInfoResponse;
import com.cyberix.dfth_threeinone.network.responsebody.UpdateStatusResponseBody;
import com.cyberix.dfth_threeinone.network.responsebody.WeixinGetAccessToken;
import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanAndAmbpsDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface DfthNetworkRequest {

    /**
     * Reads the member's cards. updateCards below writes them back under the same member path,
     * taking the whole list as the request body.
     */
    @GET("open/1.0/tab/member/{mid}/list")
    Call<DfthServiceResult<List<DownloadCardsResponse>>> downloadCards(@Path("mid") String mid);

    @POST("open/1.0/tab/member/{mid}/update")
    Call<DfthServiceResult<Void>> updateCards(@Path("mid") String mid, @Body List<UpdateCardsRequestBody> body);

    //注销或删除账户
    @POST("/store/1.0/member/{userId}/account/delete")
    Call<DfthServiceResult<Void>> deleteAccount(@Path("userId") String mid);

    /**
     * Takes no path parameter, so every input, including which member is updated, must be carried
     * in the body.
     */
    @POST("store/1.0/member/current_status/update")
    Call<DfthServiceResult<UpdateStatusResponseBody>> updateUserStatus(@Body UpdateUserStatus body);

    /**
     * The time window and paging go in the query string, in parameter order. Because they are
     * primitives they are always sent, even when zero. For example, pageNum 1 and pageSize 20
     * append pageNum=1&pageSize=20.
     */
    @GET("store/1.0/members/{mid}/ambps/list")
    Call<DfthServiceResult<List<DownloadBpPlanResponse>>> getBpPlanList(@Path("mid") String mid, @Query("measureBeginTime")long measureBeginTime, @Query("measureEndTime")long measureEndTime, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize);

    /**
     * Uses the same query shape as getBpPlanList but lists individual readings instead of plans.
     */
    @GET("store/1.0/members/{mid}/nibps/list")
    Call<DfthServiceResult<List<DownloadBpDataResponse>>> getBpDataList(@Path("mid") String mid, @Query("measureBeginTime")long measureBeginTime, @Query("measureEndTime")long measureEndTime, @Query("pageNum")int pageNum, @Query("pageSize")int pageSize);


    /**
     * Fetches one plan together with its readings. Both the member id and the plan id are path
     * segments, so neither may be null.
     */
    @GET("store/1.0/members/{mid}/ambps_nibps/get/{pid}")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> getBpDataListByPlan(@Path("mid") String mid, @Path("pid")String planId);

    /**
     * The caller's mid argument fills the {id} segment, and a BaseRequestBody is still posted as
     * the body.
     */
    @POST("member/1.0/wxshare/weixinshare/{id}/delete")
    Call<DfthServiceResult<Void>> deleteShareUser(@Path("id")String mid, @Body BaseRequestBody body);

    @GET ("member/1.0/wxshare/member/{mid}/qrcode")
    Call<DfthServiceResult<QRCodeResponse>> getQRCode(@Path("mid")String mid);

    //获取微信accesstoken
    @GET("/sns/oauth2/access_token")
    Call<WeixinGetAccessToken> getWxAccessToken(@Query("appid")String appid, @Query("secret")String secret,@Query("code")String code, @Query("grant_type") String grantType);

    /**
     * The caller builds the MultipartBody, including its parts and boundary, and passes it as the
     * entire body. The mid argument fills {biz_id}.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/multipart_upload")
    Call<DfthServiceResult<Void>> uploadUserIcon(@Path("biz_id")String mid, @Path("fileType")String fileType, @Body MultipartBody body);

    @GET("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/download")
    @Streaming
    Call<ResponseBody> downloadUserIcon(@Path("biz_id")String mid, @Path("fileType")String fileType);

    @GET("open/1.0/apply/member/{mid}/friendcount")
    Call<DfthServiceResult<GetFriendsCountResponseBody>> getFriendCounts(@Path("mid")String mid);

    @POST("open/1.0/apply/applyfriend")
    Call<DfthServiceResult<Void>> applyFriend(@Body ApplyFriendRequestBody body);

    /**
     * The status filter is a string path segment rather than a query, so it is required.
     */
    @GET("open/1.0/apply/member/{mid}/findfriends/{status}")
    Call<DfthServiceResult<List<FriendInfo>>> getFriendList(@Path("mid")String mid, @Path("status")String status);

    /**
     * Keyed by the apply record id, not the member id, as is modifyNickName.
     */
    @POST("open/1.0/apply/{id}/applyResult")
    Call<DfthServiceResult<Void>> processApply(@Path("id")String applyId, @Body ProcessApplyRequestBody body);

    /**
     * Looks a member up by account string rather than member id.
     */
    @GET("open/1.0/apply/member/account/{account}/getmember")
    Call<DfthServiceResult<FriendInfo>> getFriendInfo(@Path("account")String account);

    @POST("open/1.0/apply/{id}/editfriend")
    Call<DfthServiceResult<Void>> modifyNickName(@Path("id")String applyId, @Body ModifyNickNameRequestBody body);

    @POST("open/1.0/device/member/{mid}/binding")
    Call<DfthServiceResult<BindDeviceResponse>> bindDevice(@Path("mid")String mid, @Body BindDeviceRequestBody body);

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL. The member segment is fixed at -1 and the file type at 10110, the same type
     * uploadECGFile uses, so only eid varies.
     */
    @GET("/store/2.0/members/-1/ecgs/{eid}/file_type/10110/http_url")
    Call<DfthServiceResult<RawFileInfoResponse>> getRawFileInfo(@Path("eid")String eid);

    @GET("open/1.0/apps/app_video/client/{clientId}/list")
    Call<DfthServiceResult<List<VideoItem>>> getVideos(@Path("clientId")String clientId);

    /**
     * Disease and habit dictionaries are both decoded into DownloadDiseaseResponse. The int type
     * becomes a path segment.
     */
    @GET("store/1.0/dim/disease/{type}/list")
    Call<DfthServiceResult<List<DownloadDiseaseResponse>>> getDiseaseList(@Path("type")int type);
    @GET("store/1.0/dim/habit/{type}/list")
    Call<DfthServiceResult<List<DownloadDiseaseResponse>>> getHabitList(@Path("type")int type);

    @GET("store/1.0/member/{mid}/disease_records/list")
    Call<DfthServiceResult<List<DownloadDiseaseResponse>>> getUserDiseaseList(@Path("mid")String mid);
    @GET("store/1.0/member/{mid}/habit_records/list")
    Call<DfthServiceResult<List<DownloadDiseaseResponse>>> getUserHabitList(@Path("mid")String mid);

    /**
     * The create and update calls for diseases send DownloadDiseaseRequestBody lists. The habit
     * calls send DownloadHabitRequestBody lists, although habit reads return
     * DownloadDiseaseResponse.
     */
    @POST("store/1.0/member/{mid}/disease_records/create")
    Call<DfthServiceResult<Void>> createUserDiseaseList(@Path("mid")String mid, @Body List<DownloadDiseaseRequestBody> body);
    @POST("store/1.0/member/{mid}/habit_records/create")
    Call<DfthServiceResult<Void>> createUserHabitList(@Path("mid")String mid, @Body List<DownloadHabitRequestBody> body);
    @POST("store/1.0/member/{mid}/disease_records/update")
    Call<DfthServiceResult<Void>> updateUserDiseaseList(@Path("mid")String mid, @Body List<DownloadDiseaseRequestBody> body);
    @POST("store/1.0/member/{mid}/habit_records/update")
    Call<DfthServiceResult<Void>> updateUserHabitList(@Path("mid")String mid, @Body List<DownloadHabitRequestBody> body);

    /**
     * Also absolute from the host root because of the leading slash.
     */
    @GET("/ds/1.0/expert/member/{mid}/binding/list")
    Call<DfthServiceResult<List<DoctorInfoResponse>>> getBindDoctors(@Path("mid")String mid);


    /**
     * The reply is decoded straight into GetSMSCodeResponseBody, without the DfthServiceResult
     * wrapper.
     */
    @POST("open/1.0/sms/user/retake/vericode")
    Call<GetSMSCodeResponseBody> getSmsCode(@Body GetSMSCodeRequestBody body);

    @POST ("store/1.0/member/exchange/code/use")
    Call<DfthServiceResult<ActiveMemberResponse>> activeMember(@Body ActiveMemberRequestBody body);

    /**
     * Posts with no body. The video id alone identifies which play count changes.
     */
    @POST("open/1.0/apps/app_video/{videoId}/update_play")
    Call<DfthServiceResult<Void>> updateWatchCount(@Path("videoId")String videoId);

    /**
     * Uploads the caller-built multipart ECG file under the record's eid.
     */
    @POST("store/2.0/biz_id/{eid}/file_type/10110/files/uploadFileByHolter")
    Call<DfthServiceResult<Void>> uploadECGFile(@Path("eid")String eid, @Body MultipartBody body);
}
