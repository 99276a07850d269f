/*
 * Brings a classic Bluetooth device to a connected RFCOMM socket, pairing it first when it is not
 * bonded. A bonded device is connected at once. Otherwise a bond is requested by reflection, and
 * pairing-request broadcasts answer with the configured PIN and start a polling thread that
 * connects once the bond state turns bonded. connect retries a failed socket connection up to
 * three times within half the timeout. The receiver is unregistered after the bonded-path connect,
 * after the polling loop ends, and in destroy.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.ArrayUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.config.DeviceConfig;
import com.elrinex.sdk.config.DfthConfig;
import com.elrinex.sdk.dispatch.DispatchUtils;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothPairedAction extends Action<BluetoothDevice, BluetoothSocket> {

    private long mStartTime;
    /**
     * Guards startPair so that repeated pairing-request broadcasts start only one polling thread.
     */
    private boolean mStartPair ;
    private PairedBroadcastReceiver mPairedReceiver;
    private static final String PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    /**
     * Counts connect retries, capped at 3 inside connect.
     */
    private int mReConnect;
    /**
     * Time of the latest autoPair call; 0 until the first one.
     */
    private long mPrePairTime;
    /**
     * Used to look up the pairing PIN in the device configuration.
     */
    private int mDeviceType;

    public BluetoothPairedAction(long timeout, BluetoothDevice device, int deviceType) {
        super("蓝牙创建连接和配对任务", timeout, device);
        mDeviceType = deviceType;
    }

    @Override
    protected void perform() {
        mStartTime = System.currentTimeMillis();
        // The receiver is registered before the bond is checked, so a pairing request raised by
        // createBond is not missed.
        registerReceiver();
        if (mInputData.getBondState() == BluetoothDevice.BOND_BONDED) {
            connect();
            unRegisterReceiver();
        } else {
            try{
                // createBond is called by reflection, and any exception is only printed.
                pair(mInputData);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void startPair(){
        if(mStartPair){
            return;
        }
        mStartPair = true;
        // The polling runs as a separate zero-timeout action on a new thread, so the broadcast
        // receiver returns at once.
        DispatchUtils.performAsnycAction(new Action(0) {
            @Override
            protected void perform() {
                long current = System.currentTimeMillis();
                // Polls every 100 ms for up to the outer action's timeout.
                while (System.currentTimeMillis() - current <= mTimeOut ){
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Once a PIN has been sent, it is sent again on any poll at least 200 ms after
                    // the last attempt, because autoPair resets mPrePairTime. For example, a send
                    // at 0 ms repeats near 200 ms, 400 ms and so on until the device is bonded.
                    if(mPrePairTime != 0 && System.currentTimeMillis() - mPrePairTime >= 200){
                        try{
                            autoPair(BluetoothPairedAction.this.mInputData);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // Connecting happens on this polling thread, so the loop ends on the first
                    // poll that sees the bond.
                    if(BluetoothPairedAction.this.mInputData.getBondState() == BluetoothDevice.BOND_BONDED){
                        connect();
                        break;
                    }
                }
                unRegisterReceiver();
            }
        }, Schedulers.newThread());
    }
    private void connect() {
        BluetoothSocket socket = null;
        try {
            UUID uuid = SupportedDevice.UUID_SE_SERVICE_2;
            // On API 18 and later the service UUID comes from the device's reported type; older
            // versions use the fixed UUID_SE_SERVICE_2.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                uuid = SupportedDevice.getServiceUUID(mInputData.getType());
            }
            // Opens an insecure RFCOMM socket; connect blocks until the link is up or fails.
            socket = mInputData.createInsecureRfcommSocketToServiceRecord(uuid);
            socket.connect();
            Log.e("dfth_sdk", "设备连接成功");
            callBackData(socket, "");
        } catch (IOException e) {
            IOUtils.closeSlient(socket);
            // Retries only while no more than half the timeout has passed since perform started
            // and fewer than three retries were made, after a 200 ms pause. With a 20 s timeout, a
            // failure at 11 s reports the error at once. Retries recurse on the same thread.
            if (System.currentTimeMillis() - mStartTime <= mTimeOut/2 && mReConnect < 3) {
                try {
                    mReConnect++;
                    Thread.sleep(200);
                    connect();
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            } else {
                Log.e("dfth_sdk", "设备连接失败--->" + e.getMessage());
                callBackData(null, e.getMessage());
            }
        }
    }

    private void pair(BluetoothDevice device) throws Exception {
        Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
        createBondMethod.invoke(device);
    }

    private void autoPair(BluetoothDevice device) throws Exception {
        mPrePairTime = System.currentTimeMillis();
        DeviceConfig.Device mDevice = ArrayUtils.getDevice(mDeviceType, DfthConfig.getConfig().deviceConfig.devices);
        // Used when the device type has no configuration entry.
        String pin = "0000";
        if(mDevice != null){
            pin = mDevice.pairPassword;
        }
        // Sets the PIN and requests a bond again, both by reflection on BluetoothDevice methods.
        BluetoothDevice.class.getMethod("setPin", new Class[]{byte[].class}).invoke(device, new Object[]{pin.getBytes()});
        BluetoothDevice.class.getMethod("createBond").invoke(device);
    }

    private void registerReceiver() {
        if (mPairedReceiver == null) {
            mPairedReceiver = new PairedBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(PAIRING_REQUEST);
            SdkApp.getContext().registerReceiver(mPairedReceiver, filter);
        }

    }

    /**
     * Synchronized because the polling thread, the bonded path and destroy can each call it. The
     * null check keeps a second call from unregistering again.
     */
    private synchronized void unRegisterReceiver() {
        if (mPairedReceiver != null) {
            SdkApp.getContext().unregisterReceiver(mPairedReceiver);
            mPairedReceiver = null;
        }

    }

    @Override
    protected void destroy() {
        // A bond that never came leaves the receiver registered at the end of the action.
        unRegisterReceiver();
    }

    private class PairedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Every pairing request starts the polling thread, but the PIN is sent only when the
            // request is for this action's device.
            if (PAIRING_REQUEST.equals(intent.getAction())) {
                startPair();
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device.equals(mInputData)) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Waits 100 ms before sending the PIN, on its own thread so
                                // onReceive does not block.
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                autoPair(device);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }.start();

                }
            }
        }
    }
}
