/*
 * Holds manufacturer details as text; corporation has a fixed default, the others start empty.
 */
package com.elrinex.ecgfile;

import java.util.Map;

class manufactory implements CanGenerateInterface {
	String corporation = "dfth";
	String device = "";
	String electrodeName = "";

	void generate(Map<String, Map<String, String>> defaultValue) {
		// The key checked is the simple class name, manufactory.
		defaultValue.containsKey(manufactory.class.getSimpleName());
	}
}
