/*
 * Writes ECG-related files with the SDK's own writers and checks the bytes at fixed offsets with
 * the MathUtils helpers. Where the SDK also has a reader, the file is read back through it. The
 * .ecg header and samples, the .dat beat records and the store V2 header go into a temporary
 * folder. The BP and RR files go under the SDK's own storage paths.
 */
package com.elrinex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.mobliemonitor.measure.ecg.BeatResult;
import com.elrinex.mobliemonitor.measure.ecg.ECGStroageResult;
import com.elrinex.sdk.Others.Utils.ECGUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.device.usb.DfthRawHead;
import com.elrinex.sdk.file.ecg.ECGPeakFile;
import com.elrinex.sdk.file.ecg.ECGResultFile;
import com.elrinex.sdk.model.device.ECGMeasurePlan;
import com.elrinex.sdk.model.ecg.DeviceBaseInfo;
import com.elrinex.sdk.model.ecg.EcgConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import devices.ShadowECGProc;
import devices.ShadowRRProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

/** The .ecg header/data, .dat beat records and V2 raw header written and read back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowECGProc.class, ShadowRRProcess.class})
public class EcgFileFormatTest {
    // JUnit deletes this folder after each test. The BP and RR tests write outside it.
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ecgHeaderAndSamples() throws Exception {
        File f = tmp.newFile("a.ecg");
        EcgConfig config = new EcgConfig(1, 50);
        config.setSampling(250);
        config.setAdUnit(81.243f);
        try (FileOutputStream out = new FileOutputStream(f); FileChannel ch = out.getChannel()) {
            // The start time is 1_700_000_000_500 ms. The header keeps 1_700_000_000 at offset 16,
            // which is whole seconds with the 500 ms dropped.
            assertTrue(EcgFileWriter.writeHeader(ch, config, 1_700_000_000_500L));
            EcgFileWriter.writeData(ch, new short[]{1, -2, 300});
        }
        byte[] b = Files.readAllBytes(f.toPath());
        // 106 bytes is a 100-byte header plus three 2-byte samples. Sample 0 sits at 100, sample 1
        // at 102 and sample 2 at 104.
        assertEquals(106, b.length);
        assertEquals("DFTHECG", new String(b, 0, 7, "US-ASCII"));
        // The header stores the sampling rate at offset 12 and the AD unit as a float at offset
        // 20, and the float must come back exactly.
        assertEquals(250, MathUtils.bytes2int(b, 12, true));
        assertEquals(1_700_000_000, MathUtils.bytes2int(b, 16, true));
        assertEquals(81.243f, MathUtils.bytes2float(b, 20, true), 0f);
        assertEquals(-2, MathUtils.bytes2short(b, 102, true));
        assertEquals(300, MathUtils.bytes2short(b, 104, true));
    }

    /** A failed BP measurement writes its code after the MAC, which stays whole in the header. */
    @Test
    public void bpFailureKeepsTheMac() throws Exception {
        com.elrinex.sdk.file.BPFile file = new com.elrinex.sdk.file.BPFile(com.elrinex.sdk.user.FileUser.createUser("张三", 1, 0,
                "170", "65", "13800000001"), 1_700_000_000_000L, "C0:00:00:00:01:06", "V1.0.0");
        file.generateHeader();
        file.exception("测量失败");
        // The path is built from BP_STORE_PATH plus the start time formatted as
        // yyyy_MM_dd_HH_mm_ss with a .bp extension.
        byte[] b = Files.readAllBytes(new File(com.elrinex.sdk.Others.Utils.FileUtils.BP_STORE_PATH + "/"
                + MathUtils.getStrTimeByLong(1_700_000_000_000L, "yyyy_MM_dd_HH_mm_ss") + ".bp").toPath());
        // The 17-character MAC still reads whole at offset 49 after exception() has written the
        // failure.
        assertEquals("C0:00:00:00:01:06", new String(b, 49, 17, "US-ASCII"));
    }

    /** A measurement's RR intervals go to its own file beside its ECG files. */
    @Test
    public void rrIntervalsStayWithTheirMeasurement() throws Exception {
        com.elrinex.sdk.model.ecg.EcgStorageInfo info = new com.elrinex.sdk.model.ecg.EcgStorageInfo("TKECGH01",
                1_700_000_000_000L, new EcgConfig(1, 50), "u1");
        com.elrinex.sdk.model.rr.RRMeasureData rr = new com.elrinex.sdk.model.rr.RRMeasureData(2, 1f, 25);
        rr.setData(0, 800);
        rr.setData(1, 810);
        // Two intervals, 800 and 810, are written. The 8-byte file that close() leaves at path +
        // "_rr.dat" means 4 bytes per interval.
        info.writeRR(rr);
        info.close();
        assertEquals(8, new File(info.getPath() + "_rr.dat").length());
    }

    @Test
    public void beatRecordsReadBackByIndex() throws Exception {
        File f = tmp.newFile("a.dat");
        try (FileOutputStream out = new FileOutputStream(f)) {
            for (int i = 0; i < 3; i++) {
                // Element 4 of the array comes back as _Peak (250, 500, 750) and element 5 as _hr
                // (60, 61, 62), as the reads below show.
                ECGStroageResult r = new ECGStroageResult(new int[]{1, 0, 0, 0, 250 * (i + 1), 60 + i, 0}, 0);
                out.write(r.getByte());
            }
            out.write(new byte[7]); // a partial record is not counted
        }
        try (ECGPeakFile file = new ECGPeakFile(f.getPath(), 40)) {
            // The trailing 7 bytes do not make a record, so size() counts only the three whole
            // ones.
            assertEquals(3, file.size());
            assertEquals(750, file.read(2)._Peak);
            assertEquals(61, file.read(1)._hr);
        }
    }

    /** The history wave asks for the beats of its window: peaks 250..1250, window 400-550 holds the one at 500. */
    @Test
    public void beatRecordReadsWholeFromAStreamThatHandsOutPieces() {
        // Write then Read must round-trip R_Peak and PaceType2 even when the stream returns fewer
        // bytes than asked, so Read has to keep reading until the record is complete.
        BeatResult beat = new BeatResult();
        beat.R_Peak = 1234;
        beat.PaceType2 = 7;
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        beat.Write(out);
        BeatResult back = new BeatResult();
        back.Read(new java.io.FilterInputStream(new java.io.ByteArrayInputStream(out.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws java.io.IOException {
                // Hands out at most 50 bytes per call, whatever length was requested.
                return super.read(b, off, Math.min(len, 50));
            }
        });
        assertEquals(1234, back.R_Peak);
        assertEquals(7, back.PaceType2);
    }

    @Test
    public void theWaveWindowGetsItsBeats() throws Exception {
        // p is a base path without an extension. The .ecg, description and .dat files all hang off
        // it, and ECGResultFile.create opens them by that same base.
        String p = tmp.getRoot() + "/r";
        EcgConfig config = new EcgConfig(1, 50);
        config.setSampling(250);
        try (FileOutputStream out = new FileOutputStream(p + ".ecg"); FileChannel ch = out.getChannel()) {
            EcgFileWriter.writeHeader(ch, config, 1_700_000_000_000L);
            // 1500 zero samples are 6 s at 250 Hz, which covers the last peak at 1250.
            EcgFileWriter.writeData(ch, new short[1500]);
        }
        DescriptionFile ini = DescriptionFileUtils.createFile(p);
        ini.setChan(1);
        ini.setSampling(250);
        ini.generateFile();
        try (FileOutputStream out = new FileOutputStream(p + ".dat")) {
            for (int i = 0; i < 5; i++) {
                out.write(new ECGStroageResult(new int[]{1, 0, 0, 0, 250 * (i + 1), 60, 0}, 0).getByte());
            }
        }
        try (ECGResultFile file = ECGResultFile.create(p)) {
            // With peaks at 250, 500, 750, 1000 and 1250, the window from 400 spanning 150 samples
            // ends at 550 and holds only the peak at 500.
            SparseArray<ECGStroageResult> beats = file.getResult(400, 150);
            assertEquals(1, beats.size());
            assertEquals(500, beats.valueAt(0)._Peak);
        }
    }

    @Test
    public void storeV2HeaderReadsAsRecorderRawHead() throws Exception {
        File f = tmp.newFile("a.raw");
        EcgConfig config = new EcgConfig(1, 50);
        config.setSampling(250);
        config.setAdUnit(81.243f);
        ECGMeasurePlan plan = new ECGMeasurePlan();
        plan.setEid("0123456789abcdef0123456789abcdef");
        plan.setMId("fedcba9876543210fedcba9876543210");
        DeviceBaseInfo info = new DeviceBaseInfo();
        info.deviceSN = "YS123456";
        try (FileOutputStream out = new FileOutputStream(f); FileChannel ch = out.getChannel()) {
            assertTrue(EcgFileWriter.writeStoreV2Header(ch, config, 1_700_000_000_000L, plan, info));
        }
        byte[] b = Files.readAllBytes(f.toPath());
        // The V2 header is a fixed 512 bytes, even though the ids and the serial number are short.
        assertEquals(512, b.length);
        assertTrue(ECGUtils.checkStoreHeaderFile(f.getPath().replace(".raw", "")));
        // Read back as a recorder head, it gives the same eid and mid, the start time in seconds,
        // the sampling rate and the device serial.
        DfthRawHead head = new DfthRawHead(b, 0, b.length);
        assertEquals(plan.getEid(), head.getEid());
        assertEquals(plan.getMId(), head.getMid());
        assertEquals(1_700_000_000, head.StartTime);
        assertEquals(250, head.Sampling);
        assertEquals("YS123456", head.deviceSn);
    }
}
