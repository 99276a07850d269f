/*
 * Sends the close-SSC command through CommandAction, reporting true once a response arrives while
 * mHandle is set, or false with mErrorMessage on timeout.
 */
package com.elrinex.sdk.bluetooth;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.handle.DeviceActionHandle;

@StatusAction
public class CloseSSCAction extends CommandAction<Boolean> {

	public CloseSSCAction(DeviceActionHandle handle) {
		super("关闭SSC", CommandCode.ECG_CLOSE_SSC, handle);
	}

	@Override
	public void response(Bundle args) {
		if (mHandle != null) callBackData(true, "");
	}

	@Override
	protected void onTimeout() {
		callBackData(false, mErrorMessage);
	}
}
