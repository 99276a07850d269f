package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK (vendor push service, not served): a notification message.
 */
public class GTNotificationMessage {
}
