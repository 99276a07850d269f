/*
 * Opens the file read-only and treats it as an array of mBlockSize-byte records. size counts whole
 * records, and read seeks to index * mBlockSize, reads exactly one block and decodes it with
 * ECGStroageResult from offset 0. The caller owns the open file and must close it.
 */
package com.elrinex.sdk.file.ecg;

import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 心搏结果（.dat）文件：由固定长度 block 的记录组成，按下标随机读取。
 */
public class ECGPeakFile implements Closeable {
    private final RandomAccessFile mFile;
    private final int mBlockSize;

    public ECGPeakFile(String path, int blockSize) throws IOException {
        mFile = new RandomAccessFile(new File(path), "r");
        mBlockSize = blockSize;
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /** 记录条数（不足一条的尾部不计）。 */
    public int size() throws IOException {
        // Example: 1030 bytes with blockSize 100 gives 10. A blockSize of 0 throws
        // ArithmeticException.
        return (int) (mFile.length() / mBlockSize);
    }

    public ECGStroageResult read(int index) throws IOException {
        byte[] block = new byte[mBlockSize];
        // The long cast keeps large indices from overflowing int. readFully throws EOFException
        // when index is size() or more.
        mFile.seek((long) index * mBlockSize);
        mFile.readFully(block);
        return new ECGStroageResult(block, 0);
    }

    @Override
    public void close() throws IOException {
        mFile.close();
    }
}
