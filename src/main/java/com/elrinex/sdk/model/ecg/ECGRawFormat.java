/*
 * Reads the fixed 255-byte header of a raw ECG file on construction and keeps channel count,
 * sampling, AD unit, start time and two 32-byte ids, then closes the file. alterHead reopens the
 * file for writing to replace only the start time in the cached header. getTimeLength derives a
 * length from the file size measured at construction.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFileFormat;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ECGRawFormat implements Closeable {
	public static final int HEAD_SIZE = 0xff;

	private byte[] mHead = new byte[HEAD_SIZE];

	private String mPath;
	private RandomAccessFile mFile;

	private long mSize;
	private String mId;
	private String mOrgId;
	private long mStartTime;
	private int mChan;
	private int mSampling;
	private float mAdunit;

	public ECGRawFormat(String path) throws FileNotFoundException {
		this.mPath = path;
		mFile = new RandomAccessFile(path, "r");
		// readHeadInfo closes mFile when it finishes, so the handle is already closed once
		// construction completes.
		readHeadInfo(path);
	}

	private void readHeadInfo(String path) {
		try {
			mSize = mFile.length();
			mFile.seek(0);
			// Reads at most HEAD_SIZE bytes, and a shorter file leaves the rest of the buffer
			// zero.
			mFile.read(mHead);

			// When the file name length equals the pattern length plus the ECG suffix length, the
			// channel count comes from offset 10. Otherwise a name ending in "_12" plus the suffix
			// forces 12.
			if ("yyyy_MM_dd_HH_mm_ss".length() + ECGFileFormat.ECG.toString().length() == new File(
					path).getName().length()) {
				mChan = MathUtils.bytes2short(mHead, 10, true);
			} else {
				mChan = path.endsWith("_12" + ECGFileFormat.ECG) ? 12
						: MathUtils.bytes2short(mHead, 10, true);
			}

			mSampling = MathUtils.bytes2short(mHead, 12, true);

			mAdunit = MathUtils.bytes2float(mHead, 20, true);

			mStartTime = MathUtils.bytes2int(mHead, 16, true);
			// Each id takes 32 bytes, decoded as UTF-8 with any padding bytes kept in the string.
			mId = new String(mHead, 24, 32, "utf-8");
			mOrgId = new String(mHead, 56, 32, "utf-8");
			mFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void alterHead(long startTime) {
		mStartTime = startTime;
		try {
			mFile = new RandomAccessFile(mPath, "rw");
			mFile.seek(0);
			// The cast keeps only the low 32 bits, and the whole cached header is written back
			// over the first 255 bytes.
			MathUtils.int2bytes((int) startTime, mHead, 16, true);
			mFile.write(mHead);
			mFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int chan() {
		return mChan;
	}

	public int getChan() {
		return mChan;
	}

	public int getSampling() {
		return mSampling;
	}

	public float getAdunit() {
		return mAdunit;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public String getId() {
		return mId;
	}

	public String getOrgId() {
		return mOrgId;
	}

	public long getTimeLength() {
		// Counts blocks of 256 bytes after the header, so a file of 255 + 2560 bytes gives 10.
		return ((mSize - HEAD_SIZE) / 256);
	}

	@Override
	public void close() throws IOException {
		if (mFile != null) {
			mFile.close();
		}
	}

}
