/*
 * Builds the byte frames sent to a device, one static method per command, each allocating and
 * returning a new array. Most frames start 0x55 0xAA, then a two-byte length field equal to the
 * array size minus 3, a two-byte sequence id, a command byte, a parameter byte or payload, and in
 * most cases a final checksum that is the wrapping byte sum from the length field up to the
 * checksum. A shorter family starts with a single 0xAA, then a command byte, parameters and a
 * checksum summing everything after the 0xAA. The only shared state is the static mSeqId counter:
 * some builders stamp and advance it, some stamp it without advancing, and many write a literal 0
 * instead. The id a frame carries therefore depends on which of these builders ran before it.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

/**
 * Holds no instance fields; every builder is static and fills its own array, so two calls never
 * share a buffer.
 */
public class CommandCreator {

    /**
     * Sequence id written at offsets 4-5 by the builders that read it. It is a short, so
     * incrementing past 32767 wraps to -32768. Builders that end with mSeqId++ or pass mSeqId++ to
     * a writer advance it. createSyncTimeCmd, createHandShockCmd and createOpenSSCAckCmd only read
     * it, so the frame built after any of them carries the same id again.
     */
    private static short mSeqId = 0;

    /**
     * Twelve bytes: the usual header, length and sequence fields, command 0xA2 at offset 6, four
     * bytes of current time in whole seconds at offsets 7-10, and the checksum slot at offset 11.
     */
    public static byte[] createSyncTimeCmd() {
        // Milliseconds divided by 1000 gives seconds; the int cast keeps the low 32 bits of that
        // count.
        int currentTime = (int) (System.currentTimeMillis() / 1000);
        int cmdLen = 9 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        // The length field counts the bytes from the length field up to, but not including, the
        // checksum: 2 + 2 + 1 + 4 = 9 = cmdLen - 3.
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xA2;
        MathUtils.int2bytes(currentTime, bytes, index, true);
        index += 4;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xA1 with parameter 0. With mSeqId still 0 the checksum is 6 + 0xA1 = 0xA7, whatever
     * byte order short2bytes uses, because a field's bytes sum to the same value in either order.
     */
    public static byte[] createHandShockCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xA1;
        bytes[index++] = 0;
        bytes[index] = 0;
        // The checksum is the low 8 bits of the sum of offsets 2-7; compound assignment on a byte
        // narrows after each add, so the sum wraps without a mask.
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        return bytes;
    }

    /**
     * Ten bytes, command 0x0F: the caller's seqId goes in as a two-byte argument at offsets 7-8,
     * while the frame's own sequence field at 4-5 still takes mSeqId. The length field is 7, and
     * the checksum at offset 9 sums offsets 2-8.
     */
    public static byte[] createGetBackData(short seqId) {
        int cmdLen = 7 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = 0xf;
        MathUtils.short2bytes(seqId, bytes, index, true);
        index += 2;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        // Advanced only after the checksum, so the id written at offsets 4-5 is the one summed;
        // the next frame gets the following id.
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0x76 with parameter 0x00. CloseECGLedControlCmd differs only in parameter 0x01, and
     * changeDeviceLED sends the same command with a caller-supplied byte and sequence 0.
     */
    public static byte[] OpenECGLedControlCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0x76 & 0xff);
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }



    /**
     * Same frame as OpenECGLedControlCmd except parameter 0x01; with id 0 the checksum is 6 + 0x76
     * + 1 = 0x7D.
     */
    public static byte[] CloseECGLedControlCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0x76 & 0xff);
        bytes[index++] = 0x01;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }


    /**
     * Command 0xA3 with parameter 0x01, the pair of createStopEcgMeasureCmd, which sends 0x00.
     */
    public static byte[] createStartEcgMeasureCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0xA3 & 0xff);
        bytes[index++] = 0x01;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Parameter 0x00 of command 0xA3; with id 0 the checksum is 6 + 0xA3 = 0xA9.
     */
    public static byte[] createStopEcgMeasureCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0xA3 & 0xff);
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0xD0 with parameter 0. The length field is written as the literal bytes 0x6 and 0x0,
     * and the post-increment inside the writer call stamps the current id and then advances
     * mSeqId.
     */
    public static byte[] createQueryDeviceVersionCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        // the sequence id is written as an int; its upper two bytes are overwritten below
        MathUtils.int2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD0;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        // Running i from 2 to length - 2 sums offsets 2-7, the same range the cmdLen - 3 loops
        // cover elsewhere.
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }



    /**
     * Command 0xC0 with parameter 0; createStopBpMeasureCmd differs only in command 0xC1.
     */
    public static byte[] createStartBpMeasureCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0xC0 & 0xff);
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * With id 0 the checksum is 6 + 0xC1 = 0xC7.
     */
    public static byte[] createStopBpMeasureCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0xC1 & 0xff);
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0xDB with parameter 0x00; createDeleteBpManualResultCmd sends 0x01 under the same
     * command.
     */
    public static byte[] createQueryBpManualResultCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        // The post-increment writes the current id and then advances it, the same net effect as
        // the builders that increment after the checksum.
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xDB;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Same frame as createQueryBpManualResultCmd except parameter 0x01, so its checksum is one
     * higher for the same id.
     */
    public static byte[] createDeleteBpManualResultCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xDB;
        bytes[index++] = 0x01;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xD5 with parameter 0; advances mSeqId.
     */
    public static byte[] createQueryPlanResultCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD5;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xD8 with parameter 0; advances mSeqId.
     */
    public static byte[] createQueryBpDeviceStatusCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD8;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Sends up to 49 interval values. Layout: count n at offsets 7-8, alarm time at 9-10, start
     * time at 11-14, then n two-byte intervals, then the checksum, so cmdLen = 16 + 2n. With a
     * total count of 3: 22 bytes, length field 19, intervals at 15-20, checksum at 21.
     */
    public static byte[] createSetBpPlanCmd(BpPlan plan) {
        // Counts above 49 are capped, so at most 98 interval bytes are sent and the frame is at
        // most 114 bytes; entries of getSpaceTime past the first 49 are not sent.
        short planLen = (short) (plan.getTotalCount() < 49 ? plan.getTotalCount() : 49);

        int cmdLen = 6 + 3 + 3 + 4 + planLen * 2;
        byte[] bytes = new byte[cmdLen];

        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;

        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;

        bytes[index++] = (byte) 0xD1;

        MathUtils.short2bytes(planLen, bytes, index, true);
        index += 2;

        MathUtils.short2bytes(plan.getAlarmTime(), bytes, index, true);
        index += 2;

        // The long start time is cast to int, keeping only its low 32 bits.
        MathUtils.int2bytes((int) plan.getStartTime(), bytes, index, true);
        index += 4;

        // getSpaceTime must hold at least n entries; a shorter array makes space[i] throw
        // ArrayIndexOutOfBoundsException.
        short[] space = plan.getSpaceTime();

        for (int i = 0; i < planLen; i++) {
            MathUtils.short2bytes(space[i], bytes, index, true);
            index += 2;
        }

        bytes[index] = 0x00;
        // i + 2 runs from 2 to cmdLen - 2, so every byte after the 0x55 0xAA header and before the
        // checksum is summed.
        for (int i = 0; i < bytes.length - 1 - 2; i++) {
            bytes[index] += bytes[i + 2];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0x0a with parameter 0 in the 0x55 0xAA format; advances mSeqId.
     */
    public static byte[] createQueryECGBatteryCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = 0x0a;
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0xD4 with parameter 0; advances mSeqId.
     */
    public static byte[] createQueryBpPlanStatusCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD4;
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Command 0xDA with parameter 0; createSetBpVoiceStatusCmd writes under 0xD9 instead.
     */
    public static byte[] createQueryBpVoiceStatusCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xDA;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xD9 with the caller's status byte as parameter, so the checksum moves with it: id 0
     * and status 1 give 6 + 0xD9 + 1 = 0xE0.
     */
    public static byte[] createSetBpVoiceStatusCmd(byte status) {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes(mSeqId++, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD9;
        bytes[index++] = status;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0x03 with parameter 0x01. Unlike createStopSSCCmd, which sends 0x00, it leaves
     * mSeqId unchanged.
     */
    public static byte[] createOpenSSCAckCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = 0x03;
        bytes[index++] = 0x01;
        bytes[index] = 0x00;
        for (int i = 0; i < bytes.length - 1 - 2; i++) {
            bytes[index] += bytes[i + 2];
        }
        return bytes;
    }

    /**
     * Command 0x03 with parameter 0x00; this one advances mSeqId.
     */
    public static byte[] createStopSSCCmd() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes(mSeqId, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) (0x03 & 0xff);
        bytes[index++] = 0x00;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        mSeqId++;
        return bytes;
    }

    /**
     * Four bytes: 0xAA, command 0x03, parameter 0x00, checksum. The loop sums offsets 1 and 2
     * only, giving 0x03.
     */
    public static byte[] queryBluetoothVersion() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x03;
        bytes[2] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Like every 0xAA frame, the sum skips the leading 0xAA: 0x06 + 0x10 + 0x00 = 0x16. The int
     * accumulator is narrowed by the final cast.
     */
    public static byte[] startScanDev() {
        byte[] bytes = new byte[1 + 1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x06;
        bytes[2] = (byte) 0x10;
        bytes[3] = (byte) 0x00;
        int count = 0;
        for (int i = 1; i < bytes.length - 1; i++) {
            count += (bytes[i] & 0xff);
        }
        bytes[4] = (byte) count;
        return bytes;
    }

    /**
     * Same command byte as startScanDev, but with parameter 0x00. Its sum also skips the 0xAA:
     * 0x06 + 0x00 = 0x06.
     */
    public static byte[] stopScanDev() {
        byte[] bytes = new byte[1 + 1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x06;
        bytes[2] = (byte) 0x00;
        bytes[3] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[4] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Nine bytes: 0xAA, command 0x07, six address bytes decoded from mac by
     * StringUtils.hexStringToBytes, and a checksum.
     */
    public static byte[] connectDevByMac(String mac) {
        byte[] bytes = new byte[1 + 1 + 6 + 1];
        int index = 0;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = (byte) 0x07;
        byte[] macByte = StringUtils.hexStringToBytes(mac);
        // mac must decode to exactly six bytes; then index ends at 8 and the loop sums offsets
        // 1-7. More than six bytes makes the arraycopy throw.
        System.arraycopy(macByte, 0, bytes, index, macByte.length);
        index += macByte.length;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[index] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0x08 with parameter 0; checksum 0x08.
     */
    public static byte[] getConnectedDeviceName() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x08;
        bytes[2] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0x09 with parameter 0; checksum 0x09.
     */
    public static byte[] getConnectedDeviceAddress() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x09;
        bytes[2] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0x0a with parameter 0 in the short 0xAA format; checksum 0x0a.
     */
    public static byte[] disConnectedDeviceAddress() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x0a;
        bytes[2] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0x01 with parameter 0; checksum 0x01.
     */
    public static byte[] getLocalAddress() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x01;
        bytes[2] = (byte) 0x00;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0x02 with parameter 0x01, checksum 0x03; closeLocalAdapter sends parameter 0x02
     * under the same command, checksum 0x04.
     */
    public static byte[] openLocalAdapter() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x01;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    public static byte[] closeLocalAdapter() {
        byte[] bytes = new byte[1 + 1 + 1 + 1];
        bytes[0] = (byte) 0xAA;
        bytes[1] = (byte) 0x02;
        bytes[2] = (byte) 0x02;
        for (int i = 0; i < bytes.length - 1 - 1; i++) {
            bytes[3] += bytes[1 + i];
        }
        return bytes;
    }

    /**
     * Command 0xA4 with parameter 0x01 and a sequence field fixed at 0, so mSeqId is neither read
     * nor advanced; the checksum is 6 + 0xA4 + 1 = 0xAB.
     */
    public static byte[] getFlashData() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
        index += 2;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xA4;
        bytes[index++] = (byte) 0x01;
        bytes[index] = 0;
        for (int i = 0; i < cmdLen - 3; i++) {
            bytes[index] += bytes[2 + i];
        }
        return bytes;
    }

    /**
     * Fixed short frame, command 0x04 with parameter 0x00, returned as a literal with nothing
     * computed.
     */
    public static byte[] clearCache() {
        return new byte[]{(byte) 0xAA, (byte) 0x04, (byte) 0x00, (byte) 0x10};
    }


    /**
     * Only a Boolean produces a frame: command 0xE2 with parameter 0 for true and 1 for false,
     * sequence 0. For true the checksum is 6 + 0xE2 = 0xE8. Any other argument, null included,
     * yields a single zero byte.
     */
    public static byte[] createWifiResponse(Object object) {
        if (object != null && object instanceof Boolean) {
            boolean success = ((boolean)object) ? true : false;
            int cmdLen = 6 + 3;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) 0xE2;
            bytes[index++] = (byte) (success ? 0 : 1);
            bytes[index] = 0;
            for (int i = 0; i < cmdLen - 3; i++) {
                bytes[index] += bytes[2 + i];
            }
            return bytes;
        }
        return new byte[1];
    }

    /**
     * Fixed 256-byte frame, length field 253, command 0xE1, sequence 0. Each element of a String[]
     * is UTF-8 encoded into its own 32-byte slot starting at offset 7 (7, 39, 71, and so on),
     * zero-padded when shorter. The checksum in the last byte sums offsets 2-254. Any other
     * argument gives a single zero byte.
     */
    public static byte[] createWifiConfig(Object object) {
        if (object != null && object instanceof String[]) {
            String[] data = (String[]) object;
            int cmdLen = 256;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) (0xE1);
            byte[] temp;
            for (String wifi : data) {
                try {
                    // A null element, or a string whose bytes would run past the array, throws
                    // inside the try; the exception is printed and index is not advanced, so the
                    // next string goes into the same slot.
                    temp = wifi.getBytes("utf-8");
                    System.arraycopy(temp, 0, bytes, index, temp.length);
                    // index steps a full 32 whatever the string's encoded length, so the slot
                    // offsets stay fixed.
                    index += 32;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < cmdLen - 3; i++) {
                bytes[bytes.length - 1] += bytes[2 + i];
            }
            return bytes;
        }
        return new byte[1];
    }

    /**
     * Command 0x84 with parameter 0 and sequence 0; checksum 6 + 0x84 = 0x8A.
     */
    public static byte[] getSECGFileSize() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x84;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * The frame grows with the UTF-8 URL: cmdLen = 9 + n, length field 6 + n, command 0x36 with
     * parameter 0, URL bytes from offset 8, checksum last. A 10-byte URL gives 19 bytes, length
     * field 16, checksum at 18. A null url throws inside the try and the method returns an empty
     * array.
     */
    public static byte[] downloadTransConfig(String url) {
        try {
            byte[] data = url.getBytes("utf-8");
            int cmdLen = 6 + 3 + data.length;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) 0x36;
            bytes[index++] = 0x00;

            System.arraycopy(data, 0, bytes, index, data.length);
            index += data.length;

            // After the payload copy, index points at the last byte, so the sum of offsets 2
            // through cmdLen - 2 lands in the checksum slot.
            for (int i = 2; i < bytes.length - 1; i++) {
                bytes[index] += bytes[i];
            }
            return bytes;
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Same layout as downloadTransConfig under command 0x40, with the content's UTF-8 bytes after
     * parameter 0; a null content returns an empty array.
     */
    public static byte[] execShellContent(String content) {
        try {
            byte[] data = content.getBytes("utf-8");
            int cmdLen = 6 + 3 + data.length;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) (0x40 & 0xff);
            bytes[index++] = 0x00;

            System.arraycopy(data, 0, bytes, index, data.length);
            index += data.length;

            for (int i = 2; i < bytes.length - 1; i++) {
                bytes[index] += bytes[i];
            }
            return bytes;
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Reply under command 0x40 whose parameter tells whether text follows: 1 with the UTF-8
     * content appended, or 0 for an empty string, which yields a plain 9-byte frame.
     */
    public static byte[] createResponseShellContent(String content) {
        try {
            byte[] data = content.getBytes("utf-8");
            int cmdLen = 6 + 3 + data.length;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) (0x40 & 0xff);
            bytes[index++] = (byte) (content.equals("") ? 0 : 1);

            // content.length() != 0 matches the equals("") test above, so the flag byte and the
            // branch taken agree.
            if (content.length() != 0) {
                System.arraycopy(data, 0, bytes, index, data.length);
                index += data.length;

                for (int i = 2; i < bytes.length - 1; i++) {
                    bytes[index] += bytes[i];
                }
            } else {
                // With no payload, bytes.length - 3 = 6, so the loop sums offsets 2-7 into offset
                // 8, the same range the other branch covers.
                for (int i = 0; i < bytes.length - 3; i++) {
                    bytes[bytes.length - 1] += bytes[2 + i];
                }
            }
            return bytes;
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Same as createResponseShellContent but under command 0x36, the command downloadTransConfig
     * sends.
     */
    public static byte[] createResponseDownloadTransConfig(String content) {
        try {
            byte[] data = content.getBytes("utf-8");
            int cmdLen = 6 + 3 + data.length;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) (0x36 & 0xff);
            bytes[index++] = (byte) (content.equals("") ? 0 : 1);

            if (content.length() != 0) {
                System.arraycopy(data, 0, bytes, index, data.length);
                index += data.length;

                for (int i = 2; i < bytes.length - 1; i++) {
                    bytes[index] += bytes[i];
                }
            } else {
                for (int i = 0; i < bytes.length - 3; i++) {
                    bytes[bytes.length - 1] += bytes[2 + i];
                }
            }
            return bytes;
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Command 0x35 with parameter 0 and the UTF-8 content as payload; queryTransConfig sends the
     * same command with no payload.
     */
    public static byte[] createResponseTransConfig(String content) {
        try {
            byte[] data = content.getBytes("utf-8");
            int cmdLen = 6 + 3 + data.length;
            byte[] bytes = new byte[cmdLen];
            int index = 0;
            bytes[index++] = 0x55;
            bytes[index++] = (byte) 0xAA;
            MathUtils.short2bytes((short) (cmdLen - 3), bytes, index, true);
            index += 2;
            MathUtils.short2bytes((short) 0, bytes, index, true);
            index += 2;
            bytes[index++] = (byte) (0x35 & 0xff);
            bytes[index++] = 0x00;

            System.arraycopy(data, 0, bytes, index, data.length);
            index += data.length;

            for (int i = 2; i < bytes.length - 1; i++) {
                bytes[index] += bytes[i];
            }
            return bytes;
        } catch (Exception e) {
        }
        return new byte[0];
    }

    /**
     * Command 0x37 with parameter 0 and sequence 0; checksum 6 + 0x37 = 0x3D.
     */
    public static byte[] createResponseCheckLed() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x37;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Produces the same nine bytes as createResponseCheckLed.
     */
    public static byte[] checkLed() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x37;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0x35 with no payload, checksum 6 + 0x35 = 0x3B.
     */
    public static byte[] queryTransConfig() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x35;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0x85 with parameter 0 and sequence 0; checksum 0x8B.
     */
    public static byte[] getSECGFileHead() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x85;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Sixteen bytes, command 0x86. size goes at offsets 7-10 and pos at 11-14, so size comes first
     * on the wire although pos is the first argument. The last byte is set to 0 and no sum is
     * computed. The length byte cmdLen - 4 = 13 equals the array size 16 minus 3, as in the other
     * frames.
     */
    public static byte[] getSECGFileContent(int pos, int size) {
        int cmdLen = 6 + 3 + 8;
        byte[] bytes = new byte[cmdLen - 1];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = (byte) (cmdLen - 4);
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x86;
        MathUtils.int2bytes((int) size, bytes, index, true);
        index += 4;
        MathUtils.int2bytes((int) pos, bytes, index, true);
        index += 4;
        bytes[index] = 0x00;
        return bytes;
    }

    /**
     * Same command 0xD0 as createQueryDeviceVersionCmd, but the sequence field is 0 and mSeqId is
     * untouched.
     */
    public static byte[] querySECGVersion() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD0;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * 49 bytes, length byte 0x2e = 46 = 49 - 3, command 0xA5. Interval at offsets 7-10, start time
     * converted from milliseconds to seconds at 11-14, flag at 15, the two ids from
     * MathUtils.getHexBuffer at 16-31 and 32-47, and offset 48 set to 0 with no sum computed.
     */
    public static byte[] orderSECGPlan(ECGMeasurePlan plan) {
        int cmdLen = 6 + 3 + 4 + 4 + 16 + 16;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x2e;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xa5;
        MathUtils.int2bytes((int) plan.getIntervalTime(), bytes, index, true);
        index += 4;
        MathUtils.int2bytes((int) (plan.getStartTime() / 1000), bytes, index, true);
        index += 4;
        bytes[index++] = (byte) plan.getFlag();
        try {
            // If an id conversion throws, the exception is printed, the id bytes not yet copied
            // stay zero, and the frame is still returned.
            byte[] mId = MathUtils.getHexBuffer(plan.getMId());
            System.arraycopy(mId, 0, bytes, index, mId.length);
            index += 16;
            byte[] eid = MathUtils.getHexBuffer(plan.getEid());
            System.arraycopy(eid, 0, bytes, index, eid.length);
            index += 16;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bytes[index] = 0x00;
        return bytes;
    }

    /**
     * Same size and length byte as orderSECGPlan, but command 0xA8 and a different field order:
     * random id byte at 7, start seconds at 8-11, interval at 12-15, eid at 16-31, mId at 32-47,
     * then a computed checksum at 48.
     */
    public static byte[] orderYSECGPlan(ECGMeasurePlan plan) {
        int cmdLen = 6 + 3 + 4 + 4 + 16 + 16;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x2e;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xa8;
        bytes[index++] = (byte) plan.getRandomId();
        MathUtils.int2bytes((int) (plan.getStartTime() / 1000), bytes, index, true);
        index += 4;
        MathUtils.int2bytes((int) plan.getIntervalTime(), bytes, index, true);
        index += 4;
        try {
            byte[] eid = MathUtils.getHexBuffer(plan.getEid());
            System.arraycopy(eid, 0, bytes, index, eid.length);
            index += 16;
            byte[] mId = MathUtils.getHexBuffer(plan.getMId());
            System.arraycopy(mId, 0, bytes, index, mId.length);
            index += 16;
        } catch (Exception e) {
            e.printStackTrace();
        }
        bytes[index] = 0x00;
        // With both ids copied, index is 48, so i runs 0-45 and offsets 2-47 are summed. If an id
        // conversion throws, index stops earlier and the sum is written at that offset instead.
        for (int i = 0; i < index - 2; i++) {
            bytes[index] += bytes[2 + i];
        }
        return bytes;
    }

    /**
     * Command 0xA7 with parameter 0 and sequence 0; checksum 6 + 0xA7 = 0xAD.
     */
    public static byte[] querySECGPlan() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xa7;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xD1 with parameter 0 and sequence 0, the same command byte createSetBpPlanCmd uses,
     * but with no plan payload.
     */
    public static byte[] querySDeviceInfo() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xD1;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0x88 with parameter 0 and sequence 0; checksum 0x8E.
     */
    public static byte[] markUploaded() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x88;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0x87 with parameter 0 and sequence 0; checksum 0x8D.
     */
    public static byte[] stopSECGTransData() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0x87;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Command 0xA6 with parameter 0 and sequence 0; checksum 0xAC.
     */
    public static byte[] stopSECGPlan() {
        int cmdLen = 6 + 3;
        byte[] bytes = new byte[cmdLen];
        int index = 0;
        bytes[index++] = 0x55;
        bytes[index++] = (byte) 0xAA;
        bytes[index++] = 0x6;
        bytes[index++] = 0x0;
        MathUtils.short2bytes((short) 0, bytes, index, true);
        index += 2;
        bytes[index++] = (byte) 0xa6;
        bytes[index++] = 0x00;
        bytes[index] = 0x00;
        for (int i = 2; i < bytes.length - 1; i++) {
            bytes[index] += bytes[i];
        }
        return bytes;
    }

    /**
     * Literal nine-byte frame: command 0xFF, parameter 0x01, sequence 0, last byte 0.
     */
    public static byte[] startDFU() {
        return new byte[]{0x55, (byte) 0xAA, 0x6, 0x0, 0x0, 0x0, (byte) 0xff, 0x1, 0x0};
    }

    /**
     * Returns one zero byte, the same array createWifiResponse and createWifiConfig return for an
     * argument of the wrong type.
     */
    public static byte[] createUserConfig() {
        return new byte[1];
    }

    /**
     * Literal frame for command 0x76 with the caller's byte as parameter; the sequence is 0 and
     * the last byte is 0.
     */
    public static byte[] changeDeviceLED(byte status) {
        return new byte[]{0x55, (byte) 0xAA, 0x6, 0x0, 0x0, 0x0, (byte) 0x76, status, 0x0};
    }

    /**
     * Literal frame for command 0xE0 carrying the caller's byte as its parameter, with the
     * sequence and last byte 0.
     */
    public static byte[] updateDeviceConnectParam(byte connectParam) {
        return new byte[]{0x55, (byte) 0xAA, 0x6, 0x0, 0x0, 0x0, (byte) 0xE0, connectParam, 0x0};
    }

    /**
     * Literal frame for command 0xE1, the command byte createWifiConfig also uses, here carrying a
     * single caller byte with the sequence and last byte 0.
     */
    public static byte[] updateDevicePHY(byte phy) {
        return new byte[]{0x55, (byte) 0xAA, 0x6, 0x0, 0x0, 0x0, (byte) 0xE1, phy, 0x0};
    }
}
