package com.igexin.sdk;

/**
 * Stand-in for the GeTui push SDK (vendor push service, not served): receives the SDK's log
 * lines (the stand-in writes none).
 */
public interface IUserLoggerInterface {
    void log(String message);
}
