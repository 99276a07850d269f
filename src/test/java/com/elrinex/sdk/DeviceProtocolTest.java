/*
 * Builds device frames by hand with frame() and feeds them to a CommandParser created for one
 * device type. It then checks what comes out, either in the events map filled by the shared
 * listener or in a data listener bound per test. Other tests check the first bytes of outgoing
 * commands built by CommandCode and CommandCreator.
 */
package com.elrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.elrinex.sdk.Protocol.CommandParser;
import com.elrinex.sdk.Protocol.parser.CommandCode;
import com.elrinex.sdk.Protocol.parser.CommandCreator;
import com.elrinex.sdk.device.DfthDevice;
import com.elrinex.sdk.listener.InnerDfthBpDeviceListener;
import com.elrinex.sdk.listener.YCDeviceDataListener;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.glu.GluResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import devices.ShadowECGProc;
import devices.ShadowRRProcess;

import java.util.HashMap;
import java.util.Map;

/** Device frames (0x55 0xAA, length, seq, type, payload, checksum) parsed from bytes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowECGProc.class, ShadowRRProcess.class})
public class DeviceProtocolTest {

    // The last bundle for each code wins. A null bundle is stored as an empty Bundle, so get()
    // returning non-null shows that the event fired even when it carried no data.
    private final Map<CommandCode, Bundle> events = new HashMap<>();
    private final CommandParser.ParserCommandEventListener listener = new CommandParser.ParserCommandEventListener() {
        @Override public void event(CommandCode code, Bundle bundle) { events.put(code, bundle == null ? new Bundle() : bundle); }
        @Override public boolean contains(CommandCode code) { return false; }
        @Override public boolean remove(CommandCode code) { return false; }
    };

    // Layout: two sync bytes, then the little-endian 16-bit length, seq and type, then the payload
    // and a checksum. The length counts the length, seq, type and payload bytes (5 + n). The
    // checksum is the wrapping byte sum from index 2 up to the payload's end. Example: frame(0xA1,
    // 0, 32) gives length 6 and checksum 6 + 0xA1 + 0x20 = 0xC7.
    static byte[] frame(int type, int seq, int... payload) {
        byte[] b = new byte[8 + payload.length];
        int len = 5 + payload.length;
        b[0] = 0x55; b[1] = (byte) 0xAA; b[2] = (byte) len; b[3] = (byte) (len >> 8);
        b[4] = (byte) seq; b[5] = (byte) (seq >> 8); b[6] = (byte) type;
        for (int i = 0; i < payload.length; i++) b[7 + i] = (byte) payload[i];
        byte sum = 0;
        for (int i = 2; i < b.length - 1; i++) sum += b[i];
        b[b.length - 1] = sum;
        return b;
    }

    private static void feed(CommandParser parser, byte[] bytes) {
        parser.parse(bytes, 0, bytes.length);
    }

    @Test
    public void storeRecorderAnswersOnlyAfterHandshake() {
        CommandParser parser = CommandParser.createParser(DfthDevice.YSSingleECGDevice, listener);
        // The payload D2 04 00 00, read little-endian, is 0x04D2 = 1234.
        byte[] size = frame(0x84, 1, 0xD2, 0x04, 0, 0); // file size 1234
        feed(parser, size);
        // Fed before any handshake, the frame raises no event.
        assertEquals(0, events.size());
        feed(parser, frame(0xA1, 0, 32));
        assertNotNull(events.get(CommandCode.HAND_SHOCK));
        // split across two reads, as BLE notifications arrive
        parser.parse(size, 0, 5);
        parser.parse(size, 5, size.length);
        // Only the rebuilt frame yields the size, which shows the parser kept the first five bytes
        // until the rest arrived.
        assertEquals(1234, events.get(CommandCode.SECG_GET_FILE_SIZE).getInt("fileSize"));
    }

    @Test
    public void storeRecorderCommandsCarryTheirCodes() {
        // As in frame(), byte 6 is the type and the payload starts at byte 7. Bytes 7 to 10 hold
        // the length, 64, and the offset, 3, starts at byte 11.
        byte[] content = CommandCode.SECG_GET_FILE_CONTENT.getCommandBytes(bundle(3, 64));
        assertEquals((byte) 0x86, content[6]);
        assertEquals(64, content[7]); // size before offset on the wire
        assertEquals(3, content[11]);
        assertEquals((byte) 0xE1, CommandCode.UPDATE_DEVICE_PHY.getCommandBytes((byte) 1)[6]);
        assertEquals((byte) 0xA7, CommandCode.SECG_QUERY_PLAN.getCommandBytes()[6]);
    }

    @Test
    public void relayScanFramesSumFromTheCommandByte() {
        // These two commands are built by CommandCreator rather than CommandCode, and the test
        // checks the byte at index 4 of each.
        assertEquals(0x16, CommandCreator.startScanDev()[4]);
        assertEquals(0x06, CommandCreator.stopScanDev()[4]);
    }

    private static Bundle bundle(int offset, int length) {
        Bundle b = new Bundle();
        b.putInt("offset", offset);
        b.putInt("length", length);
        return b;
    }

    @Test
    public void bpDeviceReportsTheLatestStoredResult() {
        // After a handshake, one type-1 frame carries two stored records, and the listener must
        // end up with the later one. Its time of 1_600_000_600 seconds becomes 1_600_000_600_000
        // ms.
        CommandParser parser = CommandParser.createParser(DfthDevice.BpDevice, listener);
        final BpResult[] got = new BpResult[1];
        parser.bindDataListener(new InnerDfthBpDeviceListener() {
            @Override public void onDataChange(byte[] data) { }
            @Override public void onBpSleep() { }
            @Override public void onMeasureException(String errorMsg) { }
            @Override public void onDataChanged(Short data) { }
            @Override public void onResultData(BpResult result) { got[0] = result; }
            @Override public void onBatteryChanged(float battery) { }
        });
        feed(parser, frame(0xA1, 0, 6));
        // Two leading bytes, 8 and 2, followed by two records of 13 bytes each, at offsets 2 and
        // 15.
        int[] payload = new int[2 + 26];
        payload[0] = 8;
        payload[1] = 2;
        record(payload, 2, 1_600_000_000, 118, 76, 70);
        record(payload, 15, 1_600_000_600, 131, 85, 66);
        feed(parser, frame(1, 1, payload));
        assertNotNull(got[0]);
        assertEquals(131, got[0].getSbp());
        assertEquals(85, got[0].getDbp());
        assertEquals(66, got[0].getPulseRate());
        assertEquals(1_600_000_600_000L, got[0].getMeasureTime());
    }

    // Writes one 13-byte record: a zero byte, the time in seconds little-endian in bytes 1 to 4,
    // then sbp at +5, dbp at +7 and pulse at +11. Each value goes in a single byte, because
    // frame() casts every int to byte.
    private static void record(int[] p, int at, int time, int sbp, int dbp, int pr) {
        p[at] = 0;
        for (int i = 0; i < 4; i++) p[at + 1 + i] = (time >> (8 * i)) & 0xFF;
        p[at + 5] = sbp; p[at + 7] = dbp; p[at + 11] = pr;
    }

    @Test
    public void glucoseMeasurementUsesSfloatKgPerLitre() {
        CommandParser parser = CommandParser.createParser(DfthDevice.GluDevice, listener);
        final GluResult[] got = new GluResult[1];
        parser.bindDataListener(new YCDeviceDataListener() {
            @Override public void onDataChanged(GluResult data) { got[0] = data; }
            @Override public void onResultData(GluResult result) { }
            @Override public void onBatteryChanged(float battery) { }
        });
        // flags: concentration present; seq 7; time; SFLOAT 56 x 10^-4 kg/L; type 1 / location 1
        byte[] gls = {0x02, 7, 0, (byte) 0xE8, 0x07, 1, 2, 3, 4, 5, 0x38, (byte) 0xC0, 0x11};
        // Glucose data is parsed unframed, straight from the byte array, with no sync, length or
        // checksum.
        parser.parse(gls, 0, gls.length);
        assertNotNull(got[0]);
        assertEquals(7, got[0].getSeqNumber());
        // SFLOAT 0xC038 has exponent -4 and mantissa 56, giving 0.0056. The reported 5.6 is that
        // value times 1000.
        assertEquals(5.6f, got[0].getGluData(), 0.001f);
        assertEquals(1, got[0].getType());
    }
}
