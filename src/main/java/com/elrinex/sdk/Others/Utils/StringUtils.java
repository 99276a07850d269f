/*
 * Text conversions for device data: ASCII fields cut at the first zero byte, hex encoding and
 * decoding delegated to MathUtils, MAC addresses with and without colons, and numeric comparison
 * of dotted version strings.
 */
package com.elrinex.sdk.Others.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StringUtils {

    /** ASCII 字符串，到第一个 0 字节为止，去掉首尾空白。 */
    public static String bytesToAsciiString(byte[] b, int off, int len) {
        // n is at most len, so the String never reads past off+len.
        int n = MathUtils.findStopStr(b, off, len);
        return new String(b, off, n, StandardCharsets.US_ASCII).trim();
    }

    public static String bytesToHexString(byte[] b, int off, int len) {
        // Returns null instead of throwing when the range runs past the array end.
        if (b == null || off + len > b.length) return null;
        return MathUtils.getStringToHex(b, off, len);
    }

    public static byte[] hexStringToBytes(String hex) {
        // Colons are stripped first, so "0A:1B" and "0a1b" both give {0x0a, 0x1b}.
        return MathUtils.getHexBuffer(hex.replace(":", ""));
    }

    /** "AA:BB:CC:DD:EE:FF" → "AABBCCDDEEFF"。 */
    public static String transMacToString(String mac) {
        return mac.replace(":", "").toUpperCase(Locale.US);
    }

    /** "AABBCCDDEEFF" → "AA:BB:CC:DD:EE:FF"。 */
    public static String transStringToMac(String str) {
        String s = str.trim().toUpperCase(Locale.US);
        StringBuilder sb = new StringBuilder();
        // Only complete pairs are copied, so an odd trailing character is dropped: "ABC" becomes
        // "AB".
        for (int i = 0; i + 1 < s.length(); i += 2) {
            if (sb.length() > 0) sb.append(':');
            sb.append(s, i, i + 2);
        }
        return sb.toString();
    }

    /** 版本 a 是否高于 b，按点分隔的各段数字依次比较（非数字字符忽略）。 */
    public static boolean judgeStringVersionBig(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // A missing segment counts as 0, so "1.2" and "1.2.0" are equal and both directions return
        // false. Example: "V1.10" vs "1.9" compares 1=1, then 10>9, so it returns true.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int vx = i < x.length ? number(x[i]) : 0;
            int vy = i < y.length ? number(y[i]) : 0;
            if (vx != vy) return vx > vy;
        }
        return false;
    }

    private static int number(String s) {
        // "3b" gives 3 and "x" gives 0. A digit run too large for an int throws
        // NumberFormatException.
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
