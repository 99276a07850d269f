package com.elrinex.sdk.dispatch;

/**
 *
 * Description:接口可以取消
 */
public interface Cancelled {
    /**
     * 停止当前接口
     */
    void cancel();
}
