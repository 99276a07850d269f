package com.huawei.hms.ml.scan;

/**
 * Replacement for the Huawei ScanKit library (not served): one decoded code, and the code-type
 * flags a scan may look for.
 */
public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 2;

    private final String mOriginalValue;

    public HmsScan(String originalValue) {
        mOriginalValue = originalValue;
    }

    public String getOriginalValue() {
        return mOriginalValue;
    }
}
