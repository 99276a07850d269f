package com.elrinex.sdk.device;

import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.listener.DfthCentralDeviceListener;

/**
 * 中心连接的设备，提供Wi-Fi配置
 */
public interface DfthCentralDevice {

    /**
     * 设置 Wi-Fi 连接参数
     *
     * @param ssid     Wi-Fi 名称
     * @param password Wi-Fi 密码
     * @param accessId ID
     */
    DfthCall<Boolean> wifiConfig(String ssid, String password, String accessId);

    /**
     * 启动发射端监听
     *
     * @return 成功 true ， 失败 false
     */
    DfthCall<Boolean> startListener();

    /**
     * 停止发射端监听
     *
     * @return 成功 true ， 失败 false
     */
    DfthCall<Boolean> stopListener();

    /**
     * 绑定发射端监听事件与发射端连接事件
     *
     * @param l 发射端监听事件与发射端连接事件监听器
     */
    void bindListener(DfthCentralDeviceListener l);

}
