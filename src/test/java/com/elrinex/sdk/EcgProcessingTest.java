/*
 * Feeds 12 s of a synthetic single-lead signal to ECGProcessor in 50-sample packets at 250 Hz. It
 * takes the heart rate reported on the last packet, for several pulse spacings and with or without
 * a lead-off flag.
 */
package com.elrinex.sdk;

import static org.junit.Assert.assertEquals;

import com.elrinex.sdk.Protocol.Ecg.ECGProcessor;
import com.elrinex.sdk.model.ecg.ECGMeasureData;
import com.elrinex.sdk.model.ecg.EcgDataTransmitted;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import devices.ShadowECGProc;
import devices.ShadowRRProcess;

/** Heart rate from a synthetic single-lead ECG through ECGProcessor's real-time (Java) path. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowECGProc.class, ShadowRRProcess.class})
public class EcgProcessingTest {
    private static final float ADUNIT = 81.243f; // counts per mV

    // 12 * 250 / 50 = 60 packets. Each period of rrSamples starts with a 10-sample triangle that
    // peaks at 2 mV on sample 5. For example, 250 samples is 1 s between beats, which gives 60
    // bpm, 200 gives 75 and 150 gives 100.
    private int run(int rrSamples, boolean leadOffAtEnd) {
        ECGProcessor processor = new ECGProcessor(false, false, System.currentTimeMillis());
        processor.setGainRatio(1, true);
        int hr = -1;
        int n = 0;
        for (int p = 0; p < 12 * 250 / 50; p++) {
            ECGMeasureData data = new ECGMeasureData(1, 50, ADUNIT, 250);
            for (int i = 0; i < 50; i++, n++) {
                int phase = n % rrSamples;
                double mv = phase < 10 ? 2.0 * (1 - Math.abs(phase - 5) / 5.0) : 0;
                // The peak of 2 mV times ADUNIT rounds to 162 counts.
                data.setData(0, i, (short) Math.round(mv * ADUNIT));
            }
            EcgDataTransmitted t = EcgDataTransmitted.create();
            t.setEcgData(data);
            // Only the last packet, p = 59, carries the lead-off flag, so the returned rate is the
            // one reported right after it.
            t.setLeadOffFlag(leadOffAtEnd && p == 12 * 250 / 50 - 1 ? 1 : 0);
            processor.process(t);
            // hr is overwritten on every packet, so only the value from the last packet reaches
            // the caller.
            hr = t.getHeartRate();
        }
        return hr;
    }

    @Test
    public void heartRateFollowsTheRRInterval() {
        assertEquals(60, run(250, false));
        assertEquals(75, run(200, false));
        assertEquals(100, run(150, false));
    }

    @Test
    public void leadOffShowsNoHeartRate() {
        assertEquals(0, run(250, true));
    }
}
