/*
 * Reads and writes device sectors over the USB Mass Storage Bulk-Only transport, using SCSI
 * READ(10) and WRITE(10) commands. Each attempt wraps the command in a 31-byte CBW sent on the
 * bulk-out endpoint, then moves the data on bulk-in or bulk-out. It then reads the 13-byte CSW and
 * checks its signature and status. Public entry points check isDeviceReady and make up to three
 * attempts with 100 ms pauses. All methods are static; connection, endpoints, interface and
 * SECTOR_SIZE come from the YSStoreSingECGUsbDevice passed in. Commands to one device must run one
 * at a time so their CBW, data and CSW phases do not interleave.
 */
package com.elrinex.sdk.device.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import com.elrinex.watch.Logger.Logger;
import com.elrinex.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UsbControl {

    // Mass Storage Bulk-Only transport
    private static final int CBW_SIGNATURE = 0x43425355;
    /**
     * validateCSW requires this value in the first four bytes of every status wrapper, read
     * little-endian.
     */
    private static final int CSW_SIGNATURE = 0x53425355;
    /**
     * 15 header bytes plus a 16-byte command block, the size createCBW produces.
     */
    private static final int CBW_LENGTH = 31;
    /**
     * Signature, tag, residue and a status byte at offset 12.
     */
    private static final int CSW_LENGTH = 13;

    /**
     * Sends the class request 0xFF to this interface with no data stage and a 1000 ms timeout. A
     * non-negative result returns true after a 200 ms pause; a negative result or any exception
     * returns false. writeSectorsInternal calls it when a data stage breaks off.
     */
    public static boolean resetDevice(UsbDeviceConnection connection, UsbInterface usbInterface) {
        try {
            // 发送Bulk-Only Mass Storage Reset request
            LogUtils.e("send Bulk-Only Mass Storage Reset request...");
            // 0x21 means host-to-device, class-specific and addressed to an interface, so the
            // index carries the interface id.
            int response = connection.controlTransfer(
                    0x21,   // requestType
                    0xFF,   // request
                    0,      // value
                    usbInterface.getId(), // index
                    null,   // buffer
                    0,      // length
                    1000    // timeout
            );
            if (response >= 0) {
                LogUtils.e("reset device success,response: " + response);
                Thread.sleep(200);
                return true;
            } else {
                LogUtils.e("reset device failed,error code: " + response);
                return false;
            }
        } catch (Exception e) {
            LogUtils.e("reset device exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取一个扇区
     */
    public static byte[] readSector(YSStoreSingECGUsbDevice usbDevice, long lba) {
        // Gets the same readiness check and retries as readSectors; the result holds SECTOR_SIZE
        // bytes or is null.
        return readSectors(usbDevice, lba, 1);
    }

    /**
     * 读取多个扇区
     * 内部读取方法
     */
    private static byte[] readSectorsInternal(YSStoreSingECGUsbDevice usbDevice, long lba, int sectorCount) {
        try {
            // For example, with a 512-byte sector, 8 sectors ask for 4096 bytes; this int product
            // also becomes the CBW's data length.
            int transferLength = sectorCount * usbDevice.SECTOR_SIZE;

            // 创建CBW
            byte[] cbw = createCBW(createRead10Command(lba, sectorCount), transferLength, true);

            // 发送CBW
            int bytesSent = bulkTransfer(
                    usbDevice.getBulkOutEndpoint(),
                    usbDevice.getUsbDeviceConnection(),
                    cbw,
                    cbw.length,
                    5000
            );

            // A short or failed CBW send ends the attempt before any read on bulk-in.
            if (bytesSent != cbw.length) {
                LogUtils.e("CBW发送失败: " + bytesSent + "/" + cbw.length +
                        " -设备连接状态: " + (usbDevice.getUsbDeviceConnection() != null ? "已连接" : "未连接"));
                return null;
            }

            // 接收数据
            byte[] data = new byte[transferLength];
            int bytesReceived = bulkTransfer(
                    usbDevice.getBulkInEndpoint(),
                    usbDevice.getUsbDeviceConnection(),
                    data,
                    data.length,
                    10000
            );

            // A short data phase fails, after the pending CSW is read so the next command stays in step.
            if (bytesReceived != transferLength) {
                LogUtils.e("数据接收不完整: " + bytesReceived + "/" + transferLength);
                receiveAndValidateCSW(usbDevice);
                return null;
            }

            // 接收CSW
            if (!receiveAndValidateCSW(usbDevice)) {
                LogUtils.e("CSW验证失败");
                return null;
            }

            // Data is returned only after a full data stage and a CSW with the right signature and
            // zero status.
            return data;

        } catch (Exception e) {
            LogUtils.e("读取扇区内部错误: " + e.getMessage());
            return null;
        }
    }

    /**
     * 重试机制
     */
    private static byte[] readSectorsWithRetry(YSStoreSingECGUsbDevice usbDevice, long lba, int sectorCount, int maxRetries) {
        // With maxRetries 3 there are at most three attempts, and each failure, the last one
        // included, is followed by a 100 ms sleep.
        for (int i = 0; i < maxRetries; i++) {
            try {
                byte[] result = readSectorsInternal(usbDevice, lba, sectorCount);
                if (result != null) {
                    return result;
                }
                LogUtils.e("读取失败，重试 " + (i + 1));
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops retrying, so the caller gets null.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return null;
    }

    /**
     * 读取多个扇区
     */
    public static byte[] readSectors(YSStoreSingECGUsbDevice usbDevice, long lba, int sectorCount) {
        // A device that is not ready fails at once, without retries.
        if (!usbDevice.isDeviceReady()) {
            LogUtils.e("readSectors - 设备未就绪");
            return null;
        }
        try {
            return readSectorsWithRetry(usbDevice, lba, sectorCount, 3);
        } catch (Exception e) {
            LogUtils.e("readSectors - 读取扇区异常: " + e);
        }
        return null;
    }

    /**
     * Reads exactly 13 bytes from bulk-in with a 5000 ms timeout; a short read, an exception or a
     * failed validateCSW all give false.
     */
    private static boolean receiveAndValidateCSW(YSStoreSingECGUsbDevice usbDevice) {
        try {
            byte[] csw = new byte[CSW_LENGTH];
            int bytesReceived = bulkTransfer(
                    usbDevice.getBulkInEndpoint(),
                    usbDevice.getUsbDeviceConnection(),
                    csw,
                    csw.length,
                    5000
            );

            if (bytesReceived != CSW_LENGTH) {
                LogUtils.e("CSW接收失败: " + bytesReceived + "/" + CSW_LENGTH);
                return false;
            }

            return validateCSW(csw);

        } catch (Exception e) {
            LogUtils.e("接收CSW异常: " + e.getMessage());
            return false;
        }
    }

    private static boolean validateCSW(byte[] csw) {
        if (csw.length < CSW_LENGTH) {
            return false;
        }

        // CSW fields are little-endian; only the signature at offset 0 and the status at offset 12
        // are examined, not the tag or residue.
        ByteBuffer buffer = ByteBuffer.wrap(csw);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        int signature = buffer.getInt();
        if (signature != CSW_SIGNATURE) {
            LogUtils.e("无效的CSW签名: " + Integer.toHexString(signature));
            return false;
        }

        // 检查状态
        byte status = buffer.get(12);
        // Any nonzero status is rejected; in the Bulk-Only standard, 1 means the command failed
        // and 2 means a phase error.
        if (status != 0) {
            LogUtils.e("CSW状态错误: 0x" + Integer.toHexString(status & 0xFF));
            return false;
        }

        return true;
    }

    // 封装的bulkTransfer方法
    private static int bulkTransfer(UsbEndpoint endpoint, UsbDeviceConnection connection,
                                    byte[] buffer, int length, int timeout) {
        try {
            // Returns the byte count or a negative value; an exception, such as one from a null
            // connection, becomes -1, so callers only compare counts.
            int result = connection.bulkTransfer(endpoint, buffer, length, timeout);
            if (result < 0) {
                LogUtils.e("bulkTransfer失败: " + result + ", 端点: " +
                        (endpoint.getDirection() == UsbConstants.USB_DIR_IN ? "IN" : "OUT"));
            }
            return result;
        } catch (Exception e) {
            LogUtils.e("bulkTransfer异常: " + e.getMessage());
            return -1;
        }
    }

    /**
     * SCSI fields are big-endian: lba 0x12345 with sectorCount 300 gives bytes 00 01 23 45 in
     * positions 2 to 5 and 01 2C in positions 7 and 8. Only the low 32 bits of lba and the low 16
     * bits of sectorCount are kept, so a count of 65536 is sent as 0.
     */
    private static byte[] createRead10Command(long lba, int sectorCount) {
        return new byte[]{
                0x28,  // READ(10)命令
                0x00,  // 标志位
                (byte) ((lba >> 24) & 0xFF),
                (byte) ((lba >> 16) & 0xFF),
                (byte) ((lba >> 8) & 0xFF),
                (byte) (lba & 0xFF),
                0x00,  // 组号
                (byte) ((sectorCount >> 8) & 0xFF),
                (byte) (sectorCount & 0xFF),
                0x00   // 控制
        };
    }

    /**
     * Lays out signature, tag, data length, direction flag (0x80 for device-to-host), LUN 0 and
     * command length, then the command padded with zeros to 16 bytes. Wrapper numbers are
     * little-endian while command bytes are copied as given. A command longer than 16 bytes has
     * only its first 16 copied.
     */
    private static byte[] createCBW(byte[] command, int dataTransferLength, boolean isDataInRequest) {
        ByteBuffer cbw = ByteBuffer.allocate(CBW_LENGTH);
        cbw.order(ByteOrder.LITTLE_ENDIAN);

        cbw.putInt(CBW_SIGNATURE);      // 签名
        // The same fixed tag goes into every command.
        cbw.putInt(0x12345678);         // 标签
        cbw.putInt(dataTransferLength); // 数据传输长度
        cbw.put((byte) (isDataInRequest ? 0x80 : 0x00)); // 方向标志
        cbw.put((byte) 0);              // LUN号
        cbw.put((byte) command.length); // 命令长度

        for (int i = 0; i < 16; i++) {
            if (i < command.length) {
                cbw.put(command[i]);
            } else {
                cbw.put((byte) 0);
            }
        }

        return cbw.array();
    }

    /**
     * 写入单个扇区
     */
    public static boolean writeSector(YSStoreSingECGUsbDevice usbDevice, long lba, byte[] data) {
        // The single buffer must be exactly SECTOR_SIZE bytes, or writeSectors refuses it.
        return writeSectors(usbDevice, lba, new byte[][]{data});
    }


    /**
     * 写入多个扇区
     */
    public static boolean writeSectors(YSStoreSingECGUsbDevice usbDevice, long lba, byte[][] data) {
        if (!usbDevice.isDeviceReady()) {
            Logger.e("设备未就绪");
            return false;
        }
        // All checks run before anything is sent, so a null, empty or wrongly sized batch never
        // starts a transfer.
        if (data == null || data.length == 0) {
            LogUtils.e("无效的写入数据");
            return false;
        }
        // 验证数据格式
        for (int i = 0; i < data.length; i++) {
            if (data[i] == null || data[i].length != usbDevice.SECTOR_SIZE) {
                LogUtils.e("扇区 " + i + " 数据大小无效: " + (data[i] == null ? "null" : data[i].length));
                return false;
            }
        }

        try {
            return writeSectorsWithRetry(usbDevice, lba, data, 3);
        } catch (Exception e) {
            LogUtils.e("写入扇区异常: " + e.getMessage());
            return false;
        }
    }

    /**
     * 带重试的写入
     */
    private static boolean writeSectorsWithRetry(YSStoreSingECGUsbDevice usbDevice, long lba, byte[][] data, int maxRetries) {
        // Each retry resends the whole batch from the same lba, with a 100 ms pause after each
        // failure.
        for (int i = 0; i < maxRetries; i++) {
            try {
                boolean result = writeSectorsInternal(usbDevice, lba, data);
                if (result) {
                    return true;
                }
                LogUtils.e("写入失败，重试 " + (i + 1));
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return false;
    }

    /**
     * 内部写入方法
     */
    private static boolean writeSectorsInternal(YSStoreSingECGUsbDevice usbDevice, long lba, byte[][] data) {
        try {
            int sectorCount = data.length;
            // The CBW announces data.length times SECTOR_SIZE bytes, which matches the per-sector
            // sends below because writeSectors checked every buffer's size.
            int transferLength = sectorCount * usbDevice.SECTOR_SIZE;

            // 创建CBW
            byte[] cbw = createCBW(createWrite10Command(lba, sectorCount), transferLength, false);

            // 发送CBW
            int bytesWritten = bulkTransfer(
                    usbDevice.getBulkOutEndpoint(),
                    usbDevice.getUsbDeviceConnection(),
                    cbw,
                    cbw.length,
                    5000
            );

            if (bytesWritten != cbw.length) {
                Logger.e("CBW发送失败: " + bytesWritten + "/" + cbw.length);
                return false;
            }

            // 发送数据
            for (int i = 0; i < data.length; i++) {
                int sectorWritten = bulkTransfer(
                        usbDevice.getBulkOutEndpoint(),
                        usbDevice.getUsbDeviceConnection(),
                        data[i],
                        usbDevice.SECTOR_SIZE,
                        5000
                );

                // The device still waits for the rest of the data, so it is reset before the retry
                // sends a new CBW.
                if (sectorWritten != usbDevice.SECTOR_SIZE) {
                    LogUtils.e("扇区 " + i + " 数据发送失败: " + sectorWritten + "/" + usbDevice.SECTOR_SIZE);
                    resetDevice(usbDevice.getUsbDeviceConnection(), usbDevice.getUsbInterface());
                    return false;
                }
            }

            // 验证CSW
            if (!receiveAndValidateCSW(usbDevice)) {
                LogUtils.e("CSW验证失败");
                return false;
            }

            return true;

        } catch (Exception e) {
            LogUtils.e("写入扇区内部错误: " + e.getMessage());
            return false;
        }
    }

    /**
     * 创建WRITE(10)命令
     */
    private static byte[] createWrite10Command(long lba, int sectorCount) {
        // Same byte layout and truncation as createRead10Command, with opcode 0x2A.
        return new byte[]{
                0x2A,  // WRITE(10)命令
                0x00,  // 标志位
                (byte) ((lba >> 24) & 0xFF),
                (byte) ((lba >> 16) & 0xFF),
                (byte) ((lba >> 8) & 0xFF),
                (byte) (lba & 0xFF),
                0x00,  // 组号
                (byte) ((sectorCount >> 8) & 0xFF),
                (byte) (sectorCount & 0xFF),
                0x00   // 控制
        };
    }

    /**
     * 检查设备是否支持写入
     */
    private static boolean isDeviceWritable(YSStoreSingECGUsbDevice usbDevice) {
        try {
            // 使用MODE SENSE(6)命令检查写保护状态
            byte[] modeSenseCmd = new byte[]{
                    0x1A,  // MODE SENSE(6)命令
                    0x00,
                    0x3F,  // 页码
                    0x00,  // 子页码
                    (byte) 0xFF, // 分配长度
                    0x00   // 控制
            };

            // The CBW announces a 192-byte data-in stage, the size of the response buffer below.
            byte[] cbw = createCBW(modeSenseCmd, 192, true);

            int bytesSent = bulkTransfer(
                    usbDevice.getBulkOutEndpoint(),
                    usbDevice.getUsbDeviceConnection(),
                    cbw,
                    cbw.length,
                    3000
            );

            if (bytesSent == cbw.length) {
                byte[] response = new byte[192];
                int bytesReceived = bulkTransfer(
                        usbDevice.getBulkInEndpoint(),
                        usbDevice.getUsbDeviceConnection(),
                        response,
                        response.length,
                        3000
                );

                // 接收CSW
                receiveAndValidateCSW(usbDevice);

                if (bytesReceived >= 4) {
                    // 检查写保护位 (模式参数头的第3字节)
                    boolean writeProtected = (response[2] & 0x80) != 0;
                    if (writeProtected) {
                        Logger.e("设备处于写保护状态");
                        return false;
                    }
                }
            } else {
                Logger.e("MODE SENSE CBW发送失败");
            }
        } catch (Exception e) {
            Logger.e("检查写保护状态异常，继续尝试: " + e.getMessage());
            // 忽略异常，继续尝试写入
        }
        return true;
    }

}
