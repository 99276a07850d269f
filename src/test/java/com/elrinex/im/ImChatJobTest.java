/*
 * Drives the chat screen for one doctor under Robolectric. It sends a typed text, records a voice
 * clip by holding the talk button while writing the recording file itself, and sends an album
 * image through the pick-and-crop flow, answering each outside intent with a file. It then reads
 * the test server's message log to check the patient's three messages to the doctor and downloads
 * the uploaded files to compare their bytes. Finally, a tap on the shown image must open the photo
 * viewer.
 */
package com.elrinex.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyberix.dfth_threeinone.activity.ImChatActivity;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.elrinex.im.activity.PhotoViewActivity;
import com.elrinex.im.utils.ImFileUtil;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.user.DfthUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A patient chats with a doctor the server knows: a text, a voice clip and an image reach the doctor and show in the chat. */
@RunWith(RobolectricTestRunner.class)
public class ImChatJobTest {

    @Test
    public void textVoiceAndImage() throws Exception {
        LoggedInUser doctor = LoggedInUser.create();
        LoggedInUser me = LoggedInUser.create();
        DfthUser user = new DfthUser();
        user.setUserId(me.mid);
        // The patient's SDK user record makes the patient the sender of every message.
        DfthSDKManager.getManager().getDatabase().updateUser(user);
        DoctorInfoResponse d = new DoctorInfoResponse();
        d.id = doctor.mid;
        d.name = "李医生";
        // The doctor is passed as an extra carrying only an id and a name.
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), ImChatActivity.class).putExtra("doctor", d));

        app.type("fragment_question_send_content_et", "医生您好，最近胸闷");
        app.click("fragment_question_send_tv");
        LoggedInUser.waitFor(app, () -> app.screen().contains("医生您好，最近胸闷"));

        // hold to talk: the test speaks 3 s into the file the recorder writes, then lets go
        app.click("fragment_question_voice_iv");
        View talk = app.find("fragment_question_voice_vtv");
        // Down and up share t0 as their down time, so the two events form one gesture.
        long t0 = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper by 300 ms lets the recorder start and create its file before
        // the test writes into it.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The recorder's file must be the first entry in the doctor's voice folder under the
        // program root.
        File[] rec = new File(ImFileUtil.PROGRAM_ROOT_PATH, "files/voice/" + doctor.mid).listFiles();
        // The AMR header is followed by 3 × 1600 zero bytes, and releasing the button must produce
        // a clip labelled 3 seconds from this file.
        byte[] voice = new byte[6 + 3 * 1600];
        System.arraycopy("#!AMR\n".getBytes(), 0, voice, 0, 6);
        Files.write(rec[0].toPath(), voice);
        talk.dispatchTouchEvent(MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        LoggedInUser.waitFor(app, () -> app.screen().contains("3秒"));

        // an image from the album, cropped by the system's crop screen
        app.click("fragment_question_voice_iv");
        app.click("fragment_question_send_iv");
        app.click("fragment_question_pic_add_iv");
        app.click("检查报告");
        app.click("im_user_storage_image");
        Activity chat = app.top();
        // The last intent sent outside the app must be the album pick.
        assertEquals(Intent.ACTION_PICK, app.outside.get(app.outside.size() - 1).getAction());
        File photo = new File(chat.getExternalFilesDir(null), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // app.pick answers the pending outside request with this file.
        app.pick(photo);
        // Picking must lead next to a request for the system crop screen.
        assertEquals("com.android.camera.action.CROP", app.outside.get(app.outside.size() - 1).getAction());
        byte[] cropped = new byte[2048];
        // Byte i holds i mod 256, a pattern that the downloaded upload must reproduce exactly.
        for (int i = 0; i < cropped.length; i++) cropped[i] = (byte) i;
        File crop = new File(chat.getCacheDir(), "cropped.jpg");
        Files.write(crop.toPath(), cropped);
        app.pick(crop);
        // This waits until a sent image is visible in the chat list.
        LoggedInUser.waitFor(app, () -> shownImage(chat) != null);

        // the doctor's side: three messages to the doctor, the clip and the image as sent
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement e : doctor.server.snapshot().getAsJsonArray("im")) {
            JsonObject m = e.getAsJsonObject();
            // Only the patient's messages count, and their log order is taken as the send order.
            if (m.get("senderId").getAsString().equals(me.mid)) sent.add(m);
        }
        assertEquals(3, sent.size());
        // account is the receiver of every one of these messages.
        for (JsonObject m : sent) assertEquals(doctor.mid, m.get("account").getAsString());
        assertEquals("医生您好，最近胸闷", sent.get(0).get("messageAlert").getAsString());
        assertArrayEquals(voice, fetch(sent.get(1).get("fileHttpUrl").getAsString()));
        // The third message must have dataType 1 and carry the cropped bytes.
        assertEquals(1, sent.get(2).get("dataType").getAsInt());
        assertArrayEquals(cropped, fetch(sent.get(2).get("fileHttpUrl").getAsString()));

        // Tapping the shown image must open the photo viewer.
        shownImage(chat).performClick();
        app.settle();
        assertTrue(app.top() instanceof PhotoViewActivity);
    }

    /** The image of a sent picture message in the chat list, or null. */
    private static View shownImage(Activity chat) {
        android.widget.ListView list = ((com.elrinex.im.widget.pulltorefresh.PullToRefreshListView)
                chat.findViewById(com.elrinex.dfthim.R.id.fragment_question_lv)).getRefreshableView();
        // Only rows currently laid out are searched, and the first visible sent-image icon is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(com.elrinex.dfthim.R.id.item_message_me_icon_iv);
            if (v != null && v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }

    private static byte[] fetch(String url) throws Exception {
        // This is a plain GET to the test server, and it returns the body bytes whatever the
        // status code.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
    }
}
