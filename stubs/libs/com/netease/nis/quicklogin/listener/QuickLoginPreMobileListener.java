package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the result of
 * prefetching the phone number.
 */
public abstract class QuickLoginPreMobileListener extends QuickLoginListener {
}
