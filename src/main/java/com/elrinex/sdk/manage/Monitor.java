/*
 * Base for a monitor of one external device type: holds its MonitorType, the current device
 * mDevice and the latest data mData of type E. Subclasses supply connect, stop, bindData,
 * writeFile and getData; onStateChange does nothing unless overridden.
 */
package com.elrinex.sdk.manage;

import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.DfthDeviceStateListener;

public abstract class Monitor<T extends DfthDevice,E> implements DfthDeviceStateListener {
    protected E mData;
    protected T mDevice;
    protected MonitorType mType;
    public Monitor(MonitorType type){
        this.mType = type;
    }
    public MonitorType getType(){
        return mType;
    };
    public abstract void stop();
    public abstract void connect();
    public abstract void bindData(long startTime, String path,String userId);
    public abstract void writeFile(int curRR);
    public abstract E getData();

    @Override
    public void onStateChange(int state) {

    }
}
