package com.elrinex.monitor.activity.model.remote;

import com.elrinex.monitor.activity.model.bean.BannerHomeBean;
import com.elrinex.monitor.activity.model.bean.ConversationBean;
import com.elrinex.monitor.activity.model.bean.DepartmentBean;
import com.elrinex.monitor.activity.model.bean.DeviceBean;
import com.elrinex.monitor.activity.model.bean.DoctorBean;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.FriendBean;
import com.elrinex.monitor.activity.model.bean.FriendGroupBean;
import com.elrinex.monitor.activity.model.bean.HealthIndexBean;
import com.elrinex.monitor.activity.model.bean.HealthRecordBean;
import com.elrinex.monitor.activity.model.bean.HospitalBean;
import com.elrinex.monitor.activity.model.bean.LoginTokenBean;
import com.elrinex.monitor.activity.model.bean.MemberServiceBean;
import com.elrinex.monitor.activity.model.bean.MsgInfoBean;
import com.elrinex.monitor.activity.model.bean.OrderPayBean;
import com.elrinex.monitor.activity.model.bean.PatientBean;
import com.elrinex.monitor.activity.model.bean.RecomPlanBean;
import com.elrinex.monitor.activity.model.bean.RecomPlanQuestionBean;
import com.elrinex.monitor.activity.model.bean.RegionBean;
import com.elrinex.monitor.activity.model.bean.RegisterBean;
import com.elrinex.monitor.activity.model.bean.UserDiseaseHistoryBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.bean.UserLivingHabitsBean;
import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.elrinex.monitor.activity.model.bean.VipTypeBean;
import com.elrinex.monitor.activity.model.bean.YcServiceInfoBean;
import com.elrinex.monitor.activity.model.bean.pkg.AppVersionBean;
import com.elrinex.monitor.activity.model.bean.pkg.FriendListPackage;
import com.elrinex.monitor.activity.model.bean.pkg.MsgCommonPkg;
import com.elrinex.monitor.activity.model.bean.pkg.MsgRemindPackage;
import com.elrinex.monitor.activity.model.bean.pkg.MsgSystemPackage;
import com.elrinex.monitor.activity.model.bean.pkg.OrderDetailPackage;
import com.elrinex.monitor.activity.model.bean.pkg.OrderListPackage;
import com.elrinex.monitor.activity.model.bean.pkg.OrderResultPackage;
import com.elrinex.monitor.activity.model.bean.pkg.RecomListPackage;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * description：网络请求接口 <p>
 * 接口注解是什么请求方式 由方法设置的注解所决定
 */
public interface AppApi {

    /**
     * 获取最新版本信息
     */
    @GET("admin-authorized-service/common/getNewVersion")
    Observable<BaseBeanResponse<AppVersionBean>> getAppVersion(@Header("Authorization") String access_token, @Query("osType") String osType, @Query("version") int version);

    /**
     * 登录验证
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/authentication")
    Observable<BaseBeanResponse<UserInfoBean>> postLoginAuth(@Body RequestBody requestBody);

    /**
     * 注册账号
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/userRegister")
    Observable<BaseBeanResponse<UserInfoBean>> postRegisterInfo(@Body RequestBody requestBody);

    /**
     * 退出登录
     */
    @GET("user-service/user/logout")
    Observable<BaseBeanResponse<String>> postLogOut(@Header("Authorization") String OAuth);

    /**
     * 注销账号_申请
     */
    @POST("user-service/user/cancelLogout")
    Observable<BaseBeanResponse<String>> postCancelLogOff(@Header("Authorization") String OAuth);
    /**
     * 获取用户信息
     */
    @GET("user-service/getBaseUserInfo")
    Observable<BaseBeanResponse<UserInfoBean>> getUserBaseInfo(@Header("Authorization") String OAuth);

    /**
     * 获取VIP会员信息
     */
    @GET("user-service/getUserVipInfo")
    Observable<BaseBeanResponse<UserInfoBean>> getUserVipInfo(@Header("Authorization") String OAuth, @Query("friendId") String friendId);

    /**
     * 获取VIP会员类型
     */
    @POST("user-service/viewAllVipTypes")
    Observable<BaseListResponse<VipTypeBean>> postAllVipType(@Header("Authorization") String OAuth);

    /**
     * 验證碼
     */
    @POST("user-service/sendVerifyCode")
    Observable<BaseBeanResponse<String>> postVerificationCode(@Query("mobile") String mobile);

    /**
     * 修改密码
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/modifyPassword")
    Observable<BaseBeanResponse<RegisterBean>> postModifyPwd(@Body RequestBody requestBody);

    /**
     * 忘记密码
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/forgetPassword")
    Observable<BaseBeanResponse<RegisterBean>> postForgetPwd(@Body RequestBody requestBody);

    /**
     * 生活习惯获取
     */
    @POST("user-service/acquireLivingHabits")
    Observable<BaseListResponse<UserLivingHabitsBean>> postLivingHabits(@Header("Authorization") String OAuth);

    /**
     * 我的病史列表获取
     */
    @POST("user-service/acquireIllnessHistories")
    Observable<BaseListResponse<UserDiseaseHistoryBean>> postDiseaseHistory(@Header("Authorization") String OAuth);

    /**
     * 完善个人信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/perfectPersonalProfile")
    Observable<BaseBeanResponse<String>> postUpdateUserInfo(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 更新用户基本信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/updateBaseUserInfo")
    Observable<BaseBeanResponse<String>> postBaseUserInfo(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 图片上传
     */
    @Multipart
    @POST("admin-authorized-service/common/uploadFile")
    Observable<BaseBeanResponse<String>> postUploadPic(@Header("Authorization") String OAuth, @Part MultipartBody.Part file);

    /**
     * 日志上传
     */
    @Multipart
    @POST("admin-authorized-service/common/uploadLogs")
    Observable<BaseBeanResponse<String>> postUploadLog(@Header("Authorization") String OAuth, @Part List<MultipartBody.Part> partList);

    /**
     * 创建医生或报告解读订单
     */
    @POST("order-service/api/createTask")
    Observable<BaseBeanResponse<OrderPayBean>> postPurchaseDoctorOrReport(@Header("Authorization") String OAuth, @Query("eId") String eId, @Query("type") String type, @Query("payType") String payType);

    /**
     * 会员服务包
     */
    @POST("user-service/servicePackage")
    Observable<BaseListResponse<MemberServiceBean>> postMemberService(@Header("Authorization") String OAuth);

    /**
     * 购买服务包
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("order-service/api/buyService")
    Observable<BaseBeanResponse<OrderPayBean>> getMemberServiceOrder(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 支付方式
     * @param orderId 订单id
     */
    @GET("order-service/api/payment")
    Observable<BaseBeanResponse<OrderPayBean>> getPayment(@Header("Authorization") String OAuth, @Query("orderId") String orderId);

    /**
     * 购买VIP订单
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("order-service/api/purchaseVipOrder")
    Observable<BaseBeanResponse<OrderPayBean>> postPurchaseVipOrder(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 订单支付结果
     */
    @POST("order-service/api/whetherPay")
    Observable<BaseBeanResponse<String>> postWhetherPay(@Header("Authorization") String OAuth, @Query("orderType") String orderType);

    /**
     * 按状态查询订单列表
     */
    @GET("order-service/api/orderListByState")
    Observable<BaseBeanResponse<OrderListPackage>> postOrderList(@Header("Authorization") String OAuth, @Query("state") String state, @Query("current") String current,@Query("size")String size);

    /**
     * 订单详情
     */
    @GET("order-service/api/orderDetails")
    Observable<BaseBeanResponse<OrderDetailPackage>> postOrderDetail(@Header("Authorization") String OAuth, @Query("orderId") String orderId);

    /**
     * 订单退款
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("order-service/api/refunds")
    Observable<BaseBeanResponse<String>> postDelOrder(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     订单结果
     */
    @GET("order-service/api/orderResults")
    Observable<BaseBeanResponse<OrderResultPackage>> postOrderResult(@Header("Authorization") String OAuth, @Query("orderId") String orderId);


    /**
     * 获取患者信息
     */
    @FormUrlEncoded
    @POST("user-service/listOfUserPatient")
    Observable<BaseListResponse<PatientBean>> postPatientList(@Header("Authorization") String OAuth, @Field("userId") String userId);

    /**
     * 添加患者信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/addUserPatient")
    Observable<BaseBeanResponse<String>> postAddPatient(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 修改患者信息
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/modifyUserPatient")
    Observable<BaseBeanResponse<String>> postUpdatePatient(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 修改默认就诊人
     */
    @FormUrlEncoded
    @POST("user-service/modifyUserPatientDefault")
    Observable<BaseBeanResponse<String>> postPatientDefault(@Header("Authorization") String OAuth, @Field("userPatientId") String userPatientId);

    /**
     * 删除患者信息
     */
    @FormUrlEncoded
    @POST("user-service/deleteUserPatient")
    Observable<BaseBeanResponse<String>> postDelPatient(@Header("Authorization") String OAuth, @Field("userPatientId") String userPatientId);

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("user-service/updateUserPicture")
    Observable<BaseBeanResponse<String>> postUpdateUserPic(@Header("Authorization") String OAuth, @Field("userPicture") String userPicture);

    /**
     * 消息列表
     */
    @POST("dataProcessing-service/butlerMessage/myMessageListPage")
    Observable<BaseBeanResponse<MsgSystemPackage>> postMessageList(@Header("Authorization") String OAuth, @Query("current") String current);

    /**
     * 查询家庭成员
     */
    @GET("user-service/selectUserByPhone")
    Observable<BaseListResponse<FriendBean>> getCheckUser(@Header("Authorization") String OAuth, @Query("phone") String phone);

    /**
     * 添加家庭成员
     */
    @FormUrlEncoded
    @POST("user-service/addFriends")
    Observable<BaseBeanResponse<String>> postAddFriend(@Header("Authorization") String OAuth, @Field("friendPhone") String friendPhone, @Field("friendRemark") String friendRemark, @Field("lookState") String lookState);

    /**
     * 管理家庭成员
     */
    @POST("user-service/friendApplyManagement")
    Observable<BaseListResponse<FriendBean>> postFriendManage(@Header("Authorization") String OAuth, @Query("status") String status);

    /**
     * 添加家庭成员确认
     */
    @FormUrlEncoded
    @POST("user-service/agreeAddFriends")
    Observable<BaseBeanResponse<String>> postAgreeAddFriend(@Header("Authorization") String OAuth, @Field("friendDataId") String friendDataId, @Field("lookState") String lookState);

    /**
     * 更新备注名称
     */
    @FormUrlEncoded
    @POST("user-service/updateFriendRemark")
    Observable<BaseBeanResponse<String>> postUpdateRemark(@Header("Authorization") String OAuth, @Field("friendDataId") String friendDataId, @Field("remark") String remark);

    /**
     * 好友列表
     */
    @POST("user-service/myFriends")
    Observable<BaseBeanResponse<FriendListPackage>> postFriendList(@Header("Authorization") String OAuth);

    /**
     * 删除好友
     */
    @FormUrlEncoded
    @POST("user-service/deleteFriends")
    Observable<BaseBeanResponse<String>> postDelFriend(@Header("Authorization") String OAuth, @Field("friendId") String friendId);

    /**
     * 查询对方共享设备
     */
    @POST("equipment-service/EquipmentApp/getShareDeviceByFriendId")
    Observable<BaseListResponse<DeviceBean>> postShareDeviceList(@Header("Authorization") String OAuth, @Query("friendId") String friendId);

    /**
     * 获取服务号码
     */
    @GET("user-service/queryServiceTel")
    Observable<BaseListResponse<YcServiceInfoBean>> getServiceInfoBean(@Header("Authorization") String OAuth);

    /**
     * 更新好友共享设备状态
     */
    @POST("equipment-service/EquipmentApp/updateEquipmentShareState")
    Observable<BaseBeanResponse<String>> postUnbindState(@Header("Authorization") String OAuth, @Query("friendId") String friendId, @Query("deviceId") String deviceId);

    /**
     * 更新共享好友数据状态
     */
    @POST("equipment-service/EquipmentApp/updateEquipmentDataShare")
    Observable<BaseBeanResponse<String>> postUpdateDataShare(@Header("Authorization") String OAuth, @Query("friendId") String friendId, @Query("state") String state);

    /**
     * 更新共享好友设备状态
     */
    @POST("equipment-service/EquipmentApp/updateEquipmentShare")
    Observable<BaseBeanResponse<String>> postUpdateDeviceShareShare(@Header("Authorization") String OAuth, @Query("friendId") String friendId,@Query("type") String type,@Query("state") int state,@Query("deviceId") String deviceId);

    /**
     * 是否会员推送
     */
    @GET("user-service/isAuthorization")
    Observable<BaseBeanResponse<Boolean>> postMemberPush(@Header("Authorization") String OAuth);

    /**
     * 心电设备绑定
     */
    @FormUrlEncoded
    @POST("equipment-service/EquipmentApp/bindEquipment")
    Observable<BaseBeanResponse<String>> postBindDevice(@Header("Authorization") String OAuth, @Field("sn") String sn);

    /**
     * 心电设备解绑
     */
    @FormUrlEncoded
    @POST("equipment-service/EquipmentApp/unbindEquipment")
    Observable<BaseBeanResponse<String>> postUnBindDevice(@Header("Authorization") String OAuth, @Field("deviceId") String deviceId);

    /**
     * 查询心电设备信息
     */
    @GET("equipment-service/EquipmentApp/getEqBySnMacQr")
    Observable<BaseBeanResponse<DeviceBean>> getDeviceInfo(@Header("Authorization") String OAuth, @Query("sn") String sn
            , @Query("mac") String mac, @Query("qrCode") String qrCode, @Query("type") String type);

    /**
     * 查询用户绑定设备
     */
    @GET("equipment-service/EquipmentApp/listEquipment")
    Observable<BaseListResponse<DeviceBean>> getBindDeviceList(@Header("Authorization") String OAuth);

    /**
     * 查询用户我的及共享设备
     */
    @GET("equipment-service/EquipmentApp/listEquipmentMineAndShared")
    Observable<BaseListResponse<DeviceBean>> getHomeDeviceList(@Header("Authorization") String OAuth);

    /**
     * 轮播图列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/banner/listBanner")
    Observable<BaseListResponse<BannerHomeBean>> postBannerList(@Header("Authorization") String OAuth);

    /**
     * 解读数据列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dataProcessing-service/ecgData/listUnscrambleEcgData")
    Observable<BaseListResponse<ECGDataBean>> postUnscrambleList(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 检测报告列表
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dataProcessing-service/ecgData/listEcgData")
    Observable<BaseListResponse<ECGDataBean>> postHistoryList(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 检测报告详情
     */
    @FormUrlEncoded
    @POST("dataProcessing-service/ecgData/getEcgDataByEid")
    Observable<BaseBeanResponse<ECGDataBean>> postECGData(@Header("Authorization") String OAuth, @Field("mid") String mid, @Field("eid") String eid);

    /**
     * 获取报告PDF地址
     */
    @FormUrlEncoded
    @POST("dataProcessing-service/ecgData/getEcgPdfUrl")
    Observable<BaseBeanResponse<String>> getReportPDF(@Header("Authorization") String OAuth, @Field("mid") String mid, @Field("eid") String eid);

    /**
     * 医院列表
     */
    @POST("hrg-service/listHospital")
    Observable<BaseListResponse<HospitalBean>> postHospitalList(@Header("Authorization") String OAuth, @Query("condition") String hospitalName);

    /**
     * 在线预约
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("hrg-service/onlineReservation")
    Observable<BaseBeanResponse<OrderPayBean>> postOnlineReservation(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 电话预约
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("hrg-service/phoneReservation")
    Observable<BaseBeanResponse<String>> postPhoneReservation(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 医院推荐列表
     */
    @POST("hrg-service/listRecommend")
    Observable<BaseListResponse<RecomListPackage>> postHospitalRecom(@Header("Authorization") String OAuth);

    /**
     * 推荐方案问题列表
     */
    @POST("hrg-service/listRecommendQuestion")
    Observable<BaseListResponse<RecomPlanQuestionBean>> postQustionList(@Header("Authorization") String OAuth, @Query("explainId") String explainId);

    /**
     * 获取问诊结果
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("hrg-service/answer")
    Observable<BaseBeanResponse<RecomPlanBean>> postQustionResult(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 推荐记录
     */
    @POST("hrg-service/listRecommendRecord")
    Observable<BaseListResponse<RecomPlanBean>> postRecomPlanHistoryList(@Header("Authorization") String OAuth, @Query("explainId") String explainId);

    /**
     * 检测报告电话解读
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("hrg-service/reportPhoneInterpretation")
    Observable<BaseBeanResponse<OrderPayBean>> postEcgReportPhoneInterpret(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 查询方案详情
     */
    @POST("hrg-service/getSchemeByRecordId")
    Observable<BaseBeanResponse<RecomPlanBean>> postEvaluationResult(@Header("Authorization") String OAuth, @Query("recordId") String recordId);

    /**
     * 查询订单支付状态
     */
    @FormUrlEncoded
    @POST("order-service/api/getOrderStateByOutTradeNo")
    Observable<BaseBeanResponse<String>> postOrderPayState(@Header("Authorization") String OAuth, @Field("outTradeNo") String outTradeNo);

    /**
     * 购买专题下单
     */
    @POST("hrg-service/createAnswerOrder")
    Observable<BaseBeanResponse<OrderPayBean>> postPurchaseAnswerOrder(@Header("Authorization") String OAuth, @Query("explainId") String explainId, @Query("serviceId") String serviceId, @Query("payType") String payType);

    /**
     * 搜索医生
     */
    @POST("hrg-service/listSearchDoctor")
    Observable<BaseListResponse<DoctorBean>> postSearchDoctor(@Header("Authorization") String OAuth, @Query("doctorName") String doctorName);

    /**
     * 检测用户地址是否填写
     */
    @POST("user-service/checkUserProvinceCity")
    Observable<BaseBeanResponse<Boolean>> postCheckUserCity(@Header("Authorization") String OAuth);

    /**
     * 设置用户地址
     */
    @POST("user-service/setUserProvinceCity")
    Observable<BaseBeanResponse<Boolean>> postSetUserCity(@Header("Authorization") String OAuth, @Query("provinceCity") String provinceCity);

    /**
     * 科室列表
     */
    @POST("hrg-service/listDepartment")
    Observable<BaseListResponse<DepartmentBean>> postDepartmentList(@Header("Authorization") String OAuth, @Query("hospitalId") String hospitalId);

    /**
     * 医生列表
     */
    @POST("hrg-service/listHospitalDoctor")
    Observable<BaseListResponse<DoctorBean>> postDoctorList(@Header("Authorization") String OAuth, @Query("hospitalId") String hospitalId, @Query("type") String type, @Query("departmentId") String departmentId, @Query("doctorName") String doctorName);

    /**
     * 获取AccessToken
     */
    @FormUrlEncoded
    @POST("user-service/obtainAccessToken")
    Call<BaseBeanResponse<LoginTokenBean>> getQLoginToken(@Field("mobileExtendParamsJson") String mobileExtendParamsJson,
                                                                         @Field("mobileExtendParamsJsonSign") String mobileExtendParamsJsonSign,
                                                                         @Field("userId") String userId,
                                                                         @Field("applicationExternalId") String applicationExternalId);

    /**
     * 使用兑换码兑换服务
     */
    @POST("user-service/redemptionCard")
    Observable<BaseBeanResponse<String>> postRedemptionCard(@Header("Authorization") String OAuth, @Query("code") String code);

    /**
     * 使用JwtToken获取授权
     */
    @FormUrlEncoded
    @POST("user-service/verifyJwtToken")
    Observable<BaseBeanResponse<UserInfoBean>> postVerifyJwtToken(@Field("applicationExternalId") String applicationExternalId,
                                                                   @Field("jwtIdToken") String jwtIdToken,
                                                                   @Field("systemType") String systemType,
                                                                   @Field("deviceJson") String deviceJson);

    //-----------------------------------------------------  消息提醒  -------------------------------------------------------------------
    /**
     * 获取提醒周期列表
     */
    @GET("user-service/userRemind/interval/get")
    Observable<BaseListResponse<String>> getIntervalList(@Header("Authorization") String OAuth);

    /**
     * 查用户消息提醒配置
     */
    @GET("user-service/userRemind/detail")
    Observable<BaseBeanResponse<UserRemindConfigBean>> getUserRemind(@Header("Authorization") String OAuth);

    /**
     *  修改用户消息提醒配置
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/userRemind/update")
    Observable<BaseBeanResponse<String>> postUpdateUserRemind(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 使用消息提醒服务
     */
    @GET("user-service/appInsertRemind")
    Observable<BaseBeanResponse<String>> getInsertRemind(@Header("Authorization") String OAuth, @Query("remindType") String remindType, @Query("remindMode") String remindMode);

    /**
     * 获取用户消息提醒使用状态查询
     */
    @GET("user-service/appSelectRemind")
    Observable<BaseBeanResponse<MsgRemindPackage>> getRemindMsgList(@Header("Authorization") String OAuth, @Query("current") int current);

    //-----------------------------------------------------  亲友分组  -------------------------------------------------------------------
    /**
     * 分组列表
     * @param groupType 分组类型
     */
    @GET("user-service/friendGroup/list")
    Observable<BaseListResponse<FriendGroupBean>> getFriendGroupList(@Header("Authorization") String OAuth, @Query("groupType") String groupType);

    /**
     * 分组信息查询
     */
    @GET("user-service/friendGroup/info")
    Observable<BaseBeanResponse<FriendGroupBean>> getFriendGroupDetail(@Header("Authorization") String OAuth, @Query("id") String id, @Query("status")String status);

    /**
     * 添加分组
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/friendGroup/add")
    Observable<BaseBeanResponse<String>> postAddFriendToGroup(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 删除分组
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/friendGroup/remove")
    Observable<BaseBeanResponse<String>> postRemoveFriendToGroup(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 可添加列表
     * @param groupType	分组类型
     */
    @GET("user-service/friendGroup/getAddFriendList")
    Observable<BaseListResponse<FriendBean>> getAddFriendList(@Header("Authorization") String OAuth, @Query("groupType") String groupType);

    /**
     * 可删除列表
     * @param groupType	分组类型
     */
    @GET("user-service/friendGroup/getRemoveFriendList")
    Observable<BaseListResponse<FriendBean>> getDelFriendList(@Header("Authorization") String OAuth, @Query("groupType") String groupType);

    /**
     * 权益分配
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("user-service/friendGroup/equityDistribution")
    Observable<BaseBeanResponse<String>> postAllocate(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    //-----------------------------------------------------  健康指标  -------------------------------------------------------------------
    /**
     * 手动录入测量数据
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dataProcessing-service/health/addMeasureData")
    Observable<BaseBeanResponse<String>> postMeasureData(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 血糖记录
     */
    @POST("dataProcessing-service/health/bsRecord")
    Observable<BaseListResponse<HealthRecordBean>> postHealthBsRecord(@Header("Authorization") String OAuth);

    /**
     * 血压记录
     */
    @POST("dataProcessing-service/health/pressRecord")
    Observable<BaseListResponse<HealthRecordBean>> postHealthPressRecord(@Header("Authorization") String OAuth);

    /**
     * 血脂记录
     */
    @POST("dataProcessing-service/health/bfRecord")
    Observable<BaseListResponse<HealthRecordBean>> postHealthBfRecord(@Header("Authorization") String OAuth);

    /**
     * 尿酸记录
     */
    @POST("dataProcessing-service/health/buaRecord")
    Observable<BaseListResponse<HealthRecordBean>> postHealthBuaRecord(@Header("Authorization") String OAuth);

    /**
     * 血酮记录
     */
    @POST("dataProcessing-service/health/bkRecord")
    Observable<BaseListResponse<HealthRecordBean>> postHealthBkRecord(@Header("Authorization") String OAuth);

    /**
     * 健康指标概览
     */
    @POST("dataProcessing-service/health/navBarData")
    Observable<BaseListResponse<HealthIndexBean>> postHealthNavBarData(@Header("Authorization") String OAuth);

    /**
     * 单项健康指标统计
     */
    @POST("dataProcessing-service/health/dataStatistics")
    Observable<BaseBeanResponse<HealthIndexBean>> postHealthDataStatistics(@Header("Authorization") String OAuth, @Query("indexCode") String indexCode);

    //-----------------------------------------------------  消息会话  -------------------------------------------------------------------
    /**
     * 发送评论
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("dataProcessing-service/conversation/sendMessage")
    Observable<BaseBeanResponse<ConversationBean>> postSendComment(@Header("Authorization") String OAuth, @Body RequestBody requestBody);

    /**
     * 删除评论
     */
    @POST("dataProcessing-service/conversation/deleteMessage")
    Observable<BaseBeanResponse<String>> postDelComment(@Header("Authorization") String OAuth, @Query("messageId") String messageId);

    /**
     * 消息已读
     */
    @POST("dataProcessing-service/conversation/readMessage")
    Observable<BaseBeanResponse<String>> postReadMsg(@Header("Authorization") String OAuth, @Query("messageId") String messageId);

    /**
     * 消息列表
     */
    @GET("dataProcessing-service/conversation/messagePage")
    Observable<BaseBeanResponse<MsgCommonPkg<MsgInfoBean>>> getMsgInfoList(@Header("Authorization") String OAuth, @Query("current") int current);

    /**
     * 消息关联的心电记录
     */
    @FormUrlEncoded
    @POST("dataProcessing-service/conversation/ecgDetail")
    Observable<BaseBeanResponse<ECGDataBean>> postMsgECGdetail(@Header("Authorization") String OAuth, @Field("mid") String mid, @Field("messageId") String messageId);

    /**
     * 消息关联的健康记录
     */
    @POST("dataProcessing-service/conversation/healthDetail")
    Observable<BaseListResponse<HealthRecordBean>> postMsgHealthdetail(@Header("Authorization") String OAuth, @Query("messageId") String messageId, @Query("recordType") String recordType, @Query("source") String source);

    //-----------------------------------------------------  区域  -------------------------------------------------------------------
    /**
     * 区域列表
     */
    @GET("user-service/region/list")
    Observable<BaseListResponse<RegionBean>> potRegionList(@Header("Authorization") String OAuth);

    /**
     * 绑定区域
     */
    @POST("user-service/region/bind")
    Observable<BaseBeanResponse<RegionBean>> postBindDistrict(@Header("Authorization") String OAuth, @Query("regionId") String regionId);

    //-----------------------------------------------------  其他设备  -------------------------------------------------------------------
    /**
     * 查询A207G设备信息
     */
    @GET("equipment-service/EquipmentApp/getA207GEquipment")
    Observable<BaseBeanResponse<DeviceBean>> postA207GData(@Header("Authorization") String OAuth, @Query("sn") String sn, @Query("type") String type);

    /**
     * 绑定A207G设备
     */
    @FormUrlEncoded
    @POST("equipment-service/EquipmentApp/bindA207GEquipment")
    Observable<BaseBeanResponse<String>> postBindA207GDevice(@Header("Authorization") String OAuth, @Field("sn") String sn, @Field("type") String type, @Field("userFlag") String userFlag);

    /**
     * 绑定YC设备
     */
    @FormUrlEncoded
    @POST("equipment-service/EquipmentApp/bindYcEquipment")
    Observable<BaseBeanResponse<String>> postBindYCDevice(@Header("Authorization") String OAuth, @Field("deviceNo") String deviceNo, @Field("type") String type);

    /**
     * 医生详情
     */
    @POST("hrg-service/getDoctor")
    Observable<BaseBeanResponse<DoctorBean>> getDoctorData(@Header("Authorization") String OAuth, @Query("doctorId") String doctorId);

}
