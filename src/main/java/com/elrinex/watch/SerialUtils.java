/*
 * Two helpers: a screen-state check through the current device's context, and a delayed one-shot
 * run of an SDispatchTask.
 */
package com.elrinex.watch;

import android.content.Context;
import android.os.PowerManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SerialUtils {

	public static boolean isScreenOn() {
        // With no current device or context, the screen is treated as on.
        if(SecondBluetoothDevice.getCurrentDevice() == null || SecondBluetoothDevice.getCurrentDevice().getContext() == null){
            return true;
        }
        PowerManager pm = (PowerManager) SecondBluetoothDevice.getCurrentDevice().getContext().getSystemService(Context.POWER_SERVICE);
        //判断手机是否锁屏
        return pm.isInteractive();
    }

    public static <T> Disposable performDelay(final SDispatchTask<T> task, long delay) {

        try {
            // timer emits once on RxJava's computation scheduler and trampoline keeps delivery on
            // that thread; the returned Disposable cancels the run, and SDfthObserver swallows any
            // exception from the task.
            return Observable//
                    .timer(delay, TimeUnit.MILLISECONDS)//
                    .observeOn(Schedulers.trampoline())//
                    .subscribeWith(new SDfthObserver<Long>() {
                        @Override
                        public void accept(Long p) throws Exception {
                            task.accept(task.getData());
                        }
                    });
        } catch (Exception e) {
            return null;
        }
    }
}
