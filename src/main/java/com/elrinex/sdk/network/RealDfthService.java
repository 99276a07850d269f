/*
 * Implements DfthService by turning each remote operation into a DfthServiceCall backed by a
 * Retrofit proxy made from the DfthNetwork. Simple operations build a request body, often stamped
 * with the client id, and wrap the Retrofit call with DfthServiceUtils.createServiceCall. Richer
 * ones subclass SimpleDfthServiceCall: they run the request synchronously, convert response DTOs
 * into model objects and map an IOException to NetworkCode.IO_EXCEPTION. oauth stores an OauthInfo
 * through OauthManager. getAccessToken and several register and login methods read that stored
 * info back, so oauth is expected to have succeeded first. File uploads and downloads build their
 * own Retrofit instances through NetworkUtils, and downloaded files are written by ECGFiles on an
 * IO scheduler.
 */
package com.elrinex.sdk.network;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.DeviceInfo;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.database.OauthInfo;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthServiceCall;
import com.elrinex.sdk.file.ECGFileUploadManager;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.listener.InnerECGDownloadListener;
import com.elrinex.sdk.listener.InnerECGFileUploadListener;
import com.elrinex.sdk.listener.InnerECGRawFileUploadListener;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.DeviceWarnInfo;
import com.elrinex.sdk.model.ecg.ECGFormat;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.ECGSlice;
import com.elrinex.sdk.model.ecg.TKECGDevice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.requestBody.AlterPdfRequestBody;
import com.elrinex.sdk.network.requestBody.BoDataRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGPieceRequestBody;
import com.elrinex.sdk.network.requestBody.CreateECGRequestBody;
import com.elrinex.sdk.network.requestBody.DeviceBindUserRequestBody;
import com.elrinex.sdk.network.requestBody.ECGFileSizeRequestBody;
import com.elrinex.sdk.network.requestBody.ECGPicecFileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.ECGRawPieceFileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.FileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.GetPushMessageRequestBody;
import com.elrinex.sdk.network.requestBody.NewECGuUploadRequestBody;
import com.elrinex.sdk.network.requestBody.RawFileUploadRequestBody;
import com.elrinex.sdk.network.requestBody.SmsCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateBedStatusRequestBody;
import com.elrinex.sdk.network.requestBody.UpdateECGResultRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpDataRequestBody;
import com.elrinex.sdk.network.requestBody.UploadBpPlanRequestBody;
import com.elrinex.sdk.network.requestBody.UploadECGFileCompleteRequestBody;
import com.elrinex.sdk.network.requestBody.UploadGluDataRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginCodeRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginOneKeyRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginRequestBody;
import com.elrinex.sdk.network.requestBody.UserLoginSnCodeRequestBody;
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
import com.elrinex.sdk.network.response.MemberListResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.QRCodeResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadBpPlanResponse;
import com.elrinex.sdk.network.response.UploadBpResultResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.upload.ECGSegmentFileUpload;
import com.elrinex.sdk.user.DfthUser;
import com.elrinex.sdk.user.FileUser;
import com.elrinex.util.LogUtils;
import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于进行dfth响应的一些请求
 */
public class RealDfthService implements DfthService {

    // 数据排序，根据测量时间(降序)
    public static final String DESC = "-measureTime";
    // 数据排序，根据测量时间
    public static final String ASC = "measureTime";

    // 血氧数据排序，根据测量时间降序
    public static final String BO_DESC = "-measureStartTime";
    // 血氧数据排序，根据测量时间
    public static final String BO_ASC = "measureStartTime";

    /**
     * Supplies the client id, client secret, base URL and Retrofit instance. It is read on every
     * call, so a change to its settings shows up in later requests built from it.
     */
    private DfthNetwork mDfthNetwork;
    /**
     * Retrofit proxy created once in the constructor and shared by most methods. Upload, download
     * and piece requests instead use per-call proxies built by NetworkUtils, because those need a
     * listener, a size or a result attached.
     */
    private DfthNetworkRequest mRequest;

    /**
     * The network must already hold a configured Retrofit, because the request proxy is created
     * here, eagerly, rather than on first use.
     */
    public RealDfthService(DfthNetwork dfthNetwork) {
        this.mDfthNetwork = dfthNetwork;
        // Retrofit turns the DfthNetworkRequest interface into a proxy whose methods return Call
        // objects. No request is sent until a returned DfthServiceCall is executed.
        this.mRequest = mDfthNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }

    /**
     * Fetches the app configuration list for this client id. The Retrofit call goes straight into
     * the shared helper, so any success or error mapping is whatever createServiceCall applies.
     */
    @Override
    public DfthServiceCall<List<DfthConfigResponse>> getConfig() {
        // The call object is only created here. It is executed later, by whichever syncExecute or
        // asyncExecute the caller picks on the returned service call.
        Call<DfthServiceResult<List<DfthConfigResponse>>> configCall = mRequest.getAPPConfig(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(configCall);
    }

    /**
     * First step of the authorization flow. It asks the server for an authorization code and, when
     * the body reports result 0, saves client id, code, user id, expiry and org id as the current
     * OauthInfo. getAccessToken and the org-id-based register and login calls depend on that saved
     * record.
     */
    @Override
    public DfthServiceCall<OauthResponse> oauth() {
        // Both execution paths are written out by hand instead of using createServiceCall, because
        // each one must update OauthManager before the result reaches the caller.
        return new DfthServiceCall<OauthResponse>() {
            @Override
            public DfthServiceResult<OauthResponse> syncExecute() {
                try {
                    // The two fixed strings "code" and "none" are sent with the client id on every
                    // authorization request, in both the sync and async paths.
                    Response<OauthResponse> response = mRequest.oAuth(mDfthNetwork.getClientId(),
                            "code", "none")
                            .execute();
                    // mResult starts as the HTTP status, so a failed HTTP exchange reports that
                    // status. For example, a 401 reply gives mResult 401, and mData is null
                    // because Retrofit leaves body() empty for non-2xx replies.
                    int result = response.code();
                    if (response.isSuccessful()) {
                        OauthResponse oauthResponse = response.body();
                        // On a 2xx reply the HTTP status is replaced by the server's own result
                        // field. That field, not the HTTP code, decides whether the auth info is
                        // stored.
                        result = oauthResponse.getResult();
                        // 更新认证信息
                        if (oauthResponse.getResult() == 0) {
                            // Builds the record the rest of this class reads back through
                            // OauthManager.getOauthInfo(). It replaces the previous record only
                            // when the server reports result 0, so a rejected request leaves the
                            // old info in place.
                            OauthInfo oauthInfo = new OauthInfo(mDfthNetwork.getClientId(),
                                    oauthResponse.getCode(),
                                    oauthResponse.getUserId(),
                                    oauthResponse.getExprieTime(),
                                    oauthResponse.getOrgId());
                            OauthManager.updateOauthInfo(oauthInfo);
                        }
                    }
                    // The returned result always carries the parsed body, including bodies whose
                    // result is non-zero, so a caller can inspect the server's reply alongside
                    // mResult.
                    DfthServiceResult<OauthResponse> serviceResult = new DfthServiceResult<>(result);
                    serviceResult.mData = response.body();
                    return serviceResult;
                } catch (IOException e) {
                    // Transport errors map to IO_EXCEPTION with the exception message, the same as
                    // onFailure in the async path.
                    return DfthServiceUtils.createErrorMessage(OauthResponse.class, NetworkCode.IO_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<OauthResponse> callBack) {
                // A fresh Retrofit call is created for each async execution, so the same service
                // call can run asynchronously more than once. The callback repeats the sync logic
                // on Retrofit's callback thread.
                mRequest.oAuth(mDfthNetwork.getClientId(), "code", "none").enqueue(new Callback<OauthResponse>() {
                    @Override
                    public void onResponse(Call<OauthResponse> call, Response<OauthResponse> response) {
                        int result = response.code();
                        if (response.isSuccessful()) {
                            OauthResponse oauthResponse = response.body();
                            result = oauthResponse.getResult();
                            // 更新认证信息
                            if (oauthResponse.getResult() == 0) {
                                OauthInfo oauthInfo = new OauthInfo(mDfthNetwork.getClientId(),
                                        oauthResponse.getCode(),
                                        oauthResponse.getUserId(),
                                        oauthResponse.getExprieTime(),
                                        oauthResponse.getOrgId());
                                OauthManager.updateOauthInfo(oauthInfo);
                            }
                        }
                        DfthServiceResult<OauthResponse> serviceResult = new DfthServiceResult<>(result);
                        serviceResult.mData = response.body();
                        callBack.onResponse(serviceResult);
                    }

                    @Override
                    public void onFailure(Call<OauthResponse> call, Throwable t) {
                        // Any transport failure reaches the caller as IO_EXCEPTION with the
                        // throwable's message, matching the catch block of the sync path.
                        callBack.onResponse(DfthServiceUtils.createErrorMessage(OauthResponse.class, NetworkCode.IO_EXCEPTION, t.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Second step of the authorization flow. It trades the code from oauth for an access token,
     * sending client id, client secret, the code and the grant type "authorization_code".
     */
    @Override
    public DfthServiceCall<GetAccessTokenResponse> getAccessToken(final String code) {
        return new DfthServiceCall<GetAccessTokenResponse>() {
            @Override
            public DfthServiceResult<GetAccessTokenResponse> syncExecute() {
                try {
                    Response<GetAccessTokenResponse> response = mRequest.getAccessToken(mDfthNetwork.getClientId(),
                            mDfthNetwork.getClientSecret(), code,
                            "authorization_code", "none").execute();
                    // As in oauth, a non-2xx reply leaves the HTTP status as mResult, and a 2xx
                    // reply replaces it with the server's result field.
                    int result = response.code();
                    if (response.isSuccessful()) {
                        GetAccessTokenResponse accessTokenResponse = response.body();
                        result = accessTokenResponse.getResult();
                        if (accessTokenResponse.getResult() == 0) {
                            // Reads the OauthInfo saved by oauth, sets only its access token and
                            // writes it back, so the code, user id, expiry and org id from the
                            // first step are kept.
                            OauthInfo oauthInfo = OauthManager.getOauthInfo();
                            oauthInfo.setAccessToken(accessTokenResponse.getAccessToken());
                            OauthManager.updateOauthInfo(oauthInfo);
                        }
                    }
                    DfthServiceResult<GetAccessTokenResponse> serviceResult = new DfthServiceResult<>(result);
                    serviceResult.mData = response.body();
                    return serviceResult;
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(GetAccessTokenResponse.class, NetworkCode.IO_EXCEPTION, e.getMessage());
                }
            }

            @Override
            public void asyncExecute(final DfthServiceCallBack<GetAccessTokenResponse> callBack) {
                // The async path sends the same parameters and performs the same read-modify-write
                // of the stored OauthInfo before invoking the callback.
                mRequest.getAccessToken(mDfthNetwork.getClientId(),
                        mDfthNetwork.getClientSecret(), code,
                        "authorization_code", "none").enqueue(new Callback<GetAccessTokenResponse>() {
                    @Override
                    public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                        int result = response.code();
                        if (response.isSuccessful()) {
                            GetAccessTokenResponse accessTokenResponse = response.body();
                            result = accessTokenResponse.getResult();
                            if (accessTokenResponse.getResult() == 0) {
                                OauthInfo oauthInfo = OauthManager.getOauthInfo();
                                oauthInfo.setAccessToken(accessTokenResponse.getAccessToken());
                                OauthManager.updateOauthInfo(oauthInfo);
                            }
                        }
                        DfthServiceResult<GetAccessTokenResponse> serviceResult = new DfthServiceResult<>(result);
                        serviceResult.mData = response.body();
                        callBack.onResponse(serviceResult);
                    }

                    @Override
                    public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {
                        // A network failure does not touch the stored OauthInfo. The caller just
                        // receives IO_EXCEPTION with the failure message.
                        callBack.onResponse(DfthServiceUtils.createErrorMessage(GetAccessTokenResponse.class, NetworkCode.IO_EXCEPTION, t.getMessage()));
                    }
                });
            }
        };
    }

    /**
     * Fills in an empty nation code, then continues down the overload chain, which ends in the
     * five-argument form.
     */
    @Override
    public DfthServiceCall<Void> registerSmsCode(String phone) {
        return registerSmsCode(phone, "");
    }

    @Override
    public DfthServiceCall<Void> registerSmsCode(String phone, String nationCode) {
        // Empty ticket and randstr are sent when the caller has no verification data.
        return registerSmsCode(phone, nationCode, "", "");
    }

    @Override
    public DfthServiceCall<Void> registerSmsCode(String phone, String nationCode, String ticket, String randstr) {
        // Without an explicit flag, the request goes to the plain smsCode endpoint, not the
        // verified one.
        return registerSmsCode(phone, nationCode, ticket, randstr, false);
    }

    @Override
    public DfthServiceCall<Void> registerSmsCode(String phone, String nationCode, String ticket, String randstr, boolean isNVC) {
        // The same body layout, client id, phone, nation code, ticket and randstr, is used
        // whichever endpoint is chosen below.
        SmsCodeRequestBody body = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phone, nationCode, ticket, randstr);
        // The isNVC flag alone picks the endpoint. true sends the body to smsCodeByVerify, and
        // false sends it to smsCode.
        if (isNVC) {
            return DfthServiceUtils.createServiceCall(mRequest.smsCodeByVerify(body));
        } else {
            return DfthServiceUtils.createServiceCall(mRequest.smsCode(body));
        }
    }

    /**
     * Registers with an empty nation code by passing through to the four-argument overload.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(String phone, String password, String smsCode) {
        return registerUser(phone, password, smsCode, "");
    }

    @Override
    public DfthServiceCall<UserResponse> registerUser(String phone, String password, String smsCode, String nationCode) {
        // The body carries the client id along with the SMS code, phone, password and nation code.
        UserRegisterRequestBody body = new UserRegisterRequestBody(mDfthNetwork.getClientId(),
                smsCode, phone, password, nationCode);
        // The org id comes from the OauthInfo stored by oauth and is passed separately from the
        // body. This overload therefore relies on that info having been stored.
        return DfthServiceUtils.createServiceCall(mRequest.register(OauthManager.getOauthInfo().getOrgId(), body));
    }

    /**
     * Password login. The app id is set on the body after construction, because the constructor
     * takes only phone and password.
     */
    @Override
    public DfthServiceCall<LoginResponse> login(String phone, String password) {
        UserLoginRequestBody body = new UserLoginRequestBody(phone, password);
        body.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.login(body));
    }

    @Override
    public DfthServiceCall<LoginResponse> loginCode(String phone, String smsCode, String code) {
        // An empty invite code is sent when none is given.
        return loginCode(phone, smsCode, code, "");
    }

    @Override
    public DfthServiceCall<LoginResponse> loginCode(String phone, String smsCode, String code, String inviteCode) {
        // The org id is taken from the stored OauthInfo and travels inside the body here, unlike
        // registerUser, where it is a separate argument.
        UserLoginCodeRequestBody body = new UserLoginCodeRequestBody(phone, smsCode, code,
                OauthManager.getOauthInfo().getOrgId(), inviteCode);
        return DfthServiceUtils.createServiceCall(mRequest.loginCode(body));
    }

    @Override
    public DfthServiceCall<LoginResponse> loginWx(String appid, String openId, String unionId, String access) {
        // The app id comes from the caller rather than from mDfthNetwork, so a WeChat login can
        // carry a different id than the SDK's client id.
        UserLoginWxRequestBody body = new UserLoginWxRequestBody(appid);
        body.accessToken2 = access;
        body.openId = openId;
        body.unionId = unionId;
        // The org id again comes from the stored OauthInfo, so oauth has to have stored it first.
        body.orgId = OauthManager.getOauthInfo().getOrgId();
        return DfthServiceUtils.createServiceCall(mRequest.loginWx(body));
    }

    @Override
    public DfthServiceCall<LoginResponse> loginOneKey(String appid, String accessToken, String token) {
        // One-key login uses the caller's app id. Below, it goes to the same login endpoint as
        // password and serial-number login, distinguished only by the body type.
        UserLoginOneKeyRequestBody body = new UserLoginOneKeyRequestBody(appid);
        body.accessToken2 = accessToken;
        body.token2 = token;
        // This body type names the org field orgid, while the WeChat body names it orgId.
        body.orgid = OauthManager.getOauthInfo().getOrgId();
        return DfthServiceUtils.createServiceCall(mRequest.login(body));
    }

    @Override
    public DfthServiceCall<LoginResponse> login(String snCode) {
        // Logs in with a device serial code alone. The client id is added as the app id, the same
        // way as for password login.
        UserLoginSnCodeRequestBody body = new UserLoginSnCodeRequestBody(snCode);
        body.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.login(body));
    }

    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phone) {
        // An empty nationCode is sent when none is given.
        return resetPasswordSmsCode(phone, "");
    }

    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phone, String nationCode) {
        // The three-argument body constructor leaves out the verification fields. Both overloads
        // below use retakeSmsCode, unlike registration, which can switch between two endpoints.
        SmsCodeRequestBody body = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phone, nationCode);
        return DfthServiceUtils.createServiceCall(mRequest.retakeSmsCode(body));
    }

    @Override
    public DfthServiceCall<Void> resetPasswordSmsCode(String phone, String nationCode, String ticket, String randstr) {
        // Sends the verification ticket and randstr to the same retakeSmsCode endpoint as the
        // plain overload.
        SmsCodeRequestBody body = new SmsCodeRequestBody(mDfthNetwork.getClientId(), phone, nationCode, ticket, randstr);
        return DfthServiceUtils.createServiceCall(mRequest.retakeSmsCode(body));
    }

    @Override
    public DfthServiceCall<Void> resetPassword(String phone, String code, String password) {
        // Resets by phone and SMS code, with no old password and no client id in the body.
        UserResetPasswordRequestBody body = new UserResetPasswordRequestBody(phone, code, password);
        return DfthServiceUtils.createServiceCall(mRequest.resetPassword(body));
    }

    @Override
    public DfthServiceCall<Void> resetOldPassword(String userId, String oldPassword, String newPassword) {
        // Changes the password of a known user id, which requires the old password to be sent too.
        UserResetOldPasswordRequestBody body = new UserResetOldPasswordRequestBody(userId, oldPassword, newPassword);
        return DfthServiceUtils.createServiceCall(mRequest.resetOldPassword(body));
    }

    @Override
    public DfthServiceCall<Void> updateMember(DfthUser user) {
        // The DfthUser object itself is the request body, so whatever fields it serializes are
        // what the server receives.
        return DfthServiceUtils.createServiceCall(mRequest.updateUser(user));
    }

    @Override
    public DfthServiceCall<Void> uploadDeviceInfo(String mac) {
        // DeviceInfo.create builds the report from the given MAC address, and that object is sent
        // as the body.
        DeviceInfo deviceInfo = DeviceInfo.create(mac);
        return DfthServiceUtils.createServiceCall(mRequest.uploadDeviceInfo(deviceInfo));
    }

    @Override
    public DfthServiceCall<UserInfoResponse> getUserInfo(String userId) {
        // A plain lookup whose result mapping is left entirely to createServiceCall.
        return DfthServiceUtils.createServiceCall(mRequest.getUserInfo(userId));
    }

    @Override
    public DfthServiceCall<DfthDeviceInfoResponse> getDeviceInfo(String sn) {
        // Looks up device information by serial number.
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceInfo(sn));
    }

    @Override
    public DfthServiceCall<DfthDeviceUseInfoResponse> getDeviceUseInfo(String sn) {
        // Looks up usage information for a device by serial number, a separate endpoint from
        // getDeviceInfo.
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceUseInfo(sn));
    }

    @Override
    public DfthServiceCall<Void> deviceBindUser(String userId, String deviceSn, long bindTime) {
        // The user id travels in the path, and the body carries only the serial and the bind time.
        DeviceBindUserRequestBody body = new DeviceBindUserRequestBody(null, deviceSn, bindTime);
        return DfthServiceUtils.createServiceCall(mRequest.deviceBindUser(userId, body));
    }

    @Override
    public DfthServiceCall<Void> deviceUnBindUser(String userId, String deviceSn) {
        // Unbinding needs no body. Both the user id and the device serial go to the request method
        // as parameters.
        return DfthServiceUtils.createServiceCall(mRequest.deviceUnBindUser(userId, deviceSn));
    }

    /**
     * Registers a user without a verification code and then mirrors the profile locally. Only
     * syncExecute is overridden, and the local save happens inside it.
     */
    @Override
    public DfthServiceCall<UserResponse> registerUser(final UserRegisterNoVericodeRequestBody body, final String orgId) {
        return new SimpleDfthServiceCall<UserResponse>() {
            @Override
            public DfthServiceResult<UserResponse> syncExecute() {
                // Runs the plain registration call synchronously on the caller's thread and keeps
                // its result, which is returned unchanged whatever the outcome.
                DfthServiceResult<UserResponse> response = DfthServiceUtils
                        .createServiceCall(mRequest.registerUser(orgId, body))
                        .syncExecute();
                // A FileUser is saved only when the server reports result 0 and returns data. A
                // failed registration leaves nothing on local storage.
                if (response.mResult == 0 && response.mData != null) {
                    // The local profile takes name, gender, birthday, height, weight and phone
                    // from the request body, because the server reply is used only for the id.
                    FileUser fileUser = FileUser.createUser(body.getName(), body.getGender(),
                            body.getBirthday(), body.getHeight(), body.getWeight(),
                            body.getTelNumber());
                    // The server-assigned id becomes the local user's id before save, which links
                    // later local records to the remote account.
                    fileUser.setUserId(response.mData.id);
                    fileUser.save();
                }
                return response;
            }
        };
    }

    @Override
    public DfthServiceCall<UserResponse> registerUser(String socialId) {
        // Registers with a social id alone, sending it to a separate endpoint.
        return DfthServiceUtils.createServiceCall(mRequest.registerYHJKUser(socialId));
    }

    /**
     * Opens a new ECG record on the server for this user. The returned CreateECGResponse is what
     * later uploads refer to by eid.
     */
    public DfthServiceCall<CreateECGResponse> createECG(String userId, int line, long startTime, String isExperience, String timeZone) {
        // This body has no MAC address, unlike the overload below.
        CreateECGRequestBody body = new CreateECGRequestBody(line, startTime, isExperience, timeZone);
        body.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.createECG(userId, body));
    }

    @Override
    public DfthServiceCall<CreateECGResponse> createECG(String userId,
                                                        int line,
                                                        long startTime,
                                                        String isExperience,
                                                        String timeZone,
                                                        String mac) {
        // The device MAC is included in the creation body, and the client id is added as the app
        // id.
        CreateECGRequestBody body = new CreateECGRequestBody(line, startTime, isExperience, timeZone, mac);
        body.setAppid(mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.createECG(userId, body));
    }

    public DfthServiceCall<ECGFileSizeResponse> getECGFileSize(String eid, String fileType, String fileName) {
        // The body pairs a fixed "101" value with the file name. The eid and file type are sent
        // alongside it.
        ECGFileSizeRequestBody body = new ECGFileSizeRequestBody("101", fileName);
        return DfthServiceUtils.createServiceCall(mRequest.getECGFileSize(eid, fileType, body));
    }

    /**
     * Passes null warning and upload info, so in uploadNewFile the multipart branch guarded by
     * deviceWarnInfo != null is not taken.
     */
    public DfthServiceCall<Void> uploadFile(ECGResult result, String eid, String fileType, String file, long offset, long size, ECGFileUploadListener listener) {
        return uploadFile(result, eid, fileType, file, offset, size, null, null, listener);
    }

    public DfthServiceCall<Void> uploadFile(ECGResult result, String eid, String fileType, String file, long offset, long size, DeviceWarnInfo deviceWarnInfo, ECGSegmentFileUpload.UploadInfo uploadInfo, ECGFileUploadListener listener) {
        // This overload does nothing beyond forwarding. Every file upload ends up in
        // uploadNewFile.
        return uploadNewFile(result, eid, fileType, file, offset, size, deviceWarnInfo, uploadInfo, listener);
    }

    public DfthServiceCall<Void> uploadRawFile(ECGRawResult result, String fileType, String file, long offset, long size, ECGRawFileUploadListener listener) {
        // The path is opened as a File here. RawFileUploadRequestBody then streams the bytes from
        // offset for size bytes and reports progress to the listener.
        File uploadFile = new File(file);
        RawFileUploadRequestBody fileUpload = new RawFileUploadRequestBody(result, uploadFile, offset, size, listener);
        // A dedicated Retrofit request is built from the base URL, the network and the size, and
        // the eid is taken from the raw result rather than passed in.
        return DfthServiceUtils.createServiceCall(
                NetworkUtils.generateUploadRequest(mDfthNetwork.getBaseUrl(),
                        mDfthNetwork,
                        size).uploadFile(result.getEid(), fileType, fileUpload));
    }

    public DfthServiceCall<Void> uploadFileComplete(String eid, String fileType, long size, String md5) {
        // After the data is sent, this reports the total size and an MD5 so the server can confirm
        // the file is complete.
        UploadECGFileCompleteRequestBody body = new UploadECGFileCompleteRequestBody(size, md5);
        return DfthServiceUtils.createServiceCall(mRequest.uploadCompleteECGFile(eid, fileType, body));
    }

    public DfthServiceCall<Void> updateECGResult(String userId, String eid, ECGResult result) {
        // The whole local ECGResult is turned into the update body together with the client id,
        // and the user id and eid go separately.
        UpdateECGResultRequestBody body = new UpdateECGResultRequestBody(result, mDfthNetwork.getClientId());
        return DfthServiceUtils.createServiceCall(mRequest.updateECGResult(userId, eid, body));
    }

    @Override
    public DfthServiceCall<Void> createServiceTask(String userId, String eid, int type) {
        // Sends the eid and type in a task body for the given user, with no follow-up step.
        CreateTaskRequestBody body = new CreateTaskRequestBody(eid, type);
        return DfthServiceUtils.createServiceCall(mRequest.createTask(userId, body));
    }

    /**
     * Creates a server task for an ECG and, when that succeeds, pulls the server's version of the
     * record and can merge it into the local database. The caller gets either result 0 or the
     * fixed failure code 20000.
     */
    public DfthServiceCall<Void> createECGServiceTask(final String userId, final String eid, final int type) {
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                CreateTaskRequestBody body = new CreateTaskRequestBody(eid, type);
                // The task request runs synchronously, and its result object is reused as the
                // returned value.
                DfthServiceResult<Void> result = DfthServiceUtils.createServiceCall(mRequest.createTask(userId, body)).syncExecute();
                // Any task result from 0 to 10000 inclusive counts as accepted. For example, 10000
                // goes on to fetch the record, and 10001 or -1 falls straight to the 20000 failure
                // below.
                if (result.mResult >= 0 && result.mResult <= 10000) {
                    // getECGData from this class is reused, so the fetch has the same conversion
                    // and IO_EXCEPTION mapping as a direct call.
                    DfthServiceResult<ECGResult> serviceResult = getECGData(userId, eid).syncExecute();
                    if(serviceResult.mResult == 0 && serviceResult.mData != null) {
                        // The returned code is set to the fetch's code, which is 0 at this point.
                        // A task result such as 500 is therefore reported to the caller as 0.
                        result.mResult = serviceResult.mResult;
                        ECGResult ecgResultFromServer = serviceResult.mData;
                        // Reads the local copy by eid, because the server record does not carry
                        // the local processing state or the file path.
                        ECGResult ecgResultFromDB = DfthSDKManager.getManager().getDatabase().getECGResultByEid(eid);
                        // The merge into the database happens only when updateServerAnalysisData
                        // is set in the config. Otherwise the call still returns success without
                        // writing anything.
                        if (DfthConfig.getConfig().ecgConfig.ecgDownloadConfig.updateServerAnalysisData) {
                            // Keeps the local processDone flag and file path on the server record
                            // and sets post to 3, then stores that merged record in place of the
                            // local one.
                            ecgResultFromServer.setProcessDone(ecgResultFromDB.getProcessDone());
                            ecgResultFromServer.setPost(3);
                            ecgResultFromServer.setPath(ecgResultFromDB.getPath());
                            DfthSDKManager.getManager().getDatabase().updateECGResult(ecgResultFromServer);
                        }
                        return result;
                    }
                }
                // Reached when the task is not accepted, or when the follow-up fetch fails or
                // returns no data. In both cases the code is overwritten to 20000 with a fixed
                // message.
                result.mResult = 20000;
                result.mMessage = "生成任务失败";
                return result;
            }
        };
    }

    /**
     * Picks one of three upload forms. An offset of -1 sends measurement metadata with no file
     * part. An ECG file that fits the lead-size limit, with warning info given and raalECG
     * enabled, sends the metadata plus the byte range. Anything else streams only the byte range
     * through the plain upload endpoint.
     */
    public DfthServiceCall<Void> uploadNewFile(ECGResult ecgResultFromDB, final String eid,
                                               String fileType, final String file,
                                               final long offset, final long size,
                                               DeviceWarnInfo deviceWarnInfo,
                                               ECGSegmentFileUpload.UploadInfo uploadInfo, ECGFileUploadListener listener) {
        // offSize turns the byte offset into the index space of the peak values: subtract HEAD_SIZE
        // (100), then halve. For example, offset 2100 gives 1000, and size 4000 then admits peaks
        // strictly between 1000 and 3000. With offset -1, Java integer division gives (-101) / 2 =
        // -50, so every peak from 0 up to (but not including) size / 2 - 50 is admitted.
        int offSize = (int) ((offset - ECGFormat.HEAD_SIZE) / 2);
        // The metadata-only branch. No file is read, and the heart-rate and SpO2 entries are
        // filtered against the window computed above.
        if (offset == -1) {
            List<NewECGuUploadRequestBody.ECGParm> ecgParms = new ArrayList<>();
            Gson gson = new Gson();
            // Reads uploadInfo.mRates and deviceWarnInfo below without checking them, so this
            // branch needs both to be non-null.
            for (ECGSegmentFileUpload.HeartRate hr : uploadInfo.mRates) {
                NewECGuUploadRequestBody.ECGParm hrItem;
                hrItem = new NewECGuUploadRequestBody.ECGParm();
                // Both bounds are strict, so a peak exactly at offSize or at offSize + size / 2 is
                // left out. The item object is created for every rate but added only when it falls
                // inside the window.
                if (hr.peak > offSize && hr.peak < (offSize + size / 2)) {
                    hrItem.hr = hr.heartRate;
                    hrItem.peak = hr.peak;
                    ecgParms.add(hrItem);
                }
            }
            // SpO2 entries use the same peak window and also carry the pulse rate.
            List<NewECGuUploadRequestBody.Spo2Parm> spo2Parms = new ArrayList<>();
            for (ECGSegmentFileUpload.Spo2 spo2 : uploadInfo.mSpo2s) {
                NewECGuUploadRequestBody.Spo2Parm item;
                item = new NewECGuUploadRequestBody.Spo2Parm();
                // The window uses the same strict bounds as heart rate, so a reading exactly on
                // either edge is dropped.
                if (spo2.peak > offSize && spo2.peak < (offSize + size / 2)) {
                    item.spo2 = spo2.spo2;
                    item.peak = spo2.peak;
                    item.pulseRate = spo2.pr;
                    spo2Parms.add(item);
                }
            }
            // The alarm list is always sent with five entries in a fixed order: device battery,
            // phone battery, Bluetooth, SpO2 alarm and lead loss.
            List<NewECGuUploadRequestBody.ECGAlarm> alarms = new ArrayList<>();
            NewECGuUploadRequestBody.Battery battery = new NewECGuUploadRequestBody.Battery(deviceWarnInfo.getDeviceBattery());
            // When Bluetooth is reported off, the device battery status is forced to -1, whatever
            // level the device last reported.
            if (!deviceWarnInfo.isBluetoothStatus()) {
                battery.status = -1;
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_EQUIPMENT_CAPACITY, battery.getString()));
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_MOBILE_PHONE_POWER, new NewECGuUploadRequestBody.Battery(deviceWarnInfo.getMpblieBattery()).getString()));
            // The Bluetooth alarm encodes connected as 0 and disconnected as 1, the reverse of the
            // boolean.
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_BLUETOOTH, new NewECGuUploadRequestBody.BluetoothStatus(deviceWarnInfo.isBluetoothStatus() ? 0 : 1).getString()));
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_SPO2_ALARM, new NewECGuUploadRequestBody.Spo2(deviceWarnInfo.getSpo2Status()).getString()));
            NewECGuUploadRequestBody.ECGLeader leaders = new NewECGuUploadRequestBody.ECGLeader();
            leaders.status = new ArrayList<>();
            // Each lead state becomes 1 for true and 0 for false, in the order getLeaderInfo
            // returns them. For example, [true, false, true] is sent as [1, 0, 1].
            List<Boolean> leaderStates = deviceWarnInfo.getLeaderInfo();
            for (Boolean st : leaderStates) {
                leaders.status.add(st ? 1 : 0);
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_LEAD_LOSS, leaders.getString()));

            // Every metadata part is labelled application/json. The user id is sent as its raw
            // string, and the interval heart rate and its time as String.valueOf of the stored
            // values.
            RequestBody userIdPart = RequestBody.create(MediaType.parse("application/json"), ecgResultFromDB.getUserId());
            RequestBody HEART_RATE = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResultFromDB.getIntervalHeartRate()));
            RequestBody HEART_RATE_TIME = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResultFromDB.getIntervalHeartRateTime()));
            RequestBody HRDTOLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgParms));
            RequestBody SPO2DTOLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(spo2Parms));
            RequestBody ALARMLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(alarms));
            // A per-call request is built from the base URL, network, local result and size,
            // rather than using the shared mRequest.
            DfthNetworkRequest request = NetworkUtils.generateNewUploadRequest(mDfthNetwork.getBaseUrl(),
                    mDfthNetwork, ecgResultFromDB, size);

            // The form fields are hrDTOList, spo2DTOList, mid, heartRate, heartRateTime and
            // alarmList. None of them is a file.
            MultipartBody.Builder mb = new MultipartBody.Builder();
            mb.addFormDataPart("hrDTOList", null, HRDTOLIST);
            mb.addFormDataPart("spo2DTOList", null, SPO2DTOLIST);
            mb.addFormDataPart("mid", null, userIdPart);
            mb.addFormDataPart("heartRate", null, HEART_RATE);
            mb.addFormDataPart("heartRateTime", null, HEART_RATE_TIME);
            mb.addFormDataPart("alarmList", null, ALARMLIST);
            // OkHttp's builder defaults to multipart/mixed, so the type is set explicitly to
            // multipart/form-data before building.
            mb.setType(MediaType.parse("multipart/form-data"));
            return DfthServiceUtils.createServiceCall(request.uploadNewFile(eid, fileType, mb.build()));
        }
        // The second branch needs all four conditions. The size limit is 60000 bytes per lead:
        // with 3 leads, a size of 179999 takes this branch and 180000 falls to the plain upload.
        if (deviceWarnInfo != null
                && size < ecgResultFromDB.getLeaders() * 60000
                && DfthConfig.getConfig().ecgConfig.ecgUploadConfig.raalECG &&
                fileType.equals(ECGFileUploadManager.FileType.ECG.toString())) {
            DfthNetworkRequest request;
            List<NewECGuUploadRequestBody.ECGParm> ecgParms = new ArrayList<>();
            Gson gson = new Gson();
            ECGUtils.getECGResults(ecgResultFromDB, offset, size);
            // The rate and SpO2 filtering below repeats the first branch, with the same strict
            // window from offSize.
            for (ECGSegmentFileUpload.HeartRate hr : uploadInfo.mRates) {
                NewECGuUploadRequestBody.ECGParm item;
                item = new NewECGuUploadRequestBody.ECGParm();
                if (hr.peak > offSize && hr.peak < (offSize + size / 2)) {
                    item.hr = hr.heartRate;
                    item.peak = hr.peak;
                    ecgParms.add(item);
                }
            }
            List<NewECGuUploadRequestBody.Spo2Parm> spo2Parms = new ArrayList<>();
            for (ECGSegmentFileUpload.Spo2 spo2 : uploadInfo.mSpo2s) {
                NewECGuUploadRequestBody.Spo2Parm item;
                item = new NewECGuUploadRequestBody.Spo2Parm();
                if (spo2.peak > offSize && spo2.peak < (offSize + size / 2)) {
                    item.spo2 = spo2.spo2;
                    item.peak = spo2.peak;
                    item.pulseRate = spo2.pr;
                    spo2Parms.add(item);
                }
            }
            // The alarm list is built exactly as in the metadata-only branch: five entries, with
            // battery status -1 when Bluetooth is off.
            List<NewECGuUploadRequestBody.ECGAlarm> alarms = new ArrayList<>();
            NewECGuUploadRequestBody.Battery battery = new NewECGuUploadRequestBody.Battery(deviceWarnInfo.getDeviceBattery());
            if (!deviceWarnInfo.isBluetoothStatus()) {
                battery.status = -1;
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_EQUIPMENT_CAPACITY, battery.getString()));
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_MOBILE_PHONE_POWER, new NewECGuUploadRequestBody.Battery(deviceWarnInfo.getMpblieBattery()).getString()));
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_BLUETOOTH, new NewECGuUploadRequestBody.BluetoothStatus(deviceWarnInfo.isBluetoothStatus() ? 0 : 1).getString()));
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_SPO2_ALARM, new NewECGuUploadRequestBody.Spo2(deviceWarnInfo.getSpo2Status()).getString()));
            NewECGuUploadRequestBody.ECGLeader leaders = new NewECGuUploadRequestBody.ECGLeader();
            leaders.status = new ArrayList<>();
            List<Boolean> leaderStates = deviceWarnInfo.getLeaderInfo();
            for (Boolean st : leaderStates) {
                leaders.status.add(st ? 1 : 0);
            }
            alarms.add(NewECGuUploadRequestBody.ECGAlarm.create(NewECGuUploadRequestBody.TYPE_LEAD_LOSS, leaders.getString()));
            // From here on, this branch also reads the byte range of the file, so the path must
            // point to a readable file.
            File uploadFile = new File(file);
            RequestBody userIdPart = RequestBody.create(MediaType.parse("application/json"), ecgResultFromDB.getUserId());
            RequestBody HEART_RATE = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResultFromDB.getIntervalHeartRate()));
            RequestBody HEART_RATE_TIME = RequestBody.create(MediaType.parse("application/json"), String.valueOf(ecgResultFromDB.getIntervalHeartRateTime()));
            RequestBody HRDTOLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgParms));
            RequestBody SPO2DTOLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(spo2Parms));
            RequestBody ALARMLIST = RequestBody.create(MediaType.parse("application/json"), gson.toJson(alarms));
            // Streams size bytes of the file starting at offset and reports progress to the
            // listener while the request body is written.
            FileUploadRequestBody fileUpload = new FileUploadRequestBody(ecgResultFromDB, uploadFile, offset, size, listener);
            // The request is built with the same arguments as in the metadata-only branch, so both
            // go to uploadNewFile on a per-call proxy.
            request = NetworkUtils.generateNewUploadRequest(mDfthNetwork.getBaseUrl(),
                    mDfthNetwork, ecgResultFromDB, size);

            MultipartBody.Builder mb = new MultipartBody.Builder();
            mb.addFormDataPart("hrDTOList", null, HRDTOLIST);
            mb.addFormDataPart("spo2DTOList", null, SPO2DTOLIST);
            mb.addFormDataPart("mid", null, userIdPart);
            mb.addFormDataPart("heartRate", null, HEART_RATE);
            mb.addFormDataPart("heartRateTime", null, HEART_RATE_TIME);
            mb.addFormDataPart("alarmList", null, ALARMLIST);
            // The byte range is the last part, named "file" and carrying the fixed filename
            // "file".
            mb.addFormDataPart("file", "file", fileUpload);
            mb.setType(MediaType.parse("multipart/form-data"));
            return DfthServiceUtils.createServiceCall(request.uploadNewFile(eid, fileType, mb.build()));
        } else {
            // Fallback for every other case, such as non-ECG file types, missing warning info,
            // sizes over the lead limit or raalECG off. Only the raw range is sent, with no
            // metadata.
            File uploadFile = new File(file);
            FileUploadRequestBody fileUpload = new FileUploadRequestBody(ecgResultFromDB, uploadFile, offset, size, listener);
            // This uses the generateUploadRequest overload that also takes the local result,
            // unlike uploadRawFile, and calls the plain uploadFile endpoint.
            return DfthServiceUtils.createServiceCall(
                    NetworkUtils.generateUploadRequest(mDfthNetwork.getBaseUrl(),
                            mDfthNetwork,
                            ecgResultFromDB,
                            size).uploadFile(eid, fileType, fileUpload));
        }
    }



    /**
     * Uploads one ECG slice as a three-part form: piece JSON, file metadata JSON, and a binary
     * part that starts with a 12-byte header followed by the sample bytes.
     */
    public DfthServiceCall<CreateECGResponse> uploadECGPiece(String ecgId, ECGSlice slice) {
        // The piece description carries the client id. The file description supplies the filename
        // used for the binary part.
        CreateECGPieceRequestBody.ECGPiece ecgPiece = CreateECGPieceRequestBody.ECGPiece.create(slice, mDfthNetwork.getClientId());
        CreateECGPieceRequestBody.ECGFile ecgFile = CreateECGPieceRequestBody.ECGFile.create(slice);
        Gson gson = new Gson();
        RequestBody bodyEcgPiece = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgPiece));
        RequestBody bodyEcgFile = RequestBody.create(MediaType.parse("application/json"), gson.toJson(ecgFile));
        // 构造文件部分
        int type, sliceTime, leaders;
        float adunit;
        short pointNum;
        // Header layout: byte 0 type, bytes 1-4 slice time, bytes 5-8 AD unit as a float, byte 9
        // lead count, bytes 10-11 points per lead. The offsets passed to MathUtils below must keep
        // to this layout.
        byte[] header = new byte[12];
        type = 1;
        // The slice time is converted from milliseconds to whole seconds by truncation, so 10500
        // ms becomes 10.
        sliceTime = (int) (slice.getSliceTime() / 1000);
        adunit = slice.getAdunit();
        leaders = slice.getLeaderCount();
        // Samples are two bytes each, so points per lead is size divided by lead count and then by
        // 2. For example, 12000 bytes over 3 leads gives 2000. A result above 32767 wraps when
        // cast to short.
        pointNum = (short) (slice.getSize() / slice.getLeaderCount() / 2L);

        header[0] = (byte) type;
        MathUtils.int2bytes(sliceTime, header, 1, false);
        MathUtils.float2bytes(adunit, header, 5, false);
        // The lead count is stored in a single byte, so a count above 127 comes out negative.
        header[9] = (byte) leaders;
        MathUtils.short2bytes(pointNum, header, 10, false);

        // Pieces use their own request built from the base URL and network, without a size or
        // listener.
        DfthNetworkRequest request = NetworkUtils.generatePiece(mDfthNetwork.getBaseUrl(), mDfthNetwork);
        RequestBody body;

        // Which body is used depends on where the samples are. With no emergency data, the file at
        // slice.getPath() is read from the slice offset for its size. Otherwise the in-memory
        // emergency bytes follow the header.
        if (slice.getEmerDatas() == null) {
            File uploadFile = new File(slice.getPath());
            LogUtils.i(" uploadECGPiece - EmerDatas=null - File size:" + uploadFile.length() + " - Offset:" + slice.getOffset() + " - Size:" + slice.getSize());
            body = new ECGPicecFileUploadRequestBody(uploadFile, header, slice.getOffset(), slice.getSize());
        } else {
            LogUtils.i(" uploadECGPiece - EmerDatas size:" + slice.getEmerDatas().length);
            body = new ECGRawPieceFileUploadRequestBody(header, slice.getEmerDatas());
        }

        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.addFormDataPart("ecgPiece", null, bodyEcgPiece);
        mb.addFormDataPart("fileMetadata", null, bodyEcgFile);
        // The file part is named with the filename from the file metadata, so both parts describe
        // the same name.
        mb.addFormDataPart("file", ecgFile.getFileName(), body);
        mb.setType(MediaType.parse("multipart/form-data"));

        // The ECG id goes in the path, and the three parts are sent as one form.
        return DfthServiceUtils.createServiceCall(request.uploadFilePiece(ecgId, mb.build()));
    }

    @Override
    public DfthServiceCall<Void> uploadECGData(final ECGResult result, ECGFileUploadListener listener) {
        // The caller's listener is wrapped once when the call is created. Every execution of this
        // call reports through the same wrapper.
        final InnerECGFileUploadListener uploadListener = new InnerECGFileUploadListener(listener);
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                // All upload sequencing, such as choosing ranges and completing files, is left to
                // ECGFileUploadManager. This call just runs it synchronously and returns its
                // result.
                return ECGFileUploadManager.getManager().processECGResult(result, uploadListener);
            }
        };
    }

    @Override
    public DfthServiceCall<Void> uploadECGRawData(final ECGRawResult result, ECGRawFileUploadListener listener) {
        // Raw uploads follow the same pattern with the raw listener wrapper and processRawResult.
        final InnerECGRawFileUploadListener rawFileUploadListener = new InnerECGRawFileUploadListener(listener);
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                return ECGFileUploadManager.getManager().processRawResult(result, rawFileUploadListener);
            }
        };
    }

    /**
     * Fetches the given eids for a user and converts each group response into a new ECGResult with
     * transform.
     */
    @Override
    public DfthServiceCall<List<ECGResult>> getECGList(final String userId, final List<String> eids) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGList(userId, eids).execute();
                    // generateResultByResponse turns the HTTP response into a service result. Only
                    // result 0 with data builds the list. Any other code is returned with a null
                    // list and the server's message.
                    DfthServiceResult<List<GetECGGroupResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    if (result.mResult == 0 && result.mData != null) {
                        ecgResults = new ArrayList<>();
                        // The list keeps the server's order and has one ECGResult per entry. An
                        // empty server list gives an empty, non-null list.
                        for (GetECGGroupResponse ecgResultResponse : result.mData) {
                            ecgResults.add(new ECGResult().transform(ecgResultResponse));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, ecgResults);
                } catch (IOException e) {
                }
                // Reached only after an IOException: IO_EXCEPTION with a generic message and no
                // data.
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<Map<String, String>> deleteECGList(final String userId, final List<String> eids) {
        return new SimpleDfthServiceCall<Map<String, String>>() {
            @Override
            public DfthServiceResult<Map<String, String>> syncExecute() {
                try {
                    // Raw Response and DfthServiceResult types are used here, so the data is cast
                    // unchecked to a map of strings. Its contents are whatever the server's JSON
                    // produced.
                    Response response = mRequest.deleteECGList(userId, eids).execute();
                    DfthServiceResult result = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(result.mResult, result.mMessage, (Map<String, String>) result.mData);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<List<ECGResult>> getECGGroupData(final String userId, final Long startTime, final Long endTime, final int pageNum, final int pageSize, final int line, final String order) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    // Paged query with an explicit line value. Page number, page size, line and
                    // sort order are all forwarded as given.
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGGroupData(userId, startTime,
                            endTime, pageNum, pageSize, line,
                            order).execute();
                    DfthServiceResult<List<GetECGGroupResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    // As in getECGList, the converted list exists only when the result is 0 and
                    // data is present. A non-zero code passes through with null data.
                    if (result.mResult == 0 && result.mData != null) {
                        ecgResults = new ArrayList<>();
                        for (GetECGGroupResponse ecgResultResponse : result.mData) {
                            ecgResults.add(new ECGResult().transform(ecgResultResponse));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, ecgResults);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<List<ECGResult>> getECGGroupData(final String userId, final Long startTime, final Long endTime, final int page, final int rows, final String order) {
        return new SimpleDfthServiceCall<List<ECGResult>>() {
            @Override
            public DfthServiceResult<List<ECGResult>> syncExecute() {
                try {
                    // The same query without the line parameter, taking page and rows instead of
                    // pageNum and pageSize.
                    Response<DfthServiceResult<List<GetECGGroupResponse>>> response = mRequest.getECGGroupData(userId, startTime,
                            endTime, page, rows, order).execute();
                    DfthServiceResult<List<GetECGGroupResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<ECGResult> ecgResults = null;
                    if (result.mResult == 0 && result.mData != null) {
                        ecgResults = new ArrayList<>();
                        for (GetECGGroupResponse ecgResultResponse : result.mData) {
                            ecgResults.add(new ECGResult().transform(ecgResultResponse));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, ecgResults);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<ECGResult> getECGData(final String userId, final String ecgId) {
        return new SimpleDfthServiceCall<ECGResult>() {
            @Override
            public DfthServiceResult<ECGResult> syncExecute() {
                try {
                    // Fetches one ECG record. createECGServiceTask also uses this to obtain the
                    // server copy it merges.
                    Response<DfthServiceResult<GetECGGroupResponse>> response = mRequest.getECGData(userId, ecgId).execute();
                    DfthServiceResult<GetECGGroupResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    ECGResult ecgResult = null;
                    // A new ECGResult is filled by transform only for result 0 with data.
                    // Otherwise the code and message pass through with null data.
                    if (result.mResult == 0 && result.mData != null) {
                        ecgResult = new ECGResult();
                        ecgResult.transform(result.mData);
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, ecgResult);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public void downloadECGFile(final String userId, final ECGResult ecgResult, ECGFileDownloadListener listener) {
        // Wraps the caller's listener. Every outcome below, including the early exits, reports
        // through this wrapper.
        final ECGFileDownloadListener downloadListener = new InnerECGDownloadListener(listener);
        // If the files for this record are already on disk, completion is reported as success at
        // once, with no request.
        if (ECGFiles.isExistFile(ecgResult)) {
            downloadListener.onComplete(true, ecgResult);
            return;
        }
        // The download request is built around the wrapped listener, so progress is reported
        // through the same wrapper.
        DfthNetworkRequest request = NetworkUtils.generateDownloadRequest(mDfthNetwork.getBaseUrl(), downloadListener);
        // getFormat returns the next file type still to fetch for this record, or null when none
        // is left. Each successful non-zip download rechecks it and recurses until it returns
        // null.
        final ECGFileUploadManager.FileType fileType = ECGFiles.getFormat(ecgResult);
        // With nothing left to fetch, success is reported straight away.
        if (fileType == null) {
            downloadListener.onComplete(true, ecgResult);
        } else if (fileType.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP)) {
            // ECG解析结果的zip文件下载
            request.downloadECGZip(userId, ecgResult.getEid()).enqueue(new Callback<ResponseBody>() {

                // On any failure, the partially written file for this type is deleted before the
                // listener gets false, so a retry starts from scratch.
                private void failed() {
                    ECGFiles.deleteFile(ecgResult, fileType);
                    downloadListener.onComplete(false, ecgResult);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // A non-2xx reply or an empty body counts as a failure, the same as a
                    // transport error.
                    if (!response.isSuccessful() || response.body() == null) {
                        failed();
                        return;
                    }
                    // The body stream is read on an RxJava IO thread rather than the Retrofit
                    // callback thread. response is final so the action can use it after onResponse
                    // returns.
                    DispatchUtils.performAsnycAction(new Action(0L) {
                        @Override
                        protected void perform() {
                            try {
                                if (fileType.equals(ECGFileUploadManager.FileType.DOWNLOAD_ZIP)) {
                                    // The zip stream is written with the two-argument
                                    // generateECGFile. Success is reported after it returns,
                                    // without a further getFormat check.
                                    ECGFiles.generateECGFile(ecgResult, response.body().byteStream());
                                }
                                downloadListener.onComplete(true, ecgResult);
                            } catch (IOException e) {
                                failed();
                            }
                        }
                    }, Schedulers.io());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }
            });
        } else {
            // Requests one file of the given type by eid, using the type's string form in the
            // request.
            request.downloadECGFile(ecgResult.getEid(), fileType.toString()).enqueue(new Callback<ResponseBody>() {

                private void failed() {
                    ECGFiles.deleteFile(ecgResult, fileType);
                    downloadListener.onComplete(false, ecgResult);
                }

                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        failed();
                        return;
                    }
                    DispatchUtils.performAsnycAction(new Action(0L) {
                        @Override
                        protected void perform() {
                            try {
                                // The typed generateECGFile writes this file type from the stream.
                                // An IOException deletes it and reports failure.
                                ECGFiles.generateECGFile(ecgResult, fileType, response.body().byteStream());
                            } catch (IOException e) {
                                failed();
                                return;
                            }
                            // After one file is written, getFormat is checked again. null means
                            // the set is complete. Otherwise this method runs again with the
                            // original listener to fetch the next missing type.
                            if (ECGFiles.getFormat(ecgResult) == null) {
                                downloadListener.onComplete(true, ecgResult);
                            } else {
                                downloadECGFile(userId, ecgResult, listener);
                            }
                        }
                    }, Schedulers.io());
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    failed();
                }
            });
        }
    }

    /**
     * Uploads one blood-pressure result and returns only the server's id for it.
     */
    @Override
    public DfthServiceCall<String> uploadBpData(final String userId, final BpResult bpResult) {
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {
                try {
                    // 构造参数
                    UploadBpDataRequestBody body = new UploadBpDataRequestBody(bpResult, mDfthNetwork.getClientId());
                    Response<DfthServiceResult<UploadBpResultResponse>> response = mRequest.uploadBpData(userId, body).execute();
                    DfthServiceResult<UploadBpResultResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    String bpId = null;
                    // The id is taken only for result 0 with data. Other codes pass through with a
                    // null id.
                    if (result.mResult == 0 && result.mData != null) {
                        bpId = result.mData.id;
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpId);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    /**
     * Sends all results in one request and returns their server ids.
     */
    @Override
    public DfthServiceCall<List<String>> batchUploadBpData(final String userId, final List<BpResult> bpResults) {
        return new SimpleDfthServiceCall<List<String>>() {
            @Override
            public DfthServiceResult<List<String>> syncExecute() {
                try {
                    // 构造参数列表
                    List<UploadBpDataRequestBody> bodys = new ArrayList<>();
                    // One body is built per result in list order, each stamped with the client id.
                    // An empty input list sends an empty array.
                    for (int i = 0; i < bpResults.size(); i++) {
                        bodys.add(new UploadBpDataRequestBody(bpResults.get(i), mDfthNetwork.getClientId()));
                    }
                    Response<DfthServiceResult<List<UploadBpResultResponse>>> response = mRequest.batchUploadBpData(userId, bodys).execute();
                    DfthServiceResult<List<UploadBpResultResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<String> ids = null;
                    if (result.mResult == 0 && result.mData != null) {
                        ids = new ArrayList<>();
                        // The ids follow the server's response order, which is assumed to match
                        // the request order.
                        for (UploadBpResultResponse uploadBpResultResponse : result.mData) {
                            ids.add(uploadBpResultResponse.id);
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, ids);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<String> uploadBpPlan(final String userId, final BpPlan bpPlan) {
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {
                try {
                    // 构造参数
                    UploadBpPlanRequestBody body = new UploadBpPlanRequestBody(bpPlan);
                    Response<DfthServiceResult<UploadBpPlanResponse>> response = mRequest.uploadBpPlan(userId, body).execute();
                    DfthServiceResult<UploadBpPlanResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    String bpId = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpId = result.mData.id;
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpId);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<BpResult> downloadBpData(final String userId, final String nid) {
        return new SimpleDfthServiceCall<BpResult>() {
            @Override
            public DfthServiceResult<BpResult> syncExecute() {
                try {
                    // Downloads one blood-pressure record by nid and fills a new BpResult with
                    // transform.
                    Response<DfthServiceResult<DownloadBpDataResponse>> response = mRequest.downloadBpData(userId, nid).execute();
                    DfthServiceResult<DownloadBpDataResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    BpResult bpResult = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpResult = new BpResult();
                        bpResult.transform(result.mData);
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpResult);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<BpPlan> downloadBpPlan(final String userId, final String aid) {
        return new SimpleDfthServiceCall<BpPlan>() {
            @Override
            public DfthServiceResult<BpPlan> syncExecute() {
                try {
                    // Downloads one plan by aid and fills a new BpPlan with transform.
                    Response<DfthServiceResult<DownloadBpPlanResponse>> response = mRequest.downloadBpPlan(userId, aid).execute();
                    DfthServiceResult<DownloadBpPlanResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    BpPlan bpPlan = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpPlan = new BpPlan();
                        bpPlan.transform(result.mData);
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpPlan);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<List<BpResult>> getBpDataList(final String userId, final long startTime, final long endTime, final int page, final int rows, final String order) {
        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {
                    // Pages through blood-pressure records between startTime and endTime. Only
                    // page and rows are forwarded for paging.
                    Response<DfthServiceResult<List<DownloadBpDataResponse>>> response = mRequest.getBpDataList(userId, startTime, endTime,
                            page, rows).execute();
                    DfthServiceResult<List<DownloadBpDataResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<BpResult> bpResults = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpResults = new ArrayList<>();
                        for (DownloadBpDataResponse bpData : result.mData) {
                            // transform returns the filled BpResult, so each converted entry is
                            // added directly in server order.
                            bpResults.add(new BpResult().transform(bpData));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpResults);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<List<BpPlan>> getBpPlanList(final String userId, final long startTime, final long endTime, final int page, final int rows, final String order) {
        return new SimpleDfthServiceCall<List<BpPlan>>() {
            @Override
            public DfthServiceResult<List<BpPlan>> syncExecute() {
                try {
                    // Plan listing pages the same way as the data list, and each entry becomes a
                    // new BpPlan through transform.
                    Response<DfthServiceResult<List<DownloadBpPlanResponse>>> response = mRequest.getBpPlanList(userId, startTime, endTime,
                            page, rows).execute();
                    DfthServiceResult<List<DownloadBpPlanResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<BpPlan> bpPlans = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpPlans = new ArrayList<>();
                        for (DownloadBpPlanResponse bpPlan : result.mData) {
                            bpPlans.add(new BpPlan().transform(bpPlan));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpPlans);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<UploadGluDataResponse> uploadGluData(GluResult gluResult) {
        // Copies the glucose fields into a body stamped with the client id. Some names differ:
        // measureTime comes from getMeasureStartTime and warnLevel from getLevel.
        UploadGluDataRequestBody body = new UploadGluDataRequestBody(mDfthNetwork.getClientId());

        body.gluData = gluResult.getGluData();
        body.location = gluResult.getLocation();
        body.macAddress = gluResult.getMacAddress();
        body.measureTime = gluResult.getMeasureStartTime();
        body.sensorStatus = gluResult.getSensorStatus();
        body.seqNumber = gluResult.getSeqNumber();
        body.timeZone = gluResult.getTimeZone();
        body.type = gluResult.getType();
        body.unit = gluResult.getUnit();
        body.warnLevel = gluResult.getLevel();
        body.preStatus = gluResult.getPreStatus();

        // The user id in the request comes from the result itself, so the result must carry it.
        return DfthServiceUtils.createServiceCall(mRequest.uploadGluData(gluResult.getUserId(), body));
    }

    @Override
    public DfthServiceCall<List<GluResult>> getGluDatas(String userId, long startTime, long endTime, int page, int rows) {
        // Defaults to order 0, which sorts newest first.
        return getGluDatas(userId, startTime, endTime, page, rows, 0);
    }

    @Override
    public DfthServiceCall<List<GluResult>> getGluDatas(final String userId,
                                                        final long startTime,
                                                        final long endTime,
                                                        final int page,
                                                        final int rows,
                                                        int order) {
        // order 0 asks for newest first ("-measureTime"). Any other value asks for oldest first.
        final String orderBy;
        // 血糖数据排序，order为0时根据测量时间降序
        orderBy = order == 0 ? DESC : ASC;
        // The sort key is fixed when the call is created, so later executions reuse the same
        // order.
        return new SimpleDfthServiceCall<List<GluResult>>() {
            @Override
            public DfthServiceResult<List<GluResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<GluDataResponse>>> response = mRequest.getGluDatas(userId, startTime, endTime,
                            page, rows, orderBy).execute();
                    DfthServiceResult<List<GluDataResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<GluResult> gluResults = null;
                    // Only result 0 builds the list. Any exception, including one thrown while
                    // converting entries, ends in the IO_EXCEPTION error result instead.
                    if (result.mResult == 0) {
                        // The list is built for result 0. Each converted entry is stamped with the
                        // requested userId, so every returned GluResult belongs to the user asked
                        // for.
                        gluResults = new ArrayList<>();
                        GluResult gluResult;
                        for (GluDataResponse gluData : result.mData) {
                            gluResult = gluData.toResult();
                            gluResult.setUserId(userId);
                            gluResults.add(gluResult);
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, gluResults);
                } catch (Exception e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<List<BoResult>> getBoDatas(String userId, long startTime, long endTime, int page, int rows) {
        // Defaults to order 0, which sorts by measurement start time, newest first.
        return getBoDatas(userId, startTime, endTime, page, rows, 0);
    }

    @Override
    public DfthServiceCall<List<BoResult>> getBoDatas(final String userId, final long startTime, final long endTime, final int page, final int rows, int order) {
        final String asc;
        // 血氧数据排序，order为0时根据测量时间降序
        asc = order == 0 ? BO_DESC : BO_ASC;
        return new SimpleDfthServiceCall<List<BoResult>>() {
            @Override
            public DfthServiceResult<List<BoResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<BoDataResponse>>> response = mRequest.getBoDatas(userId, startTime, endTime, page, rows, asc).execute();
                    DfthServiceResult<List<BoDataResponse>> result = DfthServiceUtils.generateResultByResponse(response);
                    List<BoResult> boResults = null;
                    // As with glucose, any exception here falls through to the IO_EXCEPTION error
                    // result.
                    if (result.mResult == 0) {
                        boResults = new ArrayList<>();
                        BoResult boResult;
                        // Each entry is converted with toResult and given the requested userId. If
                        // data is null on result 0, the loop throws and the catch below turns that
                        // into IO_EXCEPTION.
                        for (BoDataResponse boData : result.mData) {
                            boResult = boData.toResult();
                            boResult.setUserId(userId);
                            boResults.add(boResult);
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, boResults);
                } catch (Exception e) {

                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<UploadGluDataResponse> uploadBoData(BoResult boResult) {
        // The blood-oxygen body is stamped with the client id. The response type is the glucose
        // upload response, reused.
        BoDataRequestBody body = new BoDataRequestBody(mDfthNetwork.getClientId());

        // Copies the oxygen and pulse-rate maximum, minimum, average and raw values with their
        // times, plus the measurement window, MAC and time zone. A new BoResult field has to be
        // added here too or it will not be sent.
        body.maxBoValue = boResult.getMaxBoValue();
        body.minBoValue = boResult.getMinBoValue();
        body.maxBoValueTime = boResult.getMaxBoValueTime();
        body.minBoValueTime = boResult.getMinBoValueTime();
        body.averBoValue = boResult.getAverBoValue();
        body.boValue = boResult.getBoValue();
        body.maxPrValue = boResult.getMaxPrValue();
        body.minPrValue = boResult.getMinPrValue();
        body.maxPrValueTime = boResult.getMaxPrValueTime();
        body.minPrValueTime = boResult.getMinPrValueTime();
        body.averPrValue = boResult.getAverPrValue();
        body.prValue = boResult.getPrValue();
        body.measureStartTime = boResult.getMeasureStartTime();
        body.measureEndTime = boResult.getMeasureEndTime();
        body.macAddress = boResult.getMacAddress();
        body.timeZone = boResult.getTimeZone();

        // As for glucose, the user id in the request comes from the result.
        return DfthServiceUtils.createServiceCall(mRequest.uploadBoData(boResult.getUserId(), body));
    }

    @Override
    public DfthServiceCall<List<BpResult>> downloadBpPlanAndAmbpsDataList(final String userId, final String aid) {
        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {
                    // Fetches a plan together with its readings by aid, but only the
                    // bloodPressures list of the response is returned.
                    Response<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> response = mRequest.downloadBpPlanAndAmbpsDataList(userId, aid).execute();
                    DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse> result = DfthServiceUtils.generateResultByResponse(response);
                    List<BpResult> bpResults = null;
                    if (result.mResult == 0 && result.mData != null) {
                        bpResults = new ArrayList<>();
                        // Each blood-pressure entry becomes a new BpResult in server order, and
                        // the other parts of the response are not used.
                        for (DownloadBpDataResponse bData : result.mData.bloodPressures) {
                            bpResults.add(new BpResult().transform(bData));
                        }
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, bpResults);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<Void> updateBedStatus(String orgId, String id, String phoneNumber) {
        // Only the bed phone number and id are sent. The org id goes in the path.
        UpdateBedStatusRequestBody body = new UpdateBedStatusRequestBody();
        body.bedPhoneNumber = phoneNumber;
        body.id = id;
        return DfthServiceUtils.createServiceCall(mRequest.updateBedStatus(orgId, body));
    }

    @Override
    public DfthServiceCall<List<PushMessageResponse>> getPushMessage(String mId, String macAddr, double lat, double lng) {
        // Builds the push query from the member id and MAC. The MAC goes in the sn field.
        GetPushMessageRequestBody body = new GetPushMessageRequestBody();
        body.mid = mId;
        body.sn = macAddr;
        // Latitude is sent in the dimension field and longitude in longitude, both as decimal
        // strings from String.valueOf.
        body.dimension = String.valueOf(lat);
        body.longitude = String.valueOf(lng);
        return DfthServiceUtils.createServiceCall(mRequest.getPushMessage(body));
    }

    @Override
    public DfthServiceCall<TranslateResponse> translate(String baiduTask) {
        // The task string is passed to the request unchanged.
        return DfthServiceUtils.createServiceCall(mRequest.translate(baiduTask));
    }

    @Override
    public DfthServiceCall<DeviceUseResponse> getDeviceUse(String mac) {
        // Usage lookup keyed by MAC address.
        return DfthServiceUtils.createServiceCall(mRequest.getDeviceUse(mac));
    }

    @Override
    public DfthServiceCall<Void> clearFile(String eid, String fileType) {
        // Asks the server to clear the stored file of this type for the eid.
        return DfthServiceUtils.createServiceCall(mRequest.clearFile(eid, fileType));
    }

    @Override
    public DfthServiceCall<Void> alterPdfConfig(String mId, String macAddr, int pdfTask, long seconds, int pdfShow, String account, String password) {
        // Every PDF setting, including the account and password, is copied into the body and sent
        // in one request.
        AlterPdfRequestBody body = new AlterPdfRequestBody();
        body.mId = mId;
        body.macAddr = macAddr;
        body.pdfTask = pdfTask;
        body.seconds = seconds;
        body.pdfShow = pdfShow;
        body.account = account;
        body.password = password;
        return DfthServiceUtils.createServiceCall(mRequest.alterPdfConfig(body));
    }

    @Override
    public DfthServiceCall<Void> uploadRawV2File(ECGResult ecgResult, File uploadFile, boolean createTask, ECGFileUploadListener listener) {
        // The whole file is sent, from offset 0 to its current length, with a metadata part giving
        // the name, length and create-task flag.
        FileUploadRequestBody fileUpload = new FileUploadRequestBody(ecgResult, uploadFile, 0L, uploadFile.length(), listener);

        // The metadata repeats the file's name and length and adds the createTask flag. It is
        // serialized to JSON with a new Gson.
        FileMetaData fileMetadata = new FileMetaData(uploadFile.getName(),uploadFile.length(), createTask);
        RequestBody bodyFileMetadata = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(fileMetadata));

        // Uses MultipartBody.FORM, with the file part first, under the file's own name, and the
        // metadata part second.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
        .addFormDataPart("file",uploadFile.getName(),fileUpload)
        .addFormDataPart("fileMetadata",null,bodyFileMetadata)
        .build();

        // The ECG's eid goes in the path. The whole upload is one request with no offset resume.
        return DfthServiceUtils.createServiceCall(mRequest.uploadRawV2File(ecgResult.getEid(), body));

    }

    @Override
    public DfthServiceCall<List<QRCodeResponse>> getQRInfoBySn(String sn) {
        return new SimpleDfthServiceCall<List<QRCodeResponse>>() {
            @Override
            public DfthServiceResult<List<QRCodeResponse>> syncExecute() {
                try {
                    // sn is captured by the anonymous class, which Java allows because the
                    // parameter is never reassigned.
                    Response<DfthServiceResult<List<QRCodeResponse>>> response = mRequest.getQRInfoByDeviceSN(sn).execute();
                    // The HTTP response is turned straight into the service result. Transport
                    // errors give IO_EXCEPTION.
                    return DfthServiceUtils.generateResultByResponse(response);
                } catch (IOException e) {
                }
                return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION, "未知错误");
            }
        };
    }

    @Override
    public DfthServiceCall<TKECGDevice> getECGDevice(String sn) {
        // The serial is upper-cased before the lookup, so lower-case and mixed-case input map to
        // the same device. A null sn throws here before any request is made.
        return DfthServiceUtils.createServiceCall(mRequest.getECGDevice(sn.toUpperCase()));
    }

    /**
     * 当网络请求返回失败时，返回其错误代码，否则返回默认值
     */
    public int getReturnCode(Response response, int defaultCode) {
        // A non-2xx response returns its HTTP status, and a 2xx response returns the caller's
        // default. For example, 404 with default 0 gives 404, and 200 gives 0.
        if (!response.isSuccessful()) {
            return response.code();
        }
        return defaultCode;
    }

    public DfthNetwork getDfthNetwork() {
        // Exposes the same network object this service reads its client id and base URL from.
        return mDfthNetwork;
    }

    @Override
    public DfthServiceCall<MemberListResponse> getMemberList(String userId) {
        return null;
    }

}
