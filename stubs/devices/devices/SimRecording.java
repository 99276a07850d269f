package devices;

import java.nio.charset.StandardCharsets;

/**
 * Device stand-in: one ECG recording kept in a storage recorder's memory, as the recorder lays it
 * out in its store: a 512-byte head (DFTHECG, channels, sampling, start seconds, ad unit, record id
 * and member id as hex text with each character pair swapped, head version 3, the raw id, the
 * serial number, packages recorded) and one 512-byte package per 2 s (type, raw id, package id,
 * first sample, 500 sample differences, lead-off flag), made from the recorder's synthetic ECG.
 * Served by SimStoreRecorder over Bluetooth and by SimUsbRecorder over USB.
 */
public class SimRecording {
    public static final int SAMPLING = 250, PACKAGE = 512;
    public final String eid, mid, sn;
    public final int startSeconds, packages;
    public final byte rawId;
    private final SimDevice mSignal;

    public SimRecording(String eid, String mid, String sn, int startSeconds, int packages, int heartRate) {
        this.eid = eid;
        this.mid = mid;
        this.sn = sn;
        this.startSeconds = startSeconds;
        this.packages = packages;
        this.rawId = (byte) (0x20 + (eid.hashCode() & 0x3F));
        mSignal = new SimDevice(SimDevice.RECORDER, "signal", "00:00:00:00:00:00", sn);
        mSignal.heartRate = heartRate;
        mSignal.thread.shutdown();
    }

    /** The head sector. */
    public byte[] head() {
        byte[] h = new byte[PACKAGE];
        put(h, 0, "DFTHECG".getBytes(StandardCharsets.US_ASCII));
        put(h, 10, SimDevice.le(1, 2));
        put(h, 12, SimDevice.le(SAMPLING, 4));
        put(h, 16, SimDevice.le(startSeconds, 4));
        put(h, 20, SimDevice.le(Float.floatToIntBits(81.243f), 4));
        put(h, 24, swapped(eid));
        put(h, 56, swapped(mid));
        h[88] = 3;
        h[89] = 90;
        put(h, 92, SimDevice.le(packages, 4));
        h[96] = rawId;
        put(h, 97, SimDevice.ascii(sn, 20));
        put(h, 120, SimDevice.le(packages, 4));
        return h;
    }

    /** Package i (0-based), 2 s of ECG. */
    public byte[] pack(int i) {
        byte[] p = new byte[PACKAGE];
        p[0] = 0x0F;
        p[1] = rawId;
        put(p, 4, SimDevice.le(i, 4));
        int last = mSignal.ecg(i * 2.0);
        put(p, 8, SimDevice.le(last, 2));
        for (int k = 1; k <= 500; k++) {
            int v = mSignal.ecg(i * 2.0 + k / (double) SAMPLING);
            p[9 + k] = (byte) Math.max(-127, Math.min(127, v - last));
            last += p[9 + k];
        }
        return p;
    }

    private static byte[] swapped(String hex) {
        byte[] b = hex.toLowerCase().getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[32];
        for (int i = 0; i + 1 < Math.min(32, b.length); i += 2) {
            out[i] = b[i + 1];
            out[i + 1] = b[i];
        }
        return out;
    }

    private static void put(byte[] to, int at, byte[] b) {
        System.arraycopy(b, 0, to, at, b.length);
    }
}
