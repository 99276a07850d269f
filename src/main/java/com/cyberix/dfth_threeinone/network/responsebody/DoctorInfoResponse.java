/*
 * Response fields describing a doctor's account, contact details, workplace and signing period,
 * plus linked account identifiers. It holds public fields only and adds no logic to BaseResponse.
 */
package com.cyberix.dfth_threeinone.network.responsebody;

import com.elrinex.sdk.network.response.BaseResponse;

public class DoctorInfoResponse extends BaseResponse {

    public String id;
    public String appId;//应用编号
    public int status;
    public String loginName; // 登录名
    public String password; // 密码
    public String salt; // 随机盐
    public String name; // 姓名
    public String tel; // 电话
    public String tel1; // 备用电话
    public String email;
    public int gender;
    public String headUrl; // 头像
    public String headHttpUrl;
    public String workUnits; // 工作单位
    public String workDivision; // 工作科室
    public int position; // 职位
    public String specialty;//擅长
    /**
     * The signing period is held as two long values; nothing here checks that signBegin comes
     * before signEnd.
     */
    public long signBegin;//签约开始
    public long signEnd;//签约结束
    public String assistantTel;//助手电话
    public String assistantName;//助手联系人
    public long birthday;
    public String birthPlace;
    public String openId;
    public String wxNickName;
    public String unionId;
    public long saveTime;
    public String remarks;

}
