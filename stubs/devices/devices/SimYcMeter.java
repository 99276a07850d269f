package devices;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: a YC meter (glucose / ketone "BJYC", glucose-uric acid "BJYC-5DU2", lipid
 * "BJYC-TCL-1") reporting a measurement on its vendor notify characteristic in the frame layout
 * its protocol uses (what the app's YcDeviceCommandParse reads). The standard BJYC meter also
 * serves the Bluetooth glucose profile (0x1808) the SDK's glucose device connects to, and
 * reports glucose there as a glucose measurement (0x2A18) when that is subscribed.
 * A test plays the user: measureGlucose(5.6f) is a drop of blood on a strip.
 */
public final class SimYcMeter extends SimGattDevice {
    public static final String STANDARD = "BJYC", GLU_UA = "BJYC-5DU2", LIPID = "BJYC-TCL-1";
    static final UUID YC_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID YC_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID TCL_SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID TCL_NOTIFY = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID GLS = sig(0x1808), GLS_MEASUREMENT = sig(0x2A18), GLS_CONTEXT = sig(0x2A34),
            GLS_FEATURE = sig(0x2A51), GLS_RACP = sig(0x2A52);

    public final String protocol;
    private short mSeq;

    public SimYcMeter(String protocol, String name, String mac) {
        this(protocol, name, mac, mac);
    }

    public SimYcMeter(String protocol, String name, String mac, String sn) {
        super(16, name, mac, sn);
        this.protocol = protocol;
    }

    @Override
    protected List<BluetoothGattService> services() {
        List<BluetoothGattService> list = new ArrayList<>();
        int notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        if (LIPID.equals(protocol)) {
            list.add(service(TCL_SERVICE, notifying(TCL_NOTIFY, notify | BluetoothGattCharacteristic.PROPERTY_READ)));
            return list;
        }
        list.add(service(YC_SERVICE, notifying(YC_NOTIFY, notify)));
        if (STANDARD.equals(protocol)) {
            list.add(service(GLS, notifying(GLS_MEASUREMENT, notify), notifying(GLS_CONTEXT, notify),
                    new BluetoothGattCharacteristic(GLS_FEATURE, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ),
                    notifying(GLS_RACP, BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_INDICATE)));
        }
        return list;
    }

    /** Glucose in mmol/L. */
    public void measureGlucose(float mmol) {
        int tenths = Math.round(mmol * 10);
        if (GLU_UA.equals(protocol)) notify(YC_NOTIFY, frame5du2(1, tenths, 1, 1));
        else notify(YC_NOTIFY, standard(tenths, 0x0));
        if (STANDARD.equals(protocol)) {
            Calendar c = Calendar.getInstance();
            // flags: concentration with type-location, in mol/L; sequence; base time; SFLOAT; capillary blood, finger
            notify(GLS_MEASUREMENT, cat(new byte[]{0x06}, le(++mSeq, 2), le(c.get(Calendar.YEAR), 2),
                    new byte[]{(byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                            (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)}, sfloat(tenths, -4), new byte[]{0x11}));
        }
    }

    /** Blood ketone in mmol/L (standard meter). */
    public void measureKetone(float mmol) {
        notify(YC_NOTIFY, standard(Math.round(mmol * 10), 0xC));
    }

    /** Uric acid in μmol/L (5DU2 meter). */
    public void measureUricAcid(int umol) {
        notify(YC_NOTIFY, frame5du2(2, umol, 0, 3));
    }

    /** Lipids in mmol/L: the strip prompt, a 3 s countdown, then the result (TCL-1 meter). */
    public void measureLipids(float tc, float hdl, float tg) {
        notify(TCL_NOTIFY, tcl(0xFF, 0x03, new byte[0]));
        for (int s = 3; s > 0; s--) {
            int sec = s;
            thread.schedule(() -> notify(TCL_NOTIFY, tcl(0xFC, 0x00, cat(new byte[3], new byte[]{(byte) sec}))), (4 - s) * 100L, TimeUnit.MILLISECONDS);
        }
        Calendar c = Calendar.getInstance();
        byte[] result = cat(new byte[]{(byte) (c.get(Calendar.YEAR) % 100), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE)}, lipid(tc), lipid(hdl), lipid(tg));
        thread.schedule(() -> notify(TCL_NOTIFY, tcl(0xFF, 0x01, result)), 500, TimeUnit.MILLISECONDS);
    }

    /** Standard frame, 13 bytes: value (tenths) low byte at 10, high nibble at 11; kind in byte 12 (0 glucose, C ketone). */
    private static byte[] standard(int tenths, int kind) {
        byte[] f = new byte[13];
        f[0] = (byte) 0xAA;
        f[1] = 13;
        f[10] = (byte) tenths;
        f[11] = (byte) ((tenths >> 8) & 0x0F);
        f[12] = (byte) kind;
        return f;
    }

    /** 5DU2 frame, 17 bytes: kind (1 glucose, 2 uric acid) in byte 2, value big-endian at 13, decimals at 15, unit at 16. */
    private static byte[] frame5du2(int kind, int value, int decimals, int unit) {
        byte[] f = new byte[17];
        f[0] = (byte) 0xAA;
        f[1] = 17;
        f[2] = (byte) kind;
        f[13] = (byte) (value >> 8);
        f[14] = (byte) value;
        f[15] = (byte) decimals;
        f[16] = (byte) unit;
        return f;
    }

    /** TCL-1 frame, 20 bytes: function code at 3, tag at 4, payload from 5. */
    private static byte[] tcl(int function, int tag, byte[] payload) {
        byte[] f = new byte[20];
        f[0] = (byte) 0xAB;
        f[1] = 20;
        f[2] = 0x01;
        f[3] = (byte) function;
        f[4] = (byte) tag;
        System.arraycopy(payload, 0, f, 5, payload.length);
        return f;
    }

    /** A lipid value: hundredths big-endian, then its flags (none). */
    private static byte[] lipid(float mmol) {
        int v = Math.round(mmol * 100);
        return new byte[]{(byte) (v >> 8), (byte) v, 0};
    }
}
