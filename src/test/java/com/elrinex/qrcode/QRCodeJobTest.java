/*
 * Starts the scanner screen from a plain host activity through QRCodeProxy and records every
 * result code the callback gets. It then presses the flash button twice, checking that the label
 * flips each time, and closes the screen.
 */
package com.elrinex.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.elrinex.monitor.activity.testsupport.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The QR code scanner screen switches the torch (its label tells the next action) and reports a close as CANCEL. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeJobTest {

    @Test
    public void torchAndClose() {
        // Granted before the scanner starts, so the screen opens directly and no permission
        // request comes first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<QRCodeResultCode> results = new ArrayList<>();
        AppDriver app = new AppDriver();
        QRCodeProxy.getManager().startQRCode(host, (code, content) -> results.add(code));
        // Lets the started activity come up before the test checks which screen is on top.
        app.settle();
        assertTrue(app.top() instanceof QRCodeActivity);

        app.click("camera_flash");
        assertTrue(app.screen(), app.screen().contains("关闭闪光灯"));
        app.click("camera_flash");
        assertTrue(app.screen(), app.screen().contains("打开闪光灯"));

        app.click("qrcode_close");
        // Comparing against List.of means close must call back exactly once, with CANCEL.
        assertEquals(List.of(QRCodeResultCode.CANCEL), results);
    }
}
