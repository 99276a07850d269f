/*
 * Writes a 12-byte header: version byte 1, start time in seconds, AD unit, lead count as one byte,
 * and ten times the sampling rate as a short.
 */
package com.elrinex.sdk.Protocol.Ecg.FileWriter;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.ecg.EcgConfig;

import java.nio.channels.FileChannel;

public class ExceptionAndTemplateFileWriter extends EcgFileWriter
{
    /**
     * Hides rather than overrides the static EcgFileWriter.writeHeader, so the class named in the
     * call picks the layout.
     */
    public static boolean writeHeader(FileChannel fileChannel, EcgConfig config, long time) {
        if (fileChannel == null) {
            return false;
        }
        byte[] buff = new byte[12];

        buff[0] = 1;
        MathUtils.int2bytes((int)(time / 1000), buff, 1, false);
        MathUtils.float2bytes((float) config.getAdUnit(), buff, 5, false);
        buff[9] = (byte) config.getLeadCount();
        // E.g. a rate of 250 is stored as 2500, and rates above 3276 overflow the short.
        MathUtils.short2bytes((short) (config.getSampling() * 10), buff, 10, false);
        return FileWriter.writeData(fileChannel, buff);
    }
}
