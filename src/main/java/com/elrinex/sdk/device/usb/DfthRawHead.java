/*
 * Decodes a fixed-layout recording header starting at offset into public fields. Multi-byte
 * numbers are read through MathUtils, and strings are decoded with the platform default charset.
 * Version 3 headers carry the real package count at 120 and the end reason at 124. Other versions
 * keep bytes 117 to 253 as reserved and take realPackageNum to equal targetPackageNum. getEid and
 * getMid return the two 32-byte ID fields lowercased, with each pair of characters swapped.
 */
package com.elrinex.sdk.device.usb;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.util.LogUtils;

public class DfthRawHead {

    public String head;
    public int Chan;
    public int Sampling;
    public int StartTime;
    public float Adunit;
    private String Eid;
    private String OrgId;
    public byte rawId;
    public String deviceSn; // 设备编号
    public byte version;
    public byte startBattery;
    public short tBatteryVoltage;
    public int targetPackageNum;
    public int realPackageNum; // 实际包数，也是实际测试时间相关
    public byte endReason; // 停止原因
    public byte[] reseve;
    public byte uploaded; // 是否上传过

    /**
     * The array must extend to at least offset + 254, where the uploaded flag is read; shorter
     * input throws an index exception.
     */
    public DfthRawHead(byte[] bytes, int offset, int len) {

        head = new String(bytes, offset, 10);

        Chan = MathUtils.bytes2short(bytes, offset + 10, true); //  ECG 通道数
        Sampling = MathUtils.bytes2int(bytes, offset + 12, true); //  ECG 采样率
        StartTime = MathUtils.bytes2int(bytes, offset + 16, true);
        Adunit = MathUtils.bytes2float(bytes, offset + 20, true);

        Eid = new String(bytes, offset + 24, 32);
        OrgId = new String(bytes, offset + 56, 32);

        version = bytes[offset + 88];
        startBattery = bytes[offset + 89];
        tBatteryVoltage = MathUtils.bytes2short(bytes, offset + 90, true);
        targetPackageNum = MathUtils.bytes2int(bytes, offset + 92, true);
        rawId = bytes[offset + 96];
        // The serial length comes from MathUtils.findStopStr over the 20-byte field at offset 97,
        // and the result is then trimmed.
        deviceSn = new String(bytes, offset + 97, MathUtils.findStopStr(bytes, offset + 97, 20)).trim();

        if (version == 3) {
            uploaded = bytes[offset + 254];
            realPackageNum = MathUtils.bytes2int(bytes, offset + 120, true);
            endReason = bytes[offset + 124];
        } else {
            reseve = new byte[137];
            System.arraycopy(bytes, offset + 117, reseve, 0, reseve.length);
            uploaded = bytes[offset + 254];
            realPackageNum = targetPackageNum;
            endReason = 0;
        }
    }

    public String getEid() {
        String Eid2 = convertString(Eid.toLowerCase());
        LogUtils.i("getEid:" + Eid2);
        return Eid2;
    }

    public String getMid() {
        String Mid = convertString(OrgId.toLowerCase());
        LogUtils.i("getMid:" + Mid);
        return Mid;
    }

    //两个一组的字符互换位置
    public String convertString(String input) {
        if (input == null || input.length() % 2 != 0)
            throw new IllegalArgumentException("输入字符串长度必须为偶数");

        StringBuilder result = new StringBuilder();
        // For example, "a1b2c3" becomes "1a2b3c"; null or odd-length input throws before any
        // swapping.
        for (int i = 0; i < input.length(); i += 2) {
            String pair = input.substring(i, i + 2);
            // 交换两个字符（例如 "AB" → "BA"）
            result.append(pair.charAt(1));
            result.append(pair.charAt(0));
        }
        return result.toString();
    }

}
