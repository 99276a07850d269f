/*
 * Holds text settings: little-endian, uncompressed, with an empty sampling rate by default.
 */
package com.elrinex.ecgfile;

class sport implements CanGenerateInterface {
	protected String Endianness = "LE";
	protected String sampling_rate = "";
	protected String compress = "none";
}
