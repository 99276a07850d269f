/*
 * Restarts a Bluetooth adapter by disabling it, waiting for a state-change broadcast that finds it
 * off, and then enabling it again. The receiver and the polling loop share the adapter and the
 * mRestart flag. The loop checks every 100 ms until a re-enable has been requested and the adapter
 * reports STATE_ON, or until the timeout passes. An adapter that starts disabled is enabled
 * directly.
 */
package com.elrinex.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.elrinex.sdk.Others.Utils.SdkApp;
import com.elrinex.sdk.Others.Utils.WakeLockUtils;

public class BluetoothAdapterRestartAction extends Action<BluetoothAdapter,Boolean> {
    private boolean mRestart;
    private RestartReceiver mRestartReceiver;
    public BluetoothAdapterRestartAction(BluetoothAdapter adapter) {
        super("蓝牙适配器重启", 30000,adapter);
    }

    @Override
    protected void perform() {
        // Registered before disabling so the STATE_OFF broadcast cannot arrive before the receiver
        // exists.
        registerReceiver();
        try {
            closeAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long currentTime = System.currentTimeMillis();
        // Success needs both mRestart and STATE_ON, so the still-on state right after disable() is
        // not mistaken for a completed restart.
        while (System.currentTimeMillis()-currentTime<=mTimeOut){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (mRestart&&mInputData.getState()== BluetoothAdapter.STATE_ON){
                callBackData(true,"");
                break;
            }
        }
        unRegisterReceiver();
        callBackData(false,"");
    }

    private void closeAdapter() {
        if (mInputData != null && mInputData.isEnabled()) {
            mInputData.disable();
        }else {
            openAdapter();
        }
    }
    private void openAdapter(){
        // Set before enable() so the polling loop accepts the next STATE_ON.
        mRestart=true;
        PowerManager.WakeLock lock=null;
        try {
            // The wake lock is released in finally even if enable() throws.
            lock = WakeLockUtils.acquireScreenWakeLock(10);
            if (mInputData!=null&&!mInputData.isEnabled()){
                mInputData.enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (lock!=null) {
                lock.release();
            }
        }
    }



    private class RestartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the adapter's current state rather than the intent extras, so any state-change
            // broadcast seen while it is off triggers a re-enable.
            if (mInputData.getState() == BluetoothAdapter.STATE_OFF) {
                openAdapter();
            }
        }
    }



    private void registerReceiver(){
        // Guards against double registration; unRegisterReceiver clears the field so a later run
        // can register again.
        if (mRestartReceiver==null) {
            mRestartReceiver = new RestartReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            SdkApp.getContext().registerReceiver(mRestartReceiver, filter);
        }
    }
    private void unRegisterReceiver(){
        if (mRestartReceiver!=null) {
            SdkApp.getContext().unregisterReceiver(mRestartReceiver);
            mRestartReceiver=null;
        }
    }

}
