/*
 * Robolectric tests of a recorded ECG as the user reaches it from the history tab. setUp clears
 * three cached statics by reflection, creates a LoggedInUser with a profile on the server and in
 * the local database, and grants storage permissions. It also gets an open-platform access token
 * through the oauth endpoints. Each test uploads its records with uploadRecord before the first
 * row call launches the app, so the history list already holds them. The record page is an
 * ECGDetailWebActivity; page imitates its script by sending JSON through the JS bridge, while
 * record and unpaidOrders read the server's state.
 */
package com.elrinex.monitor.activity.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyberix.dfth_threeinone.activity.ECGHistoryWaveActivity;
import com.cyberix.dfth_threeinone.activity.ECGHistoryWaveFullActivity;
import com.cyberix.dfth_threeinone.widget.ECGLookProgressBar;
import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.ECGDataBean;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.activity.ECGDetailWebActivity;
import com.elrinex.monitor.activity.view.common.activity.MainActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportApplyActivity;
import com.elrinex.monitor.activity.view.common.activity.ECGReportDetailActivity;
import com.elrinex.monitor.activity.view.common.adapter.MainHistoryAdapter;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import devices.SimWeChat;

/** A recorded ECG opened from the history tab — its page, waveform, doctor analysis, PDF report, report application. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    private LoggedInUser u;
    /**
     * Launched lazily by the first row call, after the test has uploaded its records.
     */
    private AppDriver app;
    /**
     * Open-platform access token; it is still null while setUp requests it, so send leaves
     * access_token off those calls.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // the helpers a previous test's app left hold that Application's files; this test's come fresh
        for (String[] f : new String[][]{{"com.elrinex.monitor.activity.model.local.DBManager", "sInstance"},
                {"com.elrinex.sdk.DfthSDKManager", "mManager"}, {"com.elrinex.sdk.Others.Utils.SdkApp", "sContext"}}) {
            // Classes and fields are named as strings and set to null; each must exist, or
            // Class.forName or getDeclaredField throws and setUp fails.
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        u = LoggedInUser.create();
        // The profile is set on the server, read back as a UserInfoBean, given the user's token
        // and saved locally, so the app starts with both copies agreeing.
        u.http("POST", "user-service/updateBaseUserInfo", "{\"userName\":\"王芳\",\"userSex\":\"0\",\"userHeight\":\"165\","
                + "\"userWeight\":\"55\",\"userBirth\":\"1990-05-01\"}");
        UserInfoBean bean = new Gson().fromJson(u.http("GET", "user-service/getBaseUserInfo", null), UserInfoBean.class);
        bean.setToken(u.token);
        DBManager.getInstance().saveUserInfo(bean);
        SimWeChat.install();
        PreferenceHandle.putBoolean("privacy_statement", true);
        // Granted up front, before any activity asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        String base = u.server.url();
        // Two steps: authorize returns a code, and accessToken exchanges it, form-encoded with the
        // client id and secret, for access_token.
        String code = JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base
                + "oauth/authorize?client_id=YOUR_DFTH_APP_ID")).build(), HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().get("code").getAsString();
        token = send("oauth/accessToken", "client_id=YOUR_DFTH_APP_ID&client_secret=YOUR_DFTH_APP_SECRET&code=" + code,
                "application/x-www-form-urlencoded").getAsJsonObject().get("access_token").getAsString();
    }

    @Test
    public void historyRowOpensTheRecordPageAndItsWaveButtonPlaysTheDownloadedSignal() throws Exception {
        // One hour ago; uploadRecord keeps begin within today.
        String eid = uploadRecord(3600_000L);
        openPage(eid);
        WebView web = webView();
        // The page URL carries eid, the user's mid, the platform and isFriend=0 for the user's own
        // record.
        assertEquals(u.server.url() + "h5/#/ecg/APPECGDetails?eid=" + eid + "&mid=" + u.mid + "&OStype=android&isFriend=0",
                shadowOf(web).getLastLoadedUrl());

        // Malformed JSON from the page gives the parse-error toast and opens nothing.
        page("{type:");
        assertTrue(app.newToasts().contains("数据解析异常"));
        page("{\"type\":\"1\"}");
        // Type 1 opens the waveform activity, and the test waits for it and then for the progress
        // bar to show.
        LoggedInUser.waitFor(app, () -> app.top() instanceof ECGHistoryWaveActivity);
        ECGLookProgressBar bar = app.top().findViewById(R.id.ecg_look_progress);
        LoggedInUser.waitFor(app, bar::isShown);
        // 10 s at 250 Hz; one screen is 3 s (750 points) at 25 mm/s
        assertEquals(2500 - 750, bar.getMax());
        assertEquals("00:00:00", text("ecg_look_time"));

        // dragging the wave to the left moves on in the signal
        app.drag("ecg_history_wave_view", "left");
        assertTrue(bar.getProgress() > 0);
        // The time label is the progress in samples divided by 250 Hz; a progress of 500 reads
        // 00:00:02.
        assertEquals(String.format("00:00:%02d", bar.getProgress() / 250), text("ecg_look_time"));

        // full screen and back
        app.click("全屏");
        assertTrue(app.top() instanceof ECGHistoryWaveFullActivity);
        app.click("全屏");
        // An exact class check, since instanceof would also pass for a subclass such as the
        // full-screen one.
        assertTrue(app.top().getClass() == ECGHistoryWaveActivity.class);
    }

    @Test
    public void doctorAnalysisIsRedeemedFromTheQuotaThenEndsUnpaid() throws Exception {
        // Two records, one and two hours old; the first uses the free analysis, and the second is
        // left to pay for.
        String eid = uploadRecord(3600_000L), other = uploadRecord(2 * 3600_000L);
        openPage(eid);
        // Type 2 with a price: the analysis is taken from the user's quota, as both the toast and
        // the server's analysis field show.
        page("{\"type\":\"2\",\"statusMoney\":\"19.9\"}");
        assertTrue(app.newToasts().contains("兑换成功，请耐心等待医师分析完成"));
        assertTrue(record(eid).get("analysis").getAsString().startsWith("医师分析"));

        // the free analysis is used up: another record's history row offers it at the record's price in WeChat Pay,
        // where the user leaves without paying
        while (!(app.top() instanceof MainActivity)) app.back();
        row(other).findViewById(R.id.tv_obtain_btn).performClick();
        // settle lets the payment page open before tv_pay_price is read.
        app.settle();
        assertEquals("19.9", text("tv_pay_price"));
        payInWeChat();
        assertEquals(1, SimWeChat.payments().size());
        assertTrue(app.newToasts().contains("支付取消"));
        // Orders listed with state=2 count as unpaid here; exactly one is expected, for the
        // analysis.
        JsonArray unpaid = unpaidOrders();
        assertEquals(1, unpaid.size());
        assertEquals("医师分析", unpaid.get(0).getAsJsonObject().get("productName").getAsString());
    }

    @Test
    public void reportPdfIsDownloadedForTheViewerAndSharedToWeChat() throws Exception {
        String eid = uploadRecord(2 * 3600_000L);
        u.http("POST", "order-service/api/createTask?eid=" + eid + "&type=5", null);   // the report applied for earlier
        openPage(eid);
        // With statusPdf 1 the page only shows the loading toast; with statusPdf 2 the report
        // viewer opens.
        page("{\"type\":\"3\",\"statusPdf\":1}");
        assertTrue(app.newToasts().contains(RuntimeEnvironment.getApplication().getString(R.string.pdf_report_loading)));
        // The downloader's separate-process service is registered before statusPdf 2 starts the
        // download.
        AppDriver.otherProcessService(FileDownloadService.SeparateProcessService.class);
        page("{\"type\":\"3\",\"statusPdf\":2}");
        LoggedInUser.waitFor(app, () -> app.top() instanceof ECGReportDetailActivity && app.find("tv_share_btn") != null);
        // First file in files/Report, the only one this test expects there.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Report").listFiles()[0];
        // The expected name is the profile's user name, today's MMdd and a fixed suffix.
        assertEquals("王芳" + new java.text.SimpleDateFormat("MMdd").format(new java.util.Date()) + "的心电报告.pdf", pdf.getName());
        // Read as ISO-8859-1 so each byte maps to one char and the ASCII text inside the PDF can
        // be searched.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("ECG report " + eid));

        app.click("tv_share_btn");
        // The share is the last Intent the app handed out; it targets WeChat's package and carries
        // the PDF as EXTRA_STREAM.
        Intent share = app.outside.get(app.outside.size() - 1);
        assertEquals(SimWeChat.PACKAGE, share.getPackage());
        assertEquals("application/pdf", share.getType());
        assertEquals(pdf.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    @Test
    public void reportApplicationUsesTheQuotaThenEndsUnpaid() throws Exception {
        String first = uploadRecord(2 * 3600_000L), second = uploadRecord(3 * 3600_000L);
        openPage(first);
        // statusPdf 0 with a price opens the application page rather than the viewer, with one use
        // left on the quota.
        page("{\"type\":\"3\",\"statusPdf\":0,\"statusPdfMoney\":\"39.9\"}");
        assertTrue(app.top() instanceof ECGReportApplyActivity);
        assertEquals("1次", text("tv_remain_times"));
        app.click("tv_get_report_btn");
        assertTrue(app.newToasts().contains("兑换成功，请耐心等待报告出具"));
        // After the quota is used, the server's record holds statusPdf 2.
        assertEquals(2, record(first).get("statusPdf").getAsInt());

        while (!(app.top() instanceof MainActivity)) app.back();
        row(second).findViewById(R.id.tv_get_report_btn).performClick(); // its history row: the record's price
        app.settle();
        assertEquals("¥39.9", text("tv_report_price"));
        // Buying leads to the pay page; the cancelled payment leaves statusPdf 0 and an unpaid
        // report order.
        app.click("iv_buy_report_btn");
        payInWeChat();
        assertTrue(app.newToasts().contains("支付取消"));
        assertEquals(0, record(second).get("statusPdf").getAsInt());
        assertEquals("动态心电报告", unpaidOrders().get(0).getAsJsonObject().get("productName").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** The record's page, opened from its history row. */
    private void openPage(String eid) throws Exception {
        // app.screen() is the failure message, so a wrong page prints what is shown.
        row(eid).performClick();
        app.settle();
        assertTrue(app.screen(), app.top() instanceof ECGDetailWebActivity);
    }

    /** The record's row: the app from its start, the history tab. */
    private View row(String eid) throws Exception {
        // The first call launches the app and opens the history tab; later calls reuse the driver
        // where it stands, so callers go back to MainActivity first.
        if (app == null) {
            app = new AppDriver().launch();
            app.click("main_rb_history");
        }
        // Waits until the adapter lists eid, as the history may still be loading after launch;
        // position is looked up afresh each time, because the list can change.
        LoggedInUser.waitFor(app, () -> position(app.top().findViewById(R.id.rv_main_history), eid) >= 0);
        RecyclerView rv = app.top().findViewById(R.id.rv_main_history);
        // Scroll and settle so the row is bound; findViewHolderForAdapterPosition finds only
        // laid-out rows.
        rv.scrollToPosition(position(rv, eid));
        app.settle();
        return rv.findViewHolderForAdapterPosition(position(rv, eid)).itemView;
    }

    /**
     * Index of eid in the adapter's items, or -1 while the list or adapter is missing or the
     * record isn't listed; row polls it through waitFor.
     */
    private static int position(RecyclerView rv, String eid) {
        if (rv == null || rv.getAdapter() == null) return -1;
        java.util.List<ECGDataBean> items = ((MainHistoryAdapter) rv.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) if (eid.equals(items.get(i).getId())) return i;
        return -1;
    }

    private WebView webView() {
        // The WebView is the first child of the container with id webView.
        return (WebView) ((ViewGroup) app.top().findViewById(R.id.webView)).getChildAt(0);
    }

    /** What the page's script does on a button: a message to the app through the bridge. */
    private void page(String message) {
        // receiveMessages is the bridge function the page calls; the message goes through
        // unchanged, so invalid JSON reaches the app as well.
        app.page("receiveMessages", message);
    }

    private void payInWeChat() {
        // Intents the app sent are answered by SimWeChat, and settle lets the app handle the
        // answer.
        app.click("tv_pay_btn");
        SimWeChat.handle(app.outside);
        app.settle();
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private JsonObject record(String eid) {
        // The server's copy of the record, read from the backend's snapshot rather than over HTTP.
        return u.server.snapshot().getAsJsonObject("ecgs").getAsJsonObject(eid);
    }

    private JsonArray unpaidOrders() throws Exception {
        // First page of up to 10 orders with state 2, taken from the records array of the data
        // object.
        return u.http("GET", "order-service/api/orderListByState?state=2&current=1&size=10", null).getAsJsonObject().getAsJsonArray("records");
    }

    /**
     * A single-lead record the recorder uploaded through the SDK's open-platform API, begun the given time ago
     * (today, as the history tab opens on today) and lasting until now: 10 s of signal, its (empty) beat list and
     * its description file.
     */
    private String uploadRecord(long ago) throws Exception {
        long now = System.currentTimeMillis();
        long today = java.time.Instant.ofEpochMilli(now).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        // Keeps begin within today so the history tab, which opens on today, lists it. At 00:30
        // with ago one hour, now - ago is yesterday 23:30, so begin becomes today + 1 ms. The
        // ago/3600000 ms offset keeps records of different hours apart.
        long begin = Math.max(now - ago, today + ago / 3600_000L);
        // The create call returns the new record's id, and everything after is attached to it.
        String mid = u.mid, eid = send("store/1.0/members/" + mid + "/ecgs/create", "{\"line\":1,\"measuringBegin\":" + begin + "}",
                "application/json").getAsJsonObject().get("id").getAsString();
        File dir = Files.createTempDirectory("rec").toFile();
        String path = dir + "/" + begin;
        // Single channel at 250 Hz; the same sampling and AD unit are written to the description
        // file below.
        EcgConfig config = new EcgConfig(1, 50);
        config.setSampling(250);
        config.setAdUnit(81.243f);
        // 2500 samples make 10 s at 250 Hz; the first 10 samples of each second are 80 and the
        // rest 0, giving one pulse per second.
        short[] signal = new short[2500];
        for (int i = 0; i < signal.length; i++) signal[i] = (short) (i % 250 < 10 ? 80 : 0);
        // The header and then the data go into path.ecg; try-with-resources closes the channel and
        // stream before the file is read back.
        try (FileOutputStream out = new FileOutputStream(path + ".ecg"); FileChannel ch = out.getChannel()) {
            EcgFileWriter.writeHeader(ch, config, begin);
            EcgFileWriter.writeData(ch, signal);
        }
        // The description file is written beside the signal, at path plus DescriptionFile.SUFFIX.
        DescriptionFile ini = DescriptionFileUtils.createFile(path);
        ini.setChan(1);
        ini.setSampling(250);
        ini.setAdunit(81.243f);
        ini.setMeasureTime((int) (begin / 1000));
        ini.generateFile();
        // The .dat entry gets no bytes, because putNextEntry closes it at once; the .ini entry
        // holds the description file's bytes.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry(begin + ".dat"));
            z.putNextEntry(new ZipEntry(begin + ".ini"));
            z.write(Files.readAllBytes(new File(path + DescriptionFile.SUFFIX).toPath()));
        }
        // Each upload is two calls, described at upload.
        upload(eid, "10103", Files.readAllBytes(new File(path + ".ecg").toPath()));
        upload(eid, "10108", zip.toByteArray());
        // Closes the record with the current time as its end and fixed heart-rate figures.
        send("store/1.0/members/" + mid + "/ecgs/" + eid + "/result/update", "{\"measuringEnd\":" + System.currentTimeMillis()
                + ",\"heartRateAvg\":72,\"heartRateMax\":80,\"heartRateMin\":64,\"heartBeatCount\":720,\"pvcCount\":0,\"spCount\":0}",
                "application/json");
        return eid;
    }

    private void upload(String eid, String type, byte[] data) throws Exception {
        // Uploads the bytes, then calls complete with fileSize equal to the byte count; both calls
        // use the same biz_id/file_type path.
        String files = "store/2.0/biz_id/" + eid + "/file_type/" + type + "/files/";
        send(files + "upload", data, "application/octet-stream");
        send(files + "complete?fileSize=" + data.length, "", "application/x-www-form-urlencoded");
    }

    private com.google.gson.JsonElement send(String path, Object body, String type) throws Exception {
        // access_token is appended with & when the path already has a query, otherwise with ?; it
        // is left off while token is null.
        String url = u.server.url() + path + (token == null ? "" : (path.contains("?") ? "&" : "?") + "access_token=" + token);
        // A byte[] body is sent as bytes; any other body is cast to String.
        HttpRequest.BodyPublisher p = body instanceof byte[] ? HttpRequest.BodyPublishers.ofByteArray((byte[]) body)
                : HttpRequest.BodyPublishers.ofString((String) body);
        JsonObject env = JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", type).POST(p).build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        // Replies are unwrapped from their data member when there is one, or else returned whole,
        // so callers read fields directly.
        return env.has("data") ? env.get("data") : env;
    }
}
