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
     * Overloads add nationCode, ticket, randstr and the isNVC flag. The single-argument form above
     * takes only the phone.
     */
    DfthServiceCall<Void> registerSmsCode(String phone, String nationCode);

    DfthServiceCall<Void> registerSmsCode(String phone, String nationCode, String ticket, String randstr);

    DfthServiceCall<Void> registerSmsCode(String phone, String nationCode, String ticket, String randstr, boolean isNVC);

    /**
     * 用户注册
     */
    DfthServiceCall<UserResponse> registerUser(UserRegisterNoVericodeRequestBody body, String orgId);

    /**
     * Registration overloads. The orgId form takes a request body, and the shorter form
     * drops nationCode.
     */
    DfthServiceCall<UserResponse> registerUser(String phone, String password, String smsCode, String nationCode);

    DfthServiceCall<UserResponse> registerUser(String phone, String password, String smsCode);

    /**
     * The socialId form carries no sms code or password.
     */
    DfthServiceCall<UserResponse> registerUser(String socialId);

    /**
     * 获取验证码
     */
    DfthServiceCall<Void> resetPasswordSmsCode(String phone);

    DfthServiceCall<Void> resetPasswordSmsCode(String phone, String nationCode);

    DfthServiceCall<Void> resetPasswordSmsCode(String phone, String nationCode, String ticket, String randstr);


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
    DfthServiceCall<LoginResponse> login(String snCode);

    /**
     * The three-argument form takes isPoa. The four-argument form takes region and customContent
     * instead.
     */
    DfthServiceCall<LoginResponse> loginCode(String phone, String code, String isPoa);

    DfthServiceCall<LoginResponse> loginCode(String phone, String code, String region, String customContent);

    /**
     * Unlike password login, this takes an access token together with app and user identifiers.
     */
    DfthServiceCall<LoginResponse> loginWx(String appId, String openId, String unionId, String accessToken);

    DfthServiceCall<LoginResponse> loginOneKey(String appId, String accessToken, String token);

    /**
     * 服务端翻译
     */
    DfthServiceCall<TranslateResponse> translate(String contentStr);

    /**
     * 修改密码
     */
    DfthServiceCall<Void> resetOldPassword(String userId,
                                           String oldPassword, String newPassword);

    /**
     * 上传用户信息
     */
    DfthServiceCall<Void> updateMember(DfthUser user);

    /**
     * 获取用户信息
     */
    DfthServiceCall<UserInfoResponse> getUserInfo(String userId);


    /**
     * 上传设备信息
     */
    DfthServiceCall<Void> uploadDeviceInfo(String mac);

    /**
     * 获取用户设备信息
     */
    DfthServiceCall<DfthDeviceInfoResponse> getDeviceInfo(String sn);

    /**
     * A separate query from getDeviceInfo and getDeviceUse, although all three take only an sn.
     */
    DfthServiceCall<DfthDeviceUseInfoResponse> getDeviceUseInfo(String sn);

    /**
     * Binding also takes the bind time as a long. Unbinding below needs only the user id and sn.
     */
    DfthServiceCall<Void> deviceBindUser(String userId, String sn, long bindTime);

    DfthServiceCall<Void> deviceUnBindUser(String userId, String sn);

    /**
     * 上传用户ECG数据
     */
    DfthServiceCall<Void> uploadECGData(ECGResult ecgResult, ECGFileUploadListener listener);

    /**
     * Same listener type as uploadECGData, but the file and the create-task choice are passed
     * explicitly.
     */
    DfthServiceCall<Void> uploadRawV2File(ECGResult ecgResult, File file, boolean createTask, ECGFileUploadListener listener);

    /**
     * Unlike the upload calls this returns void, so progress and outcome reach the caller only
     * through the listener.
     */
    void downloadECGFile(String userId, ECGResult ecgResult, ECGFileDownloadListener listener);

    /**
     * 获取用户ECG数据
     */
    DfthServiceCall<ECGResult> getECGData(String userId, String ecgId);

    /**
     * 获取ECG数据列表
     */
    DfthServiceCall<List<ECGResult>> getECGList(String userId, List<String> eids);

    /**
     * Start and end dates are boxed Longs here, so null is accepted by the type. The other range
     * queries use primitive longs.
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String userId, Long startTime, Long endTime, int pageNum, int pageSize, String order);

    /**
     * Same query with an extra line filter.
     */
    DfthServiceCall<List<ECGResult>> getECGGroupData(String userId, Long startTime, Long endTime, int pageNum, int pageSize, int line, String order);

    /**
     * 根据设备sn获取设备
     */
    DfthServiceCall<List<QRCodeResponse>> getQRInfoBySn(String sn);

    /**
     * 批量文件删除接口
     */
    DfthServiceCall<Map<String, String>> deleteECGList(String userId, List<String> eids);

    /**
     * 向服务端获取消息通知
     */
    DfthServiceCall<List<PushMessageResponse>> getPushMessage(String accessToken, String implementer,
                                                              double latitude, double longitude);

    /**
     * 获取血压计划
     */
    DfthServiceCall<List<BpPlan>> getBpPlanList(String userId,
                                                long startTime, long endTime,
                                                int page, int rows, String order);

    /**
     * isExperience, timeZone and mac are Strings, while startTime is a long.
     */
    DfthServiceCall<CreateECGResponse> createECG(String userId,
                                                 int line, long startTime,
                                                 String isExperience, String timeZone,
                                                 String mac);

    DfthServiceCall<Void> createServiceTask(String userId, String eid,
                                            int taskType);

    DfthServiceCall<Void> clearFile(String eid, String fileType);

    /**
     * The server reply comes back as a single String.
     */
    DfthServiceCall<String> uploadBpPlan(String userId, BpPlan bpPlan);

    DfthServiceCall<String> uploadBpData(String userId, BpResult bpResult);

    /**
     * Batch counterpart of uploadBpData. It returns a list of Strings instead of one.
     */
    DfthServiceCall<List<String>> batchUploadBpData(String userId, List<BpResult> bpResults);

    DfthServiceCall<BpPlan> downloadBpPlan(String userId, String aid);

    /**
     * Returns a list of results for one aid, where downloadBpPlan returns only the plan.
     */
    DfthServiceCall<List<BpResult>> downloadBpPlanAndAmbpsDataList(String userId, String aid);

    DfthServiceCall<BpResult> downloadBpData(String userId, String nid);

    /**
     * bedPhoneNumber is passed as a String, not a number.
     */
    DfthServiceCall<Void> updateBedStatus(String orgId, String id, String bedPhoneNumber);

    /**
     * 更新PDF配置
     */
    DfthServiceCall<Void> alterPdfConfig(String mId, String macAddr, int pdfTask, long seconds, int pdfShow, String account, String password);

    /**
     * 获取设备信息
     */
    DfthServiceCall<DeviceUseResponse> getDeviceUse(String sn);

    /**
     * Takes no user id parameter; the user id is read from gluResult.
     */
    DfthServiceCall<UploadGluDataResponse> uploadGluData(GluResult gluResult);

    /**
     * Range query with the default order.
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String userId, long startTime, long endTime
            , int page, int rows);

    /**
     * Same query with an extra order choice.
     */
    DfthServiceCall<List<GluResult>> getGluDatas(String userId, long startTime, long endTime
            , int page, int rows, int order);


    DfthServiceCall<MemberListResponse> getMemberList(String accessToken);

    /**
     * Oxygen uploads reuse the glucose upload response type.
     */
    DfthServiceCall<UploadGluDataResponse> uploadBoData(BoResult boResult);

    DfthServiceCall<List<BpResult>> getBpDataList(String userId, long startTime, long endTime
            , int pageNum, int pageSize, String order);

    DfthServiceCall<List<BoResult>> getBoDatas(String userId, long startTime, long endTime
            , int pageNum, int pageSize);

    /**
     * Same query with an extra order choice.
     */
    DfthServiceCall<List<BoResult>> getBoDatas(String userId, long startTime, long endTime
            , int pageNum, int pageSize, int order);

    DfthServiceCall<TKECGDevice> getECGDevice(String sn);

    /**
     * Raw uploads use their own listener type, separate from ECGFileUploadListener.
     */
    DfthServiceCall<Void> uploadECGRawData(ECGRawResult ecgResult, ECGRawFileUploadListener listener);
}
