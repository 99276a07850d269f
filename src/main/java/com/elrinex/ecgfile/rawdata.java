/*
 * Holds raw-data recording settings as strings with default text values.
 */
package com.elrinex.ecgfile;

class rawdata implements CanGenerateInterface {
	/**
	 * Unlike the fields with defaults, this and sampling_rate start null rather than empty.
	 */
	protected String measure_time;
	protected String sampling_rate;
	protected String ad_unit = "";
	protected String channel = "";
	protected String compress = "none";
	protected String blocksize = "16";
	protected String Endianness = "LE";
	protected String filter = "";
}
