/*
 * A plain holder pairing a device name with its address, both public and mutable.
 */
package com.elrinex.lib.print;

public class Device {

	public String deviceName;
	public String deviceAddress;
	
}
