/*
 * Turns a hex-text result frame into a ParseResult. Each byte is two hex characters, read by its
 * position. Three two-byte readings become two-decimal values and display strings, and LDL and the
 * TC/HDL ratio are derived from them. The frame must hold at least 19 bytes (38 characters), or
 * substring throws.
 */
package com.elrinex.monitor.activity.protocol.parser;

import com.elrinex.monitor.activity.model.bean.ParseResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * TCL-1 血脂结果帧（十六进制文本）：字节 5~9 为年(两位)、月、日、时、分；随后 TC、HDL、TG 各占 3 字节
 * （数值×100，高位在前；标志位 bit0 质控液、bit1 低于量程、bit2 高于量程）。
 * LDL = TC - HDL - TG / 2.2，比值 = TC / HDL，均保留两位小数（舍去）；缺值或为负时显示 "--"。
 */
class DealNum {

    static ParseResult parseByOriginHex(String origin) {
        ParseResult r = new ParseResult();
        r.year = byteAt(origin, 5);
        r.month = byteAt(origin, 6);
        r.day = byteAt(origin, 7);
        r.hour = byteAt(origin, 8);
        r.minute = byteAt(origin, 9);
        r.tcVal = value(origin, 10);
        r.tcQc = (byteAt(origin, 12) & 1) != 0;
        r.tcShow = show(origin, 10);
        r.hdlVal = value(origin, 13);
        r.hdlQc = (byteAt(origin, 15) & 1) != 0;
        r.hdlShow = show(origin, 13);
        r.tgVal = value(origin, 16);
        r.tgQc = (byteAt(origin, 18) & 1) != 0;
        r.tgShow = show(origin, 16);
        // Mask 6 tests the Lo and Hi bits of all three flag bytes; any out-of-range reading blanks
        // both derived values.
        boolean inRange = (byteAt(origin, 12) & 6) == 0 && (byteAt(origin, 15) & 6) == 0 && (byteAt(origin, 18) & 6) == 0;
        // Example: TC 5.00, HDL 1.20 and TG 2.20 give 2.20 / 2.2 = 1.0000, then 5.00 - 1.20 -
        // 1.0000 = 2.8000, shown as "2.80"; the ratio 5.00 / 1.20 = 4.1666 is cut to "4.16".
        BigDecimal ldl = r.tcVal.subtract(r.hdlVal).subtract(r.tgVal.divide(new BigDecimal("2.2"), 4, RoundingMode.DOWN))
                .setScale(2, RoundingMode.DOWN);
        r.ldlShow = inRange && ldl.signum() >= 0 ? ldl.toPlainString() : "--";
        // A zero HDL gives "--" here, which also keeps divide from throwing ArithmeticException.
        r.tcHdlRatioShow = inRange && r.hdlVal.signum() > 0
                ? r.tcVal.divide(r.hdlVal, 2, RoundingMode.DOWN).toPlainString() : "--";
        return r;
    }

    private static int byteAt(String origin, int index) {
        return Integer.parseInt(origin.substring(index * 2, index * 2 + 2), 16);
    }

    private static BigDecimal value(String origin, int index) {
        // Byte n sits at characters 2n and 2n+1. For example, bytes 0x01 and 0xF4 form 500, which
        // at scale 2 is 5.00.
        return BigDecimal.valueOf(byteAt(origin, index) << 8 | byteAt(origin, index + 1), 2);
    }

    private static String show(String origin, int index) {
        int flag = byteAt(origin, index + 2);
        // Lo is tested before Hi, so a flag byte with both bits set shows "Lo".
        return (flag & 2) != 0 ? "Lo" : (flag & 4) != 0 ? "Hi" : value(origin, index).toPlainString();
    }
}
