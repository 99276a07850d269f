/*
 * Abstract base that cuts the same 85, -86 framed packets out of a 1 MB buffer, but without
 * handshake, sequence or device-type handling. Every frame that passes the overridable checkSum
 * goes to the subclass parserCommand, and parse returns the largest result, or -1.
 */
package com.elrinex.sdk.Protocol;

import com.elrinex.sdk.Others.Utils.MathUtils;

public abstract class IParser {

    protected final CommandParser.ParserCommandEventListener mCommandEventListener;
    private int mStart = 0;
    private int mEnd = 0;
    private byte[] mBytes = null;

    public IParser(CommandParser.ParserCommandEventListener listener) {
        // init runs before the listener is assigned and before any subclass constructor body, so
        // an override cannot rely on subclass fields.
        init();
        mCommandEventListener = listener;
    }

    protected void init() {
        mBytes = new byte[1024 * 1024]; //1M
        mStart = 0;
        mEnd = 0;
    }

    /**
     * 解析协议数据
     */
    public synchronized int parse(byte[] src, int start, int end) {
        try {
            System.arraycopy(src, start, mBytes, mEnd, (end - start));
            mEnd += (end - start);
            return parsePackage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, such as a chunk overflowing the buffer, discards all buffered bytes and
        // returns -1 without telling any listener.
        mEnd = 0;
        mStart = 0;
        return -1;
    }

    /**
     * The default accepts every frame; start is the length field and end is the checksum byte's
     * index.
     */
    protected boolean checkSum(int start, int end, int typeInt, short seq) {
        return true;
    }

    protected abstract int parserCommand(short seq, int typeInt, int start, byte[] sources);


    private int parsePackage() {
        int res = -1;
        boolean parsed = false;
        while (mEnd - mStart >= 4) {
            // 未找到包头时仍从原起点开始解析
            int start = mStart;
            boolean find = false;
            for (int i = mStart; i < mEnd; ++i) {
                if (mBytes[i] == 85 && mBytes[i + 1] == -86) {
                    start = i;
                    find = true;
                    break;
                }
            }
            if (!find && mEnd > 10) {
                mEnd = 0;
                mStart = 0;
                break;
            }
            int dataLen = mEnd - start;
            int len = MathUtils.bytes2short(mBytes, start + 2, true);
            // A negative length skips the 2 header bytes and stops, and scanning resumes on the
            // next parse call.
            if (len < 0) {
                mStart = start + 2;
                break;
            }
            if (dataLen < len + 3) {
                //数据包不全
                break;
            }
            // Lengths above 10000 skip the header bytes in the same way.
            if (len > 10000) {
                //数据包错误
                mStart = start + 2;
                break;
            }
            short seq = MathUtils.bytes2short(mBytes, start + 4, true);
            int typeInt = 0xff & mBytes[start + 6];
            // A failed check discards the whole buffer, including any later frames already
            // received.
            if (!checkSum(start + 2, start + 2 + len, typeInt, seq)) {
                mEnd = 0;
                mStart = 0;
                break;
            }
            res = Math.max(res, parserCommand(seq, typeInt, start + 2, mBytes));

            mStart = start + 2 + len + 1;
            parsed = true;
        }
        if (parsed) {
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

}
