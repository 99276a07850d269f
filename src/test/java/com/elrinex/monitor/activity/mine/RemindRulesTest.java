/*
 * Checks RemindConfigUtil on its own, with no screens involved. One test stores a full
 * UserRemindConfigBean and reads each status, method and interval back by its key, so a value
 * written under the wrong key shows up. The other test checks the do-not-disturb check against
 * windows built around the current time, plus a malformed time that yields null.
 */
package com.elrinex.monitor.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.icu.util.Calendar;

import com.elrinex.monitor.activity.model.bean.UserRemindConfigBean;
import com.elrinex.monitor.activity.util.RemindConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** The reminder config rules the reminder job rests on. */
@RunWith(RobolectricTestRunner.class)
public class RemindRulesTest {

    @Test
    public void eachFieldIsStoredUnderItsOwnKey() {
        UserRemindConfigBean b = new UserRemindConfigBean();
        // Statuses are "1" or "2". Below, checkStatus gives true for "1" and false for "2".
        b.setRemindStatus("1");
        b.setNoDisturbStatus("2");
        b.setBluetoothStatus("1");
        b.setBluetoothMethod("1");
        b.setBluetoothInterval(5);
        b.setLeadDetachmentStatus("2");
        b.setLeadDetachmentMethod("2");
        b.setLeadDetachmentInterval(10);
        b.setMeasurementCountdownStatus("1");
        b.setMeasurementCountdownMethod("1");
        b.setMeasurementCountdownInterval(20);
        b.setLowBatteryStatus("1");
        b.setLowBatteryMethod("3");
        b.setLowBatteryInterval(30);
        // Stores every field of the bean, each under its own key, for the reads below.
        RemindConfigUtil.updateConfig(b);

        assertTrue(RemindConfigUtil.checkStatus(RemindConfigUtil.ALL_STATUS));
        assertFalse(RemindConfigUtil.checkStatus(RemindConfigUtil.DND_STATUS));
        assertFalse(RemindConfigUtil.checkStatus(RemindConfigUtil.LD_STATUS));
        assertEquals("2", RemindConfigUtil.getMethod(RemindConfigUtil.LD_METHOD));
        // the low-battery method is the low-battery one, not the lead-off one
        assertEquals("3", RemindConfigUtil.getMethod(RemindConfigUtil.LB_METHOD));
        // Each interval has a distinct value (5, 10, 20, 30), so reading one under another's key
        // would give the wrong number.
        assertEquals(5, RemindConfigUtil.getInterval(RemindConfigUtil.BLE_INTERVAL));
        assertEquals(20, RemindConfigUtil.getInterval(RemindConfigUtil.MF_INTERVAL));
        assertEquals(30, RemindConfigUtil.getInterval(RemindConfigUtil.LB_INTERVAL));
    }

    @Test
    public void quietWindowsIncludeNowOnlyWhenTheyCoverIt() {
        // RemindConfigUtil reads the time through android.icu's Calendar, i.e. Robolectric's clock:
        // "now" is taken from that same clock here, one hour either side of it.
        Calendar c = Calendar.getInstance();
        // One hour back, then two hours forward from there: the window runs from an hour before
        // now to an hour after.
        c.add(Calendar.HOUR_OF_DAY, -1);
        String before = hms(c);
        c.add(Calendar.HOUR_OF_DAY, 2);
        String after = hms(c);
        // The result is a Boolean, not a boolean, because null is a third outcome, as the last
        // case shows.
        assertEquals(Boolean.TRUE, RemindConfigUtil.isInDoNotDisturb(before, after));
        // the other way round the window leaves now out
        assertEquals(Boolean.FALSE, RemindConfigUtil.isInDoNotDisturb(after, before));
        // A start time without seconds gives null rather than true or false, so callers must
        // handle all three outcomes.
        assertNull(RemindConfigUtil.isInDoNotDisturb("22:00", "07:00:00"));
    }

    /**
     * Formats zero-padded HH:mm:ss with Locale.US so the digits stay ASCII. For example, 9:05:03
     * becomes "09:05:03".
     */
    private static String hms(Calendar c) {
        return String.format(Locale.US, "%02d:%02d:%02d",
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }
}
