/*
 * Holds the heartbeat section's values as strings, each defaulting to "-1" until set or read.
 */
package com.elrinex.ecgfile;

class heartbeat implements CanGenerateInterface {
	
	/**最大心率，HR=60/(R-R)*/
	String max_heart_rpeak = "-1";
	/**最小心率，HR=60/(R-R)*/
	String min_heart_rpeak = "-1";
	
	/**最小心率，15秒人工选择，取15秒数据平均*/
	String min_heart = "-1";
	/**最大心率，15秒人工选择，取15秒数据平均*/
	String max_heart = "-1";
	
	/**QT*/
	String qt = "-1";
	/**QTc*/
	String qtc = "-1";

}
