/*
 * Serializable ECG template upload switch with its interval and start time, all false or 0 by
 * default.
 */
package com.elrinex.sdk.config;

import java.io.Serializable;

public class ECGTemplateConfig implements Serializable {
    public boolean upload;

    public long intervalTime;

    public long startUploadTime;
}
