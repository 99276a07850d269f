/*
 * Drives a firmware update of a YS storing ECG device through the Nordic DFU library and relays
 * its events to one listener. startDfu records the device and listener in the singleton's fields
 * and derives the address the device uses in update mode. It then configures a
 * DfuServiceInitiator, registers mListener and starts YSDeviceDfuService. The library calls
 * mListener, which maps each callback to a stage message, progress percentage or error for the
 * recorded device. Because those fields are shared, a later startDfu redirects all further events
 * to the new device and listener.
 */
package com.elrinex.sdk.device.dfu;

import android.content.Context;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.device.YSStoreSingleECGDevice;
import com.elrinex.util.LogUtils;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public class YSDeviceDfuManage {
    private static YSDeviceDfuManage sManager;
    private YSDeviceDfuMessageListener mMessageListener;
    private YSStoreSingleECGDevice mDevice;
    private DfuServiceInitiator mDfuStarter;

    /**
     * Every callback reports mDevice from the latest startDfu and ignores the deviceAddress the
     * library supplies.
     */
    final DfuProgressListener mListener = new DfuProgressListenerAdapter(){

        @Override
        public void onDeviceConnecting(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DEVICE_CONNECTING);
        }

        @Override
        public void onDeviceConnected(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DEVICE_CONNECTED);
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_STARTING);
        }

        @Override
        public void onDfuProcessStarted(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_STARTED);
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed, final float avgSpeed, final int currentPart, final int partsTotal) {
            // Only the percentage is passed on; speed, average speed and part counts are dropped.
            mMessageListener.onDfuProgress(mDevice, percent);
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_DISCONNECTING);
        }

        @Override
        public void onDeviceDisconnected(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_DISCONNECTED);
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_COMPLETE);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            mMessageListener.onDfuMessage(mDevice, YSDeviceDfuMessage.DFU_ABORT);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // The error code, error type and message are relayed as received.
            mMessageListener.onDfuError(mDevice, error, errorType, message);
        }

    };

    private YSDeviceDfuManage(){}

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static YSDeviceDfuManage getManager(){
        if(sManager == null){
            sManager = new YSDeviceDfuManage();
        }

        return sManager;
    }

    // The device advertises in DFU mode under its normal MAC address plus one
    private String getDfuMacAddress(String normalMacAddress){
        // Example: AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, which is parsed as hex and incremented.
        // %012X then gives AABBCCDDEF00, regrouped below as AA:BB:CC:DD:EF:00. Lower-case input
        // parses too, and the output is always upper-case.
        String num = normalMacAddress.replace(":", "");
        long macLong = Long.parseLong(num, 16);
        macLong++;
        num = String.format("%012X", macLong);

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < num.length(); i = i + 2) {
            if (i > 0)
                builder.append(":");
            builder.append(num.substring(i, i + 2));
        }

        return builder.toString();
    }

    public void startDfu(YSStoreSingleECGDevice device, Context context, YSDeviceDfuMessageListener messageListener){
        // Uses the fixed file 1.zip under the SDK's program root as the firmware package.
        startDfu(device, FileUtils.PROGRAM_ROOT_PATH+ "/1.zip", context, messageListener );
    }

    public void startDfu(YSStoreSingleECGDevice device, String zipPath, Context context, YSDeviceDfuMessageListener messageListener){
        // A null device returns without any listener callback.
        if(device == null){
            return;
        }

        // Both fields must be set before the service starts, because mListener reads them on every
        // event.
        mMessageListener = messageListener;
        mDevice = device;

        LogUtils.i("原设备MAC地址：" + mDevice.getMacAddress());
        LogUtils.i("新设备MAC地址：" + getDfuMacAddress(mDevice.getMacAddress()));



        // Targets the update-mode address rather than the normal one, keeps the bond and does not
        // run the service in the foreground.
        mDfuStarter = new DfuServiceInitiator(getDfuMacAddress(mDevice.getMacAddress()))
                .setDeviceName("YSECGDFU")
                .setKeepBond(true)
                .setZip(zipPath)
                .setRebootTime(3000)
                .setForeground(false);

        DfuServiceInitiator.createDfuNotificationChannel(context);
        // Registered before start so the earliest connecting events reach mListener.
        DfuServiceListenerHelper.registerProgressListener(context, mListener);
        mDfuStarter.start(context, YSDeviceDfuService.class);
    }

    public void stopDfu(Context context){
        // Stops event delivery only; the same mListener instance is registered again by a later
        // startDfu.
        DfuServiceListenerHelper.unregisterProgressListener(context, mListener);
    }
}
