/*
 * String identifiers for three network request events: create ECG, push ECG and get size.
 */
package com.elrinex.sdk.point;

public class PointConstant {

    public static final String NETWORK_REQUEST_CREATE_ECG = "30003";
    public static final String NETWORK_REQUEST_PUSH_ECG = "30004";
    public static final String NETWORK_REQUEST_GET_SIZE = "30005";

}
