/*
 * Stores synced ECG data in a V2 raw file under the inherited storage path, and writes its header
 * with the measure plan and device info given at construction. CreateFile opens the output stream
 * and its channel, initHeaderFile writes the header through that channel, and close shuts the
 * channel before the superclass cleanup. If opening fails, the error is only logged and the
 * channel stays null, so initHeaderFile then returns false.
 */
package com.elrinex.sdk.model.ecg;

import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.device.ECGMeasurePlan;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class ECGSyncStorageInfo extends EcgStorageInfo
{
    private FileChannel mSyncChannel;
    private String mStoreFileName;
    private FileOutputStream mStoreOs;
    private ECGMeasurePlan mPlan;
    private DeviceBaseInfo mDeviceBaseInfo;

    public ECGSyncStorageInfo(String deviceName, long measureStartTime, EcgConfig config, String userId, ECGMeasurePlan plan, DeviceBaseInfo deviceBaseInfo)
    {
        super(deviceName, measureStartTime, config, userId);
        mPlan = plan;
        mDeviceBaseInfo = deviceBaseInfo;
    }

    @Override
    public void close()
    {
        try
        {
            if (mSyncChannel != null)
            {
                mSyncChannel.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        super.close();
    }

    @Override
    protected void CreateFile()
    {
        try
        {
            // getDataFilename returns this name, so it is null until this method has run.
            mStoreFileName = storagePath + ECGFileFormat.V2_RAW;
            mStoreOs = new FileOutputStream(FileUtils.getFile(mStoreFileName));
            mSyncChannel = mStoreOs.getChannel();
        }
        catch (Exception e)
        {
            Logger.e(e.getMessage());
        }
    }

    public FileChannel getSyncChannel()
    {
        return mSyncChannel;
    }

    @Override
    public boolean initHeaderFile()
    {
        if (mSyncChannel == null)
        {
            return false;
        }
        // An existing header is left alone and counts as success.
        if (ECGUtils.checkStoreHeaderFile(storagePath))
        {
            return true;
        }
        return EcgFileWriter.writeStoreV2Header(mSyncChannel, mConfig, mMeasureStartTime, mPlan, mDeviceBaseInfo);
    }

    @Override
    public String getDataFilename()
    {
        return mStoreFileName;
    }
}
