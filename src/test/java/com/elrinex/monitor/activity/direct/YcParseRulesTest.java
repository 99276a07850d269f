/*
 * Feeds hand-built byte frames to YcDeviceCommandParse under three protocol strings and checks
 * what its callback reports. parser builds each parser, and its callback writes each result except
 * the lipid panel into mSeen as a short tagged string, so a single list equality checks values,
 * units and callback order together. The lipid panel is kept whole in mLipids for field checks.
 * Calls to parse are chained, and frames are handled in the order written.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;

import com.elrinex.monitor.activity.model.bean.ParseResult;
import com.elrinex.monitor.activity.protocol.parser.YcDeviceCommandParse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The YC meters' frames as the parser reads them: kinds, prompts, countdown and the lipid panel. */
@RunWith(RobolectricTestRunner.class)
public class YcParseRulesTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * list.
     */
    private final List<String> mSeen = new ArrayList<>();
    /**
     * Holds only the latest panel; each panel reported replaces the one before.
     */
    private ParseResult mLipids;

    private YcDeviceCommandParse parser(String protocol) {
        YcDeviceCommandParse p = new YcDeviceCommandParse();
        // The protocol string is set before the callback and before any frame; each test uses a
        // different one.
        p.setCurrentDeviceType(protocol);
        p.setParseCallback(new YcDeviceCommandParse.ParseCallback() {
            // Values are appended as float text followed directly by the unit, e.g. 5.6f and
            // "mmol/L" give "glu 5.6mmol/L".
            public void onGlucoseDataReceived(float v, String unit) { mSeen.add("glu " + v + unit); }
            public void onUricAcidDataReceived(float v, String unit) { mSeen.add("ua " + v + unit); }
            // The panel goes to a field and not to mSeen, so a frame that only yields a panel adds
            // nothing to the list.
            public void onBloodFatDataReceived(ParseResult data, String unit) { mLipids = data; }
            public void onBloodKetoneDataReceived(float v, String unit) { mSeen.add("bk " + v + unit); }
            // Pressure results are recorded as a bare "bp" with no values.
            public void onBloodPressureDataReceived(int s, int d, int hr) { mSeen.add("bp"); }
            // Errors are recorded as their message text, which is what the assertions compare
            // against.
            public void onParseError(String error) { mSeen.add(error); }
            // Countdowns are recorded as "cd " and the seconds, e.g. "cd 3".
            public void onCountdown(int seconds) { mSeen.add("cd " + seconds); }
        });
        return p;
    }

    /**
     * Builds a zero-filled frame of the given length and sets each (index, value) pair, e.g.
     * frame(4, 1, 0x10, 3, 0xFF) gives {0, 0x10, 0, -1}, because each value is cast to byte. An
     * odd count of ints, or an index at or past length, throws ArrayIndexOutOfBoundsException.
     */
    private static byte[] frame(int length, int... indexValuePairs) {
        byte[] f = new byte[length];
        for (int i = 0; i < indexValuePairs.length; i += 2) f[indexValuePairs[i]] = (byte) indexValuePairs[i + 1];
        return f;
    }

    @Test
    public void standardFramesTellGlucoseKetoneAndBadKinds() {
        YcDeviceCommandParse p = parser("BJYC");
        // The fourth frame is one byte shorter than the others and sets only its last byte.
        p.parse(frame(13, 10, 0x38, 11, 0x00, 12, 0x0)).parse(frame(13, 10, 0x07, 12, 0xC)).parse(frame(13, 10, 0x07, 12, 0x5))
                .parse(frame(12, 12 - 1, 1));
        // The four frames add three entries in this order, so one of them adds nothing to mSeen.
        assertEquals(List.of("glu 5.6mmol/L", "bk 0.7mmol/L", "数据格式错误"), mSeen);
    }

    @Test
    public void fiveDU2FramesCarryKindDecimalsAndUnit() {
        YcDeviceCommandParse p = parser("BJYC-5DU2");
        p.parse(frame(17, 2, 2, 13, 0x01, 14, 0xA4, 15, 0, 16, 3)).parse(frame(17, 2, 1, 13, 0x00, 14, 0x3E, 15, 1, 16, 1))
                .parse(frame(17, 2, 3));
        // A uric acid value, a glucose value and an error prompt must come out in exactly this
        // order.
        assertEquals(List.of("ua 420.0umol/L", "glu 6.2mmol/L", "此次测量指标错误，请您重新测量"), mSeen);
    }

    @Test
    public void lipidMeterPromptsCountsDownAndGivesThePanelWithLdlAndRatio() {
        YcDeviceCommandParse p = parser("BJYC-TCL-1");
        p.parse(frame(20, 3, 0xFF, 4, 0x02)).parse(frame(20, 3, 0xFC, 8, 3));
        p.parse(frame(20, 3, 0xFF, 4, 0x01, 5, 24, 6, 5, 7, 1, 8, 8, 9, 30, 10, 0x02, 11, 0x08, 13, 0x00, 14, 0x82, 16, 0x00, 17, 0x6E));
        // Across the three frames only the prompt and one countdown reach mSeen; the panel goes to
        // mLipids instead.
        assertEquals(List.of("请插入测试试纸", "cd 3"), mSeen);
        // Panel values are exposed as strings with two decimals.
        assertEquals("5.20", mLipids.tcShow);
        assertEquals("1.30", mLipids.hdlShow);
        assertEquals("1.10", mLipids.tgShow);
        assertEquals("3.40", mLipids.ldlShow);
        assertEquals("4.00", mLipids.tcHdlRatioShow);
        // month is kept on the panel as a plain int.
        assertEquals(5, mLipids.month);
        // a value out of the meter's range shows Lo and leaves LDL and the ratio unknown
        p.parse(frame(20, 3, 0xFF, 4, 0x01, 10, 0x00, 11, 0x64, 12, 0x02, 14, 0x82, 17, 0x6E));
        assertEquals("Lo", mLipids.tcShow);
        assertEquals("--", mLipids.ldlShow);
        assertEquals("--", mLipids.tcHdlRatioShow);
    }
}
