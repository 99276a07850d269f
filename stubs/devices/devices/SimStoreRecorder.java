package devices;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Device stand-in: a storage ECG recorder (type 32) that holds a finished plan's recording and
 * serves it over Bluetooth as the store commands ask: 0x84 the number of packages, 0x85 the head,
 * 0x86 (packages, first package) starts a transfer answered 0x86 [1], the packages as raw 128-byte
 * notifications, then 0x86 [0]; 0x87 stops a transfer (0x86 [0]) or, with none running, is
 * answered 0x87; 0x88 marks the recording uploaded. Its plan query answers the recording's plan.
 * One that holds none yet records while a plan the app orders runs, and holds it once the plan stops.
 */
public class SimStoreRecorder extends SimDevice {
    public volatile SimRecording recording;
    /** Set by 0x88. */
    public volatile boolean uploaded;
    private ScheduledFuture<?> mTransfer;

    public SimStoreRecorder(String name, String mac, SimRecording recording) {
        super(RECORDER, name, mac, recording.sn);
        this.recording = recording;
        planEid = fromHex(recording.eid);
        planMid = fromHex(recording.mid);
        planStart = recording.startSeconds;
        planFlag = PLAN_ENDED;
    }

    public SimStoreRecorder(String name, String mac, String sn) {
        super(RECORDER, name, mac, sn);
    }

    @Override
    protected void onCommand(int cmd, byte[] f) {
        if (cmd == 0xA6 && planFlag == 0) {
            // the plan stops: what it recorded since its start (a package per 2 s) is kept
            int seconds = (int) (System.currentTimeMillis() / 1000) - planStart;
            uploaded = false;
            recording = new SimRecording(toHex(planEid), toHex(planMid), sn, planStart, Math.max(1, seconds / 2), heartRate);
        }
        if (recording == null && cmd >= 0x84 && cmd <= 0x88) {
            return;
        }
        switch (cmd) {
            case 0x84: send(0x84, le(recording.packages, 4)); break;
            case 0x85: {
                byte[] head = recording.head();
                byte[] p = new byte[109];
                System.arraycopy(head, 10, p, 1, 107);
                p[108] = head[254];
                send(0x85, p);
                break;
            }
            case 0x86: transfer((int) i32(f, 11), (int) i32(f, 7)); break;
            case 0x87:
                if (mTransfer != null) endTransfer(); else send(0x87, new byte[0]);
                break;
            case 0x88: uploaded = true; send(0x88, new byte[]{0}); break;
            default: super.onCommand(cmd, f);
        }
    }

    /** One package every 5 ms, in four notifications, from first to first + count (within the recording). */
    private void transfer(int first, int count) {
        send(0x86, new byte[]{1});
        int end = Math.min(recording.packages, first + Math.max(count, 0));
        int[] next = {first};
        mTransfer = thread.scheduleAtFixedRate(() -> {
            if (next[0] >= end) {
                endTransfer();
                return;
            }
            byte[] p = recording.pack(next[0]++);
            for (int at = 0; at < p.length; at += 128) sendRaw(slice(p, at, 128));
        }, 5, 5, TimeUnit.MILLISECONDS);
    }

    private void endTransfer() {
        mTransfer.cancel(false);
        mTransfer = null;
        send(0x86, new byte[]{0});
    }

    static String toHex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x & 0xff));
        return s.toString();
    }

    static byte[] fromHex(String s) {
        byte[] b = new byte[16];
        for (int i = 0; i < 16 && 2 * i + 1 < s.length(); i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
