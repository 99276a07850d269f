/*
 * Reads and writes a USB mass-storage ECG recorder sector by sector through UsbControl, passing
 * the device itself for each transfer. openDevice must succeed first: it opens the connection,
 * claims the mass-storage interface with its bulk endpoints, and resets the device. Each data
 * method starts from sector DEVICE_INFO_ADDR, parses an entry there into a DfthFsFile, and follows
 * its startPage to the target sector. getRawData copies the raw recording, one header sector plus
 * data sectors, into a local file and stores that path in the SDK database.
 */
package com.elrinex.sdk.device.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.watch.Logger.Logger;
import com.elrinex.sdk.dispatch.DfthCall;
import com.elrinex.sdk.dispatch.DfthResult;
import com.elrinex.sdk.dispatch.SimpleDfthCall;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.listener.SimpleSyncDataProgress;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.util.LogUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class YSStoreSingECGUsbDevice extends BaseUsbDevice {
    /**
     * Byte size of one sector; also the stride inside a multi-sector read buffer, where packet p
     * starts at byte p * 512.
     */
    public final int SECTOR_SIZE = 512;
    /**
     * 设备信息数据块地址
     */
    private final long DEVICE_INFO_ADDR = 0x2000 / SECTOR_SIZE;
    /**
     * 检测方案
     */
    private final long MEASURE_PLAN_ADDR = 0x2000 / SECTOR_SIZE;

    /**
     * Set by initMassStorageEndpoints during openDevice; null until then, or when the device
     * exposes no bulk endpoint in that direction.
     */
    protected UsbEndpoint bulkOutEndpoint;
    protected UsbEndpoint bulkInEndpoint;
    protected UsbInterface usbInterface;
    protected UsbDeviceConnection usbDeviceConnection;

    public YSStoreSingECGUsbDevice(UsbDevice device) {
        super(device);
    }

    /**
     * Each failure logs and returns false, and once a connection exists a failure goes through
     * closeConnection to release the interface. Only the IN endpoint is checked here, while
     * isDeviceReady also requires the OUT endpoint and the interface. The reset runs last, after
     * the interface is claimed.
     */
    @Override
    public boolean openDevice() {
        if (!isHavePermission()) {
            LogUtils.e("打开USB失败,没有权限");
            return false;
        }

        usbDeviceConnection = getUsbManager().openDevice(device);
        if (usbDeviceConnection == null) {
            LogUtils.e("建立USB连接失败");
            return false;
        }

        initMassStorageEndpoints();
        if (bulkInEndpoint == null) {
            LogUtils.e("寻找endpoint失败");
            closeConnection();
            return false;
        }

        if (!UsbControl.resetDevice(usbDeviceConnection, usbInterface)) {
            LogUtils.e("重置设备失败");
            closeConnection();
            return false;
        }
        return true;
    }

    private void closeConnection() {
        if (usbInterface != null) usbDeviceConnection.releaseInterface(usbInterface);
        usbDeviceConnection.close();
        usbDeviceConnection = null;
    }

    /**
     * 读取设备信息文件
     */
    public InfFile readDeviceInfoFile() {
        // Reads the entry at offset 0 of sector 16, then the single sector its startPage points
        // to; any failed read returns null.
        if (!isConnected()) return null;

        byte[] data = UsbControl.readSector(this, DEVICE_INFO_ADDR);
        if (data == null) return null;

        DfthFsFile fsFile = new DfthFsFile(data, 0);
        long startPage = fsFile.startPage;

        byte[] dataBlock = UsbControl.readSector(this, startPage);
        if (dataBlock == null) return null;

        return new InfFile(dataBlock);
    }

    /**
     * Reads the entry at offset 0x60, loads the sector it points to, sets byte 0xfe to 1 for true
     * or 0 for false, and writes the whole sector back. Returns false when disconnected or when a
     * read fails; otherwise it returns the write result.
     */
    public boolean markUploaded(boolean state) {
        if (!isConnected()) return false;

        byte[] data = UsbControl.readSector(this, DEVICE_INFO_ADDR);
        if (data == null) return false;

        DfthFsFile fsFile = new DfthFsFile(data, 0x60);
        long startPage = fsFile.startPage;
        data = UsbControl.readSector(this, startPage);
        if (data == null) return false;
        data[0xfe] = (byte) (state ? 1 : 0);

        return UsbControl.writeSector(this, startPage, data);
    }

    /**
     * 获取裸数据文件的EID
     */
    public String getRawFileEid() {
        // The header is parsed afresh on each call, so getRawFileEid and getRawFileMid each cost
        // two sector reads.
        DfthRawHead head = readRawHead();
        return head == null ? null : head.getEid();
    }

    /**
     * 获取裸数据文件的MID
     */
    public String getRawFileMid() {
        DfthRawHead head = readRawHead();
        return head == null ? null : head.getMid();
    }

    /**
     * The raw file's header, or null when the device is not connected or a read fails.
     */
    private DfthRawHead readRawHead() {
        if (!isConnected()) return null;
        byte[] data = UsbControl.readSector(this, DEVICE_INFO_ADDR);
        if (data == null) return null;
        // Uses the same 0x60 entry as markUploaded and getRawData, so the header is the first
        // sector of the raw data.
        DfthFsFile fsFile = new DfthFsFile(data, 0x60);
        byte[] headSector = UsbControl.readSector(this, fsFile.startPage);
        if (headSector == null) return null;
        return new DfthRawHead(headSector, 0, headSector.length);
    }

    /**
     * Nothing is read until the returned call runs. On success the result is the local file path.
     * Otherwise it is null with a message: not connected, a read failed, syncHead rejected the
     * header, the sync was cancelled, or an exception occurred during writing.
     */
    public DfthCall<String> getRawData(SimpleSyncDataProgress progress) {
        return new SimpleDfthCall<String>() {
            @Override
            public DfthResult<String> execute() {
                if (!isConnected()) return new DfthResult<>(null, "设备未连接");

                long time1 = System.currentTimeMillis();
                byte[] data = UsbControl.readSector(YSStoreSingECGUsbDevice.this, DEVICE_INFO_ADDR);
                if (data == null) return new DfthResult<>(null, "同步数据失败");
                DfthFsFile fsFile = new DfthFsFile(data, 0x60);

                byte[] headSector = UsbControl.readSector(YSStoreSingECGUsbDevice.this, fsFile.startPage);
                if (headSector == null) return new DfthResult<>(null, "同步数据失败");
                DfthRawHead head = new DfthRawHead(headSector, 0, headSector.length);
                // syncHead sees the raw header before anything is copied; a false answer ends the
                // call without touching the file.
                if (!progress.syncHead(headSector)) {
                    LogUtils.e("数据已经同步");
                    return new DfthResult<>(null, "数据已经同步");
                }

                ECGResult ecgResult = DfthSDKManager.getManager().getDatabase().getECGResultByEid(head.getEid());

                String rawFile;
                // A stored path for this EID is reused, so a re-sync overwrites the same file;
                // otherwise the path comes from the header's StartTime times 1000 and its MID.
                if (ecgResult == null || ecgResult.getPath() == null)
                    rawFile = ECGFiles.getECGStorePath(head.StartTime * 1000L, head.getMid());
                else
                    rawFile = ecgResult.getPath();

                if (ecgResult != null) {
                    LogUtils.i("getRawData ECGResult:" + new Gson().toJson(ecgResult));
                    ecgResult.setPath(rawFile);
                    DfthSDKManager.getManager().getDatabase().updateECGResult(ecgResult);
                }

                File file = new File(rawFile + ECGFileFormat.V2_RAW);
                // Failures here are only logged; the stream opened below with append false writes
                // from the start of the file either way.
                try {
                    if (file.exists())
                        file.delete();

                    if (file.getParentFile() != null && !file.getParentFile().exists())
                        file.getParentFile().mkdirs();

                    file.createNewFile();
                } catch (Exception e) {
                    Logger.e(e, null);
                }

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(rawFile + ECGFileFormat.V2_RAW, false);
                    fileOutputStream.write(headSector);

                    LogUtils.e("getRawData - 同步总包数：" + head.realPackageNum);
                    int count = 0;

                    // Data starts at startPage + 1 and is read in blocks of 64 sectors. i advances
                    // before the null check, so a failed read skips that block instead of retrying
                    // it. The last block may reach past realPackageNum.
                    for (int i = 0; i < head.realPackageNum; ) {

                        if (progress.isStop()) {
                            return new DfthResult<>(null, "同步取消");
                        }
                        byte[] buffer = UsbControl.readSectors(YSStoreSingECGUsbDevice.this, fsFile.startPage + i + 1, 64);
                        i = i + 64;
                        if (buffer == null) {
                            LogUtils.i("getRawData - buffer:null，跳过 ");
                            continue;
                        }

                        // 检查本次读取的有效包数
                        count = 0;
                        // A sector counts as a packet only while its byte 1 equals head.rawId, and
                        // the first mismatch stops the count. A count below 64 means the data
                        // ended inside this block, which also ends the outer loop.
                        for (int p = 0; p < 64; p++) {
                            if (buffer[p * SECTOR_SIZE + 1] != head.rawId) {
                                break;
                            }
                            count++;
                        }
                        if (count > 0) {
                            fileOutputStream.write(buffer, 0, count * SECTOR_SIZE);
                        }
                        if (count != 64) break;
                        // Percentage of sectors requested so far: with realPackageNum 200, the
                        // first block leaves i = 64, and 64 / 200 * 100 gives 32.
                        progress.progress((int) (i * 1.0f / (head.realPackageNum) * 100));
                    }

                    LogUtils.e("getRawData - 同步用时：" + (System.currentTimeMillis() - time1));

                    File f = new File(rawFile + ECGFileFormat.V2_RAW);

                    // One header sector plus one per package: 200 packages give 512 + 102400 =
                    // 102912 bytes. This value is only logged next to the actual length.
                    long fileSize = SECTOR_SIZE + head.realPackageNum * (long) SECTOR_SIZE;
                    long length = f.length();
                    LogUtils.i("getRawData - File:" + f.getAbsolutePath());
                    LogUtils.i("getRawData - File预期大小:" + fileSize + " - 实际大小:" + length);
                    LogUtils.i("getRawData - Head:" + new Gson().toJson(head));
                    return new DfthResult<>(rawFile + ECGFileFormat.V2_RAW);

                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogUtils.e("getRawData - Exception:" + exception);

                    return new DfthResult<>(null, "同步数据失败");
                } finally {
                    // Runs on every return path, including cancellation inside the loop.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        };
    }

    /**
     * Takes the first interface whose class is mass storage and keeps its bulk endpoints by
     * direction; a later endpoint of the same direction replaces an earlier one. It claims that
     * interface with force true, which lets Android detach a kernel driver holding it. Later
     * interfaces are not examined.
     */
    protected void initMassStorageEndpoints() {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                // 插口
                this.usbInterface = usbInterface;
                // 节点
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            this.bulkInEndpoint = endpoint;
                        } else {
                            this.bulkOutEndpoint = endpoint;
                        }
                    }
                }
                //  占用线路
                usbDeviceConnection.claimInterface(usbInterface, true);
                break;
            }
        }
    }

    public UsbEndpoint getBulkOutEndpoint() {
        return bulkOutEndpoint;
    }

    public UsbEndpoint getBulkInEndpoint() {
        return bulkInEndpoint;
    }

    public UsbInterface getUsbInterface() {
        return usbInterface;
    }

    public UsbDeviceConnection getUsbDeviceConnection() {
        return usbDeviceConnection;
    }

    /**
     * True only when the connection has not been cleared and initMassStorageEndpoints found the
     * interface and both bulk directions.
     */
    public boolean isDeviceReady() {
        return usbDeviceConnection != null && usbInterface != null && bulkInEndpoint != null && bulkOutEndpoint != null;
    }
}
