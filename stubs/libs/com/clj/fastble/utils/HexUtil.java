package com.clj.fastble.utils;

/**
 * Replacement for the FastBle library (not served): bytes as hex text.
 */
public class HexUtil {
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        if (data == null) return "";
        String digits = toLowerCase ? "0123456789abcdef" : "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(digits.charAt((b >> 4) & 0xF)).append(digits.charAt(b & 0xF));
        }
        return sb.toString();
    }
}
