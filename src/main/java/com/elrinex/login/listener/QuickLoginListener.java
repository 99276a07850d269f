/*
 * Callbacks for five login outcomes: a token with data, another-phone login, third-party login by
 * type, close, or an error.
 */
package com.elrinex.login.listener;

public interface QuickLoginListener {

    void onOnePass(String token, String data);

    void onOtherPhoneLogin();

    void onThirdLogin(int type);

    void onClose();

    void onError(String msg);

}
