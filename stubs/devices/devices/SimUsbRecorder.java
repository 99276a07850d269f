package devices;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Device stand-in: the storage ECG recorder on a USB cable, a mass-storage device (bulk-only
 * transport) behind Robolectric's UsbManager. Its disk holds, at sector 16, the directory (entry
 * 0x00: the info file at sector 17, with MAC, versions and serial number; entry 0x60: the raw file
 * at sector 20, its head then one sector per package of the recording). The Connection shadow
 * answers the host's 31-byte CBWs (READ(10), WRITE(10), MODE SENSE(6)) with the data phase and a
 * 13-byte CSW, and keeps what is written. plugIn/unplug do what the phone's system does: list the
 * device (the app allowed for it) and broadcast attach/detach. Tests add Connection to @Config.
 */
public class SimUsbRecorder {
    public static final int VENDOR = 0x0483, PRODUCT = 0x5720, DIR = 16, INFO = 17, RAW = 20;
    private static SimUsbRecorder sAttached;

    public final SimRecording recording;
    public final String mac;
    public final UsbDevice device;
    private final Map<Long, byte[]> mWritten = new HashMap<>();

    public SimUsbRecorder(SimRecording recording, String mac) {
        this.recording = recording;
        this.mac = mac;
        UsbInterface storage = new UsbInterface(0, 0, "storage", UsbConstants.USB_CLASS_MASS_STORAGE, 6, 0x50);
        storage.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "default", 0x80, 50);
        config.setInterfaces(new UsbInterface[]{storage});
        device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR, PRODUCT, 0, 0, 0, "ECG", "YSECG-H1", "1.0",
                new UsbConfiguration[]{config}, recording.sn, false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return recording.sn;
                    }
                });
    }

    /** The cable goes in: the device is listed, allowed for the app, and the attach broadcast goes out. */
    public SimUsbRecorder plugIn() {
        sAttached = this;
        Shadows.shadowOf(usb()).addOrUpdateUsbDevice(device, true);
        broadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        return this;
    }

    public void unplug() {
        sAttached = null;
        Shadows.shadowOf(usb()).removeUsbDevice(device);
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED);
    }

    /** Sector lba as the disk holds it now. */
    public synchronized byte[] sector(long lba) {
        if (mWritten.containsKey(lba)) return mWritten.get(lba).clone();
        byte[] s = new byte[512];
        if (lba == DIR) {
            entry(s, 0x00, "DEVICE.INF", INFO);
            entry(s, 0x60, "ECGDATA.RAW", RAW);
        } else if (lba == INFO) {
            String[] p = mac.split(":");
            for (int i = 0; i < 6; i++) s[12 + i] = (byte) Integer.parseInt(p[5 - i], 16);
            System.arraycopy(SimDevice.ascii("H1.00", 5), 0, s, 36, 5);
            System.arraycopy(SimDevice.ascii("1.0.8", 5), 0, s, 44, 5);
            System.arraycopy(SimDevice.ascii(recording.sn, 16), 0, s, 52, 16);
        } else if (lba == RAW) {
            s = recording.head();
        } else if (lba > RAW && lba <= RAW + recording.packages) {
            s = recording.pack((int) (lba - RAW - 1));
        }
        return s;
    }

    private static void entry(byte[] s, int at, String name, int sector) {
        s[at] = (byte) (at / 0x20);
        System.arraycopy(SimDevice.ascii(name, 12), 0, s, at + 4, 12);
        System.arraycopy(SimDevice.le(sector, 4), 0, s, at + 16, 4);
    }

    private void broadcast(String action) {
        Intent i = new Intent(action);
        i.putExtra(UsbManager.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
    }

    private static UsbManager usb() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
    }

    /** The host's side of the cable: bulk-only transport to the attached recorder. */
    @Implements(UsbDeviceConnection.class)
    public static class Connection {
        private ByteBuffer mIn;         // data phase, then CSW, for the host to read
        private long mWriteLba = -1;    // WRITE(10): next sector the host sends
        private int mWriteLeft;
        private byte[] mCsw;

        @Implementation
        protected boolean claimInterface(UsbInterface intf, boolean force) {
            return sAttached != null;
        }

        @Implementation
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            mIn = null;
            mWriteLeft = 0;
            return sAttached == null ? -1 : 0;
        }

        @Implementation
        protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
            SimUsbRecorder disk = sAttached;
            if (disk == null) return -1;
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                if (mWriteLeft > 0) {
                    synchronized (disk) {
                        disk.mWritten.put(mWriteLba++, java.util.Arrays.copyOf(buffer, 512));
                    }
                    if (--mWriteLeft == 0) mIn = ByteBuffer.wrap(mCsw);
                    return length;
                }
                ByteBuffer cbw = ByteBuffer.wrap(buffer, 0, length).order(ByteOrder.LITTLE_ENDIAN);
                if (length != 31 || cbw.getInt(0) != 0x43425355) return -1;
                int tag = cbw.getInt(4);
                byte[] cb = new byte[16];
                System.arraycopy(buffer, 15, cb, 0, 16);
                long lba = ((cb[2] & 0xffL) << 24) | ((cb[3] & 0xff) << 16) | ((cb[4] & 0xff) << 8) | (cb[5] & 0xff);
                int count = ((cb[7] & 0xff) << 8) | (cb[8] & 0xff);
                mCsw = ByteBuffer.allocate(13).order(ByteOrder.LITTLE_ENDIAN).putInt(0x53425355).putInt(tag).putInt(0).put((byte) 0).array();
                if (cb[0] == 0x28) {
                    ByteBuffer data = ByteBuffer.allocate(count * 512 + 13);
                    for (int i = 0; i < count; i++) data.put(disk.sector(lba + i));
                    mIn = data.put(mCsw).flip();
                } else if (cb[0] == 0x2A) {
                    mWriteLba = lba;
                    mWriteLeft = count;
                } else {
                    mIn = ByteBuffer.allocate(cb[0] == 0x1A ? 192 + 13 : 13).put(new byte[cb[0] == 0x1A ? 192 : 0]).put(mCsw).flip();
                }
                return length;
            }
            if (mIn == null || !mIn.hasRemaining()) return -1;
            int n = Math.min(length, mIn.remaining());
            mIn.get(buffer, 0, n);
            return n;
        }
    }
}
