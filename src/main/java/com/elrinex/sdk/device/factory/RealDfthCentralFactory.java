/*
 * Hands out calls that build the central device on first execution and keep it in a field for
 * later executions of any call from this factory.
 */
package com.elrinex.sdk.device.factory;

import com.elrinex.sdk.device.DfthCentralDevice;
import com.elrinex.sdk.device.InnerDfthCentralDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;

public class RealDfthCentralFactory implements DfthCentralFactory{

	/**
	 * Volatile, so a device stored by one thread is visible to others.
	 */
	private volatile DfthCentralDevice mDevice;
	@Override
	public DfthCall<DfthCentralDevice> getCentralDevice()
			throws DfthPermissionException {
		// No device is built here; construction waits until execute runs.
		return new SimpleDfthCall<DfthCentralDevice>() {

			@Override
			public DfthResult<DfthCentralDevice> execute() {
				if (null == mDevice) {
					mDevice = new InnerDfthCentralDevice();
				}
				return new DfthResult<DfthCentralDevice>(mDevice, "");
			}

		};
	}

}
