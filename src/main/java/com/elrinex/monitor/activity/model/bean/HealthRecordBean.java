/*
 * Carries one health record whose type field names the kind of measurement it holds, with separate
 * field groups for blood glucose, blood pressure, blood lipids, renal or uric acid, and blood
 * ketone values, each with its own time, plus a video URL. A record can also carry a reply: the
 * replied ConversationBean, the reply text and a flag for whether that text is shown, along with a
 * CommunicationPkg for a consultation message. String getters return an empty string for null,
 * except getBgAttr, which turns the stored code into a label; getReplayBean and getCommunication
 * return the stored object, null included.
 */
package com.elrinex.monitor.activity.model.bean;

import com.elrinex.monitor.activity.model.bean.pkg.CommunicationPkg;

public class HealthRecordBean {

    private String dataId;
    private String bgValue;
    private String bgAttr;         //血糖采集参考点
    private String bgAddTime;

    private String type;           //采集了什么数据： 体温TEMP  血氧OXYGEN   血压BP  血糖BG  血脂BF  尿酸 URIC   肾功能RENAL  视频VIDEO 异常ERR

    private String bpHeighValue;
    private String bpLowValue;
    private String bpTime;

    private String bfTch;
    private String bfTg;
    private String bfLdl;
    private String bfHdl;
    private String bfRatio;
    private String bfAddTime;


    /**
     * One value and time pair serves both types named in the comment, so only the type field tells
     * a uric acid record from a renal one.
     */
    private String renalValue;     //尿酸 URIC   肾功能RENAL
    private String renalAddtime;
    private String bkValue;      //血酮
    private String bkTime;

    private String url;            //视频路径

    /**
     * Returned without a null default, so callers must check getReplayBean for null before reading
     * any of its fields.
     */
    private ConversationBean replayBean;      //回复消息
    private String replayContent;   //回复内容
    /**
     * Starts false and stays false until setShowContent(true) is called.
     */
    private boolean isShowContent = false;        //是否显示回复内容

    //咨询消息
    private CommunicationPkg communication;

    public String getDataId() {
        return dataId == null ? "" : dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getBgValue() {
        return bgValue == null ? "" : bgValue;
    }

    public void setBgValue(String bgValue) {
        this.bgValue = bgValue;
    }

    /**
     * Returns a display label instead of the stored code: null gives an empty string, codes "2"
     * through "10" each map to their own label, and "11", "1", an empty string or any other
     * unmatched code falls through to the default 空腹 label. For example, a stored "9" returns 随机,
     * while "12" returns 空腹.
     */
    public String getBgAttr() {
        if (bgAttr == null) {
            return "";
        }
        String attrName;
        switch (bgAttr) {
            case "2":
                attrName = "早餐后";
                break;
            case "3":
                attrName = "午餐前";
                break;
            case "4":
                attrName = "午餐后";
                break;
            case "5":
                attrName = "晚餐前";
                break;
            case "6":
                attrName = "晚餐后";
                break;
            case "7":
                attrName = "睡前";
                break;
            case "8":
                attrName = "凌晨";
                break;
            case "9":
                attrName = "随机";
                break;
            case "10":
                attrName = "餐后一小时";
                break;
            // Case "11" has no body of its own and falls into default, so it shares its label with
            // every unmatched code.
            case "11":
            default:
                attrName = "空腹";
                break;
        }
        return attrName;
    }

    public void setBgAttr(String bgAttr) {
        this.bgAttr = bgAttr;
    }

    public String getBgAddTime() {
        return bgAddTime == null ? "" : bgAddTime;
    }

    public void setBgAddTime(String bgAddTime) {
        this.bgAddTime = bgAddTime;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBpHeighValue() {
        return bpHeighValue == null ? "" : bpHeighValue;
    }

    public void setBpHeighValue(String bpHeighValue) {
        this.bpHeighValue = bpHeighValue;
    }

    public String getBpLowValue() {
        return bpLowValue == null ? "" : bpLowValue;
    }

    public void setBpLowValue(String bpLowValue) {
        this.bpLowValue = bpLowValue;
    }

    public String getBpTime() {
        return bpTime == null ? "" : bpTime;
    }

    public void setBpTime(String bpTime) {
        this.bpTime = bpTime;
    }

    public String getBfTch() {
        return bfTch == null ? "" : bfTch;
    }

    public void setBfTch(String bfTch) {
        this.bfTch = bfTch;
    }

    public String getBfTg() {
        return bfTg == null ? "" : bfTg;
    }

    public void setBfTg(String bfTg) {
        this.bfTg = bfTg;
    }

    public String getBfLdl() {
        return bfLdl == null ? "" : bfLdl;
    }

    public void setBfLdl(String bfLdl) {
        this.bfLdl = bfLdl;
    }

    public String getBfHdl() {
        return bfHdl == null ? "" : bfHdl;
    }

    public void setBfHdl(String bfHdl) {
        this.bfHdl = bfHdl;
    }

    public String getBfAddTime() {
        return bfAddTime == null ? "" : bfAddTime;
    }

    public void setBfAddTime(String bfAddTime) {
        this.bfAddTime = bfAddTime;
    }

    public String getRenalValue() {
        return renalValue == null ? "" : renalValue;
    }

    public void setRenalValue(String renalValue) {
        this.renalValue = renalValue;
    }

    public String getRenalAddtime() {
        return renalAddtime == null ? "" : renalAddtime;
    }

    public void setRenalAddtime(String renalAddtime) {
        this.renalAddtime = renalAddtime;
    }

    public String getBkValue() {
        return bkValue == null ? "" : bkValue;
    }

    public void setBkValue(String bkValue) {
        this.bkValue = bkValue;
    }

    public String getBkTime() {
        return bkTime == null ? "" : bkTime;
    }

    public void setBkTime(String bkTime) {
        this.bkTime = bkTime;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public CommunicationPkg getCommunication() {
        return communication;
    }

    public void setCommunication(CommunicationPkg communication) {
        this.communication = communication;
    }

    public ConversationBean getReplayBean() {
        return replayBean;
    }

    public void setReplayBean(ConversationBean replay) {
        this.replayBean = replay;
    }

    public String getReplayContent() {
        return replayContent == null ? "" : replayContent;
    }

    public void setReplayContent(String replayContent) {
        this.replayContent = replayContent;
    }

    /**
     * The accessor pair isShowContent and setShowContent forms the JavaBean property showContent,
     * not a property named after the field isShowContent.
     */
    public boolean isShowContent() {
        return isShowContent;
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    public String getBfRatio() {
        return bfRatio == null ? "" : bfRatio;
    }

    public void setBfRatio(String bfRatio) {
        this.bfRatio = bfRatio;
    }
}
