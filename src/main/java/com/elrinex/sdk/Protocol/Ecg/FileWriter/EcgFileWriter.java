/*
 * Builds binary ECG file headers and sample blocks and passes each byte array to
 * FileWriter.writeData on the given channel. writeHeader builds a 100-byte header.
 * writeStoreV2Header builds a 512-byte header that adds swapped ids, a version byte and the device
 * serial. writeData appends samples as two bytes each.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.sdk.model.ecg.EcgConfig;

import java.nio.charset.StandardCharsets;

import java.nio.channels.FileChannel;

/**
 * ECG File Writer
 */
public class EcgFileWriter
{
    /**
     * Returns false without writing when the channel is null; otherwise it returns the result of
     * FileWriter.writeData. The millisecond time is stored as whole seconds, e.g. 90500 becomes
     * 90.
     */
    public static boolean writeHeader(FileChannel fileChannel, EcgConfig config, long time) {
        if (fileChannel == null) {
            return false;
        }
        // Bytes not set below stay zero and pad the header.
        byte[] buff = new byte[100];

        buff[0] = 'D';
        buff[1] = 'F';
        buff[2] = 'T';
        buff[3] = 'H';
        buff[4] = 'E';
        buff[5] = 'C';
        buff[6] = 'G';

        MathUtils.int2bytes(config.getLeadCount(), buff, 10, true);
        MathUtils.int2bytes(config.getSampling(), buff, 12, true);
        MathUtils.int2bytes((int)(time / 1000), buff, 16, true);
        MathUtils.float2bytes((float)config.getAdUnit(), buff, 20, true);

        return FileWriter.writeData(fileChannel, buff);
    }

    /**
     * 同步存储原始文件（V2）的 512 字节文件头，与记录仪原始文件头同一格式：0 "DFTHECG"，10 导联数，
     * 12 采样率，16 开始时间（秒），20 AD 单位，24 测量 id、56 机构 id（各 32 个字符，两两互换），
     * 88 版本 3，92/120 包数，97 设备编号（20 字节）。
     */
    public static boolean writeStoreV2Header(FileChannel fileChannel, EcgConfig config, long time, ECGMeasurePlan plan, DeviceBaseInfo info) {
        if (fileChannel == null) {
            return false;
        }
        // Fields left unset stay zero: the ids when plan is null, the package counts and unused
        // serial bytes.
        byte[] buff = new byte[512];
        byte[] product = "DFTHECG".getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(product, 0, buff, 0, product.length);
        // The lead count is stored as a two-byte short here, unlike the int in writeHeader.
        MathUtils.short2bytes((short) config.getLeadCount(), buff, 10, true);
        MathUtils.int2bytes(config.getSampling(), buff, 12, true);
        MathUtils.int2bytes((int) (time / 1000), buff, 16, true);
        MathUtils.float2bytes((float) config.getAdUnit(), buff, 20, true);
        putSwapped(buff, 24, plan == null ? null : plan.getEid());
        putSwapped(buff, 56, plan == null ? null : plan.getMId());
        buff[88] = 3;
        // A serial longer than 20 bytes is cut to its first 20, e.g. 25 characters fill bytes 97
        // to 116.
        if (info != null && info.deviceSN != null) {
            byte[] sn = info.deviceSN.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(sn, 0, buff, 97, Math.min(sn.length, 20));
        }
        return FileWriter.writeData(fileChannel, buff);
    }

    /**
     * Each char is cast to its low 8 bits. For "ABCDE" it writes B, A, D, C, and the unpaired last
     * character is dropped.
     */
    private static void putSwapped(byte[] buff, int offset, String id) {
        if (id == null) {
            return;
        }
        for (int i = 0; i + 1 < id.length() && i + 1 < 32; i += 2) {
            buff[offset + i] = (byte) id.charAt(i + 1);
            buff[offset + i + 1] = (byte) id.charAt(i);
        }
    }

    /**
     * Sample i goes to bytes i*2 and i*2+1, so n samples give 2n bytes. The write result is
     * discarded, and a null array throws NullPointerException.
     */
    public static void writeData(FileChannel fileChannel, short[] data) {
        int length = data.length;
        byte[] buff = new byte[length * 2];

        for (int i = 0; i < length; i++) {
            MathUtils.short2bytes(data[i], buff, i * 2, true);
        }

        FileWriter.writeData(fileChannel, buff);
    }
}
