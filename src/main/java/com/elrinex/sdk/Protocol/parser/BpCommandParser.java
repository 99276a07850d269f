/*
 * Decodes frames from a blood-pressure device. parserCommand dispatches acknowledgement and report
 * frames by command code and reads their payload starting at valueIndex + 5. Results go out as
 * Bundles through mCommandEventListener, and connection changes go through mStateListener.
 * Measurement errors, sleep and live data go to mDeviceDataListener, which each path checks for
 * null except the state path. parseData handles streamed frames selected by a type byte: live
 * pressure waveforms and stored results. fitCount caps every record count declared by the device
 * at what the buffer can actually hold, so reads stay inside the array.
 */
package com.elrinex.sdk.Protocol.parser;

import android.os.Bundle;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.InnerDfthBpDeviceListener;
import com.elrinex.sdk.model.bp.BpPlan;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.bp.BpStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BpCommandParser extends CommandParser<InnerDfthBpDeviceListener> {

    public BpCommandParser(CommandParser.ParserCommandEventListener commandEventListener) {
        super(commandEventListener);
    }

    /**
     * Returns 0 for every command, handled or not.
     */
    @Override
    protected int parserCommand(short seq, int command, int valueIndex, byte[] buffer) {
        switch (command) {
            // Start moves state to MEASURING, stop (193) to CONNECTED, and command 5 to
            // DISCONNECTED.
            case 192:
                mCommandEventListener.event(CommandCode.BP_START, null);
                mStateListener.onStateChange(DfthDevice.MEASURING);
                break;
            case 193:
                mCommandEventListener.event(CommandCode.BP_STOP, null);
                mStateListener.onStateChange(DfthDevice.CONNECTED);
                break;
            case 7:
                // The error code is read unsigned from the first payload byte.
                int errorCode = buffer[valueIndex + 5] & 0xff;
                // Each listed code maps to one fixed message. Codes not listed are ignored, and
                // nothing is reported if no data listener is set.
                switch (errorCode) {
                    case 2:
                        String msg1 = "自检失败";
                        if (!msg1.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg1);
                        break;
                    case 6:
                        String msg6 = "袖带过松";
                        if (!msg6.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg6);
                        break;
                    case 7:
                        String msg7 = "阀门或气路漏气";
                        if (!msg7.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg7);
                        break;
                    case 8:
                        String msg8 = "阀门无法正常打开";
                        if (!msg8.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg8);
                        break;
                    case 9:
                        String msg9 = "脉搏太弱或袖带过松";
                        if (!msg9.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg9);
                        break;
                    case 10:
                        String msg10 = "血压值超过了测量范围";
                        if (!msg10.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg10);
                        break;
                    case 11:
                        String msg11 = "过分运动";
                        if (!msg11.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg11);
                        break;
                    case 12:
                        String msg12 = "压力超过范围";
                        if (!msg12.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg12);
                        break;
                    case 13:
                        String msg13 = "运动或其它原因使信号幅度太大";
                        if (!msg13.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg13);
                        break;
                    case 14:
                        String msg14 = "系统气路漏气";
                        if (!msg14.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg14);
                        break;
                    case 15:
                        String msg15 = "系统错误";
                        if (!msg15.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg15);
                        break;
                    case 19:
                        // Code 19 reports a measurement timeout.
                        String msg19 = "测量超时";
                        if (!msg19.equals("") && mDeviceDataListener != null)
                            mDeviceDataListener.onMeasureException(msg19);
                        break;
                    default:
                        break;
                }

                break;
            case 209:
                // Any nonzero status byte means the plan was rejected. Both outcomes send the same
                // event, with a "BpSetPlanOk" flag.
                if (buffer[valueIndex + 5] != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("BpSetPlanOk", false);
                    mCommandEventListener.event(CommandCode.BP_CREATE_PLAN, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("BpSetPlanOk", true);
                    mCommandEventListener.event(CommandCode.BP_CREATE_PLAN, bundle);
                }
                break;
            case 212:
                BpPlan plan = new BpPlan();
                // Payload layout: count at +5, current point at +7, alarm time at +9, a 4-byte
                // start time at +11, then 2-byte intervals from +15.
                short counts = MathUtils.bytes2short(buffer, valueIndex + 5, true);
                short currentPoint = MathUtils.bytes2short(buffer, valueIndex + 7, true);
                short alarmTime = MathUtils.bytes2short(buffer, valueIndex + 9, true);
                int startTime = MathUtils.bytes2int(buffer, valueIndex + 11, true);
                // For example, a count of 10 with only 12 bytes left after +15 gives 6 intervals.
                int intervalCount = fitCount(counts, buffer.length - (valueIndex + 15), 2);
                short[] timeIntervals = new short[intervalCount];
                // i steps through bytes two at a time, so i / 2 is the interval index.
                for (int i = 0; i < intervalCount * 2; i += 2) {
                    timeIntervals[i / 2] = MathUtils.bytes2short(buffer, valueIndex + 15 + i, true);
                }
                plan.setStartTime(startTime, false);
                plan.setAlarmTime(alarmTime);
                plan.calcIntervalTimeByCounts(timeIntervals);
                plan.setCurrentCount(currentPoint);
                plan.setTotalCount(counts);
                Bundle bundle = new Bundle();
                // For a count of zero, the listener still gets the event, but with an empty
                // bundle.
                if (counts != 0) {
                    bundle.putSerializable("QueryPlanAck", plan);
                }
                mCommandEventListener.event(CommandCode.BP_PLAN_STATUS, bundle);
                break;

            case 219:
                // The count byte is signed, so values of 128 and above read as negative and
                // fitCount turns them into 0. Records are 13 bytes from +7: a type byte, a 4-byte
                // timestamp and four shorts.
                int count1 = fitCount(buffer[valueIndex + 6], buffer.length - (valueIndex + 7), 13);

                ArrayList<BpResult> results = new ArrayList<>();
                for (int j = 0; j < count1; j++) {
                    int offset = 13 * j;
                    // The type is a signed byte. Any value with the high bit clear maps to 1, and
                    // any other value maps to -1.
                    int type = buffer[valueIndex + 7 + offset];
                    int timestamp = MathUtils.bytes2int(buffer, valueIndex + 8 + offset, true);
                    short[] results_array = {
                            MathUtils.bytes2short(buffer, valueIndex + 12 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 14 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 16 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 18 + offset, true)
                    };
                    BpResult bpResult = new BpResult();
                    bpResult.setSbp(results_array[0]);
                    bpResult.setDbp(results_array[1]);
                    // The first short is systolic, the second diastolic and the fourth pulse rate.
                    // The third is read but not stored.
                    bpResult.setPulseRate(results_array[3]);
                    if (type >= 0)
                        bpResult.setType(1l);
                    else
                        bpResult.setType(-1l);
                    // Multiplying by a long literal keeps the seconds-to-milliseconds conversion
                    // from overflowing int. For example, 2,000,000 seconds becomes 2,000,000,000
                    // ms, which is above Integer.MAX_VALUE.
                    bpResult.setMeasureTime(timestamp * 1000l);
                    results.add(bpResult);
                }
                Bundle measureResultBundle = new Bundle();
                measureResultBundle.putSerializable("BpManualResult", results);
                mCommandEventListener.event(CommandCode.BP_MANUAL_RESULT, measureResultBundle);
                break;
            case 5:
                // Command 5 only reports a disconnect; no event is sent.
                mStateListener.onStateChange(DfthDevice.DISCONNECTED);
                break;
            case 213:
                // Uses the same 13-byte record layout and decoding as the manual results above.
                int count = fitCount(buffer[valueIndex + 6], buffer.length - (valueIndex + 7), 13);

                ArrayList<BpResult> bpPlanResults = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    int offset = 13 * j;
                    int type = buffer[valueIndex + 7 + offset];
                    int timestamp = MathUtils.bytes2int(buffer, valueIndex + 8 + offset, true);
                    short[] results_array = {
                            MathUtils.bytes2short(buffer, valueIndex + 12 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 14 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 16 + offset, true),
                            MathUtils.bytes2short(buffer, valueIndex + 18 + offset, true)
                    };
                    BpResult bpResult = new BpResult();
                    bpResult.setSbp(results_array[0]);
                    bpResult.setDbp(results_array[1]);
                    bpResult.setPulseRate(results_array[3]);
                    if (type >= 0)
                        bpResult.setType(1l);
                    else
                        bpResult.setType(-1l);
                    bpResult.setMeasureTime(timestamp * 1000l);
                    bpPlanResults.add(bpResult);
                }

                // Plan results are delivered in ascending order of measure time.
                Collections.sort(bpPlanResults, new Comparator<BpResult>() {
                    @Override
                    public int compare(BpResult o1, BpResult o2) {
                        return o1.getMeasureTime() > o2.getMeasureTime() ? 1 : -1;
                    }
                });
                Bundle planResultBundle = new Bundle();
                planResultBundle.putSerializable("BpPlanResult", bpPlanResults);
                mCommandEventListener.event(CommandCode.BP_PLAN_RESULT, planResultBundle);
                break;
            case 9:
                if (mDeviceDataListener != null) {
                    // Command 9 reports that an automatic measurement failed.
                    mDeviceDataListener.onMeasureException("BP自动测量失败");
                }
                break;
            case 12:
                if (mDeviceDataListener != null) {
                    mDeviceDataListener.onBpSleep();
                }
                break;
            case 216:
                BpStatus bpStatus = new BpStatus();
                // Layout: current time as 4 bytes at +5, total count at +9, current count at +11,
                // next run time as 4 bytes at +13.
                long currentTime = MathUtils.bytes2int(buffer, valueIndex + 5, true);
                short totalCount = MathUtils.bytes2short(buffer, valueIndex + 9, true);
                short currentCount = MathUtils.bytes2short(buffer, valueIndex + 11, true);
                long nextRunTime = MathUtils.bytes2int(buffer, valueIndex + 13, true);
                Bundle bundle1 = new Bundle();
                bpStatus.setCurrentTime(currentTime);
                bpStatus.setTotalCount(totalCount);
                bpStatus.setCurrentCount(currentCount);
                bpStatus.setNextRunTime(nextRunTime);
                bundle1.putSerializable("BpStatus", bpStatus);
                mCommandEventListener.event(CommandCode.BP_DEVICE_STATUS, bundle1);
                break;
            case 217:
                byte openOrLockVoice = buffer[valueIndex + 5];
                // Zero sends the open-voice event, and any other value sends the close-voice
                // event.
                if (openOrLockVoice == 0x00) {
                    mCommandEventListener.event(CommandCode.BP_OPEN_VOICE, null);
                } else {
                    mCommandEventListener.event(CommandCode.BP_CLOSE_VOICE, null);
                }
                break;
            case 218:
                byte voiceStatus = buffer[valueIndex + 5];
                Bundle voiceBundle = new Bundle();
                // The status byte is signed, so it is widened to int with its sign kept.
                voiceBundle.putInt("BpVoiceStatus", voiceStatus);
                mCommandEventListener.event(CommandCode.BP_VOICE_STATUS, voiceBundle);
                break;
            default:
                break;
        }
        return 0;
    }

    /**
     * The frame type is the byte at offset. Types 7 and 8 return 1, and any other type returns 0
     * without doing anything.
     */
    @Override
    protected int parseData(byte data[], int offset, int end, short seq) {
        switch (data[offset]) {
            case 7:
                // The raw short at offset + 3 is divided by 12.6 and truncated. For example, 1260
                // gives 100. These same bytes also start the copied waveform below.
                int pressure = (int) (MathUtils.bytes2short(data, offset + 3, true) / 12.6f);
                // The length field counts 2-byte samples, so it is doubled and then clamped to the
                // bytes after offset + 3. For example, a field of 50 asks for 100 bytes, but if
                // only 60 bytes remain, 60 are copied. A negative field copies 0.
                int realDataLen = MathUtils.bytes2short(data, offset + 1, true) * 2;
                realDataLen = Math.max(0, Math.min(realDataLen, data.length - (offset + 3)));

                byte[] measureDatas = new byte[realDataLen];
                System.arraycopy(data, offset + 3, measureDatas, 0, realDataLen);

                if (mDeviceDataListener != null) {
                    // The listener receives both the raw sample bytes and the converted pressure.
                    mDeviceDataListener.onDataChange(measureDatas);
                    mDeviceDataListener.onDataChanged((short) pressure);
                }
                return 1;

            case 8:


                // Same 13-byte records as the command frames, but the count is at offset + 1 and
                // records start at offset + 2.
                int count = fitCount(data[offset + 1], data.length - (offset + 2), 13);

                ArrayList<BpResult> results = new ArrayList<>();
                for (int j = 0; j < count; j++) {
                    int valueOffset = 13 * j;
                    int type = data[offset + 2 + valueOffset];
                    int timestamp = MathUtils.bytes2int(data, offset + 3 + valueOffset, true);
                    short[] results_array = {
                            MathUtils.bytes2short(data, offset + 7 + valueOffset, true),
                            MathUtils.bytes2short(data, offset + 9 + valueOffset, true),
                            MathUtils.bytes2short(data, offset + 11 + valueOffset, true),
                            MathUtils.bytes2short(data, offset + 13 + valueOffset, true)
                    };
                    BpResult bpResult = new BpResult();
                    bpResult.setSbp(results_array[0]);
                    bpResult.setDbp(results_array[1]);
                    bpResult.setPulseRate(results_array[3]);
                    if (type >= 0)
                        bpResult.setType(1l);
                    else
                        bpResult.setType(-1l);
                    bpResult.setMeasureTime(timestamp * 1000l);

                    results.add(bpResult);
                }
                if (results.size() > 0) {
                    MathUtils.sortBpDatas(results);
                }

                // Only the first result left after sorting is delivered. When there are no
                // records, the listener gets nothing.
                if (mDeviceDataListener != null && results.size() > 0) {
                    mDeviceDataListener.onResultData(results.get(0));
                }
                return 1;
        }
        return 0;
    }

    /**
     * Caps count at the number of whole records that fit in available bytes. For example, a count
     * of 5 with 30 bytes and 13-byte records gives 2, and negative available or count gives 0.
     */
    private static int fitCount(int count, int available, int recordSize) {
        int maxCount = Math.max(0, available) / recordSize;
        return Math.max(0, Math.min(count, maxCount));
    }


}
