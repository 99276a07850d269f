/*
 * Holds a parsed blood-lipid reading: date and time parts; total cholesterol, HDL and triglyceride
 * values, each as a BigDecimal with a display string and a boolean flag; and display-only LDL and
 * TC/HDL ratio strings. toString joins the time and the five display strings into a labelled
 * multi-line summary.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class ParseResult implements Serializable {
    public int year, month, day, hour, minute;

    // 总胆固醇TC
    public BigDecimal tcVal;
    public String tcShow;// 带单位和风险等级
    public boolean tcQc;

    // 高密度HDL
    public BigDecimal hdlVal;
    public String hdlShow;// 带单位
    public boolean hdlQc;

    // 甘油三酯TG
    public BigDecimal tgVal;
    public String tgShow;// 带单位和风险等级
    public boolean tgQc;

    // 低密度LDL
    public String ldlShow;// 带单位

    // TC/HDL比值
    public String tcHdlRatioShow;

    @Override
    public String toString() {
        // Time parts are concatenated without padding, so hour 9 and minute 5 print as 9:5, and
        // any show string left unset prints as null.
        return "=====血脂解析结果=====\n" +
                "检测时间：" + year + "-" + month + "-" + day + " " + hour + ":" + minute + "\n" +
                "总胆固醇TC：" + tcShow + "\n" +
                "高密度HDL：" + hdlShow + "\n" +
                "甘油三酯TG：" + tgShow + "\n" +
                "低密度LDL：" + ldlShow + "\n" +
                "TC/HDL比值：" + tcHdlRatioShow;
    }
}
