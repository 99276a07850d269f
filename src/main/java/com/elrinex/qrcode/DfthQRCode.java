/*
 * Wraps a content string; toString returns it unchanged, and that text is what BarCodeUtils
 * encodes.
 */
package com.elrinex.qrcode;

public class DfthQRCode {
    private String content;
    public DfthQRCode(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
