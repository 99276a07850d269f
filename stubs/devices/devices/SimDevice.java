package devices;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in (tests and the start command, under Robolectric): one simulated Bluetooth device
 * of the kinds the SDK binds — the storage ECG recorder (type 32, LE), the single-lead ECG (type 8,
 * LE) and the blood-pressure meter (type 6, classic RFCOMM). It reads the command frames the app
 * writes (0x55 0xAA, 16-bit length, 16-bit sequence, command, payload, sum) and answers in the
 * frame layouts the SDK's parsers read: handshake, version, battery, sync time, LED, plans, device
 * info, ECG start/stop with a streamed synthetic ECG, BP measurement, plan and result queries.
 * SimBluetooth puts it on the air behind Robolectric's Bluetooth shadows. Everything the device
 * does runs on its own thread; fields a test sets are read there.
 * To extend (store-file transfer, DFU ...): subclass and override onCommand, reply with send().
 */
public class SimDevice {
    public static final int RECORDER = 32, SINGLE_ECG = 8, BP = 6;

    public final int type;
    public final String name, mac, sn;
    /** Firmware version answered to 0xD0 (8 ASCII bytes at most). */
    public volatile String version;
    public volatile int battery = 90;
    /** ECG: heart rate of the synthetic signal, lead-off flag sent with every data packet. */
    public volatile int heartRate = 72;
    public volatile boolean leadOff;
    /** Time factor for streaming: 1 is real time, 10 sends ten times as fast. */
    public volatile double speed = 1;
    /** BP: the reading the next measurement ends with. */
    public volatile int sbp = 120, dbp = 80, pulse = 72;
    /** BP: the meter's 24 h plan (answered to 0xD4): measurements planned and done; 0 planned is no plan. */
    public volatile int bpPlanTotal, bpPlanDone;
    /** BP: readings kept by the meter (answered to 0xDB), newest last. */
    public final List<int[]> bpReadings = new ArrayList<>();
    /** BP: readings the meter's plan took (answered to 0xD5). */
    public final List<int[]> bpPlanReadings = new ArrayList<>();
    /** LED state written by 0x76 (0 on, 1 off). */
    public volatile int led;
    /** Recorder plan (0xA8 order, 0xA7 query): random id, start seconds, interval seconds, eid, mid. */
    public volatile int planRandomId, planStart, planInterval, planFlag = PLAN_ENDED;
    /** No plan yet: the MID reads as no user (an all-zero MID is what a charging recorder answers). */
    public volatile byte[] planEid = new byte[16], planMid = filled(16, 0xFF);
    /** Plan flag once the plan is stopped (0 while it runs). */
    public static final int PLAN_ENDED = 2;
    /** Every command byte received, in order. */
    public final List<Integer> received = new ArrayList<>();

    final ScheduledExecutorService thread;
    private final ByteArrayOutputStream mIn = new ByteArrayOutputStream();
    private volatile Link mLink;
    private ScheduledFuture<?> mStream;
    private short mDataSeq;
    private int mPackage;
    private double mTime;
    private int mLast;

    /** The radio link the device answers through (a GATT notification or an RFCOMM stream). */
    interface Link {
        void deliver(byte[] bytes) throws Exception;

        default boolean alive() {
            return true;
        }
    }

    public SimDevice(int type, String name, String mac, String sn) {
        this.type = type;
        this.name = name;
        this.mac = mac;
        this.sn = sn;
        this.version = type == RECORDER ? "1.0.8" : type == BP ? "V1.0.0" : "V2.3.0";
        thread = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "sim-" + name);
            t.setDaemon(true);
            return t;
        });
    }

    public boolean isLe() {
        return type != BP;
    }

    /** Advertising (found by scans) while nothing is connected to it. */
    public boolean isConnected() {
        Link link = mLink;
        return link != null && link.alive();
    }

    public boolean isMeasuring() {
        return mStream != null;
    }

    void linkUp(Link link) {
        thread.execute(() -> {
            mLink = link;
            mIn.reset();
        });
    }

    void linkDown() {
        thread.execute(() -> {
            mLink = null;
            stopStream();
        });
    }

    /** Bytes the app wrote; frames are taken apart on the device thread. */
    void receive(byte[] bytes) {
        byte[] copy = bytes.clone();
        thread.execute(() -> {
            mIn.write(copy, 0, copy.length);
            byte[] b = mIn.toByteArray();
            int i = 0;
            while (b.length - i >= 4) {
                if ((b[i] & 0xff) != 0x55 || (b[i + 1] & 0xff) != 0xAA) {
                    i++;
                    continue;
                }
                int total = u16(b, i + 2) + 3;
                if (b.length - i < total) break;
                byte[] frame = new byte[total];
                System.arraycopy(b, i, frame, 0, total);
                i += total;
                int cmd = frame.length > 6 ? frame[6] & 0xff : -1;
                synchronized (received) {
                    received.add(cmd);
                }
                onCommand(cmd, frame);
            }
            mIn.reset();
            mIn.write(b, i, b.length - i);
        });
    }

    /** Answers one command frame; the payload starts at index 7. */
    protected void onCommand(int cmd, byte[] f) {
        switch (cmd) {
            case 0xA1: send(0xA1, new byte[]{(byte) type}); break;
            case 0xA2: send(0xA2, new byte[0]); break;
            case 0xD0: send(0xD0, ascii(version, 8)); break;
            case 0x0A: send(0x0A, cat(le(0, 2), le(battery, 2))); break;
            case 0x76: led = f[7]; send(0x76, new byte[]{f[7]}); break;
            case 0xA3:
                send(0xA3, new byte[]{f[7]});
                if (f[7] == 1) startStream(); else stopStream();
                break;
            case 0xA8:
                planRandomId = f[7];
                planStart = (int) i32(f, 8);
                planInterval = (int) i32(f, 12);
                planEid = slice(f, 16, 16);
                planMid = slice(f, 32, 16);
                planFlag = 0;
                send(0xA8, new byte[]{0});
                break;
            case 0xA7:
                send(0xA7, cat(le(planInterval, 4), le(planStart, 4), new byte[]{(byte) planFlag}, planEid, planMid));
                break;
            case 0xA6: planInterval = 0; planStart = 0; planFlag = PLAN_ENDED; stopStream(); send(0xA6, new byte[0]); break;
            case 0xD1:
                if (type == BP) {
                    send(0xD1, new byte[]{0});
                } else {
                    send(0xD1, cat(ascii("H1.0", 8), macBytes(), new byte[2], ascii(sn, 20)));
                }
                break;
            case 0xE0: case 0xE1: send(cmd, new byte[0]); break;
            case 0xC0: send(0xC0, new byte[0]); measureBp(); break;
            case 0xC1: send(0xC1, new byte[0]); break;
            case 0xD4: send(0xD4, bpPlan()); break;
            case 0xD5: send(0xD5, readings(bpPlanReadings)); break;
            case 0xDB: send(0xDB, readings(bpReadings)); break;
            case 0xD8: send(0xD8, cat(le(System.currentTimeMillis() / 1000, 4), new byte[8])); break;
            case 0xDA: send(0xDA, new byte[]{0}); break;
            case 0xD9: send(0xD9, new byte[]{f[7]}); break;
            default: break;
        }
    }

    /** Sends one frame of the given type (1 = data) with a payload. */
    protected void send(int frameType, byte[] payload) {
        short seq = frameType == 1 ? mDataSeq++ : 0;
        int len = 5 + payload.length;
        byte[] f = new byte[len + 3];
        f[0] = 0x55;
        f[1] = (byte) 0xAA;
        f[2] = (byte) len;
        f[3] = (byte) (len >> 8);
        f[4] = (byte) seq;
        f[5] = (byte) (seq >> 8);
        f[6] = (byte) frameType;
        System.arraycopy(payload, 0, f, 7, payload.length);
        byte sum = 0;
        for (int i = 2; i < 2 + len; i++) sum += f[i];
        f[len + 2] = sum;
        Link link = mLink;
        if (link == null || !link.alive()) return;
        try {
            link.deliver(f);
        } catch (Exception e) {
            mLink = null;
            stopStream();
        }
    }

    /** Sends bytes as they are, in one notification (store-file data is not framed). */
    protected void sendRaw(byte[] bytes) {
        Link link = mLink;
        if (link == null || !link.alive()) return;
        try {
            link.deliver(bytes);
        } catch (Exception e) {
            mLink = null;
        }
    }

    private void startStream() {
        stopStream();
        mDataSeq = 0;
        mPackage = 0;
        mTime = 0;
        mLast = 0;
        int samples = type == RECORDER ? 125 : 50;
        long period = (long) (samples * 4000 / speed);
        mStream = thread.scheduleAtFixedRate(() -> send(1, ecgPacket(samples)), period, period, TimeUnit.MICROSECONDS);
    }

    private void stopStream() {
        if (mStream != null) {
            mStream.cancel(false);
            mStream = null;
        }
    }

    /** Recorder: 0x0F raw packets of 125 samples (four make one 2 s block); single lead: 0x0E, 50 samples. */
    private byte[] ecgPacket(int samples) {
        byte[] diffs = new byte[samples];
        int base = mLast;
        for (int i = 0; i < samples; i++) {
            mTime += 1 / 250.0;
            int d = Math.max(-127, Math.min(127, ecg(mTime) - mLast));
            mLast += d;
            diffs[i] = (byte) d;
        }
        byte off = (byte) (leadOff ? 1 : 0);
        if (type == RECORDER) {
            return cat(new byte[]{0x0F}, le(mPackage++, 4), le(base, 2), diffs, new byte[]{off});
        }
        return cat(new byte[]{0x0E}, le(base, 2), diffs, new byte[12], new byte[]{off});
    }

    /** PQRST shape at the set heart rate (R wave 1.5 mV), in ADC units (81.243 per mV). */
    int ecg(double t) {
        double ph = (t * heartRate / 60.0) % 1.0;
        double mv = wave(ph, 0.20, 0.025, 0.15) + wave(ph, 0.37, 0.010, -0.10) + wave(ph, 0.40, 0.010, 1.5)
                + wave(ph, 0.43, 0.010, -0.25) + wave(ph, 0.65, 0.045, 0.30);
        return (int) Math.round(mv * 81.243);
    }

    private static double wave(double ph, double at, double width, double amp) {
        double x = (ph - at) / width;
        return amp * Math.exp(-x * x / 2);
    }

    /** Cuff pressure rising then the reading set in sbp/dbp/pulse; the meter keeps it. */
    private void measureBp() {
        for (int k = 1; k <= 5; k++) {
            int p = (int) (k * 40 * 12.6f);
            thread.schedule(() -> send(1, cat(new byte[]{7}, le(1, 2), le(p, 2))), (long) (k * 300 / speed), TimeUnit.MILLISECONDS);
        }
        thread.schedule(() -> {
            int[] r = {sbp, dbp, pulse, (int) (System.currentTimeMillis() / 1000)};
            synchronized (bpReadings) {
                bpReadings.add(r);
            }
            send(1, cat(new byte[]{8, 1}, record(r)));
            send(0xC1, new byte[0]);
        }, (long) (1800 / speed), TimeUnit.MILLISECONDS);
    }

    /** Plan status: counts, measurements done, alarm time, start seconds, then 30-minute intervals. */
    private byte[] bpPlan() {
        byte[] out = cat(le(bpPlanTotal, 2), le(bpPlanDone, 2), le(0, 2), le(System.currentTimeMillis() / 1000 - 3600, 4));
        for (int i = 0; i < bpPlanTotal; i++) out = cat(out, le(1800, 2));
        return out;
    }

    private static byte[] readings(List<int[]> list) {
        synchronized (list) {
            byte[] out = new byte[]{0, (byte) list.size()};
            for (int[] r : list) out = cat(out, record(r));
            return out;
        }
    }

    private static byte[] record(int[] r) {
        return cat(new byte[]{0}, le(r[3], 4), le(r[0], 2), le(r[1], 2), le((r[0] + 2 * r[1]) / 3, 2), le(r[2], 2));
    }

    private byte[] macBytes() {
        byte[] b = new byte[6];
        String[] p = mac.split(":");
        for (int i = 0; i < 6; i++) b[i] = (byte) Integer.parseInt(p[i], 16);
        return b;
    }

    static byte[] le(long v, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (v >> (8 * i));
        return b;
    }

    static int u16(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8;
    }

    static long i32(byte[] b, int at) {
        return (b[at] & 0xffL) | (b[at + 1] & 0xffL) << 8 | (b[at + 2] & 0xffL) << 16 | (long) b[at + 3] << 24;
    }

    static byte[] ascii(String s, int n) {
        byte[] b = new byte[n];
        byte[] t = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, b, 0, Math.min(n, t.length));
        return b;
    }

    static byte[] filled(int n, int value) {
        byte[] b = new byte[n];
        java.util.Arrays.fill(b, (byte) value);
        return b;
    }

    static byte[] slice(byte[] b, int at, int n) {
        byte[] out = new byte[n];
        System.arraycopy(b, at, out, 0, Math.max(0, Math.min(n, b.length - at)));
        return out;
    }

    static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (byte[] p : parts) o.write(p, 0, p.length);
        return o.toByteArray();
    }
}
