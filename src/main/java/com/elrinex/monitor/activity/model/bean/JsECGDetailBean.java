/*
 * Read-only message from the detail page. type and the money fields are text, while statusPdf is
 * an int, so type is compared as a string and statusPdf as a number.
 */
package com.elrinex.monitor.activity.model.bean;

/**
 * 心电详情网页经 JS 桥发来的消息：type 1 看波形、2 医师分析付费、3 PDF 报告（statusPdf 1 生成中，2 已生成，3 失败，其它未申请）。
 */
public class JsECGDetailBean {

    private String type;
    private String statusMoney;
    private int statusPdf;
    private String statusPdfMoney;

    public String getType() {
        return type;
    }

    public String getStatusMoney() {
        return statusMoney;
    }

    public int getStatusPdf() {
        return statusPdf;
    }

    public String getStatusPdfMoney() {
        return statusPdfMoney;
    }
}
