/*
 * Decodes raw packets from health meters into readings delivered through a ParseCallback. parse
 * hex-encodes each packet and then picks a decoder in one of two ways: by the protocol name set
 * through setCurrentDeviceType, or, when no name is set, by the packet's byte length in autoParse.
 * Decoders read fixed character offsets of the hex text, mostly through the bounds-checked
 * substring helper. They convert hex fields to numbers and report readings, device prompts or
 * failures to the callback. That callback may be null, in which case it is skipped. Exceptions are
 * logged and turned into onParseError instead of reaching the caller.
 */
package com.elrinex.monitor.activity.protocol.parser;

import android.text.TextUtils;

import com.clj.fastble.utils.HexUtil;
import com.elrinex.monitor.activity.model.bean.ParseResult;
import com.pellefen.common.util.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Year;

/**
 * YC设备数据解析器 - 用于解析设备上报的原始数据
 */
public class YcDeviceCommandParse {

    /**
     * Protocol name chosen by setCurrentDeviceType; while it is null, parse falls back to
     * autoParse, which guesses the format from the packet length.
     */
    private String curDevProtocol = null;
    /**
     * Receiver of every result and error; it may be left null, and then the decoders still log but
     * report nothing.
     */
    private ParseCallback parseCallback;

    public void setCurrentDeviceType(String protocol) {
        curDevProtocol = protocol;
    }

    public void setParseCallback(ParseCallback callback) {
        this.parseCallback = callback;
    }

    /**
     * onParseError carries both real failures and device prompts such as the insert-strip and
     * add-blood messages, while onCountdown carries the seconds value from TCL-1 countdown
     * packets.
     */
    public interface ParseCallback {
        void onGlucoseDataReceived(float value, String unit);

        void onUricAcidDataReceived(float value, String unit);

        void onBloodFatDataReceived(ParseResult data, String unit);

        void onBloodKetoneDataReceived(float value, String unit);

        void onBloodPressureDataReceived(int systolic, int diastolic, int heartRate);

        void onParseError(String error);

        void onCountdown(int seconds);
    }

    /**
     * Synchronized, so packets given to one instance are decoded one at a time, and callbacks run
     * inside that lock on the caller's thread. Packets of five bytes or fewer are only logged.
     * Returns this so calls can be chained.
     */
    public synchronized YcDeviceCommandParse parse(byte[] data) {
        if (data == null || data.length <= 5) {
            LogUtils.e("数据为空或长度不足: " + (data == null ? "null" : data.length));
            return this;
        }

        try {
            // Two hex characters per byte, so byte n sits at characters 2n and 2n+1, and every
            // offset in the decoders below is a character index. The lowercase flag matters
            // because the decoders compare against lowercase text such as "ff" and "e6".
            String origin = HexUtil.encodeHexStr(data, true);
            int length = origin.length();

            LogUtils.i("收到数据: " + origin + " - 长度: " + length +
                    " - 设备类型：" +curDevProtocol);

            if (curDevProtocol != null) {
                // 已知设备类型，直接调用对应解析方法
                switch (curDevProtocol) {
                    case "BJYC":
                        // length here is the hex character count, so the 26-character check in
                        // parseStandardProtocol accepts only 13-byte packets.
                        parseStandardProtocol(origin, length);
                        break;
                    // BJYC-XY-3A packets, like any unrecognised protocol name, are accepted but
                    // decoded by nothing and produce no callback.
                    case "BJYC-XY-3A":
                        break;
                    case "BJYC-TCL-1":
                        parseTCL_1Data(origin, length);
                        break;
                    case "BJYC-5DU2":
                        parse5DU2_1Data(origin, length);
                        break;
                    default:
                        break;
                }
            } else {
                // 未知设备类型，自动识别并解析
                autoParse(origin, data.length);
            }
        } catch (Exception e) {
            // Catches anything the decoders let through, e.g. StringIndexOutOfBoundsException from
            // the countdown branch or whatever DealNum raises, and reports its message.
            LogUtils.e("解析数据异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError(e.getMessage());
            }
        }

        return this;
    }

    /**
     * 自动识别数据类型并解析
     */
    private void autoParse(String origin, int length) {

        // length here is the byte count, not the hex length, so 26 means a 26-byte (52-character)
        // packet. Branches are tried in order: 30 to 32 bytes always go to parse5DU2_1Data, and
        // TCL-1 is reached only for 28 or 29 bytes whose hex has no "ff". That test is a plain
        // text search and can match across a byte boundary, e.g. bytes 0f f0.
        if (length == 26) {
            // parse5DM_2
            parse5DM_2(origin, length);
        } else if (length >= 30 && length <= 34) {
            parse5DU2_1Data(origin, length);
        } else if (origin.contains("ff") && length > 20) {
            // 血压数据
            parseBloodPressureData(origin, length);
        } else if (length >= 28 && length <= 32) {
            parseTCL_1Data(origin, length);

        } else {
            // Unmatched lengths are only logged; the callback hears nothing.
            LogUtils.w("autoParse - 未知数据:");
        }
    }

    /**
     * 解析标准血糖数据协议 长度26
     */
    private void parse5DM_2(String origin, int length) {
        // Reached only from autoParse, where length is the byte count, so this accepts 26-byte
        // packets.
        if (length != 26) {
            LogUtils.w("parse5DM_2 - 血糖数据长度不正确: " + length);
            return;
        }

        try {
            // 血糖值由[23,24)与[20,22)拼接而成，标志位在[25,26)
            String valueLowHex = substring(origin, 20, 22);
            // The value is three hex digits: the low nibble of byte 11 followed by byte 10. E.g.
            // byte 10 = 5a and byte 11 = 01 give "1"+"5a" = 0x15a = 346, reported as 34.6 mmol/L.
            // A missing piece would become the text "null" in this concatenation, which parseInt
            // rejects and the catch reports.
            String valueHex = substring(origin, 23, 24) + valueLowHex;  // 血糖值
            // Low nibble of byte 12; it is only logged, and the reading is always reported as
            // glucose.
            String flag = substring(origin, 25, 26);  // 标志位

            if (flag == null || valueHex == null) {
                LogUtils.e("parse5DM_2 - 血糖数据提取失败");
                return;
            }

            int flagInt = Integer.parseInt(flag, 16);  // 标志位
            int gluint = Integer.parseInt(valueHex, 16);  // 血糖值
            float glurate = gluint / 10.0f;  // mmol/L

            LogUtils.i("parse5DM_2 - 血糖数据解析 - 原始值: " + gluint + ", 实际值: " + glurate + ", 标志位: " + flagInt);

            // 回调通知血糖数据
            if (parseCallback != null) {
                parseCallback.onGlucoseDataReceived(glurate, "mmol/L");
            }
        } catch (NumberFormatException e) {
            LogUtils.e("parse5DM_2 - 血糖数据解析异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError("血糖数据格式错误");
            }
        }
    }

    /**
     * 基础蓝牙协议：血糖、尿酸、血酮
     */
    private void parseStandardProtocol(String origin, int length) {
        // With the 13-byte packet that passes this check, characters 20 to 25 are bytes 10 to 12,
        // and character 25 is the packet's last nibble.
        if (length != 26) {
            LogUtils.w("parseStandardProtocol - 数据长度不正确: " + length);
            return;
        }

        try {
            // 数值由[23,24)与[20,22)拼接而成，标志位在[25,26)
            String valueLowHex = substring(origin, 20, 22);
            // Same layout as parse5DM_2: e.g. characters 20-21 "7b" and character 23 "0" give
            // 0x07b = 123, reported as 12.3.
            String valueHex = substring(origin, 23, 24) + valueLowHex;  // 数值
            String flag = substring(origin, 25, 26);  // 标志位

            if (flag == null) {
                LogUtils.e("parseStandardProtocol - Flag提取失败");
                return;
            }

            int gluint = Integer.parseInt(valueHex, 16);  // 数值
            float glurate = gluint / 10.0f;  // mmol/L

            LogUtils.i("parseStandardProtocol - 原始值: " + gluint + ", 实际值: " + glurate + ", 标志位: " + flag);

            // 根据标志位回调不同的数据类型
            if (parseCallback != null) {
                // The flag is one hex digit chosen in either case: 0, 1 or a means glucose, b uric
                // acid, c ketone, and any other digit yields only an error. All three readings use
                // the same divide-by-ten scaling and the mmol/L label.
                if (flag.equals("0") || flag.equals("1") || flag.equals("A") || flag.equals("a")) {
                    // 血糖数据
                    parseCallback.onGlucoseDataReceived(glurate, "mmol/L");
                } else if (flag.equals("B") || flag.equals("b")) {
                    // 尿酸数据
                    parseCallback.onUricAcidDataReceived(glurate, "mmol/L");
                } else if (flag.equals("C") || flag.equals("c")) {
                    // 血酮数据
                    parseCallback.onBloodKetoneDataReceived(glurate, "mmol/L");
                } else {
                    parseCallback.onParseError("数据格式错误");
                }
            }
        } catch (NumberFormatException e) {
            LogUtils.e("parseStandardProtocol - 数据解析异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError("数据格式错误");
            }
        }
    }

    /**
     * TCL-1 血脂数据解析
     */
    private void parseTCL_1Data(String origin, int length) {
        try {
            // Byte 3 selects the packet kind. parse guarantees at least 12 characters, so cmdFlag
            // and tag are never null here. Flags other than ff, fe and fc are ignored without a
            // callback.
            String cmdFlag = substring(origin, 6, 8);
            if (cmdFlag.equals("ff") || cmdFlag.equals("fe")) {
                String tag = substring(origin, 8, 10);
                LogUtils.i("FunctionCode:" + cmdFlag + " -Tag:" + tag);
                // Byte 4: the listed codes are meter errors or prompts, all sent through
                // onParseError, and any other tag is treated as a finished lipid result.
                switch (tag) {
                    case "e6":
                        // E6:测试过程中拔条或测试中移动了测试卡
                        if (parseCallback != null) {
                            parseCallback.onParseError("E6:测试过程中拔条或测试中移动了测试卡");
                        }
                        break;
                    case "e8":
                        // E8:仪器提前加样
                        if (parseCallback != null) {
                            parseCallback.onParseError("E8:仪器提前加样");
                        }
                        break;
                    case "e9":
                        // E9:加样不足，请重新测量
                        if (parseCallback != null) {
                            parseCallback.onParseError("E9:加样不足，请重新测量");
                        }
                        break;
                    case "03":
                        if (parseCallback != null) {
                            parseCallback.onParseError("试纸已插入，请添加样本血液");
                        }
                        break;
                    case "02":
                        // 02 请插入试纸
                        if (parseCallback != null) {
                            parseCallback.onParseError("请插入测试试纸");
                        }
                        break;
                    default:
                        // The whole hex string goes to DealNum. Failures other than
                        // NumberFormatException propagate to the catch in parse.
                        ParseResult result = DealNum.parseByOriginHex(origin);

                        int year = result.year;
                        int month = result.month;
                        int day = result.day;
                        int hour = result.hour;
                        int minute = result.minute;
                        // Integer division drops the last two digits of the current year, and the
                        // result's two-digit year is added to it. testTime and logText only feed
                        // the log.
                        int century = Year.now().getValue() / 100 * 100; //世纪
                        String testTime = "检测时间：" + String.format("%04d-%02d-%02d %02d:%02d", year+century, month, day, hour, minute);

                        String logText = testTime + "\n总胆固醇TC：" + result.tcShow + " -是否质控液：" + result.tcQc +
                                "\n高密度HDL：" + result.hdlShow + " -是否质控液：" + result.hdlQc +
                                "\n甘油三酯TG：" + result.tgShow + " -是否质控液：" + result.tgQc +
                                "\n低密度LDL：" + result.ldlShow + "\nTC/HDL比值：" + result.tcHdlRatioShow;

                        LogUtils.i("parseBloodFatData - 血脂数据解析 - " + logText);

                        // 回调通知血脂数据
                        if (parseCallback != null) {
                            parseCallback.onBloodFatDataReceived(result, "mmol/L");
                        }
                        break;
                }
            } else if (cmdFlag.equals("fc")) {
                // Byte 8, read with String.substring directly, so a packet shorter than 9 bytes
                // throws StringIndexOutOfBoundsException, which only parse catches. E.g. "1e"
                // gives onCountdown(30).
                String time = origin.substring(16, 18);
                int t = Integer.parseInt(time, 16);
                LogUtils.i("FunctionCode:" + cmdFlag + " -Time:" + t);
                //倒计时
                if (parseCallback != null) {
                    parseCallback.onCountdown(t);
                }
            }
        } catch (NumberFormatException e) {
            LogUtils.e("parseBloodFatData - 血脂数据解析异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError("血脂数据格式错误");
            }
        }
    }

    /**
     * 5D U2-1 血糖/尿酸数据解析
     */
    private void parse5DU2_1Data(String origin, int length) {
        try {

            // Low nibble of byte 2: 1 is glucose, 2 is uric acid, and anything else yields the
            // re-measure prompt.
            String type = substring(origin, 5, 6);
            if (type == null) {
                LogUtils.e("parse5DU2_1Data - 测量类型提取失败");
                return;
            }
            LogUtils.i("parse5DU2_1Data - 测量类型: " + type);

            // Bytes 13-14 form a 16-bit value, the low nibble of byte 15 gives the decimal digits
            // (0 to 15) and the low nibble of byte 16 the unit code. Packets under 34 characters
            // (17 bytes) make a field null and return with no callback.
            String value = substring(origin, 26, 30);       // 数值
            String decimalPlaces = substring(origin, 31, 32); // 小数位数
            String unit = substring(origin, 33, 34);        // 单位类型

            if (value == null || decimalPlaces == null || unit == null) {
                LogUtils.e("parse5DU2_1dData - 数据字段提取失败");
                return;
            }

            // 转换数值（16进制）
            int sugVal = Integer.parseInt(value, 16);
            int pointDecimal = Integer.parseInt(decimalPlaces, 16);

            String unitStr = "mg/dl";
            String typeStr = "";

            // Codes 1, 2 and 3 map to the same units for both types; an unknown code falls back to
            // mmol/L for glucose and umol/L for uric acid.
            if ("1".equals(type)) {
                typeStr = "血糖值";
                if ("1".equals(unit)) {
                    unitStr = "mmol/L";
                } else if ("2".equals(unit)) {
                    unitStr = "mg/dl";
                } else if ("3".equals(unit)) {
                    unitStr = "umol/L";
                }else {
                    LogUtils.w("parse5DU2_1dData - 血糖未知单位类型: " + unit);
                    unitStr = "mmol/L";

                }
            } else if ("2".equals(type)) {
                typeStr = "血尿酸值";
                if ("1".equals(unit)) {
                    unitStr = "mmol/L";
                } else if ("2".equals(unit)) {
                    unitStr = "mg/dl";
                } else if ("3".equals(unit)) {
                    unitStr = "umol/L";
                } else {
                    LogUtils.w("parse5DU2_1dData - 尿酸未知单位类型: " + unit);
                    unitStr = "umol/L";
                }
            } else {
                LogUtils.w("parse5DU2_1Data - 未知测量类型: " + type);
                if (parseCallback != null) {
                    parseCallback.onParseError("此次测量指标错误，请您重新测量");
                }
                return;
            }

            // 计算实际数值，保留1位小数 - 使用BigDecimal进行四舍五入
            BigDecimal bd = BigDecimal.valueOf(sugVal, pointDecimal);
            bd = bd.setScale(1, RoundingMode.HALF_UP);
            float result = bd.floatValue();

            LogUtils.i("parse5DU2_1dData - " + typeStr + ", 原始值: " + sugVal + ", 实际值: " + result + ", 小数位数: " + pointDecimal + ", 单位: " + unitStr);

            // 根据类型回调
            if (parseCallback != null) {
                if ("1".equals(type)) {
                    parseCallback.onGlucoseDataReceived(result, unitStr);
                } else if ("2".equals(type)) {
                    parseCallback.onUricAcidDataReceived(result, unitStr);
                }
            }

        } catch (NumberFormatException e) {
            LogUtils.e("parse5DU2_1Data - 数据解析异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError("数据格式错误");
            }
        }
    }

    /**
     * 解析血压数据
     */
    private void parseBloodPressureData(String origin, int length) {
        try {
            // length is the byte count from autoParse, which only calls this above 20 bytes. Each
            // field is two bytes read big-endian, e.g. 0078 0050 0048 gives 120/80 with heart rate
            // 72.
            if (length >= 12) { // 最小数据长度
                // 依次取高压、低压、心率各4个字符
                String highBP = substring(origin, 0, 4);
                String lowBP = substring(origin, 4, 8);
                String heartRate = substring(origin, 8, 12);

                // If any field is missing, nothing is reported.
                if (highBP != null && lowBP != null && heartRate != null) {
                    int systolic = Integer.parseInt(highBP, 16);
                    int diastolic = Integer.parseInt(lowBP, 16);
                    int heart = Integer.parseInt(heartRate, 16);

                    LogUtils.i("parseBloodPressureData - 高压: " + systolic + ", 低压: " + diastolic + ", 心率: " + heart);

                    if (parseCallback != null) {
                        parseCallback.onBloodPressureDataReceived(systolic, diastolic, heart);
                    }
                }
            } else {
                LogUtils.w("parseBloodPressureData - 血压数据长度不足: " + length);
                if (parseCallback != null) {
                    parseCallback.onParseError("血压数据长度不足");
                }
            }
        } catch (Exception e) {
            LogUtils.e("parseBloodPressureData - 血压数据解析异常: " + e.getMessage());
            if (parseCallback != null) {
                parseCallback.onParseError("血压数据格式错误");
            }
        }
    }

    /**
     * Half-open range [start, end). It returns null instead of throwing for empty data, a negative
     * start, an end past the length, or an empty or reversed range, so callers must check for
     * null.
     */
    private String substring(String data, int start, int end) {
        if (TextUtils.isEmpty(data) || start < 0 || end > data.length() || start >= end) {
            return null;
        }
        return data.substring(start, end);
    }
}
