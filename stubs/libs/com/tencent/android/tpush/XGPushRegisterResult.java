package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (vendor push service, not served): the result of registering.
 */
public class XGPushRegisterResult {
}
