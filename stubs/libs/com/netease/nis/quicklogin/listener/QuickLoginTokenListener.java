package com.netease.nis.quicklogin.listener;

/**
 * Stand-in for the NetEase quick login SDK (vendor sign-in service, not served): the result of a
 * one-pass login.
 */
public abstract class QuickLoginTokenListener extends QuickLoginListener {
    public void onCancelGetToken() {
    }
}
