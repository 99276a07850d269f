/*
 * Extends the ECG command parser for a recorder that stores files. It gathers 128-byte file-sync
 * blocks, decodes command replies (device info, measurement plans, file size and head, sync
 * control) into listener events, and turns raw 0x0F packets into ECG samples. Command 0x86 sets
 * mStartSync and resets the sync buffer. While mStartSync is set, parse sends every frame without
 * the 0x55 0xAA header to doSyncData. Command 0x85 records mRawId, which doSyncData uses to detect
 * the end of a file. Raw packets arrive in groups of four 125-byte chunks collected in mCacheData,
 * and the fourth chunk triggers decoding.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;
import android.util.Log;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.util.LogUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ECGStoreCommandParser extends ECGCommandParser {

    /**
     * Counts sync blocks since sync started; command 0x86 sets it to -1, so the first block brings
     * it to 0.
     */
    private long mCount;
    /**
     * Bytes of the stored file gathered during sync, held as boxed Bytes; a new list is made on
     * each sync start and copied to a byte[] when delivered.
     */
    private List<Byte> mSyncData;
    private boolean mStartSync; // 是否开启同步
    private long mSyncTime; // 同步时间
    /**
     * Start of the current ten-second window for the throughput log; 0 means no window has started
     * yet.
     */
    private long mTenTime;
    private long mTenCount;
    /**
     * Taken from byte 96 of the file head built on command 0x85; doSyncData compares the second
     * byte of a block against it.
     */
    private byte mRawId;
    private byte mRandomId;
    /**
     * Lead-off byte from the first packet of each group of four; the value 0x01 triggers the
     * detachment notice.
     */
    private byte mLeadOff;
    /**
     * Starting sample value from the first packet of a group; generateData adds the deltas to it.
     */
    private short mBase;
    private long mLastTime = 0L;
    /**
     * Four packets of 125 delta bytes each, placed by packet counter modulo 4.
     */
    private byte[] mCacheData = new byte[500];

    public ECGStoreCommandParser(CommandParser.ParserCommandEventListener listener) {
        super(listener);
    }

    @Override
    public synchronized int parse(byte[] data, int start, int end) {
        // A frame of exactly 128 bytes, or any headerless frame while sync is on, is file content
        // and skips command decoding. The header test reads data[0] and data[1], whatever start
        // is.
        if ((end - start) == 128 || (mStartSync && !(data[0] == (byte) 0x55 && data[1] == (byte) 0xAA))) {
            doSyncData(data, start, end);
            return 0;
        }

        return super.parse(data, start, end);
    }

    private void doSyncData(byte[] data, int start, int end) {
        ++mCount;
        // On every fourth block (mCount 4, 8, …), a second byte that differs from mRawId ends the
        // sync. The bytes gathered so far are delivered as one content bundle before the current
        // block is appended. Because mCount starts at -1, the first block has mCount 0 and the
        // non-zero test excludes it.
        if (mCount % 4 == 0 && mCount != 0 && data[1] != mRawId) {
            mStartSync = false;
            Log.e("ECGStoreCommandParser", "同步时间->" + (System.currentTimeMillis() - mSyncTime));
            Bundle bundle = new Bundle();
            byte[] array = new byte[mSyncData.size()];
            for (int i = 0; i < array.length; ++i) {
                array[i] = mSyncData.get(i);
            }
            bundle.putByteArray("content", array);
            mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle);
        }
        // Always appends exactly 128 bytes from start, so the frame must hold at least start + 128
        // bytes.
        for (int i = 0; i < 128; ++i) {
            mSyncData.add(data[start + i]);
        }
        if (mTenTime == 0) {
            mTenTime = System.currentTimeMillis();
        }
        // Adds the whole array length, not end - start, to the window total.
        mTenCount += data.length;
        Bundle bundle = new Bundle();
        // Progress is the total number of bytes buffered so far. It is sent on the same event code
        // as the final content, under a "progress" key instead of "content".
        bundle.putInt("progress", mSyncData.size());
        mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle);
        // After ten seconds, logs the window total divided by 10 as bytes per second and starts a
        // new window; for example, 25600 bytes logs 2560.0.
        if (System.currentTimeMillis() - mTenTime >= 10000) {
            Log.e("ECGStoreCommandParser", "Speed-->" + mTenCount * 1.0f / 10);
            mTenTime = System.currentTimeMillis();
            mTenCount = 0;
        }
    }

    @Override
    protected int parserCommand(short seq, int command, int offset, byte[] bytes) {
        switch (command) {
            // LED 开关回复
            case 0x76:
                // The same reply code answers both LED requests; whichever request the listener
                // holds is completed, with open checked first.
                if (mCommandEventListener.contains(CommandCode.ECG_OPEN_LED)) {
                    mCommandEventListener.event(CommandCode.ECG_OPEN_LED, null);
                } else if (mCommandEventListener.contains(CommandCode.ECG_CLOSE_LED)) {
                    mCommandEventListener.event(CommandCode.ECG_CLOSE_LED, null);
                }
                break;

            // 设备基本信息
            case 0xD1: {
                // Fields sit after the 5-byte frame header: 8 ASCII bytes of hardware version at
                // offset + 5, 6 bytes of MAC rendered as hex at offset + 13, 20 ASCII bytes of
                // serial at offset + 21, and the flag byte read from offset + 29.
                DeviceBaseInfo info = new DeviceBaseInfo();
                info.hardVersion = StringUtils.bytesToAsciiString(bytes, offset + 5, 8);
                info.macAddress = StringUtils.bytesToHexString(bytes, offset + 13, 6);
                if (info.macAddress != null) {
                    info.macAddress = info.macAddress.toUpperCase();
                }
                info.deviceSN = StringUtils.bytesToAsciiString(bytes, offset + 21, 20);
                info.flag = bytes[offset + 29];
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", info);
                mCommandEventListener.event(CommandCode.QUERY_DEVICE_INFO, bundle);
                LogUtils.i("parserCommand command:0xD1 - QUERY_DEVICE_INFO");
                //方案下发
                mCommandEventListener.event(CommandCode.SECG_ORDER_PLAN, null);
                LogUtils.i("parserCommand command:0xA5 - SECG_ORDER_PLAN");
            }
                break;

            case 0xA5:
                //方案下发
                mCommandEventListener.event(CommandCode.SECG_ORDER_PLAN, null);
                LogUtils.i("parserCommand command:0xA5 - SECG_ORDER_PLAN");
                break;

            // If no caller is waiting for the stop-plan reply, the pause is posted on the
            // EventBus, so an unsolicited pause still reaches the app.
            case 0xA6:
                // 暂停测量
                if (mCommandEventListener.contains(CommandCode.SECG_STOP_PLAN_MEASURE)) {
                    mCommandEventListener.event(CommandCode.SECG_STOP_PLAN_MEASURE, null);
                } else {
                    EventBus.getDefault().post(DfthMessageEvent.create(EventName.MEASURE_PLAN_PAUSE));
                }
                LogUtils.i("parserCommand command:0xA6 - SECG_STOP_PLAN_MEASURE");
                break;

            case 0xA7: {
                // 查询当前执行计划的数据
                ECGMeasurePlan plan = new ECGMeasurePlan();
                // Plan layout: 4-byte interval at offset + 5, 4-byte storage id at offset + 9,
                // flag at offset + 13, then two 16-byte hex strings, eid at offset + 14 and id at
                // offset + 30.
                plan.setIntervalTime(MathUtils.bytes2int(bytes, offset + 5, true));
                plan.setStoId(MathUtils.bytes2int(bytes, offset + 9, true));
                plan.setFlag(bytes[offset + 13]);
                plan.setId(MathUtils.getStringToHex(bytes, offset + 30, 16));
                plan.setEid(MathUtils.getStringToHex(bytes, offset + 14, 16));
                Bundle bundle = new Bundle();
                bundle.putSerializable("plan", plan);
                mCommandEventListener.event(CommandCode.SECG_QUERY_PLAN, bundle);
                LogUtils.i("parserCommand command:0xA7 - SECG_QUERY_PLAN");
            }
                break;

            // A zero status byte means the plan was accepted; any other value is reported as
            // false.
            case 0xA8: {
                // 测量方案下发结果
                boolean value = bytes[offset + 5] == 0;
                Bundle result = new Bundle();
                result.putBoolean("value", value);
                mCommandEventListener.event(CommandCode.YS_ECG_ORDER_PLAN, result);
                LogUtils.i("parserCommand command:0xA8 - YS_ECG_ORDER_PLAN -Value:" + value);
            }
                break;

            case 0x84: {
                // 获取文件大小
                int size = MathUtils.bytes2int(bytes, offset + 5, true);
                Bundle result = new Bundle();
                result.putInt("fileSize", size);
                mCommandEventListener.event(CommandCode.SECG_GET_FILE_SIZE, result);
                LogUtils.i("parserCommand command:0x84 - SECG_GET_FILE_SIZE - Size：" + size);
                // A file-size reply removes any pending stop-transfer wait without firing it, so a
                // later 0x86 stop reply takes the content-delivery path instead.
                if (mCommandEventListener.contains(CommandCode.SECG_STOP_TRANS_DATA)) {
                    mCommandEventListener.remove(CommandCode.SECG_STOP_TRANS_DATA);
                }
            }
                break;

            case 0x85: {
                // 获取文件文件头部
                byte[] head = new byte[512];
                // Builds a 512-byte file head with the ASCII product tag at the start. It copies
                // 107 device bytes from offset + 6 into positions 10 to 116 and puts the byte at
                // offset + 113 at position 254.
                byte[] product = "DFTHECG".getBytes(Charset.defaultCharset());
                System.arraycopy(product, 0, head, 0, product.length);
                System.arraycopy(bytes, offset + 6, head, 10, 107);
                head[254] = bytes[offset + 113];
                Bundle fileHead = new Bundle();
                fileHead.putByteArray("head", head);
                // Head byte 96 comes from device byte offset + 92 and is kept as the file id that
                // doSyncData watches for.
                mRawId = head[96];
                mCommandEventListener.event(CommandCode.SECG_GET_FILE_HEAD, fileHead);
                LogUtils.i("parserCommand command:0x85 - SECG_GET_FILE_HEAD - head:" + Arrays.toString(head));
            }
                break;

            case 0x86: {
                // 开启同步
                mStartSync = bytes[offset + 5] == 1;
                LogUtils.i("parserCommand command:0x86 - 同步状态:" + mStartSync);
                // Start resets the block counter to -1, creates a new buffer and starts the timer
                // before announcing the transfer. Stop completes a pending stop request if one is
                // waiting; otherwise it delivers whatever was buffered as the file content.
                if (mStartSync) {
                    mCount = -1;
                    mSyncData = new ArrayList<>();
                    mSyncTime = System.currentTimeMillis();
                    mCommandEventListener.event(CommandCode.SECG_START_FILE_TRANS, null);
                } else {
                    if (mCommandEventListener.contains(CommandCode.SECG_STOP_TRANS_DATA)) {
                        mCommandEventListener.event(CommandCode.SECG_STOP_TRANS_DATA, null);
                        LogUtils.i("parserCommand command:0x86 - SECG_STOP_TRANS_DATA:" + (System.currentTimeMillis() - mSyncTime));
                    } else if (mSyncData != null) {
                        Bundle bundle = new Bundle();
                        byte[] array = new byte[mSyncData.size()];
                        for (int i = 0; i < array.length; ++i) {
                            array[i] = mSyncData.get(i);
                        }
                        bundle.putByteArray("content", array);
                        mCommandEventListener.event(CommandCode.SECG_GET_FILE_CONTENT, bundle);
                        LogUtils.i("parserCommand command:0x86 - 同步时间:" + (System.currentTimeMillis() - mSyncTime) + " - ContentLength:" + array.length);
                    }
                }
            }
                break;

            // Only clears the flag; buffered bytes stay in mSyncData until the next 0x86 reply.
            case 0x87:
                // 关闭同步
                mStartSync = false;
                LogUtils.i("parserCommand command:0x87 - 同步状态->" + mStartSync);
                break;

            case 0x88: {
                // 同步完毕标记已传
                mCommandEventListener.event(CommandCode.SECG_MARK_UPLOADED, null);
            }
                break;

            case 0xE0:
                LogUtils.i("parserCommand command:0xE0 - 更新成功");
                mCommandEventListener.event(CommandCode.UPDATE_DEVICE_CONNECT_PARAM, null);
                break;

            case 0xE1:
                LogUtils.i("parserCommand command:0xE1 - 更新成功");
                mCommandEventListener.event(CommandCode.UPDATE_DEVICE_PHY, null);
                break;

            default:
                LogUtils.i("parserCommand command:" + command);
                return super.parserCommand(seq, command, offset, bytes);
        }

        return 0;
    }

    @Override
    protected int parseData(byte[] bytes, int offset, int end, short seq) {
        switch (bytes[offset]) {
            // Raw packet layout: 4-byte counter at offset + 1, 2-byte base at offset + 5, 125
            // delta bytes from offset + 7, and the lead-off byte at offset + 132. Shorter packets
            // return 0 without being parsed.
            case (byte) 0x0F: {
                // 原始数据
                if (offset < 0 || bytes.length < offset + 133) {
                    return 0;
                }
                int count = MathUtils.bytes2int(bytes, offset + 1, true);
                short base = MathUtils.bytes2short(bytes, offset + 5, true);
                // The low two bits of the counter give the packet's slot in its group; for
                // example, count 10 gives slot 2, stored at mCacheData[250..374].
                int remainder = count & 0x03;
                // Base and lead state come only from the first packet of a group, so later packets
                // in the group cannot change them.
                if (remainder == 0) {
                    mBase = base;
                    mLeadOff = bytes[offset + 132];
                    mLeaders.clear();
                    mLeaders.add(mLeadOff != 0x00);
                }
                for (int i = 0; i < 125; ++i) {
                    byte tempData = bytes[offset + 7 + i];
                    mCacheData[remainder * 125 + i] = tempData;
                }
                // The fourth packet completes 500 samples, and the id is the counter divided by 4
                // (count 11 gives id 2). The samples go out as ten 50-sample callbacks, and only
                // the first carries the 512-byte raw package, so the raw data appears once per
                // group.
                if (remainder == 3) {
                    ECGMeasureData measureData = generateData();
                    final int id = count / 4;
                    byte[] raw = generateRawPackage(id);
                    for (int i = 0; i < 10; ++i) {
                        EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                        transmitted.setRawStoreData(i == 0 ? raw : null);
                        transmitted.setPackageId(id);
                        transmitted.setEcgData(measureData.subData(i * 50, 50));
                        transmitted.setSportData(new short[6]);
                        transmitted.setLeadersInfo(mLeaders);
                        transmitted.setSeq(seq);
                        transmitted.setDiscard(!mFirst);
                        transmitted.setLeadOffFlag(mLeadOff);
                        if (mDeviceDataListener != null) {
                            mDeviceDataListener.onDataChanged(transmitted);
                        }
                    }
                }
                // While lead-off is 0x01, a detachment notice is posted at most once every five
                // seconds; this check runs for every packet, not only at group ends.
                if (mLeadOff == 0x01 && (System.currentTimeMillis() - mLastTime) > 5000) {
                    mLastTime = System.currentTimeMillis();
                    EventBus.getDefault().post(DfthMessageEvent.create(EventName.NOTIFY_LEAD_DETACHMENT));
                }
            }
            break;

            default:
                return super.parseData(bytes, offset, end, seq);
        }

        return 1;
    }

    private ECGMeasureData generateData() {
        // Turns the 500 signed delta bytes into absolute samples by adding each one to the
        // previous value, starting from mBase. With base 1000 and deltas 3 and -2, the first
        // samples are 1003 and 1001. Sample 0 is first set to the base, then overwritten by base
        // plus the first delta.
        ECGMeasureData data = new ECGMeasureData(1, 500, 81.243f, 250);

        short preData = mBase;
        data.setData(0, 0, preData);
        for (int i = 0; i < 500; i++) {
            short curData = (short) (preData + mCacheData[i]);
            data.setData(0, i, curData);
            preData = curData;
        }

        return data;
    }

    /**
     * Builds a 512-byte package: bytes 0 to 3 hold 0xFF, mRandomId, the lead-off byte and 0. The
     * group id starts at byte 4, mBase sits at bytes 10 and 11, the cached deltas start at byte
     * 12, and the last byte is a checksum.
     */
    private byte[] generateRawPackage(int id) {
        byte[] data = new byte[512];
        // 头部标志
        data[0] = (byte) 0xFF;
        data[1] = mRandomId;
        data[2] = mLeadOff;
        data[3] = 0x00;
        // 数据ID
        MathUtils.int2bytes(id, data, 4, true);

        // MCU数据
        MathUtils.short2bytes(mBase, data, 10, true);
        // Copies 499 of the 500 cached bytes, filling bytes 12 to 510 and stopping just before the
        // checksum byte.
        System.arraycopy(mCacheData, 0, data, 12, mCacheData.length - 1);

        // 校验码
        for (int i = 0; i < data.length - 1; ++i) {
            // The checksum is the sum of bytes 0 to 510 added into the last byte, which starts at
            // 0; the compound += on a byte wraps the sum at each step.
            data[data.length - 1] += data[i];
        }
        return data;
    }
}
