/*
 * Holds the result section as strings. file_status and newRhythm2 start null and are written as
 * the text "null", while is_twice and algorithm_version start empty.
 */
package com.elrinex.ecgfile;

class result implements CanGenerateInterface {
	/**0：无效心电数据；1．已于导联脱落；2：心律异常；3：其他；4：正常（分析完成，不需要任何操作。*/
	protected String file_status;
	protected String newRhythm2;
	/**字节序，目前支持“BE”和“LE”两种，分别表示高低字节序。*/
	protected String Endianness="BE";
	/**数据块大小*/
	protected String blocksize="40";
	
	/**算法版本*/
	protected String algorithm_version="";
	/**最后修改用户*/
	protected String last_modify_user="";
	/**最后修改时间*/
	protected String last_modify_time="";
	
	/**是否需要重新处理，0为不需要，1为需要重新处理*/
	protected String is_twice="";

}
