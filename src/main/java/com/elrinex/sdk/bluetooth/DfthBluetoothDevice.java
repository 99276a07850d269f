/*
 * Declares the name, type and address accessors a Bluetooth device exposes.
 */
package com.elrinex.sdk.bluetooth;

public interface DfthBluetoothDevice {
	String getName();

	String getType();

	String getAddress();


}
