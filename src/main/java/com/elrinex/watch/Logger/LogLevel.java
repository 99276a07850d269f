/*
 * Two levels kept by Settings, FULL by default and after reset.
 */
package com.elrinex.watch.Logger;

public enum  LogLevel {
    FULL,NONE
}
