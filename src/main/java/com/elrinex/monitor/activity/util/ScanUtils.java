/*
 * Checks scanned text against one code layout: E, then P, H or I, then ten letters or digits.
 */
package com.elrinex.monitor.activity.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanUtils {
    /**
     * The whole string must match, so the input must be exactly 12 characters.
     */
    public static boolean isBarCode(String barCode) {
        // 定义正则表达式 E开头，随后一位为P、H或者I，然后10位字母或数字，一共12位
        String regex = "E([PHI][A-Za-z0-9]{10})";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);

        // 创建匹配器
        Matcher matcher = pattern.matcher(barCode);

        // 判断是否匹配
        return matcher.matches();
    }

    /**
     * Longer input keeps only its last 14 characters, which must be 21 followed by the code; the
     * method returns the code without the 21, or null.
     */
    public static String isUDICode(String UDICode) {
        //第一步 判断长度，切出后14位进行后续
        if (UDICode.length() >= 14) {
            UDICode = UDICode.substring(UDICode.length() - 14);
        }

        // 定义正则表达式 21E开头，随后一位为P、H或者I，然后10位字母或数字，一共14位
        String regex = "21E([PHI][A-Za-z0-9]{10})";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);

        // 创建匹配器
        Matcher matcher = pattern.matcher(UDICode);
        // Example: "...21EP1234567890" returns "EP1234567890".
        return matcher.matches() ? UDICode.substring(2) : null;
    }
}
