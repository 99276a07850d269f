/*
 * Three Robolectric tests run the push, text-to-speech and contacts modules against the emulated
 * platform and check only what each leaves behind: posted notifications and bus events, log lines
 * and files, and recorded content-provider operations. The push test must initialise the
 * application and the push manager before it feeds a payload to the receiver. It must also
 * register its sink on the default EventBus before that call and unregister it afterwards.
 */
package com.elrinex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.Context;

import com.elrinex.contacts.ConstactManager;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.push.model.AlertDialogMessage;
import com.elrinex.push.service.GetUReceiver;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.tts.TestActivity;
import com.igexin.sdk.message.GTTransmitMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Push, tts, contacts: a vendor message is handled, the TTS engine error is reported, the hotline contact is written. */
@RunWith(RobolectricTestRunner.class)
public class ModuleHandlersJobTest {

    /**
     * Collects only DfthMessageEvents named MESSAGE_EVENT, so any other event on the shared
     * default bus does not change the count checked below.
     */
    public static class Sink {
        public final List<DfthMessageEvent> got = new ArrayList<>();
        /**
         * EventBus's default POSTING mode calls this on the posting thread, which lets the test
         * read the list as soon as the receiver call returns.
         */
        @Subscribe
        public void on(DfthMessageEvent e) {
            if (DfthPushEvent.MESSAGE_EVENT.equals(e.getEventName())) got.add(e);
        }
    }

    @Test
    public void geTuiMessageNotifiesAndDispatches() {
        Application app = RuntimeEnvironment.getApplication();
        ThreeInOneApplication.getInstance().initAll(app); // after privacy consent, as the app does
        DfthPushManager.initPush(app, new DfthPushConfig().setAppIcon(android.R.drawable.ic_dialog_info)
                .setForeGroundNotify(true).setPackageName(app.getPackageName()));
        Sink sink = new Sink();
        EventBus.getDefault().register(sink);
        // System.nanoTime makes txId differ on each run. The test expects GTtitle as the
        // notification title and content as the tips text. It expects message type 1, while the
        // payload's own type field is 15.
        String payload = "{\"GTtitle\":\"Alert\",\"GTcontent\":\"Check ECG\",\"txId\":\"tx" + System.nanoTime()
                + "\",\"type\":15,\"catatory\":1,\"content\":\"c\",\"extra_content\":\"e\"}";
        new GetUReceiver().onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes()));
        // Unregistered before the assertions so the sink is not left on the process-wide bus when
        // a later test posts events.
        EventBus.getDefault().unregister(sink);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow returns every notification posted through this manager, so exactly one means
        // the message produced a single notification.
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Alert", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, sink.got.size());
        // The event data is cast straight to AlertDialogMessage, so any other data type fails the
        // test with a ClassCastException.
        AlertDialogMessage m = (AlertDialogMessage) sink.got.get(0).getData();
        assertEquals("c", m.getTipsContent());
        assertEquals(1, m.getType());
    }

    @Test
    public void ttsReportsEngineUnavailable() {
        // setup() runs the activity through create, start and resume. The test then expects an
        // error line under the TTSService tag and no synthesized file at /sdcard/1.wav.
        Robolectric.buildActivity(TestActivity.class).setup();
        assertTrue(ShadowLog.getLogsForTag("TTSService").stream().anyMatch(l -> l.msg.startsWith("error-->")));
        assertFalse(new java.io.File("/sdcard/1.wav").exists());
    }

    @Test
    public void hotlineContactWritten() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConstactManager.insertDefaultContacts(app);
        // The shadow records the batch sent to the contacts authority instead of applying it, so
        // the five operations can be inspected directly.
        List<ContentProviderOperation> ops = shadowOf(app.getContentResolver()).getContentProviderOperations("com.android.contacts");
        assertEquals(5, ops.size());
        // Operation 1 is resolved against a fake earlier result with id 7, with one result
        // available. Its resolved values must carry "Support Hotline" in data2.
        assertTrue(ops.get(1).resolveValueBackReferences(new android.content.ContentProviderResult[] {
                new android.content.ContentProviderResult(7)}, 1).getAsString("data2").equals("Support Hotline"));
    }
}
