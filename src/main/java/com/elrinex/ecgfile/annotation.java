/*
 * Holds two text fields for diagnosis entries, both starting empty.
 */
package com.elrinex.ecgfile;

class annotation implements CanGenerateInterface {
	protected String ecg_diagnostic = "";
	protected String chinical_diagnostic = "";
}
