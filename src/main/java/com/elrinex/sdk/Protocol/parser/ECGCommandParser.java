/*
 * Decodes the ECG device's control replies and sample packets into listener callbacks and command
 * events. parserCommand handles control codes: the lead-off bitmask, battery level, start/stop,
 * the power-off notice and SOS. parseData picks a decoder by the packet's first byte and wraps the
 * samples in EcgDataTransmitted. mLeaders is written by both paths and attached to outgoing
 * packets. mPrePId and mCacheData join two 0x0F halves into one 250-sample buffer. For one device
 * type and version, mCacheECGData, mSeqId and mNoSeq hold packets back until their sequence ids
 * line up, and ask for missing ones through GET_BACK_DATA. mDataRecvTime is stamped on every data
 * packet and cleared by a stop reply, and dataRecvTime reports the elapsed time from it.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;
import android.util.Log;

import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.event.EventName;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;
import com.elrinex.sdk.model.rr.RRMeasureData;
import com.elrinex.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ECGCommandParser extends CommandParser<DfthTwelveDeviceDataListener> {

    /**
     * Updated only in checkSeqId, to the last id flushed or to the id received while a gap is
     * being requested; the id expected next is (short) (mSeqId + 1), so 32767 is followed by
     * -32768.
     */
    protected short mSeqId;      // 最近一次下发的数据包序列号
    /**
     * Lead status flags: a 0x02 reply fills ten entries, while single-lead packets replace the
     * list with one entry; 12-lead packets attach it only when it holds exactly ten.
     */
    protected List<Boolean> mLeaders = new ArrayList<>();

    /**
     * Set true by a stop reply (0xA3 with state 0) and after each cache flush, cleared by the 0x0F
     * command; while false, the next cached packet flushes the whole cache whatever its sequence
     * id.
     */
    private boolean mNoSeq;  // 判断是否有“信息序列号”
    /**
     * Packets held back for the sequence check; emptied only when checkSeqId flushes them in
     * order.
     */
    private List<EcgDataTransmitted> mCacheECGData = new ArrayList<>();
    /**
     * -1 means no data since the last stop, which makes dataRecvTime return 0.
     */
    private long mDataRecvTime = -1;
    /**
     * Used only to log a gap between consecutive 0x0F package ids.
     */
    private int mPreRealId = -1; // 0x0f 数据包序号
    /**
     * Reused for every 0x0F pair: the first half fills samples 0..124 and the second fills
     * 125..249.
     */
    private ECGMeasureData mCacheData = new ECGMeasureData(1, 250, 81.243f, 250);
    /**
     * -1 means no half frame is waiting for its partner.
     */
    private int mPrePId = -1; // 0x0f 数据包实际序号（包序号 / 2）

    public ECGCommandParser(ParserCommandEventListener listener) {
        super(listener);
    }

    @Override
    protected int parserCommand(short seq, int command, int pos, byte[] read) {
        switch (command) {
            case 0x02:
                // 16-bit lead-off mask; only bits 0, 1, 2, 8 and 11..15 map to the ten lead slots,
                // and the remaining bits are dropped.
                short loff = MathUtils.bytes2short(read, pos + 5, true);
                // compact 10 bit
                boolean[] leads = new boolean[10];
                boolean hasLeftAcreet = false;
                boolean hasRightAcreet = false;
                // Shifting right once per pass puts bit i in the low position; 16 passes cover
                // every bit of the mask, so sign extension of the short never reaches a tested
                // bit.
                for (int i = 0; i < 16; i++, loff = (short) (loff >> 1)) {
                    if ((loff & 1) == 0) {
                        continue;
                    }
                    switch (i) {
                        case 0:
                            leads[0] = true;
                            break;
                        case 1:
                            leads[2] = true;
                            hasRightAcreet = true;
                            break;
                        case 2:
                            leads[3] = true;
                            hasLeftAcreet = true;
                            break;
                        case 8:
                            leads[4] = true;
                            break;
                        case 11:
                            leads[5] = true;
                            break;
                        case 12:
                            leads[6] = true;
                            break;
                        case 13:
                            leads[7] = true;
                            break;
                        case 14:
                            leads[8] = true;
                            break;
                        case 15:
                            leads[9] = true;
                            break;
                        default:
                            break;
                    }
                }

                // Bits 1 and 2 collapse the report to a single flag: with both set only slot 2
                // stays, and with one of them only its own slot stays. Example: mask 0x0106 sets
                // slots 2, 3 and 4, which collapses to slot 2 alone. With neither bit set, the
                // array is reported unchanged.
                if (hasLeftAcreet && hasRightAcreet) {
                    ECGUtils.clearBoolean(leads, false);
                    leads[2] = true;
                } else if (leads[3]) {
                    ECGUtils.clearBoolean(leads, false);
                    leads[3] = true;
                } else if (leads[2]) {
                    ECGUtils.clearBoolean(leads, false);
                    leads[2] = true;
                }

                // Rebuilt with all ten flags so that the 0x01 and 0x0B decoders, which require
                // size 10, attach it.
                mLeaders.clear();
                for (int i = 0; i < 10; i++) {
                    boolean lead = leads[i];
                    mLeaders.add(lead);
                }

                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onLeaderStatusChanged(leads);
                }
                break;
            case 0x04: {
                // Only device type 1 maps the byte to a level: 0 is normal, 1 is low and any other
                // value is lowest. Other device types ignore this reply.
                if (mDeviceType == 1) {
                    int battery;
                    int temp = read[pos + 5] & 0xFF;
                    if (temp == 0) {
                        battery = SupportedDevice.T_NORMAL_POWER;
                    } else if (temp == 1) {
                        battery = SupportedDevice.T_LOWER_POWER;
                    } else {
                        battery = SupportedDevice.T_LOWEST_POWER;
                    }
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onBatteryChanged(battery);
                    }
                }
                break;
            }
            case 0x0A: {
                // The short at pos + 5 is read and discarded; the battery value sits at pos + 7
                // and is sent both to the listener and as a BATTERY_QUERY event under the key
                // "battery".
                MathUtils.bytes2short(read, pos + 5, true);
                short battery = MathUtils.bytes2short(read, pos + 7, true);
                LogUtils.i("parserCommand:0x0A - Battery:" + battery);
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }
                Bundle bundle = new Bundle(battery);
                bundle.putInt("battery", battery);
                mCommandEventListener.event(CommandCode.BATTERY_QUERY, bundle);
                break;
            }
            case 0xA3: {
                // State 0 means stop: mNoSeq is set and the receive time cleared. Any other value
                // means start, and the current time is stamped so that dataRecvTime counts from
                // here.
                mSeq = -1;
                int state = read[pos + 5];

                if (state == 0)
                    mNoSeq = true;

                mDataRecvTime = state == 0 ? -1 : System.currentTimeMillis();
                mCommandEventListener.event(state == 0 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
                break;
            }
            case 0x76: {
                int state = read[pos + 5];
                // Polarity is the reverse of 0xA3 (1 means stop), and neither the receive time nor
                // the sequence state is touched.
                mCommandEventListener.event(state == 1 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
                break;
            }
            case 0x05:

                LogUtils.i("parserCommand:0x05 - 采集器发送，电源关闭通知");
                // Broadcast on the global EventBus rather than to the listener, and the inherited
                // sequence counter is reset.
                EventBus.getDefault().post(DfthMessageEvent.create(EventName.DEVICE_BATTERY_EXHAUSTED));
                mSeq = -1;
                break;
            case 0x0F:
                // Lets the next cached 0x0E/0x10 packet flush the cache without a sequence match.
                mNoSeq = false;
                break;
            case 0x03: {
                // Codes 0x03 and 0xA5 are decoded the same way: state 1 reports SOS active, any
                // other value inactive.
                int state = read[pos + 5];
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onSosStatus(state == 1);
                }
                break;
            }

            case 0xA5: {
                int state = read[pos + 5];
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onSosStatus(state == 1);
                }
                break;
            }
        }

        return 0;
    }

    @Override
    protected int parseData(byte[] readBuffer, int pos, int len, short sequenceId) {
        int ret = 1;
        int type = readBuffer[pos];
        len = len - pos;

        //记录数据到达时间
        mDataRecvTime = System.currentTimeMillis();

        switch (type) {
            case 0x0F: {

                // The 4-byte package id follows the type byte; a step other than ±1 from the
                // previous id is only logged and decoding continues.
                int packageId = MathUtils.bytes2int(readBuffer, pos + 1, true);// 跳过了 type 字段
                if (Math.abs(packageId - mPreRealId) != 1) {
                    Logger.e("pre_id=>" + mPreRealId + ",curPId=>" + packageId);
                }
                mPreRealId = packageId;

                // Deltas are read at base + i + 3, that is pos + 7 onward, right after the initial
                // sample at pos + 5.
                int base = pos + 4;

                short lastData = MathUtils.bytes2short(readBuffer, pos + 5, true);// ecg 数据的初始值

                // Lead-off byte at pos + 132; mLeaders becomes a single flag that is true for any
                // non-zero value.
                int leadOff = readBuffer[pos + 132];
                mLeaders.clear();
                mLeaders.add(leadOff != 0);
                short[] sportData = new short[6];

                // Ids 2k and 2k+1 share realPackageId k. Example: id 6 sets mPrePId to 3 and fills
                // samples 0..124; id 7 also gives 3, fills 125..249 and triggers delivery. If one
                // half is lost, the next packet carries a different k, is treated as a new first
                // half and overwrites 0..124.
                int realPackageId = packageId / 2;
                int offset = 0;
                if (mPrePId == realPackageId) {// 在此处完成两帧数据的合并展示
                    offset = 125;
                }

                // Each half restarts from its own initial value and adds 125 signed byte deltas,
                // wrapping within short.
                for (int i = 0; i < 125; i++) {
                    lastData += readBuffer[base + i + 3];
                    mCacheData.setData(0, i + offset, lastData);
                }

                LogUtils.e("parseData 0x0F leadOff:" + leadOff);
                if (mPrePId == realPackageId) {// 当新的序列号pid与前一帧pid一致时，此时达到两帧完整数据序列
                    EcgDataTransmitted transmitted;
                    // Five slices of 50 (0..49, 50..99 and so on up to 249) cover the joined
                    // buffer. Each slice carries the same all-zero sport array, the lead flags,
                    // the sequence id and the lead-off byte.
                    for (int i = 0; i < 5; i++) {
                        transmitted = EcgDataTransmitted.create();
                        transmitted.setPackageId(realPackageId);
                        transmitted.setEcgData(mCacheData.subData(i * 50, 50));// 每次下发50个点
                        transmitted.setSportData(sportData);
                        transmitted.setLeadersInfo(mLeaders);
                        transmitted.setSeq(sequenceId);
                        transmitted.setLeadOffFlag(leadOff);
                        transmitted.setDiscard(!mFirst);
                        if (mDeviceDataListener != null) {
                            mDeviceDataListener.onDataChanged(transmitted);
                        }
                    }

                    // The detachment event fires only for a lead-off byte equal to 1, and only
                    // once per completed pair.
                    if (leadOff == 1) {
                        EventBus.getDefault().post(DfthMessageEvent.create(EventName.NOTIFY_LEAD_DETACHMENT));
                    }
                    // Resetting makes the next packet start a new pair even if its realPackageId
                    // matches.
                    mPrePId = -1;
                } else {
                    mPrePId = realPackageId;
                }

                break;
            }

            case 0x0A: {// 0x0A 数据处理
                // 25 groups of 3 bytes (pos + 3 to pos + 77) each hold two 12-bit samples. Both
                // are offset from the initial value at pos + 1 and not from the previous sample.
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                short lastData = MathUtils.bytes2short(readBuffer, pos + 1, true);//此处为 ecg 数据的初始值
                short byteOffset = 0;
                for (short i = 0; i < 25; i += 1) {

                    short cur_1 = (short) (readBuffer[pos + byteOffset + 3] & 0xFF);
                    short cur_2 = (short) (readBuffer[pos + byteOffset + 4] & 0xFF);
                    short cur_3 = readBuffer[pos + byteOffset + 5];

                    // The low byte plus the low nibble of the second byte form 12 bits; shifting
                    // left 4 and then arithmetically right 4 sign-extends them. Example: bytes
                    // 0xFF, 0x0F give 0xFFF and decode to -1.
                    short cur1 = (short) (((short) ((cur_1 + ((cur_2 & 0x0F) << 8)) << 4)) >> 4);//12位，3个字节按4位拆分
                    // High nibble of the second byte plus the third byte shifted by 4; the third
                    // byte is not masked, so its sign carries into the result. Example: 0x30, 0x01
                    // give 3 + 16 = 19.
                    short cur2 = (short) ((((cur_2 & 0xF0) >> 4) + (cur_3 << 4)));

                    data.setData(0, i * 2, (short) (cur1 + lastData));
                    data.setData(0, i * 2 + 1, (short) (cur2 + lastData));

                    byteOffset += 3;
                }

                int leadOff = 0;
                // A lead-off byte exists only in 92-byte packets (at pos + 90); otherwise the flag
                // stays 0 and mLeaders keeps its previous state.
                if (len == 92) {// 判断读取数据长度
                    leadOff = readBuffer[pos + 90];
                    mLeaders.clear();
                    mLeaders.add(leadOff != 0);
                }
                // Six sport values occupy pos + 78 to pos + 89, right after the packed samples.
                short[] sportData = new short[6];
                for (short i = 0; i < sportData.length; i++) {
                    sportData[i] = MathUtils.bytes2short(readBuffer, pos + 78 + i * 2, true);
                }

                if (mDeviceDataListener != null) {
                    // No sequence id is set here, and nothing is built when no listener is
                    // attached.
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    transmitted.setEcgData(data);
                    transmitted.setSportData(sportData);
                    transmitted.setLeadersInfo(mLeaders);
                    transmitted.setDiscard(!mFirst);
                    mDeviceDataListener.onDataChanged(transmitted);
                }

                break;
            }

            case 0x01: {// 0x01 12导数据，每个点都是完整的两字节值
                // The header holds the resolution float at pos + 5, the channel count at pos + 9
                // and the point count at pos + 10; samples start at pos + 12. Only 8 channels are
                // accepted, needing 12 + n × 16 bytes (n = 10 gives 172). A packet that fails
                // these checks is dropped but still returns 1.
                int channelCount = readBuffer[pos + 9];//表示导联数
                float resolution = MathUtils.bytes2float(readBuffer, pos + 5, true);
                short numberOfDatapoints = MathUtils.bytes2short(readBuffer, pos + 10, true);
                if (channelCount == 8 && numberOfDatapoints >= 0
                        && isAvailable(readBuffer, pos, len, 12 + numberOfDatapoints * channelCount * 2)) {
                    ECGMeasureData data = new ECGMeasureData(12, numberOfDatapoints, resolution, 250);
                    short[] curData = new short[channelCount];
                    int index = 0;
                    for (int i = 0; i < numberOfDatapoints; i++) {
                        for (int j = 0; j < channelCount; j++) {
                            // Samples are interleaved: each point is 8 consecutive shorts, one per
                            // channel.
                            curData[j] = MathUtils.bytes2short(readBuffer, pos + 12 + index * 2, true);
                            index++;
                        }
                        data.setData(0, i, curData[0]);
                        data.setData(1, i, curData[1]);
                        data.setData(2, i, (short) (curData[1] - curData[0]));
                        data.setData(3, i, (short) (-(curData[1] + curData[0]) / 2));
                        data.setData(4, i, (short) (curData[0] - curData[1] / 2));
                        data.setData(5, i, (short) (curData[1] - curData[0] / 2));
                        data.setData(6, i, curData[2]);
                        data.setData(7, i, curData[3]);
                        data.setData(8, i, curData[4]);
                        data.setData(9, i, curData[5]);
                        data.setData(10, i, curData[6]);
                        data.setData(11, i, curData[7]);
                    }
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    // Without a ten-entry 0x02 report the leads info is left unset on the packet.
                    if (mLeaders != null && mLeaders.size() == 10) {
                        transmitted.setLeadersInfo(mLeaders);
                    }
                    transmitted.setEcgData(data);
                    transmitted.setDiscard(!mFirst);
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(transmitted);
                    }
                }
                break;
            }

            case 0x0B: {// 0x0B 12导数据，首个点为完整值，之后为差值

                int channelCount = readBuffer[pos + 9];//表示导联数
                float resolution = MathUtils.bytes2float(readBuffer, pos + 5, true);
                short numberOfDatapoints = MathUtils.bytes2short(readBuffer, pos + 10, true);
                // The first point is 8 full shorts (16 bytes) and each later point is one signed
                // byte delta per channel, so 12 + 16 + (n - 1) × 8 bytes are needed (n = 10 gives
                // 100). n = 0 needs only the header and yields empty data.
                if (channelCount == 8 && numberOfDatapoints >= 0
                        && isAvailable(readBuffer, pos, len, numberOfDatapoints == 0 ? 12
                        : 12 + channelCount * 2 + (numberOfDatapoints - 1) * channelCount)) {
                    ECGMeasureData data = new ECGMeasureData(12, numberOfDatapoints, resolution, 250);
                    short[] curData = new short[channelCount];
                    int offset = pos + 12;
                    for (int i = 0; i < numberOfDatapoints; i++) {
                        if (i == 0) {
                            for (int j = 0; j < channelCount; j++) {
                                curData[j] = MathUtils.bytes2short(readBuffer, offset, true);
                                offset += 2;
                            }
                        } else {
                            for (int j = 0; j < channelCount; j++) {
                                // Deltas accumulate per channel from the first point's values and
                                // wrap within short.
                                curData[j] += readBuffer[offset];
                                offset++;
                            }
                        }
                        data.setData(0, i, curData[0]);
                        data.setData(1, i, curData[1]);
                        data.setData(2, i, (short) (curData[1] - curData[0]));
                        data.setData(3, i, (short) (-(curData[1] + curData[0]) / 2));
                        data.setData(4, i, (short) (curData[0] - curData[1] / 2));
                        data.setData(5, i, (short) (curData[1] - curData[0] / 2));
                        data.setData(6, i, curData[2]);
                        data.setData(7, i, curData[3]);
                        data.setData(8, i, curData[4]);
                        data.setData(9, i, curData[5]);
                        data.setData(10, i, curData[6]);
                        data.setData(11, i, curData[7]);
                    }
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    transmitted.setEcgData(data);
                    transmitted.setDiscard(!mFirst);
                    if (mLeaders != null && mLeaders.size() == 10) {
                        transmitted.setLeadersInfo(mLeaders);
                    }
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(transmitted);
                    }
                }
                break;
            }

            case 0x0D: { // 单导联，每个点为完整的两字节值
                // The short at pos + 1 is read and discarded; 50 full samples fill pos + 3 to pos
                // + 102, sport values pos + 103 to pos + 114, and the lead-off byte is at pos +
                // 115.
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                MathUtils.bytes2short(readBuffer, pos + 1, true);
                for (int i = 0; i < 50; i++) {
                    data.setData(0, i, MathUtils.bytes2short(readBuffer, pos + 3 + i * 2, true));
                }

                int leadOff = readBuffer[pos + 115];
                mLeaders.clear();
                mLeaders.add(leadOff != 0);

                short[] sportData = new short[6];
                for (short i = 0; i < sportData.length; i++) {
                    sportData[i] = MathUtils.bytes2short(readBuffer, pos + 103 + i * 2, true);
                }
                if (mDeviceDataListener != null) {
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    transmitted.setEcgData(data);
                    transmitted.setSportData(sportData);
                    transmitted.setLeadersInfo(mLeaders);
                    transmitted.setDiscard(!mFirst);
                    mDeviceDataListener.onDataChanged(transmitted);
                }
                break;

            }

            case 0x0E: {
                // Running sum of 50 signed byte deltas from pos + 3. Example: initial 1000 with
                // deltas 5 and -3 gives 1005 and 1002. Sport values follow at pos + 53 to pos + 64
                // and the lead-off byte at pos + 65.
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                short lastData = MathUtils.bytes2short(readBuffer, pos + 1, true);
                for (int i = 0; i < 50; i++) {
                    lastData += readBuffer[pos + i + 3];
                    data.setData(0, i, lastData);
                }
                int leadOff = readBuffer[pos + 65];
                LogUtils.i("parseData -type：0x0E - leadOff:" + leadOff);
                mLeaders.clear();
                mLeaders.add(leadOff != 0);
                short[] sportData = new short[6];
                for (int i = 0; i < sportData.length; i++) {
                    sportData[i] = MathUtils.bytes2short(readBuffer, pos + 53 + i * 2, true);
                }

                EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                transmitted.setEcgData(data);
                transmitted.setLeadOffFlag(leadOff);
                transmitted.setSportData(sportData);
                transmitted.setLeadersInfo(mLeaders);
                transmitted.setSeq(sequenceId);
                transmitted.setDiscard(!mFirst);
                // Device type 7 with a version that passes supportCacheDataCheck goes through the
                // sequence cache, and on that path no detachment event is posted.
                if (mDeviceType == 7 && SupportedDevice.supportCacheDataCheck(mVersion)) {
                    mCacheECGData.add(transmitted);
                    checkSeqId(sequenceId);
                } else {
                    if (leadOff == 1) {
                        EventBus.getDefault().post(DfthMessageEvent.create(EventName.NOTIFY_LEAD_DETACHMENT));
                    }
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(transmitted);
                    }
                }
                break;
            }

            case 0x11: {
                // 100 cumulative samples span pos + 3 to pos + 102, ten 4-byte RR values pos + 104
                // to pos + 143, and the lead-off byte is at pos + 145. The packet's lead-off flag
                // is set to 0 whatever that byte holds, and the sport array stays all zeros.
                ECGMeasureData data = new ECGMeasureData(1, 100, 81.243f, 250);
                short lastData = MathUtils.bytes2short(readBuffer, pos + 1, true);
                for (int i = 0; i < 100; i++) {
                    lastData += readBuffer[pos + i + 3];
                    data.setData(0, i, lastData);
                }
                RRMeasureData rrData = new RRMeasureData(10, 1.0f, 25);
                for (int i = 0; i < 10; i++) {
                    rrData.setData(i, MathUtils.bytes2int(readBuffer, pos + 104 + i * 4, true));
                }

                int leadOff = readBuffer[pos + 145];
                mLeaders.clear();
                mLeaders.add(leadOff != 0);
                short[] sportData = new short[6];
                EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                transmitted.setRRData(rrData);
                transmitted.setEcgData(data);
                transmitted.setSportData(sportData);
                transmitted.setLeadersInfo(mLeaders);
                transmitted.setLeadOffFlag(0);
                transmitted.setSeq(sequenceId);
                transmitted.setDiscard(!mFirst);
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onDataChanged(transmitted);
                }

                ret = 0;
                break;
            }

            case 0x10: {
                // 50 cumulative samples are followed by five 4-byte RR values at pos + 53 to pos +
                // 72. mLeaders is not refreshed, so the last known lead state is attached.
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                short lastData = MathUtils.bytes2short(readBuffer, pos + 1, true);
                for (int i = 0; i < 50; i++) {
                    lastData += readBuffer[pos + i + 3];
                    data.setData(0, i, lastData);
                }
                RRMeasureData rrData = new RRMeasureData(5, 1.0f, 25);
                for (int i = 0; i < 5; i++) {
                    rrData.setData(i, MathUtils.bytes2int(readBuffer, pos + 53 + i * 4, true));
                }

                short[] sportData = new short[6];
                EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                transmitted.setRRData(rrData);
                transmitted.setEcgData(data);
                transmitted.setSportData(sportData);
                transmitted.setLeadersInfo(mLeaders);
                transmitted.setSeq(sequenceId);
                transmitted.setDiscard(!mFirst);
                if (mDeviceType == 7 && SupportedDevice.supportCacheDataCheck(mVersion)) {
                    mCacheECGData.add(transmitted);
                    checkSeqId(sequenceId);
                } else {
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(transmitted);
                    }
                }
                break;
            }

            default:
                ret = 0;
                break;
        }
        return ret;
    }

    /**
     * Called after the packet has been cached. Example with mSeqId 5: packet 7 fails the match and
     * 6 is requested while 7 stays cached. When 6 arrives it matches, the sorted cache [6, 7]
     * starts at 6 = 6, both are delivered in order and mSeqId ends at 7.
     */
    private void checkSeqId(short sequenceId) {
        if (((short) (mSeqId + 1) == sequenceId) || (!mNoSeq)) {
            Log.e("ECGCommandParser", "发送数据-->" + sequenceId);
            sortCacheData();
            // 需要重发丢失的包
            EcgDataTransmitted transmitted = mCacheECGData.get(0);
            short seq = transmitted.getSeq();
            // The smallest cached id differs from the one just received, so the cache is kept, the
            // received id becomes mSeqId and the id after it is requested.
            if (seq != sequenceId && mNoSeq) {
                mSeqId = sequenceId;
                Bundle data = new Bundle();
                data.putShort("get_back_data", (short) (sequenceId + 1));
                mCommandEventListener.event(CommandCode.GET_BACK_DATA, data);
            } else {
                mNoSeq = true;
                for (EcgDataTransmitted ecg : mCacheECGData) {
                    if (mDeviceDataListener != null) {
                        mDeviceDataListener.onDataChanged(ecg);
                    }
                    mSeqId = ecg.getSeq();
                }
                mCacheECGData.clear();
            }
        } else {
            Bundle data = new Bundle();
            data.putShort("get_back_data", (short) (mSeqId + 1));
            mCommandEventListener.event(CommandCode.GET_BACK_DATA, data);
        }
    }

    /**
     * needed is checked against both len (bytes from pos) and the array end, so reads up to pos +
     * needed - 1 stay in bounds.
     */
    private boolean isAvailable(byte[] buffer, int pos, int len, int needed) {
        return needed <= len && pos >= 0 && pos + needed <= buffer.length;
    }

    private void sortCacheData() {
        long startTime = System.currentTimeMillis();
        // Ascending by raw signed id; short subtraction cannot overflow an int. After wrap-around,
        // ids such as -32768 sort ahead of 32767.
        Collections.sort(mCacheECGData, new Comparator<EcgDataTransmitted>() {
            @Override
            public int compare(EcgDataTransmitted o1, EcgDataTransmitted o2) {
                return o1.getSeq() - o2.getSeq();
            }
        });
        long wasteTime = System.currentTimeMillis() - startTime;
        Log.e("ECGCommandParser", "waste_time-->" + wasteTime);
    }

    @Override
    public long dataRecvTime() {
        if (mDataRecvTime == -1) {
            return 0;
        }
        return System.currentTimeMillis() - mDataRecvTime;
    }
}
