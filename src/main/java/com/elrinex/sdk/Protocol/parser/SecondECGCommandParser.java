/*
 * Parses ECG data packets in three encodings into 50-sample blocks and buffers them in mCacheDatas
 * until getData merges them into one transmission. It also reports battery levels and turns
 * start/stop replies into events. Commands 0x005 and 0x0A3 reset the inherited mSeq to -1. getData
 * empties the buffer, so callers drain it after each batch of packets.
 */
package com.elrinex.sdk.Protocol.parser;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import java.util.ArrayList;
import java.util.List;

public class SecondECGCommandParser extends CommandParser<DfthTwelveDeviceDataListener> {

    /**
     * Holds one lead flag, cleared and refilled by each packet that carries lead state; the same
     * list object is passed to every cached block and to the merged result.
     */
    private List<Boolean> mLeaders = new ArrayList<>();
    private List<EcgDataTransmitted> mCacheDatas = new ArrayList<>();

    public SecondECGCommandParser(ParserCommandEventListener listener) {
        super(listener);
    }

    @Override
    protected int parserCommand(short seq, int command, int offset, byte[] bytes) {
        switch (command) {
            case 0x005:
                mSeq = -1;
                break;

            case 0x00A:
                MathUtils.bytes2short(bytes, offset + 5, true);
                // Battery is the short at offset + 7, after the one read at offset + 5.
                short battery = MathUtils.bytes2short(bytes, offset + 7, true);
                Logger.e("battery--->%d", battery);
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBatteryChanged(battery);
                }
                break;

            case 0x0A3: {
                mSeq = -1;
                byte value = bytes[offset + 5];
                Logger.e("收到启动指令回复->" + (value == 0x00));
                // A zero status is reported as ECG_STOP and any other value as ECG_START.
                mCommandEventListener.event(value == 0x00 ? CommandCode.ECG_STOP : CommandCode.ECG_START, null);
            } break;
        }

        return 0;
    }

    @Override
    protected int parseData(byte[] bytes, int offset, int end, short seq) {
        switch (bytes[offset]) {
            case 0x00A: {
                // The packet starts with a baseline short at offset + 1, followed by 25 three-byte
                // groups that each pack two 12-bit samples, 50 in all. Each sample is added to the
                // baseline, not to the previous sample.
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                int preData = MathUtils.bytes2short(bytes, offset + 1, true);
                // 每3字节打包两个12位采样
                for (short index1 = 0; index1 < 25; ++index1) {
                    int base = index1 * 3 + offset + 2;
                    // First sample: the low byte plus the low nibble of the middle byte, shifted
                    // left and right by 20 bits to sign-extend 12 bits; bytes 0xFF, 0x0F give
                    // 0xFFF, which becomes -1.
                    int firstData1 = ((bytes[base + 1] & 0xff) + ((bytes[base + 2] & 0x0f) << 8)) << 20 >> 20;
                    // Second sample: the high nibble of the middle byte plus the signed third byte
                    // shifted left by 4, so the sign comes from the third byte; 0xF0 and 0xFF give
                    // 15 + (-16) = -1.
                    int secondData1 = ((bytes[base + 2] & 0xf0) >> 4) + (bytes[base + 3] << 4);
                    firstData1 += preData;
                    secondData1 += preData;
                    short data1 = (short) (firstData1);
                    short data2 = (short) (secondData1);
                    data.setData(0, index1 * 2, data1);
                    data.setData(0, index1 * 2 + 1, data2);
                }

                // Lead state is updated only when the packet spans exactly 92 bytes from offset;
                // otherwise the previous value stays.
                if (end - offset == 92) {
                    byte lead = bytes[offset + 90];
                    mLeaders.clear();
                    mLeaders.add(lead != 0x00);
                }

                short[] sportData = new short[6];
                for (int index1 = 0; index1 < sportData.length; ++index1) {
                    sportData[index1] = MathUtils.bytes2short(bytes, offset + 78 + index1 * 2, true);
                }

                if (mDeviceDataListener != null) {
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    transmitted.setEcgData(data);
                    transmitted.setSportData(sportData);
                    transmitted.setLeadersInfo(mLeaders);
                    transmitted.setDiscard(!mFirst);
                    mCacheDatas.add(transmitted);
                }
            } break;

            case 0x00D: {
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                // Holds fifty plain 2-byte samples from offset + 3, six motion values from offset
                // + 103 and the lead byte at offset + 115.
                for (short index1 = 0; index1 < 50; ++index1) {
                    short singleECG = MathUtils.bytes2short(bytes, offset + 3 + index1 * 2, true);
                    data.setData(0, index1, singleECG);
                }

                short[] sportData = new short[6];
                for (int index1 = 0; index1 < sportData.length; ++index1) {
                    sportData[index1] = MathUtils.bytes2short(bytes, offset + 103 + index1 * 2, true);
                }

                byte lead = bytes[offset + 115];
                mLeaders.clear();
                mLeaders.add(lead != 0x00);

                if (mDeviceDataListener != null) {
                    EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                    transmitted.setEcgData(data);
                    transmitted.setSportData(sportData);
                    transmitted.setLeadersInfo(mLeaders);
                    transmitted.setDiscard(!mFirst);
                    mCacheDatas.add(transmitted);
                }
            } break;

            case 0x00E: {
                ECGMeasureData data = new ECGMeasureData(1, 50, 81.243f, 250);
                // Delta-coded: each signed byte from offset + 3 is added to a running value that
                // starts at the short at offset + 1. Base 500 with deltas 2 and -1 gives 502 and
                // 501. Motion values start at offset + 53, and the lead byte is at offset + 65.
                short preData = MathUtils.bytes2short(bytes, offset + 1, true);
                for (int i = 0; i < 50; ++i) {
                    short tempData = bytes[offset + 3 + i];
                    short curData = (short) (preData + tempData);
                    data.setData(0, i, curData);
                    preData = curData;
                }

                byte lead = bytes[offset + 65];
                mLeaders.clear();
                mLeaders.add(lead != 0x00);

                short[] sportData = new short[6];
                for (int index1 = 0; index1 < sportData.length; ++index1) {
                    sportData[index1] = MathUtils.bytes2short(bytes, offset + 53 + index1 * 2, true);
                }

                // Unlike the other two formats, this block is cached even when no listener is set,
                // and it carries the sequence number.
                EcgDataTransmitted transmitted = EcgDataTransmitted.create();
                transmitted.setEcgData(data);
                transmitted.setSportData(sportData);
                transmitted.setLeadersInfo(mLeaders);
                transmitted.setSeq(seq);
                transmitted.setDiscard(!mFirst);
                mCacheDatas.add(transmitted);
            } break;

            default:
                // Unknown packet types return 0; known types return 1.
                return 0;
        }

        return 1;
    }

    /**
     * Sums the sample counts of all cached blocks to size one buffer, then copies each block's
     * samples in arrival order; three 50-sample blocks give 150 samples. Sport data comes from the
     * last block. Lead info and the discard flag are set only when at least one block is cached,
     * and with none cached the buffer has size 0.
     */
    public EcgDataTransmitted getData() {
        EcgDataTransmitted result = EcgDataTransmitted.create();
        int length = 0;
        for (EcgDataTransmitted data : mCacheDatas) {
            length += data.getEcgData().pts();
            result.setSportData(data.getSportData());
            result.setLeadersInfo(mLeaders);
            result.setDiscard(!mFirst);
        }
        ECGMeasureData measureData = new ECGMeasureData(1, length, 81.243f, 250);
        int startIndex = 0;
        for (EcgDataTransmitted transmitted : mCacheDatas) {
            System.arraycopy(transmitted.getEcgData().datas(), 0, measureData.datas(), startIndex, transmitted.getEcgData().pts());
            startIndex += transmitted.getEcgData().pts();
        }
        result.setEcgData(measureData);
        mCacheDatas.clear();
        return result;
    }
}
