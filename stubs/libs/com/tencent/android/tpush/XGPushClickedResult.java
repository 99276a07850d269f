package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK (vendor push service, not served): a notification the user tapped.
 */
public class XGPushClickedResult {
}
