/*
 * Converts primitive values to and from byte arrays in either byte order, and adds hex, SFLOAT,
 * zero-terminated string, date formatting and blood-pressure sorting helpers. Every fixed-width
 * conversion goes through read and write, which walk len bytes and choose the array index by byte
 * order. The public short, int, long and float methods only fix the width and cast the result.
 * Floats travel as their raw IEEE 754 bit pattern through Float.intBitsToFloat and
 * Float.floatToIntBits.
 */
package com.elrinex.sdk.Others.Utils;

import com.elrinex.sdk.model.bp.BpResult;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字节与数值互转等工具。参数 littleEndian 为 true 时低字节在前（设备协议与文件格式用的字节序）。
 */
public class MathUtils {

    /**
     * Builds the value most significant byte first, so little-endian visits indices off+len-1 down
     * to off. Example: {0x34, 0x12}, off 0, len 2, little-endian reads 0x12 then 0x34 and gives
     * 0x1234. Masking with 0xFF stops a negative byte from sign-extending into the bits already
     * collected. Needs off+len within the array, or indexing throws.
     */
    private static long read(byte[] b, int off, int len, boolean littleEndian) {
        long v = 0;
        for (int i = 0; i < len; i++) {
            int idx = littleEndian ? off + len - 1 - i : off + i;
            v = (v << 8) | (b[idx] & 0xFF);
        }
        return v;
    }

    /**
     * Byte i holds bits 8i to 8i+7 of v, least significant first. Little-endian stores it at off+i
     * and big-endian at off+len-1-i. Example: 0x1234, len 2, big-endian gives b[off]=0x12 and
     * b[off+1]=0x34. Bits above 8*len are dropped.
     */
    private static void write(long v, byte[] b, int off, int len, boolean littleEndian) {
        for (int i = 0; i < len; i++) {
            int idx = littleEndian ? off + i : off + len - 1 - i;
            b[idx] = (byte) (v >> (8 * i));
        }
    }

    /**
     * The cast keeps the low 16 bits, so {0xFF, 0xFF} reads back as -1 and not 65535.
     */
    public static short bytes2short(byte[] b, int off, boolean littleEndian) {
        return (short) read(b, off, 2, littleEndian);
    }

    /**
     * The cast keeps the low 32 bits, so a top byte of 0x80 or higher gives a negative int.
     */
    public static int bytes2int(byte[] b, int off, boolean littleEndian) {
        return (int) read(b, off, 4, littleEndian);
    }

    public static int bytes2int(byte[] b, boolean littleEndian) {
        return bytes2int(b, 0, littleEndian);
    }

    public static long bytes2long(byte[] b, int off, boolean littleEndian) {
        return read(b, off, 8, littleEndian);
    }

    public static float bytes2float(byte[] b, int off, boolean littleEndian) {
        return Float.intBitsToFloat(bytes2int(b, off, littleEndian));
    }

    public static byte[] short2bytes(short v, boolean littleEndian) {
        byte[] b = new byte[2];
        write(v, b, 0, 2, littleEndian);
        return b;
    }

    public static void short2bytes(short v, byte[] b, int off, boolean littleEndian) {
        write(v, b, off, 2, littleEndian);
    }

    public static byte[] int2bytes(int v, boolean littleEndian) {
        byte[] b = new byte[4];
        write(v, b, 0, 4, littleEndian);
        return b;
    }

    public static void int2bytes(int v, byte[] b, int off, boolean littleEndian) {
        write(v, b, off, 4, littleEndian);
    }

    public static byte[] long2bytes(long v, boolean littleEndian) {
        byte[] b = new byte[8];
        write(v, b, 0, 8, littleEndian);
        return b;
    }

    public static void long2bytes(long v, byte[] b, int off, boolean littleEndian) {
        write(v, b, off, 8, littleEndian);
    }

    public static byte[] float2bytes(float v, boolean littleEndian) {
        return int2bytes(Float.floatToIntBits(v), littleEndian);
    }

    public static void float2bytes(float v, byte[] b, int off, boolean littleEndian) {
        int2bytes(Float.floatToIntBits(v), b, off, littleEndian);
    }

    /**
     * IEEE-11073 16 位 SFLOAT（低字节在前）：高 4 位为 10 的指数，低 12 位为尾数，均为有符号数。
     */
    public static float byteToSFloat(byte[] b, int off) {
        // Both bytes are masked, so raw lies in 0..0xFFFF and raw >> 12 gives an exponent field of
        // 0..15. Example: {0x72, 0xF0} gives raw 0xF072, mantissa 0x072 = 114, exponent 15, which
        // becomes -1, so the result is 11.4.
        int raw = (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
        int mantissa = raw & 0x0FFF;
        int exponent = raw >> 12;
        // Two's complement sign correction for the 12-bit mantissa and the 4-bit exponent:
        // 0x800..0xFFF maps to -2048..-1 and 8..15 maps to -8..-1.
        if (mantissa >= 0x0800) mantissa -= 0x1000;
        if (exponent >= 0x8) exponent -= 0x10;
        return (float) (mantissa * Math.pow(10, exponent));
    }

    /** 十六进制字符串转字节，如 "0a1b" → {0x0a, 0x1b}。 */
    public static byte[] getHexBuffer(String hex) {
        // An odd trailing character is ignored ("0a1" gives one byte), and a non-hex pair throws
        // NumberFormatException.
        int len = hex.length() / 2;
        byte[] b = new byte[len];
        for (int i = 0; i < len; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** 字节转小写十六进制字符串。 */
    public static String getStringToHex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = off; i < off + len; i++) {
            // The mask stops a negative byte from printing as eight digits: (byte) 0xF0 prints as
            // "f0".
            sb.append(String.format(Locale.US, "%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }

    /** 从 off 起 len 字节内第一个 0 之前的长度（无 0 时为 len）。 */
    public static int findStopStr(byte[] b, int off, int len) {
        // Reads b[off] through b[off+len-1] and returns the index of the first zero relative to
        // off.
        for (int i = 0; i < len; i++) {
            if (b[off + i] == 0) return i;
        }
        return len;
    }

    public static String getStrTimeByLong(long time, String format) {
        // A new formatter is built on each call, and it uses the default locale and time zone.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isNumber(String s) {
        // Without flags, \d matches only ASCII 0-9. The empty string, a sign or a decimal point
        // ("-1", "1.5") all give false.
        return s != null && s.matches("\\d+");
    }

    /** 按测量时间从新到旧排序。 */
    public static void sortBpDatas(List<BpResult> results) {
        // Sorts the caller's list in place. Long.compare avoids the overflow a subtraction could
        // hit. Collections.sort is stable, so results with equal times keep their relative order.
        Collections.sort(results, new Comparator<BpResult>() {
            @Override
            public int compare(BpResult o1, BpResult o2) {
                return Long.compare(o2.getMeasureTime(), o1.getMeasureTime());
            }
        });
    }
}
