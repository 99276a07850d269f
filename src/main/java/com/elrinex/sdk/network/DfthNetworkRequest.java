/*
 * Declares the HTTP endpoints of the open platform as a Retrofit service interface, with one
 * annotated method per endpoint. A Retrofit instance turns it into an implementation, and each
 * method only builds a Call; nothing goes over the network until the caller runs execute or
 * enqueue on it. All paths are relative, so they resolve against that instance's base URL. Paths
 * under oauth deserialize straight into their response types, the streaming downloads return raw
 * bodies, and every other call is wrapped in DfthServiceResult. Placeholders such as {mid}, {sn}
 * and {biz_id} are filled from the @Path arguments of the same method.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.Others.Utils.DeviceInfo;
import com.elrinex.sdk.model.ecg.TKECGDevice;
import com.elrinex.sdk.network.requestBody.AlterPdfRequestBody;
import com.elrinex.sdk.network.requestBody.BoDataRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.DeviceBindUserRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.GetPushMessageRequestBody;
import com.elrinex.sdk.network.requestBody.SmsCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateBedStatusRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateECGResultRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpDataRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpPlanRequestBody;
import com.elrinex.sdk.network.requestBody.UploadECGFileCompleteRequestBody;
import com.elrinex.sdk.network.requestBody.UploadGluDataRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginWxRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterNoVericodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserRegisterRequestBody;
import com.elrinex.sdk.network.requestBody.UserResetOldPasswordRequestBody;
import com.elrinex.sdk.network.requestBody.UserResetPasswordRequestBody;
import com.elrinex.sdk.network.response.BoDataResponse;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DeviceUseResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthDeviceInfoResponse;
import com.elrinex.sdk.network.response.DfthDeviceUseInfoResponse;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanAndAmbpsDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.elrinex.sdk.network.response.ECGFileSizeResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.GetECGGroupResponse;
import com.elrinex.sdk.network.response.GluDataResponse;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.QRCodeResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadBpPlanResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.user.DfthUser;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * 开放平台接口。认证 (oauth/authorize、oauth/accessToken) 的返回不带统一结构，其余为 DfthServiceResult
 */
public interface DfthNetworkRequest {

    //-------------------------------------------- 认证与配置 --------------------------------------------
    @GET("oauth/authorize")
    Call<OauthResponse> oAuth(@Query("client_id") String clientId, @Query("response_type") String responseType, @Query("scope") String scope);

    @FormUrlEncoded
    @POST("oauth/accessToken")
    Call<GetAccessTokenResponse> getAccessToken(@Field("client_id") String clientId, @Field("client_secret") String secret, @Field("code") String code,
                                                @Field("grant_type") String grantType, @Field("scope") String scope);

    /**
     * The configuration comes back as a list inside the result wrapper, so the caller unwraps
     * DfthServiceResult first and then handles an empty or null list.
     */
    @GET("open/1.0/config/findListByClient")
    Call<DfthServiceResult<List<DfthConfigResponse>>> getAPPConfig(@Query("clientId") String clientId);

    //-------------------------------------------- 用户 --------------------------------------------
    @POST("open/1.0/sms/user/register/vericode")
    Call<DfthServiceResult<Void>> smsCode(@Body SmsCodeRequestBody body);

    /**
     * Takes the same SmsCodeRequestBody as smsCode and differs only in the path, so a change to
     * that body class affects all three SMS endpoints.
     */
    @POST("open/1.0/sms/user/register/verify_vericode")
    Call<DfthServiceResult<Void>> smsCodeByVerify(@Body SmsCodeRequestBody body);

    /**
     * Also takes SmsCodeRequestBody; only the path segment retake separates it from the register
     * SMS calls.
     */
    @POST("open/1.0/sms/user/retake/vericode")
    Call<DfthServiceResult<Void>> retakeSmsCode(@Body SmsCodeRequestBody body);

    /**
     * Retrofit URL-encodes the orgId path value, so a slash in it becomes %2F instead of a new
     * segment, and a null orgId makes the call fail when it is built.
     */
    @POST("store/1.0/org/{orgId}/members/register")
    Call<DfthServiceResult<UserResponse>> register(@Path("orgId") String orgId, @Body UserRegisterRequestBody body);

    /**
     * Same path shape and response type as register but a different body class, so the two must
     * not be swapped when the body is built.
     */
    @POST("store/1.0/org/{orgId}/members/create")
    Call<DfthServiceResult<UserResponse>> registerUser(@Path("orgId") String orgId, @Body UserRegisterNoVericodeRequestBody body);

    @POST("store/1.0/members/social/{socialId}/create")
    Call<DfthServiceResult<UserResponse>> registerYHJKUser(@Path("socialId") String socialId);

    // password, one-key and SN login share it; typed Object so that Gson writes the body's own fields
    @POST("store/1.0/members/login")
    Call<DfthServiceResult<LoginResponse>> login(@Body Object body);

    /**
     * Returns the same LoginResponse as login, so login results can be handled in one place
     * whichever endpoint produced them.
     */
    @POST("store/1.0/members/login/code")
    Call<DfthServiceResult<LoginResponse>> loginCode(@Body UserLoginCodeRequestBody body);

    /**
     * Like loginCode, but the body type is UserLoginWxRequestBody.
     */
    @POST("store/1.0/members/login/wx")
    Call<DfthServiceResult<LoginResponse>> loginWx(@Body UserLoginWxRequestBody body);

    /**
     * The result carries no data (Void), so success is read only from the wrapper and the HTTP
     * status.
     */
    @POST("store/1.0/members/password/reset")
    Call<DfthServiceResult<Void>> resetPassword(@Body UserResetPasswordRequestBody body);

    /**
     * Separate from resetPassword: it posts to password/update with
     * UserResetOldPasswordRequestBody.
     */
    @POST("store/1.0/members/password/update")
    Call<DfthServiceResult<Void>> resetOldPassword(@Body UserResetOldPasswordRequestBody body);

    /**
     * The whole DfthUser object is serialized as the request body by the converter, so every field
     * the converter writes reaches the server.
     */
    @POST("store/1.0/members/update")
    Call<DfthServiceResult<Void>> updateUser(@Body DfthUser user);

    /**
     * mid is the member id used in every members/{mid} path below, and it is URL-encoded into the
     * path.
     */
    @GET("store/1.0/members/{mid}/get")
    Call<DfthServiceResult<UserInfoResponse>> getUserInfo(@Path("mid") String mid);

    //-------------------------------------------- 设备 --------------------------------------------
    @POST("store/1.0/devices/info/upload")
    Call<DfthServiceResult<Void>> uploadDeviceInfo(@Body DeviceInfo deviceInfo);

    /**
     * Each device lookup by serial number puts sn into the path, so sn must be non-null.
     */
    @GET("store/1.0/devices/{sn}/get")
    Call<DfthServiceResult<DfthDeviceInfoResponse>> getDeviceInfo(@Path("sn") String sn);

    /**
     * Same sn path as getDeviceInfo but the use_info suffix and a different response type.
     */
    @GET("store/1.0/devices/{sn}/use_info")
    Call<DfthServiceResult<DfthDeviceUseInfoResponse>> getDeviceUseInfo(@Path("sn") String sn);

    /**
     * Looks up by MAC address, not by serial number like the neighbouring calls.
     */
    @GET("store/1.0/devices/mac/{mac}/use")
    Call<DfthServiceResult<DeviceUseResponse>> getDeviceUse(@Path("mac") String mac);

    /**
     * Deserializes straight into the TKECGDevice model class rather than a separate response type.
     */
    @GET("store/1.0/devices/ecg/{sn}/get")
    Call<DfthServiceResult<TKECGDevice>> getECGDevice(@Path("sn") String sn);

    /**
     * Returns a list of QR entries for the serial number, wrapped in DfthServiceResult.
     */
    @GET("open/1.0/qrcode/device/{sn}/list")
    Call<DfthServiceResult<List<QRCodeResponse>>> getQRInfoByDeviceSN(@Path("sn") String sn);

    /**
     * Binding sends the device details in the body, while unbinding below names the device only in
     * the path.
     */
    @POST("store/1.0/members/{mid}/devices/bind")
    Call<DfthServiceResult<Void>> deviceBindUser(@Path("mid") String mid, @Body DeviceBindUserRequestBody body);

    /**
     * No body: both the member and the device are identified by path segments.
     */
    @POST("store/1.0/members/{mid}/devices/{sn}/unbind")
    Call<DfthServiceResult<Void>> deviceUnBindUser(@Path("mid") String mid, @Path("sn") String sn);

    //-------------------------------------------- 心电 --------------------------------------------
    @POST("store/1.0/members/{mid}/ecgs/create")
    Call<DfthServiceResult<CreateECGResponse>> createECG(@Path("mid") String mid, @Body CreateECGRequestBody body);

    /**
     * The Java parameter is named eid but fills the {biz_id} placeholder, as in every store/2.0
     * file call below.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/size")
    Call<DfthServiceResult<ECGFileSizeResponse>> getECGFileSize(@Path("biz_id") String eid, @Path("fileType") String fileType, @Body ECGFileSizeRequestBody body);

    /**
     * 续传：请求体为文件的 [offset, offset+size) 部分，服务端接在已存内容之后
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/upload")
    Call<DfthServiceResult<Void>> uploadFile(@Path("biz_id") String eid, @Path("fileType") String fileType, @Body RequestBody body);

    /**
     * Sends a multipart body to segment_upload, unlike uploadFile, which takes a single raw
     * RequestBody.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/segment_upload")
    Call<DfthServiceResult<Void>> uploadNewFile(@Path("biz_id") String eid, @Path("fileType") String fileType, @Body MultipartBody body);

    /**
     * Posts to the complete endpoint for the same biz_id and fileType pair used by the upload
     * calls.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/complete")
    Call<DfthServiceResult<Void>> uploadCompleteECGFile(@Path("biz_id") String eid, @Path("fileType") String fileType, @Body UploadECGFileCompleteRequestBody body);

    /**
     * No body: biz_id and fileType alone name the file to clear.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/clear")
    Call<DfthServiceResult<Void>> clearFile(@Path("biz_id") String eid, @Path("fileType") String fileType);

    /**
     * fileType is fixed in the path here, so only biz_id varies and callers cannot choose another
     * file type.
     */
    @POST("store/2.0/biz_id/{biz_id}/file_type/10110/files/multipart_upload")
    Call<DfthServiceResult<Void>> uploadRawV2File(@Path("biz_id") String eid, @Body MultipartBody body);

    /**
     * Uploads pieces under biz_id only, without a file type, and returns a CreateECGResponse in
     * the wrapper.
     */
    @POST("store/2.0/biz_id/{biz_id}/pieces/upload")
    Call<DfthServiceResult<CreateECGResponse>> uploadFilePiece(@Path("biz_id") String eid, @Body MultipartBody body);

    @GET("store/2.0/biz_id/{biz_id}/file_type/{fileType}/files/download")
    @Streaming
    Call<ResponseBody> downloadECGFile(@Path("biz_id") String eid, @Path("fileType") String fileType);

    /**
     * Also streamed and unwrapped; unlike downloadECGFile, it is addressed by member id and ECG
     * id, not by biz_id and file type.
     */
    @GET("store/2.0/members/{mid}/ecgs/{eid}/zip/download")
    @Streaming
    Call<ResponseBody> downloadECGZip(@Path("mid") String mid, @Path("eid") String eid);

    /**
     * Both mid and eid are path segments; the new result travels in the body.
     */
    @POST("store/1.0/members/{mid}/ecgs/{eid}/result/update")
    Call<DfthServiceResult<Void>> updateECGResult(@Path("mid") String mid, @Path("eid") String eid, @Body UpdateECGResultRequestBody body);

    /**
     * Returns Void in the wrapper, so the task's identity is not returned to the caller.
     */
    @POST("store/1.0/members/{mid}/tasks/create")
    Call<DfthServiceResult<Void>> createTask(@Path("mid") String mid, @Body CreateTaskRequestBody body);

    /**
     * Fetches one ECG group by mid and eid.
     */
    @GET("store/1.0/members/{mid}/ecgs/{eid}/get")
    Call<DfthServiceResult<GetECGGroupResponse>> getECGData(@Path("mid") String mid, @Path("eid") String eid);

    /**
     * The eids list is serialized as a JSON array body, so an empty list sends [] rather than
     * omitting the body.
     */
    @POST("store/1.0/members/{mid}/ecgs/list")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGList(@Path("mid") String mid, @Body List<String> eids);

    /**
     * Same JSON array body as getECGList; the response is a string-to-string map in the wrapper.
     */
    @POST("store/1.0/members/{mid}/ecgs/delete")
    Call<DfthServiceResult<Map<String, String>>> deleteECGList(@Path("mid") String mid, @Body List<String> eids);

    /**
     * beginTime and endTime are boxed Longs, so passing null leaves that query parameter out; for
     * example, a null beginTime gives a URL with no measuringBeginTime. The int page values are
     * always sent.
     */
    @GET("store/1.0/members/{mid}/ecgs/page")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path("mid") String mid, @Query("measuringBeginTime") Long beginTime, @Query("measuringEndTime") Long endTime,
                                                                        @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("line") int line, @Query("order") String order);

    /**
     * An overload of the same endpoint without the line parameter; the query keys here are
     * measuringBeginTime and measuringEndTime, not the measure names used by the blood-pressure
     * lists.
     */
    @GET("store/1.0/members/{mid}/ecgs/page")
    Call<DfthServiceResult<List<GetECGGroupResponse>>> getECGGroupData(@Path("mid") String mid, @Query("measuringBeginTime") Long beginTime, @Query("measuringEndTime") Long endTime,
                                                                        @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("order") String order);

    /**
     * orgId goes in the path and the bed status goes in the body.
     */
    @POST("open/1.0/org/{orgId}/bed/update")
    Call<DfthServiceResult<Void>> updateBedStatus(@Path("orgId") String orgId, @Body UpdateBedStatusRequestBody body);

    /**
     * No path variables; everything is in AlterPdfRequestBody.
     */
    @POST("open/1.0/pdf/config/update")
    Call<DfthServiceResult<Void>> alterPdfConfig(@Body AlterPdfRequestBody body);

    /**
     * task is sent as a query parameter and is left out if it is null.
     */
    @GET("open/1.0/translate")
    Call<DfthServiceResult<TranslateResponse>> translate(@Query("task") String task);

    /**
     * The filter goes in a POST body rather than in query parameters, and the result is a list.
     */
    @POST("open/1.0/push/messages")
    Call<DfthServiceResult<List<PushMessageResponse>>> getPushMessage(@Body GetPushMessageRequestBody body);

    //-------------------------------------------- 血压、血糖、血氧 --------------------------------------------
    @POST("store/1.0/members/{mid}/nibps/create")
    Call<DfthServiceResult<UploadBpResultResponse>> uploadBpData(@Path("mid") String mid, @Body UploadBpDataRequestBody body);

    /**
     * Posts a JSON array of the same bodies uploadBpData takes and gets back a list of
     * UploadBpResultResponse.
     */
    @POST("store/1.0/members/{mid}/nibps/batch_create")
    Call<DfthServiceResult<List<UploadBpResultResponse>>> batchUploadBpData(@Path("mid") String mid, @Body List<UploadBpDataRequestBody> body);

    /**
     * Fetches one record by nid under the member's nibps path.
     */
    @GET("store/1.0/members/{mid}/nibps/get/{nid}")
    Call<DfthServiceResult<DownloadBpDataResponse>> downloadBpData(@Path("mid") String mid, @Path("nid") String nid);

    /**
     * The times are primitive longs here, so they are always sent and cannot be left out; the keys
     * are measureBeginTime and measureEndTime.
     */
    @GET("store/1.0/members/{mid}/nibps/list")
    Call<DfthServiceResult<List<DownloadBpDataResponse>>> getBpDataList(@Path("mid") String mid, @Query("measureBeginTime") long beginTime, @Query("measureEndTime") long endTime,
                                                                         @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Creates a plan under the ambps path; downloadBpPlan and the combined download fetch records
     * under ambps and ambps_nibps by aid.
     */
    @POST("store/1.0/members/{mid}/ambps/create")
    Call<DfthServiceResult<UploadBpPlanResponse>> uploadBpPlan(@Path("mid") String mid, @Body UploadBpPlanRequestBody body);

    /**
     * aid names the plan to fetch.
     */
    @GET("store/1.0/members/{mid}/ambps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanResponse>> downloadBpPlan(@Path("mid") String mid, @Path("aid") String aid);

    /**
     * Same paging and time parameters as getBpDataList, but it lists plans.
     */
    @GET("store/1.0/members/{mid}/ambps/list")
    Call<DfthServiceResult<List<DownloadBpPlanResponse>>> getBpPlanList(@Path("mid") String mid, @Query("measureBeginTime") long beginTime, @Query("measureEndTime") long endTime,
                                                                         @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Uses the same aid as downloadBpPlan but the ambps_nibps path, and returns its own combined
     * response type.
     */
    @GET("store/1.0/members/{mid}/ambps_nibps/get/{aid}")
    Call<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> downloadBpPlanAndAmbpsDataList(@Path("mid") String mid, @Path("aid") String aid);

    /**
     * Glucose records are created under the glus path for the member.
     */
    @POST("store/1.0/members/{mid}/glus/create")
    Call<DfthServiceResult<UploadGluDataResponse>> uploadGluData(@Path("mid") String mid, @Body UploadGluDataRequestBody body);

    /**
     * Adds an order query parameter that the blood-pressure lists lack; order is a String, so null
     * leaves it out.
     */
    @GET("store/1.0/members/{mid}/glus/list")
    Call<DfthServiceResult<List<GluDataResponse>>> getGluDatas(@Path("mid") String mid, @Query("measureBeginTime") long beginTime, @Query("measureEndTime") long endTime,
                                                               @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("order") String order);

    /**
     * The SpO2 upload deserializes into the same UploadGluDataResponse type as uploadGluData, so a
     * change to that class affects both.
     */
    @POST("store/1.0/members/{mid}/spo2s/create")
    Call<DfthServiceResult<UploadGluDataResponse>> uploadBoData(@Path("mid") String mid, @Body BoDataRequestBody body);

    /**
     * Same parameter set as getGluDatas but the spo2s path and BoDataResponse elements.
     */
    @GET("store/1.0/members/{mid}/spo2s/list")
    Call<DfthServiceResult<List<BoDataResponse>>> getBoDatas(@Path("mid") String mid, @Query("measureBeginTime") long beginTime, @Query("measureEndTime") long endTime,
                                                             @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("order") String order);
}
