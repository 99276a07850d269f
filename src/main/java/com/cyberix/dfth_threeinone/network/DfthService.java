/*
 * Wraps the REST calls of the DfthNetworkRequest interface as DfthServiceCall objects and converts
 * server payloads into app and SDK models. Most methods return a SimpleDfthServiceCall whose
 * syncExecute runs the Retrofit call on the calling thread. It turns the response into a
 * DfthServiceResult through DfthServiceUtils.generateResultByResponse and rebuilds a result with
 * the same code and message. Shorter methods hand the Retrofit call to
 * DfthServiceUtils.createServiceCall instead. Disease, habit and blood-pressure downloads also
 * write what they receive to local storage, and every request goes through the mRequest proxy
 * except getWxAccessToken, which builds its own client.
 */
package com.cyberix.dfth_threeinone.network;

import android.text.TextUtils;

import com.cyberix.dfth_threeinone.card.CardType;
import com.cyberix.dfth_threeinone.card.TaskCard;
import com.cyberix.dfth_threeinone.card.bo.BoTaskCard;
import com.cyberix.dfth_threeinone.card.bp.BpTaskCard;
import com.cyberix.dfth_threeinone.card.ecg.EcgTaskCard;
import com.cyberix.dfth_threeinone.card.glu.GluTaskCard;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.entity.Disease;
import com.cyberix.dfth_threeinone.entity.FriendInfo;
import com.cyberix.dfth_threeinone.entity.UserDisease;
import com.cyberix.dfth_threeinone.entity.VideoItem;
import com.cyberix.dfth_threeinone.network.requestbody.ActiveMemberRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ApplyFriendRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.BindDeviceRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.DownloadDiseaseRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.DownloadHabitRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ModifyNickNameRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.ProcessApplyRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.UpdateCardsRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.UpdateUserStatus;
import com.cyberix.dfth_threeinone.network.requestbody.UserIconFileUploadRequestBody;
import com.cyberix.dfth_threeinone.network.requestbody.UserIconUploadRequestBody;
import com.cyberix.dfth_threeinone.network.responsebody.ActiveMemberResponse;
import com.cyberix.dfth_threeinone.network.responsebody.BindDeviceResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DownloadCardsResponse;
import com.cyberix.dfth_threeinone.network.responsebody.DownloadDiseaseResponse;
import com.cyberix.dfth_threeinone.network.responsebody.GetFriendsCountResponseBody;
import com.cyberix.dfth_threeinone.network.responsebody.QRCodeResponse;
import com.cyberix.dfth_threeinone.network.responsebody.RawFileInfoResponse;
import com.cyberix.dfth_threeinone.network.responsebody.UpdateStatusResponseBody;
import com.cyberix.dfth_threeinone.network.responsebody.WeixinGetAccessToken;
import com.cyberix.dfth_threeinone.utils.UserUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.ZipUtil;
import com.elrinex.sdk.bluetooth.Action;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.DfthServiceCall;
import com.elrinex.sdk.dispatch.DispatchUtils;
import com.elrinex.sdk.dispatch.SimpleDfthServiceCall;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.network.DfthNetwork;
import com.elrinex.sdk.network.DfthServiceUtils;
import com.elrinex.sdk.network.FileMetaData;
import com.elrinex.sdk.network.NetworkCode;
import com.elrinex.sdk.network.requestBody.BaseRequestBody;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.elrinex.sdk.network.response.DownloadBpDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanAndAmbpsDataResponse;
import com.elrinex.sdk.network.response.DownloadBpPlanResponse;
import com.google.gson.Gson;
import com.orm.SugarRecord;

import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * dfthsdk在原有的DfthNetwork功能上增加的辅助模块
 * <p>
 * 创建用于访问REST服务的有用方法集合。
 *
 */
public class DfthService {
    /**
     * Retrofit proxy for DfthNetworkRequest, created once in the constructor from the network's
     * Retrofit instance. Every request made here except getWxAccessToken goes through it, so they
     * all share that instance's base URL, HTTP client and converters.
     */
    private DfthNetworkRequest mRequest;
    /**
     * Read only by the constructor, to get the Retrofit instance the proxy is built from.
     */
    private DfthNetwork mDfthNetwork;

    /**
     * dfthNetwork must be non-null and already hold a configured Retrofit, because getRetrofit()
     * is called right away. The proxy is made a single time here and reused by every later call,
     * so a service object is cheap to call repeatedly.
     */
    public DfthService(DfthNetwork dfthNetwork){
        mDfthNetwork = dfthNetwork;
        mRequest = mDfthNetwork.getRetrofit().create(DfthNetworkRequest.class);
    }

    /**
     * Downloads the user's diseases and returns them as Disease objects with type 1, the type
     * every disease method here uses; the habit methods use 2. When the server answers code 0 with
     * data, the result is a new list, for example two downloaded entries become two Disease
     * objects. Any other code, or null data, gives a null result together with the server's code
     * and message.
     */
    public DfthServiceCall<List<Disease>> getUserDiseaseList(final String userId){
        return new SimpleDfthServiceCall<List<Disease>>() {
            @Override
            public DfthServiceResult<List<Disease>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadDiseaseResponse>>> response =
                            mRequest.getUserDiseaseList(userId).execute();
                    // The raw Retrofit response becomes a DfthServiceResult here; below, a code of
                    // 0 is the only one treated as success.
                    DfthServiceResult<List<DownloadDiseaseResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<Disease> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadDiseaseResponse> diseaseResponseList = dfthServiceResult.mData;
                        // A null or empty list skips both the loop and the cache write, so the
                        // caller gets an empty list and any UserDisease already stored for this
                        // user stays as it was.
                        if(diseaseResponseList != null && diseaseResponseList.size() > 0) {
                            for (DownloadDiseaseResponse diseaseResponse :
                                    diseaseResponseList) {
                                Disease disease = new Disease();
                                disease.name = diseaseResponse.name;
                                disease.code = diseaseResponse.code;
                                disease.type = 1;
                                result.add(disease);
                            }
                            // The whole list is stored as one Gson JSON string on a UserDisease
                            // with this userId and type 1, the same form updateUserDiseaseList
                            // writes after a successful upload.
                            UserDisease userDisease = new UserDisease();
                            Gson gson = new Gson();
                            String diseases = gson.toJson(result);
                            userDisease.setUserId(userId);
                            userDisease.setDiseases(diseases);
                            userDisease.setType(1);
                            SugarRecord.update(userDisease);
                        }
                    }
                    // Code and message are passed on from the server, so a caller checks mResult
                    // before using the list.
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    // Only IOException is mapped to code NetworkCode.IO_EXCEPTION. Any other
                    // exception thrown inside syncExecute propagates to the caller.
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Downloads the full disease catalogue and writes each entry into the local Disease table with
     * type 1, unless a row with that code and type 1 already exists. Calling it twice therefore
     * adds no duplicate rows.
     */
    public DfthServiceCall<List<Disease>> getDiseaseList(){
        return new SimpleDfthServiceCall<List<Disease>>() {
            @Override
            public DfthServiceResult<List<Disease>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadDiseaseResponse>>> response =
                            mRequest.getDiseaseList(1).execute();
                    DfthServiceResult<List<DownloadDiseaseResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);

                    List<Disease> allDiseaseList = SugarRecord.find(Disease.class, "type = 1");
                    List<Disease> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadDiseaseResponse> diseaseResponseList = dfthServiceResult.mData;
                        for (DownloadDiseaseResponse diseaseResponse :
                                diseaseResponseList) {
                            Disease disease = new Disease();
                            disease.name = diseaseResponse.name;
                            disease.code = diseaseResponse.code;
                            disease.type = 1;
                            // One lookup per entry: if the server returns codes A and B and A is
                            // already stored with type 1, only B is written.
                            if(SugarRecord.find(Disease.class, "code = ? and type = 1", diseaseResponse.code).size() <= 0){
                                SugarRecord.update(disease);
                            }
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Uploads list as the user's diseases. The local UserDisease cache is rewritten with the same
     * list only when the server returns code 0, so a failed upload leaves the previous cache in
     * place. list must be non-null; an empty list is sent as an empty array and, on success,
     * cached as the JSON text [].
     */
    public DfthServiceCall<Void> updateUserDiseaseList(final String userId, final List<Disease> list){
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                try {
                    // Entries are copied in list order and only name and code come from each
                    // Disease; its own type field is not sent, every body gets hType 1.
                    List<DownloadDiseaseRequestBody> diseaseRequestBodies = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Disease disease = list.get(i);
                        DownloadDiseaseRequestBody requestBody = new DownloadDiseaseRequestBody();
                        requestBody.name = disease.name;
                        requestBody.code = disease.code;
                        requestBody.hType = 1;
                        diseaseRequestBodies.add(requestBody);
                    }
                    Response<DfthServiceResult<Void>> response =
                            mRequest.updateUserDiseaseList(userId, diseaseRequestBodies).execute();
                    DfthServiceResult<Void> result =
                            DfthServiceUtils.generateResultByResponse(response);
                    if(result.mResult == 0){
                        UserDisease userDisease = new UserDisease();
                        Gson gson = new Gson();
                        String diseases = gson.toJson(list);
                        userDisease.setUserId(userId);
                        userDisease.setDiseases(diseases);
                        userDisease.setType(1);
                        SugarRecord.update(userDisease);
                    }
                    // The response carries no data, so only the server's code and message reach
                    // the caller.
                    return new DfthServiceResult<>(result.mResult, result.mMessage, null);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Same flow as getUserDiseaseList but for habits: entries become Disease objects with type 2,
     * and a non-empty list is cached as a UserDisease with type 2. For one user the disease and
     * habit caches differ only by that type value.
     */
    public DfthServiceCall<List<Disease>> getUserHabitList(final String userId){
        return new SimpleDfthServiceCall<List<Disease>>() {
            @Override
            public DfthServiceResult<List<Disease>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadDiseaseResponse>>> response =
                            mRequest.getUserHabitList(userId).execute();
                    DfthServiceResult<List<DownloadDiseaseResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<Disease> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadDiseaseResponse> diseaseResponseList = dfthServiceResult.mData;
                        if(diseaseResponseList != null && diseaseResponseList.size() > 0){
                            for (DownloadDiseaseResponse diseaseResponse :
                                    diseaseResponseList) {
                                Disease disease = new Disease();
                                disease.name = diseaseResponse.name;
                                disease.code = diseaseResponse.code;
                                disease.type = 2;
                                result.add(disease);
                            }
                            UserDisease userDisease = new UserDisease();
                            Gson gson = new Gson();
                            String diseases = gson.toJson(result);
                            userDisease.setUserId(userId);
                            userDisease.setDiseases(diseases);
                            userDisease.setType(2);
                            SugarRecord.update(userDisease);
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Habit counterpart of getDiseaseList: each downloaded entry is written to the local Disease
     * table with type 2 unless a row with the same code and type 2 exists.
     */
    public DfthServiceCall<List<Disease>> getHabitList(){
        return new SimpleDfthServiceCall<List<Disease>>() {
            @Override
            public DfthServiceResult<List<Disease>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadDiseaseResponse>>> response =
                            mRequest.getHabitList(1).execute();
                    DfthServiceResult<List<DownloadDiseaseResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<Disease> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadDiseaseResponse> diseaseResponseList = dfthServiceResult.mData;
                        for (DownloadDiseaseResponse diseaseResponse :
                                diseaseResponseList) {
                            Disease disease = new Disease();
                            disease.name = diseaseResponse.name;
                            disease.code = diseaseResponse.code;
                            disease.type = 2;
                            // Because the lookup includes the type, one code can be stored once as
                            // a disease (type 1) and once as a habit (type 2).
                            if(SugarRecord.find(Disease.class, "code = ? and type = 2", diseaseResponse.code).size() <= 0){
                                SugarRecord.update(disease);
                            }
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Uploads list as the user's habits, each entry sent with its name, code and hType 1. On code
     * 0 the same list is cached as a UserDisease with type 2; any other code leaves the cache
     * unchanged. list must be non-null.
     */
    public DfthServiceCall<Void> updateUserHabitList(final String userId, final List<Disease> list){
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                try {
                    List<DownloadHabitRequestBody> habitRequestBodies = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Disease disease = list.get(i);
                        DownloadHabitRequestBody requestBody = new DownloadHabitRequestBody();
                        requestBody.name = disease.name;
                        requestBody.code = disease.code;
                        requestBody.hType = 1;
                        habitRequestBodies.add(requestBody);
                    }
                    Response response =
                            mRequest.updateUserHabitList(userId, habitRequestBodies).execute();
                    DfthServiceResult result =
                            DfthServiceUtils.generateResultByResponse(response);
                    if(result.mResult == 0){
                        UserDisease userDisease = new UserDisease();
                        Gson gson = new Gson();
                        String diseases = gson.toJson(list);
                        userDisease.setUserId(userId);
                        userDisease.setDiseases(diseases);
                        userDisease.setType(2);
                        SugarRecord.update(userDisease);
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, null);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * 根据条件下载血压数据服务
     * @param userId 用户id号
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param index 页码
     * @param pageSize 页面大小
     */
    public DfthServiceCall<List<BpResult>> getBpDataList(final String userId, final long startTime
            , final long endTime, final int index, final int pageSize){
        // Downloads one page of blood-pressure readings between startTime and endTime, with index
        // and pageSize forwarded unchanged as paging arguments. The result list follows the
        // server's order; a non-zero code or null data gives a null list.
        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadBpDataResponse>>> response =
                            mRequest.getBpDataList(userId, startTime, endTime, index, pageSize).execute();
                    DfthServiceResult<List<DownloadBpDataResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<BpResult> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadBpDataResponse> bpDataResponseList = dfthServiceResult.mData;
                        for (DownloadBpDataResponse bpDataResponse :
                                bpDataResponseList) {
                            BpResult bpResult = new BpResult();
                            // The object transform returns is what goes into the result, while the
                            // BpResult it was called on is the one passed to updateBPResult in the
                            // SDK database.
                            BpResult finalResult = bpResult.transform(bpDataResponse);
                            result.add(finalResult);
                            DfthSDKManager.getManager().getDatabase().updateBPResult(bpResult);
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * 注销用户id服务
     * @param userId 用户id号
     */
    public DfthServiceCall<Void> deleteAccountUserId(String userId){
        // Unlike the longer methods, no IOException handling is written here; the outcome is
        // whatever DfthServiceUtils.createServiceCall produces for this Retrofit call. No local
        // data is removed.
        return DfthServiceUtils.createServiceCall(mRequest.deleteAccount(userId));
    }

    /**
     * 根据条件下载血压计划数据服务
     * @param userId 用户id号
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param index 页码
     * @param pageSize 页面大小
     */
    public DfthServiceCall<List<BpPlan>> getBpPlanList(final String userId, final long startTime
            , final long endTime, final int index, final int pageSize, final String extra){
        // Downloads one page of blood-pressure plans for the time range. Each item is converted
        // with BpPlan.transform, the returned plan is added to the result, and the plan it was
        // called on is saved through updateBPPlan.
        return new SimpleDfthServiceCall<List<BpPlan>>() {
            @Override
            public DfthServiceResult<List<BpPlan>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadBpPlanResponse>>> response =
                            mRequest.getBpPlanList(userId, startTime, endTime, index, pageSize).execute();
                    DfthServiceResult<List<DownloadBpPlanResponse>> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<BpPlan> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        List<DownloadBpPlanResponse> bpPlanResponseList = dfthServiceResult.mData;
                        for (DownloadBpPlanResponse bpPlanResponse :
                                bpPlanResponseList) {
                            BpPlan bpPlan = new BpPlan();
                            BpPlan finalResult = bpPlan.transform(bpPlanResponse);
                            result.add(finalResult);
                            DfthSDKManager.getManager().getDatabase().updateBPPlan(bpPlan);
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Fetches the readings that belong to one plan, identified by aid, for this user.
     */
    public DfthServiceCall<List<BpResult>> getBpDataListByPlan(final String userId, final String aid){
        return new SimpleDfthServiceCall<List<BpResult>>() {
            @Override
            public DfthServiceResult<List<BpResult>> syncExecute() {
                try {
                    Response<DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse>> response =
                            mRequest.getBpDataListByPlan(userId, aid).execute();
                    DfthServiceResult<DownloadBpPlanAndAmbpsDataResponse> dfthServiceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<BpResult> result = null;
                    if(dfthServiceResult.mResult == 0 &&
                            dfthServiceResult.mData != null){
                        result = new ArrayList<>();
                        // The response combines plan and readings; only its bloodPressures list is
                        // read here, and each item is converted and stored the same way as in
                        // getBpDataList.
                        List<DownloadBpDataResponse> bpDataResponseList = dfthServiceResult.mData.bloodPressures;
                        for (DownloadBpDataResponse bpDataResponse :
                                bpDataResponseList) {
                            BpResult bpResult = new BpResult();
                            BpResult finalResult = bpResult.transform(bpDataResponse);
                            result.add(finalResult);
                            DfthSDKManager.getManager().getDatabase().updateBPResult(bpResult);
                        }
                    }
                    return new DfthServiceResult<>(dfthServiceResult.mResult, dfthServiceResult.mMessage, result);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * friendId travels as the body's mid field and nickName beside it, while applyId is passed
     * separately to the request. No local record changes and no data comes back, only the server's
     * code and message.
     */
    public DfthServiceCall<Void> modifyNickName(final String applyId, final String friendId, final String nickName){
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                try {
                    ModifyNickNameRequestBody requestBody = new ModifyNickNameRequestBody();
                    requestBody.mid = friendId;
                    requestBody.nickName = nickName;
                    Response<DfthServiceResult<Void>> response = mRequest.modifyNickName(applyId, requestBody).execute();
                    DfthServiceResult<Void> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, null);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Uploads cardsList as the user's task cards, one body per card. downloadCards reverses this
     * by parsing contents back into the subclass named by type. cardsList must be non-null; an
     * empty list is sent as an empty array.
     */
    public DfthServiceCall<Void> updateCards(final String userId, final List<TaskCard> cardsList){
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                try {
                    List<UpdateCardsRequestBody> updateCardsRequestBodies = new ArrayList<>();
                    for (int i = 0; i < cardsList.size(); i++) {
                        UpdateCardsRequestBody requestBody = new UpdateCardsRequestBody();
                        TaskCard taskCard = cardsList.get(i);
                        requestBody.link = taskCard.link;
                        requestBody.type = taskCard.type;
                        // Gson serializes by the card's runtime class, so the fields of a subclass
                        // such as BpTaskCard are included in contents, not only those of TaskCard.
                        Gson gson = new Gson();
                        requestBody.contents = gson.toJson(taskCard);
                        updateCardsRequestBodies.add(requestBody);
                    }
                    Response<DfthServiceResult<Void>> response =
                            mRequest.updateCards(userId, updateCardsRequestBodies).execute();
                    DfthServiceResult<Void> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, null);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Downloads the user's task cards and rebuilds each one as the TaskCard subclass that matches
     * its type string.
     */
    public DfthServiceCall<List<TaskCard>> downloadCards(final String userId){
        return new SimpleDfthServiceCall<List<TaskCard>>() {
            @Override
            public DfthServiceResult<List<TaskCard>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<DownloadCardsResponse>>> response =
                            mRequest.downloadCards(userId).execute();
                    DfthServiceResult<List<DownloadCardsResponse>> serviceResult =
                            DfthServiceUtils.generateResultByResponse(response);
                    List<DownloadCardsResponse> responseBody =
                            serviceResult.mData;
                    // Null data ends here without looking at mResult; a non-null list is parsed
                    // even when the code is not 0.
                    if(responseBody == null) {
                        return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, null);
                    }
                    List<TaskCard> bodyResult = new ArrayList<>();
                    for (int i = 0; i < responseBody.size(); i++) {
                        DownloadCardsResponse cardResponse = responseBody.get(i);
                        TaskCard taskCard = null;
                        // Items with an empty or null type are dropped before any comparison,
                        // which also keeps equals from being called on null.
                        if(TextUtils.isEmpty(cardResponse.type)){
                            continue;
                        }
                        // The type is compared with CardType BP, GLU and BO in turn; any other
                        // non-empty type, unknown ones included, is parsed as an EcgTaskCard. For
                        // example a type equal to CardType.GLU.getType() with JSON contents
                        // becomes a GluTaskCard.
                        if(cardResponse.type.equals(CardType.BP.getType())){
                            if(!TextUtils.isEmpty(cardResponse.contents)){
                                Gson gson = new Gson();
                                taskCard = gson.fromJson(cardResponse.contents, BpTaskCard.class);
                            }
                        }else if(cardResponse.type.equals(CardType.GLU.getType())){
                            if(!TextUtils.isEmpty(cardResponse.contents)){
                                Gson gson = new Gson();
                                taskCard = gson.fromJson(cardResponse.contents, GluTaskCard.class);
                            }
                        }else if(cardResponse.type.equals(CardType.BO.getType())){
                            if(!TextUtils.isEmpty(cardResponse.contents)){
                                Gson gson = new Gson();
                                taskCard = gson.fromJson(cardResponse.contents, BoTaskCard.class);
                            }
                        }else{
                            if(!TextUtils.isEmpty(cardResponse.contents)){
                                Gson gson = new Gson();
                                taskCard = gson.fromJson(cardResponse.contents, EcgTaskCard.class);
                            }
                        }
                        // An item with empty contents leaves taskCard null and is skipped. The
                        // server's link, type, updateTime and saveTime overwrite whatever the JSON
                        // held, with saveTime landing in createTime.
                        if(taskCard != null){
                            taskCard.link = cardResponse.link;
                            taskCard.type = cardResponse.type;
                            taskCard.updateTime = cardResponse.updateTime;
                            taskCard.createTime = cardResponse.saveTime;
                            bodyResult.add(taskCard);
                        }
                    }
                    // The list keeps server order minus skipped items, so it can be shorter than
                    // the downloaded list.
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, bodyResult);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * 绑定dfthDevice对象服务
     * @param userId 用户id号
     * @param dfthDevice 已绑定的设备对象
     */
    public DfthServiceCall<String> bindDevice(final String userId, final DfthDevice dfthDevice){
        // Registers the device with the server for userId. Before any network call the device's
        // version is queried with a blocking syncExecute on the same thread, so building the body
        // waits for the device.
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {
                try {
                    BindDeviceRequestBody requestBody = new BindDeviceRequestBody();
                    requestBody.mId = userId;
                    // BpDevice, SingleDevice and YSSingleECGDevice each get their own devType
                    // string; every other device type gets the last one.
                    if(dfthDevice.getDeviceType() == DfthDevice.BpDevice){
                        requestBody.devType = "TKBPH01";
                    }else if(dfthDevice.getDeviceType() == DfthDevice.SingleDevice){
                        requestBody.devType = "TKECGH01";
                    }else if(dfthDevice.getDeviceType() == DfthDevice.YSSingleECGDevice){
                        requestBody.devType = "YSECG-H1";
                    }else{
                        requestBody.devType = "TKECGH_70";
                    }
                    DfthResult<String> version = dfthDevice.queryDeviceVersion().syncExecute();
                    requestBody.devVersion = version.getReturnData();
                    requestBody.macAddr = dfthDevice.getMacAddress();
                    // bindTime and useTime come from two separate clock reads, so they can differ
                    // by a millisecond.
                    requestBody.bindTime = System.currentTimeMillis();
                    requestBody.useTime = System.currentTimeMillis();
                    Response<DfthServiceResult<BindDeviceResponse>> response =
                            mRequest.bindDevice(userId, requestBody).execute();
                    DfthServiceResult<BindDeviceResponse> result =
                            DfthServiceUtils.generateResultByResponse(response);
                    // The string handed back is the server's result_code; it stays null unless the
                    // code is 0 and data is present.
                    String returnCode = null;
                    if(result.mResult == 0 &&
                            result.mData != null){
                        returnCode = result.mData.result_code;
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, returnCode);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Same registration for a device already recorded locally: version and MAC are read from the
     * BindedDevice itself, so no device query runs. This mapping has three branches; any type
     * other than BpDevice or SingleDevice gets the last devType string.
     */
    public DfthServiceCall<String> bindDevice(final String userId, final BindedDevice bindedDevice){
        return new SimpleDfthServiceCall<String>() {
            @Override
            public DfthServiceResult<String> syncExecute() {
                try {
                    BindDeviceRequestBody requestBody = new BindDeviceRequestBody();
                    requestBody.mId = userId;
                    if(bindedDevice.getDeviceType() == DfthDevice.BpDevice){
                        requestBody.devType = "TKBPH01";
                    }else if(bindedDevice.getDeviceType() == DfthDevice.SingleDevice){
                        requestBody.devType = "TKECGH01";
                    }else{
                        requestBody.devType = "TKECGH_70";
                    }
                    requestBody.devVersion = bindedDevice.getDeviceVersion();
                    requestBody.macAddr = bindedDevice.getMacAddress();
                    requestBody.bindTime = System.currentTimeMillis();
                    requestBody.useTime = System.currentTimeMillis();
                    Response<DfthServiceResult<BindDeviceResponse>> response =
                            mRequest.bindDevice(userId, requestBody).execute();
                    DfthServiceResult<BindDeviceResponse> result =
                            DfthServiceUtils.generateResultByResponse(response);
                    String returnCode = null;
                    if(result.mResult == 0 &&
                            result.mData != null){
                        returnCode = result.mData.result_code;
                    }
                    return new DfthServiceResult<>(result.mResult, result.mMessage, returnCode);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * 根据File对象同步上传用户头像
     * @param userId 用户id号
     * @param file 头像文件对象
     */
    public DfthServiceCall<Void> uploadUserIcon(final String userId, final File file){
        // Uploads file as the user's avatar in one multipart form request. The file's name and
        // length are read when syncExecute runs, not when this method is called. The same fixed
        // type string passed here is also passed by downloadUserIcon.
        return new SimpleDfthServiceCall<Void>() {
            @Override
            public DfthServiceResult<Void> syncExecute() {
                //创建文件请求对象
                UserIconUploadRequestBody requestBody = new UserIconUploadRequestBody(file.getName(), file.length());
                Gson gson = new Gson();
                String metaData = gson.toJson(requestBody);
                RequestBody metaDataBody = RequestBody.create(MediaType.parse("application/json"), metaData);
                UserIconFileUploadRequestBody fileRequestBody = new UserIconFileUploadRequestBody(file);

                MultipartBody.Builder multiPartBuilder = new MultipartBody.Builder();
                // The metadata part comes first and has no filename, so it is sent as a plain form
                // field carrying the JSON; the file part follows with its name.
                multiPartBuilder.addFormDataPart("fileMetadata", null, metaDataBody);
                multiPartBuilder.addFormDataPart("file", file.getName(), fileRequestBody);
                multiPartBuilder.setType(MediaType.parse("multipart/form-data"));

                // The wrapped call runs at once on this thread; its code, message and data are
                // copied into a new DfthServiceResult.
                DfthServiceResult<Void> serviceResult = DfthServiceUtils.createServiceCall(mRequest.uploadUserIcon(userId,
                        "30101", multiPartBuilder.build())).syncExecute();
                return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage, serviceResult.mData);
            }
        };
    }

    /**
     * 异步下载用户头像
     * @param userId 用户id号
     * @param downloadListener 头像下载完成远程监听
     */
    public void downloadUserIcon(final String userId, final UserIconDownloadListener downloadListener){
        // Unlike the other methods this returns nothing: the Retrofit call is enqueued at once and
        // downloadListener hears the outcome through onComplete. On Android, Retrofit delivers
        // onResponse and onFailure on the main thread, which is why the file copy is handed to the
        // io scheduler.
        Call<ResponseBody> dfthDown = mRequest.downloadUserIcon(userId, "30101");
        dfthDown.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-success HTTP status or a null body reports false without touching the
                // local file.
                if(response.isSuccessful() && response.body() != null){
                    //创建异步下载工作线程
                    DispatchUtils.performAsnycAction(new Action(0) {
                        @Override
                        protected void perform() {
                            try {
                                // The target file comes from UserUtils.generateLocalFile for this
                                // user; the response body is read only here, on the io thread.
                                File file = UserUtils.generateLocalFile(userId);
                                FileUtils.checkFile(file);
                                // The streams are closed whether or not the copy succeeds.
                                try (BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());
                                     FileOutputStream fos = new FileOutputStream(file)) {
                                    FileUtils.copyFile(bis, fos);
                                }
                                // true is reported only after the copy finished and both streams
                                // closed; any exception, including one from opening the file,
                                // reports false. The listener may thus be called from the io
                                // thread or from the callback thread, depending on the path taken.
                                downloadListener.onComplete(true);
                            } catch (Exception ignored) {
                                downloadListener.onComplete(false);
                            }
                        }
                    }, Schedulers.io());
                }else{
                    downloadListener.onComplete(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures such as no connection or a timeout end here.
                downloadListener.onComplete(false);
            }
        });
    }

    /**
     * Returns the server's code, message and count body as they arrive; nothing is stored locally.
     */
    public DfthServiceCall<GetFriendsCountResponseBody> getFriendsCount(final String userId){
        return new SimpleDfthServiceCall<GetFriendsCountResponseBody>() {
            @Override
            public DfthServiceResult<GetFriendsCountResponseBody> syncExecute() {
                try {
                    Response<DfthServiceResult<GetFriendsCountResponseBody>> response = mRequest.getFriendCounts(userId).execute();
                    DfthServiceResult<GetFriendsCountResponseBody> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage,
                            serviceResult.mData);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Looks a user up by account rather than by user id and returns the FriendInfo as sent;
     * nothing is stored locally.
     */
    public DfthServiceCall<FriendInfo> getFriendsInfo(final String account){
        return new SimpleDfthServiceCall<FriendInfo>() {
            @Override
            public DfthServiceResult<FriendInfo> syncExecute() {
                try {
                    Response<DfthServiceResult<FriendInfo>> response = mRequest.getFriendInfo(account).execute();
                    DfthServiceResult<FriendInfo> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage,
                            serviceResult.mData);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * Sends the activation code with the user id as mid and replaces the server's message with a
     * localized string chosen from the result.
     */
    public DfthServiceCall<ActiveMemberResponse> activeMember(final String activeCode, final String userId){
        return new SimpleDfthServiceCall<ActiveMemberResponse>() {
            @Override
            public DfthServiceResult<ActiveMemberResponse> syncExecute() {
                try {
                    ActiveMemberRequestBody requestBody = new ActiveMemberRequestBody();
                    requestBody.code = activeCode;
                    requestBody.mid = userId;
                    Response<DfthServiceResult<ActiveMemberResponse>> response = mRequest.activeMember(requestBody).execute();
                    DfthServiceResult<ActiveMemberResponse> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    // Missing data counts as 5 and any result of 4 or more is clamped to 4, so
                    // result 2 picks entry 2 while null data, result 5 or result 9 all pick entry
                    // 4. The active_member_code array must hold at least five strings.
                    int resultCode = serviceResult.mData == null ? 5 :
                            serviceResult.mData.result;
                    if(resultCode >= 4){
                        resultCode = 4;
                    }
                    // The server's code and data are still passed on unchanged; only the message
                    // is replaced.
                    String message = ThreeInOneApplication.getStrings(R.array.active_member_code)[resultCode];
                    return new DfthServiceResult<>(serviceResult.mResult, message,
                            serviceResult.mData);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * friendType is forwarded unchanged with userId, and the list comes back exactly as the server
     * sent it.
     */
    public DfthServiceCall<List<FriendInfo>> getFriendsList(final String userId, final String friendType){
        return new SimpleDfthServiceCall<List<FriendInfo>>() {
            @Override
            public DfthServiceResult<List<FriendInfo>> syncExecute() {
                try {
                    Response<DfthServiceResult<List<FriendInfo>>> response = mRequest.getFriendList(userId, friendType).execute();
                    DfthServiceResult<List<FriendInfo>> serviceResult = DfthServiceUtils.generateResultByResponse(response);
                    return new DfthServiceResult<>(serviceResult.mResult, serviceResult.mMessage,
                            serviceResult.mData);
                } catch (IOException e) {
                    return DfthServiceUtils.createErrorMessage(NetworkCode.IO_EXCEPTION,
                            "未知错误");
                }
            }
        };
    }

    /**
     * One-line form: the Retrofit call is created when this method runs and wrapped by
     * DfthServiceUtils.createServiceCall; the short methods below follow the same pattern.
     */
    public DfthServiceCall<List<DoctorInfoResponse>> getBindDoctors(String userId){
        return DfthServiceUtils.createServiceCall(mRequest.getBindDoctors(userId));
    }
    /**
     * The body carrying both ids is built when this method runs, not inside the returned call.
     */
    public DfthServiceCall<Void> applyFriend(String userId, String friendUserId){
        ApplyFriendRequestBody requestBody = new ApplyFriendRequestBody(userId, friendUserId);
        return DfthServiceUtils.createServiceCall(mRequest.applyFriend(requestBody));
    }

    /**
     * applyId is passed to the request beside a body holding only status, which is sent as given.
     */
    public DfthServiceCall<Void> processApply(String applyId, String status){
        ProcessApplyRequestBody requestBody = new ProcessApplyRequestBody(status);
        return DfthServiceUtils.createServiceCall(mRequest.processApply(applyId, requestBody));
    }

    public DfthServiceCall<QRCodeResponse> getQRCode(String userId){
        return DfthServiceUtils.createServiceCall(mRequest.getQRCode(userId));
    }

    /**
     * friendId is the only caller value passed, together with a newly built BaseRequestBody.
     */
    public DfthServiceCall<Void> deleteShareUser(String friendId){
        return DfthServiceUtils.createServiceCall(mRequest.deleteShareUser(friendId, new BaseRequestBody("")));
    }

    /**
     * Passes a fixed application id string, the same literal that updateStatus puts in its body.
     */
    public DfthServiceCall<List<VideoItem>> getVideos(){
        return DfthServiceUtils.createServiceCall(mRequest.getVideos("YOUR_APP_ID"));
    }

    public DfthServiceCall<RawFileInfoResponse> getRawFileInfo(String link){
        return DfthServiceUtils.createServiceCall(mRequest.getRawFileInfo(link));
    }
    /**
     * Passes id straight to updateWatchCount; no body is built.
     */
    public DfthServiceCall<Void> updateCount(String id){
        return DfthServiceUtils.createServiceCall(mRequest.updateWatchCount(id));
    }

    /**
     * The body is created with the fixed application id used by getVideos, then status and mid are
     * set on it before the call is made.
     */
    public DfthServiceCall<UpdateStatusResponseBody> updateStatus(String mid, int status){
        UpdateUserStatus updateUserStatus = new UpdateUserStatus("YOUR_APP_ID");
        updateUserStatus.status = status;
        updateUserStatus.mid = mid;
        return DfthServiceUtils.createServiceCall(mRequest.updateUserStatus(updateUserStatus));
    }

    /**
     * Exchanges a WeChat login code for an access token using the standard OAuth
     * authorization_code grant. It builds a separate Retrofit against the WeChat API host with a
     * fresh default OkHttpClient, so nothing configured on mDfthNetwork's Retrofit applies, and a
     * new Retrofit and client are made on every call. The returned Call is not executed; the
     * caller must execute or enqueue it.
     */
    public Call<WeixinGetAccessToken> getWxAccessToken(String code, String appId, String weixinSecret){
        Retrofit.Builder builder = new Retrofit.Builder();
        // The scalars converter is added before Gson, so String and primitive types are handled by
        // it and every other type, such as WeixinGetAccessToken, falls through to Gson.
        builder.baseUrl("https://api.weixin.qq.com")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        builder.client(okBuilder.build());
        Retrofit retrofitNew = builder.build();
        DfthNetworkRequest requestNew = retrofitNew.create(DfthNetworkRequest.class);
        // Arguments are passed in the interface's order: appId, secret, code, then the fixed grant
        // type.
        return requestNew.getWxAccessToken(appId, weixinSecret, code, "authorization_code");
    }

    /**
     * Zips the file at filePath and uploads the zip as a multipart form. The zip is made and the
     * body built on the calling thread as soon as this method runs, not when the returned call
     * executes, so the compression cost lands on the caller.
     */
    @Deprecated
    public DfthServiceCall<Void> uploadECGFile(final String userId, final String filePath){
        File file = ZipUtil.createCompressionZipBySingleFile(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // Name and length describe the zip, not the original file at filePath.
        FileMetaData fileMetaData = new FileMetaData(file.getName(), file.length(), false);
        Gson gson = new Gson();
        String metaData = gson.toJson(fileMetaData);
        RequestBody metaDataBody = RequestBody.create(MediaType.parse("application/json"), metaData);
        // MultipartBody.FORM sends multipart/form-data; here the file part comes before the
        // metadata part, the reverse of the order used in uploadUserIcon.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("fileMetadata", null, metaDataBody)
                .build();
        return DfthServiceUtils.createServiceCall(mRequest.uploadECGFile(userId, multipartBody));
    }

}
