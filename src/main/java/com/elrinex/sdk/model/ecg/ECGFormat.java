/*
 * Reads ECG samples from a file made of a 100-byte header followed by interleaved 2-byte samples,
 * one per channel at each point. The constructor opens the file read-write and parses the channel
 * count, sampling rate and scale factor from the header. seekTo, getData, pts and timeLength all
 * depend on those parsed values. getData wraps a window of samples in an ECGMeasureData, and close
 * releases the file.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ECGFormat implements Closeable {
    public static final int HEAD_SIZE = 100;
    private final RandomAccessFile mFile;
    private int mChan;
    private int mSampling;
    private int mBytePerPoint = 2;
    private float mAdunit;
    private long mPos;

    public ECGFormat(String fileName) throws FileNotFoundException {
        mFile = new RandomAccessFile(fileName, "rw");
        readHeadInfo(fileName);
    }

    public byte[] getHead() {
        byte[] buf = new byte[HEAD_SIZE];
        try {
            mFile.seek(0);
            mFile.read(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buf;
    }

    private void readHeadInfo(String name) {
        byte[] buf = new byte[HEAD_SIZE];
        try {
            mFile.seek(0);
            mFile.read(buf);
            // When the file name has exactly the length of the timestamp pattern plus the
            // extension, the channel count comes from header offset 10. Otherwise, a name ending
            // in _12 plus the extension forces 12 channels.
            if (("yyyy_MM_dd_HH_mm_ss" + ECGFileFormat.ECG.toString()).length() == new File(name).getName().length()) {
                mChan = MathUtils.bytes2short(buf, 10, true);
            } else {
                if (name.endsWith("_" + "12" + ECGFileFormat.ECG)) {
                    mChan = 12;
                } else {
                    mChan = MathUtils.bytes2short(buf, 10, true);
                }
            }
            mSampling = MathUtils.bytes2short(buf, 12, true);
            mAdunit = MathUtils.bytes2float(buf, 20, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean seekTo(int pos) {
        // The byte offset of a point is the header plus channels times point times 2. With 1
        // channel, point 500 lands at 100 + 1000 = 1100.
        int offset = HEAD_SIZE + mChan * pos * mBytePerPoint;
        try {
            mPos = pos;
            mFile.seek(offset);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public int pos() {
        return (int) mPos;
    }

    public long pts() {
        try {
            long len = mFile.length() - HEAD_SIZE;
            if (mBytePerPoint > 0 && mChan > 0) {
                // Number of points in the file. For example, a 2100-byte single-channel file holds
                // (2100 - 100) / 2 / 1 = 1000.
                return len / mBytePerPoint / mChan;
            }
        } catch (IOException ignored) {}
        return 0;
    }

    public int chan() {
        return mChan;
    }

    public ECGMeasureData getData(int point, int count) {
        seekTo(point);
        ECGMeasureData data = new ECGMeasureData(mChan, count, mAdunit, mSampling);
        byte[] buf = new byte[data.chan() * data.pts() * mBytePerPoint];
        try {
            mFile.read(buf);
            for (int i = 0; i < data.size(); i++) {
                // Samples are interleaved, so the bytes at offset i*2 belong to channel i % chan
                // at point i / chan.
                data.setData(i % data.chan(), i / data.chan(), MathUtils.bytes2short(buf, i * 2, true));
            }
        } catch (IOException e) {
            return null;
        }
        return data;
    }

    public int timeLength() {
        // Whole milliseconds per point. At 250 Hz each point is 4 ms, so 1000 points give 4000 ms.
        int ms = 1000 / mSampling;
        return ((int) pts()) * ms;
    }

    @Override
    public void close() throws IOException {
        if (mFile != null) {
            mFile.close();
        }
    }
}
