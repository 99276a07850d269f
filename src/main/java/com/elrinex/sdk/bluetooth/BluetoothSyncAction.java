/*
 * Sends the time-sync command through CommandAction after a short pause, then reports true on a
 * response or false with a connection-failure message on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

public class BluetoothSyncAction extends CommandAction<Boolean> {

	public BluetoothSyncAction(DeviceActionHandle handle) {
		super("时间同步", CommandCode.SYNC_TIME, handle);
	}

	@Override
	protected void perform() {

		// Sleeping 100 ms delays the send; if interrupted, the trace is printed and the command is
		// still sent.
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		super.perform();
	}

	@Override
	public void response(Bundle args) {
		if (mHandle != null) callBackData(true, "");
	}

	@Override
	protected void onTimeout() {
		callBackData(false, "蓝牙连接失败");
	}
}
