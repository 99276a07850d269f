package com.elrinex.update;

/**
 * 检测更新回调/处理新版本的apk监听
 */
public interface UpdateListener {

    /**
     * APK相关的逻辑处理
     *
     * @param code                       {@link DfthUpdateCode}
     * @param promptInfo                 提示
     */
    void onUpdateResponse(int code, String promptInfo);
}
