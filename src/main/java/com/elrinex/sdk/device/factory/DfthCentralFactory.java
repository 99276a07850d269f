/*
 * Callers get the central device through a deferred call, which may raise a permission exception.
 */
package com.elrinex.sdk.device.factory;

import com.elrinex.sdk.device.DfthCentralDevice;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.permission.DfthPermissionException;

public interface DfthCentralFactory {
	public DfthCall<DfthCentralDevice> getCentralDevice() throws DfthPermissionException;
}
