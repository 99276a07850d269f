/*
 * Parses a device information block once, in the constructor. The MAC comes from bytes 12 to 17,
 * the hardware and software versions from 5-byte strings at 36 and 44, and the serial from a
 * 16-byte field at 52 cut to the length MathUtils.findStopStr returns.
 */
package com.elrinex.sdk.device.usb;

import com.elrinex.sdk.Others.Utils.MathUtils;

public class InfFile {

    private byte[] buffer;
    public String deviceSn;     // 设备编号
    public String macAddress;   // MAC地址
    public String hardVersion;  // 硬件版本
    public String softVersion;  // 软件版本

    public InfFile(byte[] buffer) {
        this.buffer = buffer;
        readHeadInfo();
    }

    public void readHeadInfo() {
        // 置位MAC最高字节的高两位
        buffer[17] |= 0xC0;
        macAddress = "";
        macAddress = toMac(buffer, 12, 6);
        hardVersion = new String(buffer, 36, 5);
        softVersion = new String(buffer, 44, 5);
        int stoIndex = MathUtils.findStopStr(buffer, 52, 16);
        deviceSn = new String(buffer, 52, stoIndex);
    }

    /**
     * byte数组转为mac地址(6字节)
     *
     * @param macData byte数组
     * @param offset  数组偏移
     * @param length  长度
     * @return mac地址
     */
    public static String toMac(byte[] macData, int offset, int length) {
        StringBuilder mac = new StringBuilder("");
        if (macData != null && length > 0) {
            // For example, bytes 01 02 03 04 05 06 give "06:05:04:03:02:01"; a null array or
            // non-positive length gives null.
            for (int i = length + offset - 1; i >= offset; i--) {
                String tem = Integer.toHexString(macData[i] & 0xFF);
                if (tem.length() < 2) {
                    mac.append("0");
                }
                mac.append(tem);
                if (i > offset) {
                    mac.append(":");
                }
            }
            return mac.toString().toUpperCase();
        } else {
            return null;
        }
    }

}
