/*
 * Stages of a firmware update, reported through YSDeviceDfuMessageListener.onDfuMessage.
 */
package com.elrinex.sdk.device.dfu;

public enum YSDeviceDfuMessage {
    DEVICE_CONNECTING,
    DEVICE_CONNECTED,
    DFU_STARTING,
    DFU_STARTED,

    DFU_DISCONNECTING,
    DFU_DISCONNECTED,

    DFU_COMPLETE,
    DFU_ABORT
}
