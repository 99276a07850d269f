/*
 * Abstract base that rebuilds device frames from a byte stream, checks them and dispatches them.
 * parse appends each chunk to a 1 MB buffer, and parsePackage cuts out every complete frame that
 * starts with bytes 85, -86. Data frames go to parseData. Handshake, time-sync and version frames
 * are handled here and reported through the event listener, and other types go to parserCommand. A
 * sequence or checksum failure, or an exception, drops the buffer and may report a data-loss
 * disconnect.
 */
package com.elrinex.sdk.Protocol;

import android.os.Bundle;

import com.elrinex.sdk.Others.Constant.DfthDeviceState;
import com.elrinex.sdk.Others.Constant.SupportedDevice;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Others.Utils.StringUtils;
import com.elrinex.sdk.Protocol.parser.BoCommandParser;
import com.elrinex.sdk.Protocol.parser.BpCommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.ECGCommandParser;
import com.elrinex.sdk.Protocol.parser.ECGStoreCommandParser;
import com.elrinex.sdk.Protocol.parser.GluCommandParser;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.DfthDeviceDataListener;
import com.elrinex.sdk.listener.DfthDeviceStateListener;
import com.elrinex.sdk.listener.DfthTwelveDeviceDataListener;

public abstract class CommandParser<T extends DfthDeviceDataListener> {

    public static final int WAIT_HAND_SHOCK = 1;
    public static final int HAND_SHOCK_OK = 2;
    protected T mDeviceDataListener;
    protected DfthDeviceStateListener mStateListener;
    protected ParserCommandEventListener mCommandEventListener;
    protected int mDeviceType;
    /**
     * The parser starts at WAIT_HAND_SHOCK, and only a type-161 frame or setState moves it on.
     */
    protected int mState = WAIT_HAND_SHOCK;
    /**
     * Last accepted data-frame sequence; from -1 the next checked data frame must carry 0, or -2,
     * because the gap is taken as an absolute value.
     */
    protected short mSeq = -1;
    protected boolean mFirst;
    protected String mVersion;
    private int mDataCount;
    /**
     * mStart..mEnd is the unparsed part of mBytes; consumed bytes before mStart are shifted out
     * after each pass.
     */
    private int mStart = 0;
    private int mEnd = 0;
    private byte[] mBytes = null;

    public CommandParser(ParserCommandEventListener listener) {
        mCommandEventListener = listener;
        init();
    }

    private void init() {
        mBytes = new byte[1024 * 1024]; //1M
        mStart = 0;
        mEnd = 0;
        mState = WAIT_HAND_SHOCK;
    }

    /**
     * 解析协议数据
     */
    public synchronized int parse(byte[] src, int start, int end) {
        try {
            // This throws when the chunk would run past the 1 MB buffer, and the code below then
            // discards everything buffered and returns -1.
            System.arraycopy(src, start, mBytes, mEnd, (end - start));
            mEnd += (end - start);
            return parsePackage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        lessDisconnect();
        mEnd = 0;
        mStart = 0;
        return -1;
    }

    private boolean checkSum(int start, int end, int typeInt, short seq) {

        // Checks apply only to device types other than 6, 2 and 1, and to type 7 only when its
        // reported version supports loss checking; every other frame passes.
        if (mDeviceType != 6
                && mDeviceType != 2
                && mDeviceType != 1
                && (mDeviceType != 7 || SupportedDevice.supportLostCheck(mVersion))
                ) {
            if (typeInt == 1) {
                    // The difference is computed as an int, so the wrap from 32767 to -32768 would
                    // give 65535 and is accepted here explicitly.
                    if (seq == -32768 && mSeq == Short.MAX_VALUE) {
                        mSeq = seq;
                    } else {
                        // A gap other than one, e.g. 5 after 3, fails the frame; the sequence is
                        // stored only when the gap passes.
                        if (Math.abs(seq - mSeq) != 1) {
                            return false;
                        } else {
                            mSeq = seq;
                        }
                    }
                int i = 0;
                byte count = 0;

                // The sum runs from the length field through the payload into a byte, so it wraps
                // mod 256; the checksum byte is the one at end.
                for (i = start; i < end; i++) {
                    count += mBytes[i];
                }
                byte checksum = mBytes[i];
                if (checksum == count) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
        return true;
    }


    private int parsePackage() {
        int res = -1;
        boolean parsed = false;
        while (mEnd - mStart >= 4) {
            // 未找到包头时仍从原起点开始解析
            int start = mStart;
            boolean find = false;
            for (int i = mStart; i < mEnd; ++i) {
                if (mBytes[i] == 85 &&
                        mBytes[i + 1] == -86) {
                    start = i;
                    find = true;
                    break;
                }
            }
            // If more than 10 buffered bytes hold no header, the whole buffer is dropped; with 10
            // or fewer the code falls through and reads from mStart.
            if (!find && mEnd > 10) {
                mEnd = 0;
                mStart = 0;
                break;
            }
            // Frame layout from start: a 2-byte header, a length at +2, a sequence at +4, the type
            // at +6, the payload from +7 and the checksum at +2+len. For example, len 10 needs 13
            // bytes, and the next frame starts at +13.
            int dataLen = mEnd - start;
            int len = MathUtils.bytes2short(mBytes, start + 2, true);
            if (len < 0) {
                break;
            }
            if (dataLen < len + 3) {
                //数据包不全
                break;
            }
            // An oversized length skips only the 2 header bytes; the rest is scanned on the next
            // parse call.
            if (len > 1000) {
                //数据包错误
                mStart = start + 2;
                break;
            }
            short seq = MathUtils.bytes2short(mBytes, start + 4, true);
            int typeInt = (0xff & mBytes[start + 6]);
            if (!checkSum(start + 2, start + 2 + len, typeInt, seq)) {
                lessDisconnect();
                mEnd = 0;
                mStart = 0;
                break;
            }
            // 握手完成前只处理握手包
            if (mState != WAIT_HAND_SHOCK || typeInt == 161) {
                switch (typeInt) {
                    case 1:
                        // The end passed here is mEnd, the end of all buffered bytes, not the end
                        // of this frame.
                        res = Math.max(res, parseData(mBytes, start + 2 + 5, mEnd, seq));
                        mDataCount++;
                        if (mDataCount == 2) {
                            mFirst = true;

                        }
                        break;
                    default:
                        res = Math.max(res, parserCommand(seq, typeInt, start + 2, mBytes));
                        break;
                    case 161:
                        // The byte after the type sets mDeviceType, which then decides whether
                        // checkSum and lessDisconnect act.
                        mDeviceType = mBytes[start + 7];

                        if (mState == WAIT_HAND_SHOCK) {
                            setState(HAND_SHOCK_OK);
                            mCommandEventListener.event(CommandCode.HAND_SHOCK, null);
                        }
                        break;

                    case 162:
                        mCommandEventListener.event(CommandCode.SYNC_TIME, null);
                        break;
                    case 0xd0:
                        // Eight ASCII payload bytes become mVersion, which checkSum consults for
                        // device type 7.
                        mVersion = StringUtils.bytesToAsciiString(mBytes, start + 7, 8);
                        Bundle b = new Bundle();
                        b.putString("DeviceVersion", mVersion);
                        mCommandEventListener.event(CommandCode.QUERY_VERSION, b);
                        break;
                }
            }
            mStart = start + 2 + len + 1;
            parsed = true;
        }
        if (parsed) {
            // Leftover bytes of a partial frame are moved to the front, so consumed data does not
            // fill the buffer.
            if (mStart == mEnd) {
                mEnd = 0;
                mStart = 0;
            } else {
                int leftLen = mEnd - mStart;
                if (leftLen > 0 && leftLen < mBytes.length) {
                    System.arraycopy(mBytes, mStart, mBytes, 0, leftLen);
                }
                mStart = 0;
                mEnd = leftLen > 0 ? leftLen : 0;
            }
        }
        return res;
    }


    private void lessDisconnect() {
        // Only device types 1 and 7 reset the sequence and report LESS_DATA_DISCONNECT; for other
        // types a failure just drops the buffer.
        if (mDeviceType == 1 || mDeviceType == 7) {
            mSeq = -1;
            if (mStateListener != null) {
                mStateListener.onStateChange(DfthDeviceState.LESS_DATA_DISCONNECT);
            }
        }
    }

    public void bindDataListener(T deviceDataListener) {
        mDeviceDataListener = deviceDataListener;
    }

    public void bindStateListener(DfthDeviceStateListener deviceStateListener) {
        mStateListener = deviceStateListener;
    }

    public T getDeviceDataListener() {
        return mDeviceDataListener;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setDeviceType(int type) {
        mDeviceType = type;
    }

    public long dataRecvTime() {
        return 0;
    }

    /**
     * 解析接收到的数据
     */
    protected abstract int parseData(byte[] mBytes, int off, int end, short seq);

    /**
     * 解析命令数据包
     * 继承者必须重载
     */
    protected abstract int parserCommand(short seq, int typeInt, int start, byte[] sources);


    /**
     * Returns null for an unknown type. Only the EcgDevice parser starts past the handshake with
     * type 1, so it parses at once and skips sequence and checksum checks until a handshake frame
     * changes the type.
     */
    public static CommandParser createParser(int type, ParserCommandEventListener mCommandEventListener) {

        if (type == DfthDevice.EcgDevice) {
            CommandParser<DfthTwelveDeviceDataListener> parser = new ECGCommandParser(mCommandEventListener);
            parser.setState(HAND_SHOCK_OK);
            parser.setDeviceType(1);
            return parser;
        } else if (type == DfthDevice.SingleDevice) {
            return new ECGCommandParser(mCommandEventListener);
        } else if (type == DfthDevice.BpDevice) {
            return new BpCommandParser(mCommandEventListener);
        } else if (type == DfthDevice.GluDevice) {
            return new GluCommandParser(mCommandEventListener);
        } else if (type == DfthDevice.BoDevice) {
            return new BoCommandParser(mCommandEventListener);
        } else if (type == DfthDevice.StoreSingleDevice || type == DfthDevice.YSSingleECGDevice) {
            return new ECGStoreCommandParser(mCommandEventListener);
        }
        return null;
    }


    private int getUnsignedByte(short data){      //将short数据转换为0~65535的无符号值
        return data&0xFFFF;
    }

    /**
     * Receives the handshake, time-sync and version events raised in parsePackage; here only the
     * version event carries a Bundle.
     */
    public interface ParserCommandEventListener {
        void event(CommandCode code, Bundle bundle);
        boolean contains(CommandCode code);
        boolean remove(CommandCode code);
    }
}
