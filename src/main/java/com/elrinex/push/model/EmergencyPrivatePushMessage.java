/*
 * Push message wrapping one EmergencyPrivateConfig, fixed at construction; the getter returns that
 * same reference.
 */
package com.elrinex.push.model;

import com.elrinex.sdk.config.EmergencyPrivateConfig;

public class EmergencyPrivatePushMessage extends DfthPushMessage {
    private final EmergencyPrivateConfig mConfig;
    public EmergencyPrivatePushMessage(EmergencyPrivateConfig config) {
        mConfig = config;
    }

    public EmergencyPrivateConfig getConfig() {
        return mConfig;
    }
}
