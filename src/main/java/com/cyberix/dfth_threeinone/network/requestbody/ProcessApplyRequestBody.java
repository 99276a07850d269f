/*
 * Request body carrying a single status string, set at construction, that answers an application.
 */
package com.cyberix.dfth_threeinone.network.requestbody;

public class ProcessApplyRequestBody {

    public ProcessApplyRequestBody(String status) {
        this.status = status;
    }

    //状态(处理 agreed 拒绝 refused)
    public String status;
}
