package com.elrinex.sdk.scenario;

/**
 * @description 设备使用场景
 */
public interface DeviceUseScenario {

}
