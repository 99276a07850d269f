package com.elrinex.monitor.activity.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrinex.monitor.activity.util.UpdateManager;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.file.ECGFiles;
import com.elrinex.sdk.file.ecg.ECGYSStorePoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The rules the recorder sync and the firmware offer rest on. */
@RunWith(RobolectricTestRunner.class)
public class SyncRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A Bluetooth sync cut off after 10 of 25 packages asks the recorder only for the other 15 when run again. */
    @Test
    public void anInterruptedSyncResumesWithTheMissingPackagesOnly() throws Exception {
        File raw = tmp.newFile("part.raw");
        try (FileOutputStream out = new FileOutputStream(raw)) {
            out.write(new byte[512]);
            for (int i = 0; i < 10; i++) {
                byte[] p = new byte[512];
                MathUtils.int2bytes(i, p, 4, true);
                out.write(p);
            }
        }
        List<ECGYSStorePoint> missing = ECGFiles.getStoreV2(raw, 25);
        assertEquals(1, missing.size());
        assertEquals(10, missing.get(0).startPackageId);
        assertEquals(15, missing.get(0).pointSize);
        assertTrue("a new file asks for everything", ECGFiles.getStoreV2(tmp.newFile("none.raw"), 25).get(0).pointSize == 25);
        List<ECGYSStorePoint> runs = ECGFiles.getStoreV2(tmp.newFile("long.raw"), 700);
        assertEquals("700 packages go in runs of 300, 300 and 100", 3, runs.size());
        assertEquals(600, runs.get(2).startPackageId);
        assertEquals(100, runs.get(2).pointSize);
    }

    /** Firmware is offered only when the server's version is newer, part by part as numbers. */
    @Test
    public void firmwareIsOfferedOnlyForANewerVersion() {
        assertTrue(UpdateManager.needUpgrade("1.0.8", "1.0.9"));
        assertTrue(UpdateManager.needUpgrade("1.0.9", "1.0.10"));
        assertFalse(UpdateManager.needUpgrade("1.0.10", "1.0.9"));
        assertFalse(UpdateManager.needUpgrade("1.0.9", "1.0.9"));
    }
}
