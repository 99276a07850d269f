/*
 * Maps each stored file kind to its file-name extension, which toString returns for use in path
 * concatenation.
 */
package com.elrinex.sdk.file;

public enum ECGFileFormat {
    ZIP(".zip"),
    INI(".ini"),
    SPORT(".sport"),
    ECG(".ecg"),
    DAT(".dat"),
    RAW(".raw"),
    DATA(".data"),
    SPO2(".spo2"),
    /**
     * Shares ".raw" with RAW, so a path built from either enum value is identical.
     */
    V2_RAW(".raw");

    String mFormat;

    ECGFileFormat(String format) {
        mFormat = format;
    }

    @Override
    public String toString() {
        return mFormat;
    }

}
