package com.elrinex.im.voice;

/**
 * 无语音权限异常
 */
public class VoicePermissionException extends Throwable {
}
