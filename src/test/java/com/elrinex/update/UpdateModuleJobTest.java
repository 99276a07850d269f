package com.elrinex.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.update.dialog.UpdateDialog;
import com.elrinex.update.utils.DfthUpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import server.Backend;

/** Update module: its screen asks the server for the latest package, shows it, downloads it and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateModuleJobTest {

    /** The SDK's process-wide state starts anew (also for the tests after this one). */
    @Before
    @After
    public void newProcess() throws ReflectiveOperationException {
        for (String[] f : new String[][]{{"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"}}) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // the shared-file roots, which a phone works out once per process
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void newerVersionIsShownDownloadedAndInstalled() throws Exception {
        byte[] apk = new byte[300 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 7);
        Backend.shared().addClientApp("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", 99001, "9.9.1", apk);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.topDialog() instanceof UpdateDialog);
        String shown = app.screen();
        assertTrue(shown, shown.contains("9.9.1") && shown.contains("0.29MB") && shown.contains("立即更新"));

        app.click("update_app");
        for (int i = 0; i < 20 && app.outside.isEmpty(); i++) app.settle();
        assertArrayEquals(apk, Files.readAllBytes(new File(DfthUpdateUtils.getApkFileName(99001, "9.9.1")).toPath()));
        Intent install = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // the installer was left: the next start offers the update again
        app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(app.topDialog() instanceof UpdateDialog);
    }
}
