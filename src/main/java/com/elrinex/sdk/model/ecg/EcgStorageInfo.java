/*
 * Owns the output files of one ECG measurement. The constructor derives a path prefix from the
 * start time and user id, appends the ECG, DAT and sport extensions, and opens all three files at
 * once. Callers then write the header with initHeaderFile, stream data through the exposed
 * channels or streams, may append RR intervals with writeRR, and finish with close, which flushes
 * and releases every handle, including the RR stream that writeRR opens on first use. QT and QTc
 * values reported during the measurement are collected into an ECGOtherInfo held for the same
 * session.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.Protocol.Ecg.LocalSportAlgorithm;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.model.rr.RRMeasureData;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.nio.channels.FileChannel;

public class EcgStorageInfo implements Serializable {

    private FileOutputStream mEcgOS = null, mDatOs = null, mSportOs = null, mRRFos;//文件流，
    private FileChannel mEcgChannel = null, mDatChannel = null, mSportChannel = null;//文件通道，做高速IO使用
    private String mEcgFileName = null, mDatFileName = null, mSportFileName = null;//短文件名称
    protected long mMeasureStartTime;
    /**
     * Filled by setECGOtherInfo and handed out by getInfo; a new, empty instance is created for
     * each measurement.
     */
    private ECGOtherInfo mInfo;
    protected EcgConfig mConfig;
    private String mUserId;
    private String mDeviceName;
    /**
     * Created per measurement and only exposed through getSportAlgorithm; nothing in this class
     * feeds data into it.
     */
    private LocalSportAlgorithm mSportAlgorithm;
    protected String storagePath;

    public EcgStorageInfo(String deviceName, long startTime, EcgConfig config, String userId) {
        mInfo = new ECGOtherInfo();
        mUserId = userId;
        mDeviceName = deviceName;
        mMeasureStartTime = startTime;
        mConfig = config;
        // storagePath is used as a file name prefix, not a directory: the extensions and the RR
        // suffix are appended straight onto it.
        storagePath = ECGFiles.getECGStorePath(startTime, userId);
        mSportAlgorithm = new LocalSportAlgorithm();
        mEcgFileName = storagePath + ECGFileFormat.ECG;
        mDatFileName = storagePath + ECGFileFormat.DAT;
        mSportFileName = storagePath + ECGFileFormat.SPORT;
        // Files are opened here, so construction creates them on disk even if no data is written
        // later.
        CreateFile();
    }

    /**
     * 打开本次测量的输出文件。
     */
    protected void CreateFile() {
        // The channels are taken only after all three streams have opened, so if any open fails
        // every channel field stays null, the streams opened so far are closed, and the exception
        // is only logged.
        try {
            mEcgOS = new FileOutputStream(FileUtils.getFile(mEcgFileName));
            mDatOs = new FileOutputStream(FileUtils.getFile(mDatFileName));
            mSportOs = new FileOutputStream(FileUtils.getFile(mSportFileName));
            mEcgChannel = mEcgOS.getChannel();
            mDatChannel = mDatOs.getChannel();
            mSportChannel = mSportOs.getChannel();
        } catch (Exception e) {
            Logger.e(e.getMessage());
            closeQuietly(mEcgOS);
            closeQuietly(mDatOs);
            closeQuietly(mSportOs);
        }
    }

    /**
     * 初始化ECG文件头
     *
     * @return boolean型，表明初始化结果
     */
    public boolean initHeaderFile() {
        // The INI side file is generated only after the ECG header is written successfully; a
        // failed header returns false and this call writes no INI. The AD unit is narrowed to
        // float for the INI.
        if (EcgFileWriter.writeHeader(mEcgChannel, mConfig, mMeasureStartTime)) {
            ECGUtils.generateIniFile(mDeviceName, mMeasureStartTime, (float) mConfig.getAdUnit(), mConfig.getLeadCount(), mConfig.getSampling(), storagePath, mUserId);
            return true;
        }
        return false;
    }


    /**
     * Returns the full path of the .ECG sample file, built from the prefix in the constructor.
     */
    public String getDataFilename() {
        return mEcgFileName;
    }

    /**
     * Returns the path of the DAT file that is opened alongside the ECG file.
     */
    public String getResultFilename() {
        return mDatFileName;
    }

    public String getPath() {
        return storagePath;
    }

    /**
     * 关闭整个文件通道，用于在测量结束后或测量结束后写完ecg结果后，进行关闭文件通道操作
     */

    public void close() {
        // Each channel is forced to disk before it is closed, so buffered samples reach storage.
        // An exception on one channel or stream is only logged and does not skip the others.
        try {
            // Channels are forced before the streams are closed; Closeable.close on an already
            // closed object has no effect, so closing both a channel and the stream that owns it
            // is harmless.
            forceAndClose(mEcgChannel);
            forceAndClose(mDatChannel);
            forceAndClose(mSportChannel);
            closeQuietly(mEcgOS);
            closeQuietly(mDatOs);
            closeQuietly(mSportOs);
            // mRRFos is null unless writeRR has opened it, and closeQuietly skips null.
            closeQuietly(mRRFos);
            Logger.e("File is closed...");
        } catch (Exception e) {
            Logger.e(e, null);
        }
    }

    /**
     * force(true) also pushes file metadata; if force fails it is logged and the channel is still
     * closed.
     */
    private static void forceAndClose(FileChannel channel) {
        if (channel == null) {
            return;
        }
        try {
            channel.force(true);
        } catch (Exception e) {
            Logger.e(e, null);
        }
        closeQuietly(channel);
    }

    /**
     * Null-tolerant close shared by the cleanup paths; exceptions are logged and never rethrown,
     * so one failing handle does not stop the rest.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            Logger.e(e, null);
        }
    }

    public long getMeasureStartTime() {
        return mMeasureStartTime;
    }

    /**
     * Null if CreateFile failed.
     */
    public FileChannel getEcgChannel() {
        return mEcgChannel;
    }

    public FileChannel getDatChannel() {
        return mDatChannel;
    }

    public FileChannel getSportChannel() {
        return mSportChannel;
    }

    public FileOutputStream getEcgOS() {
        return mEcgOS;
    }

    public FileOutputStream getDatOs() {
        return mDatOs;
    }

    public FileOutputStream getSportOs() {
        return mSportOs;
    }

    public EcgConfig getConfig() {
        return mConfig;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public LocalSportAlgorithm getSportAlgorithm() {
        return mSportAlgorithm;
    }

    /**
     * 给ECG的额外数据赋值
     *
     * @param result
     */

    public void setECGOtherInfo(EcgDataTransmitted result) {
        if (result == null)
            return;
        // A missing array, or QT and QTC arrays of different lengths, are ignored without touching
        // mInfo.
        if (result.getQTC() == null || result.getQT() == null)
            return;
        int[] qtc = result.getQTC();
        int[] qt_ = result.getQT();
        if (qtc.length != qt_.length)
            return;
        // Values are passed pairwise by index; for QT {400, 410} and QTC {420, 430}, setQT/setQTC
        // are called with 400/420 and then 410/430.
        for (int i = 0; i < qtc.length; i++) {
            mInfo.setQT(qt_[i]);
            mInfo.setQTC(qtc[i]);
        }
    }


    public ECGOtherInfo getInfo() {
        return mInfo;
    }

    /**
     * 将RR数据写入本次测量的 rr 文件（与心电文件同目录）
     *
     * @param data
     */
    public void writeRR(RRMeasureData data) {
        if (data == null) {
            return;
        }
        try {
            // The stream opens on the first call and stays open until close(). Later calls keep
            // writing to it.
            if (mRRFos == null) {
                // The RR file sits next to the others and is named storagePath plus "_rr.dat".
                mRRFos = new FileOutputStream(FileUtils.getFile(storagePath + "_rr.dat"));
            }
            // Each value is converted with MathUtils.int2bytes using the true flag and written in
            // array order; an exception stops the loop and leaves the earlier values in the file.
            for (int i = 0; i < data.size(); i++) {
                mRRFos.write(MathUtils.int2bytes(data.getData(i), true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
