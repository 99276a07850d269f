/*
 * Writes a blood-pressure record to a ".bp" file named after the measurement time. generateHeader
 * must run first: it opens the file and writes a 100-byte header of label, header length, times,
 * gender, name, framework version and MAC. It then leaves the file pointer at 100 for any
 * writeData payload. Either exception or setResult then writes a code byte or three shorts at
 * offset 66, just after the MAC field, and closes the file. If the file cannot be opened, mFile
 * stays null and seek and writeData do nothing.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.bp.BpException;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.user.FileUser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 血压文件创建类
 */
public class BPFile {
    /**
     * Stays null until createFile succeeds; every write path goes through this one handle.
     */
    private RandomAccessFile mFile;
    private FileUser mFileUser;
    private long mMeasureTime;
    /**
     * Also used for the ".bp" file name, so two records measured in the same second get the same
     * path.
     */
    private static final String ECG_STORE_TIME_FORMAT = "yyyy_MM_dd_HH_mm_ss";
    private String mMacAddess;
    private String mFrameworkVersion;

    public BPFile(FileUser user, long measureTime, String macAddress, String frameworkVersion) {
        mFileUser = user;
        mMeasureTime = measureTime;
        mMacAddess = macAddress;
        mFrameworkVersion = frameworkVersion;
    }

    private void createFile() {
        // The file name uses only the formatted time, so any sub-second part of mMeasureTime does
        // not appear in it.
        String fileName = MathUtils.getStrTimeByLong(mMeasureTime, ECG_STORE_TIME_FORMAT) + ".bp";
        String filePath = FileUtils.BP_STORE_PATH;
        filePath = filePath + "/";
        String realPath = filePath + fileName;

        FileUtils.checkFile(new File(realPath));
        try {
            // Mode "rw" creates the file if absent; on failure the exception is only printed and
            // mFile stays null.
            mFile = new RandomAccessFile(realPath, "rw");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void generateHeader() {
        // The first call opens the file; a second call reuses the open handle and rewrites the
        // header from offset 0 onward.
        if (mFile == null) {
            createFile();
        }
        if (mFile == null) {
            return;
        }

        byte[] header = new byte[100];
        try {
            byte labelBytes[] = "TKBPH01".getBytes("utf-8");
            // The label sits in a 10-byte field at offset 0; the 7 ASCII bytes fill offsets 0 to 6
            // and leave 7 to 9 zero.
            System.arraycopy(labelBytes, 0, header, 0, labelBytes.length > 10 ? 10 : labelBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int offset = 10;
        // Offset 10 holds the header length, 100, matching the array size and the final seek.
        MathUtils.int2bytes(100, header, offset, true);
        offset += 4;

        // Milliseconds become whole seconds to fit 4 bytes; for example, 5,500 ms is stored as 5.
        int measureTimeInSec = (int) (mMeasureTime / 1000);
        MathUtils.int2bytes(measureTimeInSec, header, offset, true);
        offset += 4;

        // Gender is one byte at offset 18; values above 127 wrap in the cast.
        header[offset] = (byte) mFileUser.getGender();
        offset++;

        // Birth time in seconds goes at offset 19, the same way as the measurement time.
        int birthInSec = (int) (mFileUser.getBirth() / 1000);
        MathUtils.int2bytes(birthInSec, header, offset, true);
        offset += 4;

        try {
            byte nameBytes[] = mFileUser.getName().getBytes("utf-8");
            // The name occupies offsets 23 to 38; longer UTF-8 names are cut at 16 bytes, and
            // shorter ones leave trailing zeros.
            System.arraycopy(nameBytes, 0, header, offset, nameBytes.length > 16 ? 16 : nameBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        offset += 16;

        try {
            byte versionBytes[] = mFrameworkVersion.getBytes("utf-8");
            // The framework version occupies offsets 39 to 48, cut at 10 bytes.
            System.arraycopy(versionBytes, 0, header, offset, versionBytes.length > 10 ? 10 : versionBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        offset += 10;

        try {
            byte macBytes[] = mMacAddess.getBytes("utf-8");
            // The MAC occupies offsets 49 to 65; 17 bytes fits the colon-separated form
            // "AA:BB:CC:DD:EE:FF". Offset 66 is the first free byte, which exception and setResult
            // write to.
            System.arraycopy(macBytes, 0, header, offset, macBytes.length > 17 ? 17 : macBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        writeData(header);

        // 至此,header 长度为100byte

        offset = 100;
        // Leaves the pointer after the header so writeData appends payload from byte 100.
        seek(offset);
    }

    /**
     * Writes one code byte at offset 66, after the MAC, then closes the file, so any later write
     * only logs an IOException. generateHeader must have opened the file first.
     */
    public void exception(String exception) {
        seek(66);
        try {
            byte excp = getCodeByExceptionMessage(exception);
            mFile.write(excp);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(mFile);
        }

        upload();
    }

    /**
     * Turns the message into a BpException and keeps only the low 8 bits of its code.
     */
    private byte getCodeByExceptionMessage(String message) {
        BpException exception = BpException.createException(message);
        return (byte) exception.code();
    }

    /**
     * Writes systolic, diastolic and pulse as three 2-byte shorts at offsets 66 to 71;
     * RandomAccessFile.writeShort puts the high byte first. The file is closed afterwards, even if
     * a write fails.
     */
    public void setResult(BpResult result) {
        seek(66);
        try {
            mFile.writeShort(result.getSbp());
            mFile.writeShort(result.getDbp());
            mFile.writeShort(result.getPulseRate());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeSlient(mFile);
        }

        upload();
    }

    public void stop() {
        IOUtils.closeSlient(mFile);
    }

    private void upload() {
    }

    /**
     * Silently skips when the file never opened; seek failures are only printed.
     */
    private void seek(long offset) {
        if (mFile != null) {
            try {
                mFile.seek(offset);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void writeData(byte[] data) {
        if (mFile != null) {
            try {
                mFile.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
