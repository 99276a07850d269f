/*
 * Blood pressure listener that also receives raw byte arrays through onDataChange.
 */
package com.elrinex.sdk.listener;

public interface InnerDfthBpDeviceListener extends DfthBpDeviceDataListener{

    void onDataChange(byte[] data);
}
