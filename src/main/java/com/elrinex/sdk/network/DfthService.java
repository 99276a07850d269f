package com.elrinex.sdk.network;

import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.listener.ECGFileDownloadListener;
import com.elrinex.sdk.listener.ECGFileUploadListener;
import com.elrinex.sdk.listener.ECGRawFileUploadListener;
import com.elrinex.sdk.model.bo.BoResult;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGRawResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.model.ecg.TKECGDevice;
import com.elrinex.sdk.model.glu.GluResult;
import com.elrinex.sdk.network.requestBody.UserRegisterNoVericodeRequestBody;
import com.elrinex.sdk.network.response.CreateECGResponse;
import com.elrinex.sdk.network.response.DeviceUseResponse;
import com.elrinex.sdk.network.response.DfthConfigResponse;
import com.elrinex.sdk.network.response.DfthDeviceInfoResponse;
import com.elrinex.sdk.network.response.DfthDeviceUseInfoResponse;
import com.elrinex.sdk.network.response.GetAccessTokenResponse;
import com.elrinex.sdk.network.response.LoginResponse;
import com.elrinex.sdk.network.response.MemberListResponse;
import com.elrinex.sdk.network.response.OauthResponse;
import com.elrinex.sdk.network.response.PushMessageResponse;
import com.elrinex.sdk.network.response.QRCodeResponse;
import com.elrinex.sdk.network.response.TranslateResponse;
import com.elrinex.sdk.network.response.UploadGluDataResponse;
import com.elrinex.sdk.network.response.UserInfoResponse;
import com.elrinex.sdk.network.response.UserResponse;
import com.elrinex.sdk.user.DfthUser;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface DfthService {
    /**
     * Plain int codes with distinct values 0 to 6. Keep any new one distinct from these.
     */
    int ALLBP = 2;
    int ALLECG = 3;
    int BP = 1;
    int ECGPIECE = 4;
    int PDF = 6;
    int QUESTION = 5;
    int SSC = 0;

    /**
     * 获取全局的配置信息
     */
    DfthServiceCall<List<DfthConfigResponse>> getConfig();

    /**
     * oauth认证接口
     */
    DfthServiceCall<OauthResponse> oauth();

    /**
     * 获取accessToken
     */
    DfthServiceCall<GetAccessTokenResponse> getAccessToken(String code);

    /**
     * 获取验证码
     */
    DfthServiceCall<Void> registerSmsCode(String phone);

    /**
     * Overloads add region, isPoa, customContent and a voice flag. The single-argument form above
     * takes only the phone.
     */
    DfthServiceCall<Void> registerSmsCode(String phone, String region);

    DfthServiceCall<Void> registerSmsCode(String phone, String isPoa, String region, String customContent);

    DfthServiceCall<Void> registerSmsCode(String phone, String isPoa, String region, String customContent, boolean is_voice);

    /**
     * 用户注册
     */
    DfthServiceCall<UserResponse> registerUser(UserRegisterNoVericodeRequestBody body, String accessToken);

    /**
     * Registration overloads. The token-based form takes a request body, and the shorter forms
     * drop nickname, then sms code and password.
     */
    DfthServiceCall<UserResponse> registerUser(String phone, String smsCode, String password, String nickname);

    DfthServiceCall<UserResponse> registerUser(String phone, String smsCode, String password);

    /**
     * The phone-only form carries no sms code or password.
     */
    DfthServiceCall<UserResponse> registerUser(String phone);

    /**
     * 获取验证码
     */
    DfthServiceCall<Void> resetPasswordSmsCode(String phone);

    DfthServiceCall<Void> resetPasswordSmsCode(String phone, String region);

    DfthServiceCall<Void> resetPasswordSmsCode(String phone, String isPoa, String region, String customContent);


    /**
     * 重置密码
     */
    DfthServiceCall<Void> resetPassword(String phone, String verifyCode, String newPassword);

    /**
     * 登录接口
     */
    DfthServiceCall<LoginResponse> login(String username, String password);

    /**
     * 登录接口
     */
    DfthServiceCall<LoginResponse> login(String phone);

    /**
     * The three-argument form takes isPoa. The four-argument form takes region and customContent
     * instead.
     */
    DfthServiceCall<LoginResponse> loginCode(String phone, String code, String isPoa);

    DfthServiceCall<LoginResponse> loginCode(String phone, String code, String region, String customContent);

    /**
     * Unlike password login, this takes a code together with app and user identifiers.
     */
    DfthServiceCall<LoginResponse> loginWx(String code, String appId, String openId, String unionId);

    DfthServiceCall<LoginResponse> loginOneKey(String code, String phoneNum, String appId);

    /**
     * 服务端翻译
     */
    DfthServiceCall<TranslateResponse> translate(String contentStr);

    /**
     * 修改密码
     */
    DfthServiceCall<Void> resetOldPassword(String access_token,
                                           String oldPassword, String newPassword);

    /**
     * 上传用户信息
     */
    DfthServiceCall<Void> updateMember(DfthUser user);

    /**
     * 获取用户信息
     */
    DfthServiceCall<UserInfoResponse> getUserInfo(String accessToken);


    /**
     * 上传设备信息
     */
    DfthServiceCall<Void> uploadDeviceInfo(String accessToken);

    /**
     * 获取用户设备信息
     */
    DfthServiceCall<DfthDeviceInfoResponse> getDeviceInfo(String sn);

    /**
     * A separate query from getDeviceInfo and getDeviceUse, although all three take only an sn.
     */
    DfthServiceCall<DfthDeviceUseInfoResponse> getDeviceUseInfo(String sn);

    /**
     * Binding needs the numeric user id as a long. Unbinding below needs only the sn.
     */
    DfthServiceCall<Void> deviceBindUser(String accessToken, String sn, long userId);

    DfthServiceCall<Void> deviceUnBindUser(String accessToken, String sn);

    /**
     * 上传用户ECG数据
     */
    DfthServiceCall<Void> uploadECGData(ECGResult ecgResult, ECGFileUploadListener listener);

    /**
     * Same listener type as uploadECGData, but the file and the compression choice are passed
     * explicitly.
     */
    DfthServiceCall<Void> uploadRawV2File(ECGResult ecgResult, File file, boolean isCompress, ECGFileUploadListener listener);

    /**
     * Unlike the upload calls this returns void, so progress and outcome reach the caller only
     * through the listener.
     */
    void downloadECGFile(String accessToken, ECGResult ecgResult, ECGFileDownloadListener listener);

    /**
     * 获取用户ECG数据
     */
    DfthServiceCall<ECGResult> getECGData(String accessToken, String id);

    /**
     * 获取ECG数据列表
     */
    DfthServiceCall<List<ECGResult>> getECGList(String accessToken, List<String> id);

    /**
     * Start and end dates are boxed Longs here, so null is accepted by the type. The other range
     * queries use primitive longs.
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String accessToken, Long startDate, Long endDate, int pageNum, int pageSize, String userId);

    /**
     * Same query with an extra methodGroup filter.
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String accessToken, Long startDate, Long endDate, int pageNum, int pageSize, int methodGroup, String userId);

    /**
     * 根据设备sn获取设备
     */
    DfthServiceCall<List<QRCodeResponse>> getQRInfoBySn(String sn);

    /**
     * 批量文件删除接口
     */
    DfthServiceCall<Map<String, String>> deleteECGList(String accessToken, List<String> ids);

    /**
     * 向服务端获取消息通知
     */
    DfthServiceCall<List<PushMessageResponse>> getPushMessage(String accessToken, String implementer,
                                                              double latitude, double longitude);

    /**
     * 获取血压计划
     */
    DfthServiceCall<List<BpPlan>> getBpPlanList(String access_token,
                                                long startTime, long endTime,
                                                int page, int limit, String user_id);

    /**
     * test_time is a String, while the other time values in this interface are longs.
     */
    DfthServiceCall<CreateECGResponse> createECG(String access_token,
                                                 int type, long userId,
                                                 String sn, String test_time,
                                                 String remark);

    DfthServiceCall<Void> createServiceTask(String access_token, String serviceid,
                                            int taskType);

    DfthServiceCall<Void> clearFile(String access_token, String fileid);

    /**
     * The server reply comes back as a single String.
     */
    DfthServiceCall<String> uploadBpPlan(String access_token, BpPlan bpPlan);

    DfthServiceCall<String> uploadBpData(String access_token, BpResult bpResult);

    /**
     * Batch counterpart of uploadBpData. It returns a list of Strings instead of one.
     */
    DfthServiceCall<List<String>> batchUploadBpData(String access_token, List<BpResult> bpResults);

    DfthServiceCall<BpPlan> downloadBpPlan(String accessToken, String bpId);

    /**
     * Returns a list of results for one bpId, where downloadBpPlan returns only the plan.
     */
    DfthServiceCall<List<BpResult>> downloadBpPlanAndAmbpsDataList(String accessToken, String bpId);

    DfthServiceCall<BpResult> downloadBpData(String accessToken, String ambpId);

    /**
     * bedStatus is passed as a String, not a number or flag.
     */
    DfthServiceCall<Void> updateBedStatus(String accessToken, String userId, String bedStatus);

    /**
     * 更新PDF配置
     */
    DfthServiceCall<Void> alterPdfConfig(String phone, String accessToken, int pageSize, long userRegions, int fontSize, String fontName, String colorSet);

    /**
     * 获取设备信息
     */
    DfthServiceCall<DeviceUseResponse> getDeviceUse(String sn);

    /**
     * Takes no access token parameter, unlike most data calls here.
     */
    DfthServiceCall<UploadGluDataResponse> uploadGluData(GluResult gluResult);

    /**
     * Range query without a user id parameter.
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String accessToken, long startTime, long endTime
            , int pageNum, int pageSize);

    /**
     * Same query with an extra methodGroup filter.
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String accessToken, long startTime, long endTime
            , int pageNum, int pageSize, int methodGroup);


    DfthServiceCall<MemberListResponse> getMemberList(String accessToken);

    /**
     * Oxygen uploads reuse the glucose upload response type.
     */
    DfthServiceCall<UploadGluDataResponse> uploadBoData(BoResult boResult);

    DfthServiceCall<List<BpResult>> getBpDataList(String accessToken, long startTime, long endTime
            , int pageNum, int pageSize, String user_id);

    DfthServiceCall<List<BoResult>> getBoDatas(String accessToken, long startTime, long endTime
            , int pageNum, int pageSize);

    /**
     * Same query with an extra methodGroup filter.
     */
    DfthServiceCall<List<BoResult>> getBoDatas(String accessToken, long startTime, long endTime
            , int pageNum, int pageSize, int methodGroup);

    DfthServiceCall<TKECGDevice> getECGDevice(String sn);

    /**
     * Raw uploads use their own listener type, separate from ECGFileUploadListener.
     */
    DfthServiceCall<Void> uploadECGRawData(ECGRawResult ecgResult, ECGRawFileUploadListener listener);
}
