package com.tencent.captchasdk;

/**
 * Stand-in for the Tencent captcha SDK (vendor sign-in service, not served): the captcha page is
 * unavailable, so the dialog is never shown and closing it does nothing.
 */
public class TCaptchaDialog {
    public void dismiss() {
    }
}
