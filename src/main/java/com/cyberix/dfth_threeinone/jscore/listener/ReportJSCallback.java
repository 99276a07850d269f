/*
 * Bridge callback adding one no-argument notification beyond the exception hook.
 */
package com.cyberix.dfth_threeinone.jscore.listener;

public interface ReportJSCallback extends JSCallBack {
    void onReportCallBack();
}
