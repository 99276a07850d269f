/*
 * Shared string keys for register, change-password and login-jump entries, so every caller uses
 * the same spelling.
 */
package com.cyberix.dfth_threeinone.constant;

public class MapConstant {
    public static final String GOREGIST = "goRegist";
    public static final String GOCHANGEPASSWORD = "goChangePassword";
    public static final String LOGINJUMP = "loginJump";
}
