/*
 * Empty interface that declares no methods.
 */
package com.cyberix.dfth_threeinone.login;

public interface LoginCallBack {
}
