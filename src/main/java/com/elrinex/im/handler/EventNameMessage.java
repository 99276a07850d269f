/*
 * Shared string constants for event names, such as the login outcomes documented below; each value
 * is distinct, so each name stands for one event.
 */
package com.elrinex.im.handler;

@SuppressWarnings("all")
public class EventNameMessage {
    public static final String MESSAGE_CHANGE = "message_change";

    public static final String MESSAGE_CHANGE_OTHER = "message_change_other";


    /**
     * 用户登录失败
     */
    public static final String USER_LOGIN_FAILED = "user_login_failed";
    /**
     * 用户未注册
     */
    public static final String USER_UNRIGISTER = "user_unrigister";
    /**
     * 用户登录成功
     */
    public static final String USER_LOGIN_OK = "user_login_ok";
    /**
     * 用户不同意隐私协议
     */
    public static final String USER_DISAGREE  = "user_disagree";
}
