package com.igexin.sdk.message;

/**
 * Stand-in for the GeTui push SDK (vendor push service, not served): the result of a command.
 */
public class GTCmdMessage {
}
