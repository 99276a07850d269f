/*
 * Holds a response type code with its raw bytes; a null byte array counts as length 0.
 */
package com.elrinex.watch.protocol;

import java.nio.charset.StandardCharsets;

/**
 * 串口蓝牙模块的一条应答：类型（WatchResponseType）与原始字节。toString 为字节的文本形式。
 */
public class WatchResponse {
    private final int mType;
    private final byte[] mDatas;

    public WatchResponse(int type, byte[] datas) {
        mType = type;
        mDatas = datas;
    }

    public int getType() {
        return mType;
    }

    public byte[] getDatas() {
        return mDatas;
    }

    public int length() {
        return mDatas == null ? 0 : mDatas.length;
    }

    @Override
    public String toString() {
        // US-ASCII decoding turns bytes above 0x7F into replacement characters.
        return mDatas == null ? "" : new String(mDatas, StandardCharsets.US_ASCII);
    }
}
