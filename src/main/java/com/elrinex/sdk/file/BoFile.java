/*
 * Writes a blood-oxygen (".spo2") stream file. The constructor opens the file and writes a
 * 100-byte header straight away. Each writeBoData call then appends a 6-byte sample of SpO2, pulse
 * rate and sensor status as three shorts. close ends the stream, and later writes only print an
 * IOException.
 */
package com.elrinex.sdk.file;

import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.Others.Utils.IOUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.model.bo.BoData;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BoFile implements Closeable {
    /**
     * Null when opening failed; writeBoData then throws a NullPointerException, which its
     * IOException catch does not handle.
     */
    private FileOutputStream mFile;

    public BoFile(String boPath, long systemTime) {
        generateHeader(boPath, systemTime);
    }

    private void createFile(String base) {
        File boFile = new File(base + ".spo2");
        FileUtils.checkFile(boFile);
        try {
            // FileOutputStream without append mode truncates any existing file at this path.
            mFile = new FileOutputStream(boFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void generateHeader(String base, long systemTime) {
        if (mFile == null) {
            createFile(base);
        }
        if (mFile == null) {
            return;
        }
        byte[] header = new byte[100];
        try {
            // The 8-byte label fills offsets 0 to 7 of a 10-byte field.
            byte labelBytes[] = "DFTHBOCS".getBytes("utf-8");
            System.arraycopy(labelBytes, 0, header, 0, labelBytes.length > 10 ? 10 : labelBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int offset = 10;
        MathUtils.int2bytes(100, header, offset, true);
        offset += 4;
        // The header holds length 100 at offset 10, the start time in seconds at 14, and the value
        // 1 at 18. Bytes 22 to 99 remain zero.
        int measureTimeInSec = (int) (systemTime / 1000);
        MathUtils.int2bytes(measureTimeInSec, header, offset, true);
        offset += 4;
        MathUtils.int2bytes(1, header, offset, true);
        write(header);
    }

    /**
     * Each value is cast to short before conversion, so values outside the 16-bit range wrap.
     */
    public void writeBoData(BoData boData) {
        try {
            mFile.write(MathUtils.short2bytes((short) boData.getSpo2(), true));
            mFile.write(MathUtils.short2bytes((short) boData.getPR(), true));
            mFile.write(MathUtils.short2bytes((short) boData.getSensorStatus(), true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void write(byte[] bytes) {
        if (mFile != null) {
            try {
                mFile.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void close() throws IOException {
        IOUtils.closeSlient(mFile);
    }
}
