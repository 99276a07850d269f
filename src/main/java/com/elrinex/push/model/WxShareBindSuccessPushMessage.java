/*
 * Marker push message with no fields; its type alone carries the meaning.
 */
package com.elrinex.push.model;

public class WxShareBindSuccessPushMessage extends DfthPushMessage {
}
