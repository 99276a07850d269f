/*
 * Holds SDK-side result codes, far above HTTP status values; DfthServiceUtils reports transport
 * failures as IO_EXCEPTION.
 */
package com.elrinex.sdk.network;

public class NetworkCode {
    public static final int NETWORK_ERROR = 10000;
    public static final int NETWORK_UNAVALIABLE = 10001;

    public static final int IO_EXCEPTION = 20000;

    public static final int OAUTH_FAILED = 30000;

    public static final int CALL_CANCELLED = 1000000;
}
