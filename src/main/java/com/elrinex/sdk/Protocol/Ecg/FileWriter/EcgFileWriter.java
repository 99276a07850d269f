package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.ecg.EcgConfig;

import java.nio.channels.FileChannel;

/**
 * ECG File Writer
 */
public class EcgFileWriter
{
    /**
     * Writes a fixed 100-byte header, and bytes not set here stay zero. Returns false for a null
     * channel, otherwise whatever FileWriter.writeData returns.
     */
    public static boolean writeHeader(FileChannel fileChannel, EcgConfig config, long time) {
        if (fileChannel == null) {
            return false;
        }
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
        // Milliseconds are stored as whole seconds, so 1500 ms is stored as 1.
        MathUtils.int2bytes((int)(time / 1000), buff, 16, true);
        MathUtils.float2bytes((float)config.getAdUnit(), buff, 20, true);

        return FileWriter.writeData(fileChannel, buff);
    }

    /**
     * Each sample takes two bytes, so 300 samples become 600 bytes. The write result is ignored.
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
