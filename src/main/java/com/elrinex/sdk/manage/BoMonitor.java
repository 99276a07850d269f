/*
 * Keeps a blood-oxygen device connected in the background and records its latest reading into a
 * BoFile, at a spacing set by the curRR values callers pass in. connect() starts a thread that,
 * while mRunner is true, checks every 500 ms and looks up, connects and binds a device whenever
 * none is held or it is DISCONNECTED; stop() clears mRunner and disconnects. The device's data and
 * state callbacks update mData, which writeFile and getData read. bindData must run before
 * writeFile, because mBoFile is created only there.
 */
package com.elrinex.sdk.manage;

import android.os.SystemClock;
import android.text.TextUtils;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.device.DfthBoDevice;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.file.BoFile;
import com.elrinex.sdk.listener.DfthBoDeviceDataListener;
import com.elrinex.sdk.model.bo.BoData;
import com.elrinex.sdk.model.bo.BoResult;

public class BoMonitor extends Monitor<DfthBoDevice,BoData> implements DfthBoDeviceDataListener{
    /**
     * Volatile because the connect thread reads it while stop() and connect() write it from other
     * threads.
     */
    private volatile boolean mRunner;
    private BoFile mBoFile;
    /**
     * The curRR of the last written record; 0 means nothing has been written yet.
     */
    private int mPrePeak;

    public BoMonitor(MonitorType type){
        super(type);
    }

    @Override
    public void stop() {
        Logger.e("BoMonitor->stop");
        mRunner =false;
        // State DISCONNECTED needs no disconnect here. In connect() it also triggers a fresh device
        // lookup.
        if (mDevice!=null&&mDevice.getDeviceState()!= DfthDevice.DISCONNECTED)
            mDevice.disconnect().syncExecute();
    }

    @Override
    public void connect() {
        mRunner = true;
        //启动血氧监测线程
        new Thread(){
            @Override
            public void run() {
                // After stop() the loop ends at its next check, up to about 500 ms later.
                while (mRunner){
                    try {
                        if (mDevice==null||mDevice.getDeviceState()== DfthDevice.DISCONNECTED){
                            DfthResult<DfthBoDevice> result;
                            if (TextUtils.isEmpty(mType.macAddress))
                                result = DfthSDKManager.getManager().getDeviceFactory().getBoDevice(mType.macAddress).syncExecute();
                            else
                                result =  DfthSDKManager.getManager().getDeviceFactory().getBoDevice(mType.macAddress,false).syncExecute();
                            if (result.getReturnData()!=null){
                                mDevice = result.getReturnData();
                                mDevice.bindStateListener(BoMonitor.this);
                                // The state listener is bound before connecting, so onStateChange
                                // sees the states the connect passes through.
                                DfthResult<Boolean> connect = mDevice.connect().syncExecute();
                                // getReturnData() is a Boolean unboxed here; a null would throw,
                                // and the catch below would retry after 500 ms.
                                if (connect.getReturnData()){
                                    mDevice.bindDataListener(BoMonitor.this);
                                    mDevice.getParamsConfig().setProcess(false);
                                }else {
                                    // The failed device is dropped so the next pass looks up a
                                    // device again.
                                    mDevice.disconnect().syncExecute();
                                    mDevice =null;
                                }
                            }
                        }
                        Thread.sleep(500);
                    }catch (Exception e){
                        Logger.e("BoMonitorThread->"+e.getMessage());
                        SystemClock.sleep(500);
                    }
                }
            }
        }.start();
    }

    @Override
    public void writeFile(int curRR) {
        // A record is written on the first call, then only once curRR has moved at least 250 past
        // the last write: with mPrePeak 1000, curRR 1200 writes nothing and 1250 writes.
        if ((mPrePeak==0)||(curRR-mPrePeak>=250)){
            BoData boData = mData;
            // With no device, state DISCONNECTED or no data yet, a placeholder with -1 in spo2, PR
            // and status is written so the file keeps its spacing.
            if (mDevice==null || mDevice.getDeviceState()== DfthDevice.DISCONNECTED|| mData == null){
                boData = new BoData();
                boData.setSpo2(-1);
                boData.setPR(-1);
                boData.setMeasurementStatus(-1);
            }
            // mBoFile exists only after bindData.
            mBoFile.writeBoData(boData);
            // mPrePeak advances only when a record is written, so skipped calls don't move the 250
            // threshold.
            mPrePeak = curRR;
        }
    }

    @Override
    public void bindData(long startTime, String filePath,String userId) {
        Logger.e("BoMonitor->bind_data");
        // A BoResult pointing at filePath is saved to the database, with the MAC address only when
        // a device is held; each call also replaces mBoFile with a new file.
        BoResult result = new BoResult();
        result.mPath = filePath;
        result.setMeasureStartTime(startTime);
        result.setUserId(userId);
        if (mDevice!=null)
            result.setMacAddress(mDevice.getMacAddress());
        DfthSDKManager.getManager().getDatabase().saveBoData(result);
        mBoFile = new BoFile(filePath,startTime);
    }

    /**
     * Result data and battery updates are ignored by this monitor.
     */
    @Override
    public void onResultData(BoResult result) {

    }

    @Override
    public void onDataChanged(BoData data) {
        Logger.e("BoMonitor->onDataChanged");
        // Only the latest reading is kept; writeFile and getData both read it.
        mData = data;
    }


    @Override
    public void onStateChange(int deviceState) {
        super.onStateChange(deviceState);
        Logger.e("BoMonitor->onStateChange="+deviceState);
        // Clearing the reading on DISCONNECTED makes getData and writeFile fall back to the -1
        // placeholder instead of stale values.
        if (deviceState== DfthDevice.DISCONNECTED){
            mData = null;
        }
    }

    @Override
    public BoData getData() {
        // mData is read once into a local, so a disconnect clearing it between the check and the
        // return can't give null.
        BoData boData = mData;
        if (boData==null){
            boData= new BoData();
            boData.setSpo2(-1);
            boData.setPR(-1);
            boData.setMeasurementStatus(-1);
        }
        return boData;
    }
    @Override
    public void onBatteryChanged(float v) {

    }


}
