/*
 * Creates one ECG record through the server's open-platform flow so the interpretation list has an
 * entry. The test then walks that record's options: the doctor analysis and online interpretation
 * payment prompts are opened and closed unpaid, and only the phone interpretation is submitted and
 * paid through SimWeChat. The result is checked as a single payment and as the server's order. get
 * and send are blocking HTTP helpers that parse each response body as a JSON object.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.common.activity.ECGReportInterpretationActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import devices.SimWeChat;

/** ECG interpretation — the record list, its options, a phone interpretation booked (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class InterpretationJobTest {

    @Test
    public void bookPhoneInterpretationOfARecord() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        SimWeChat.install();
        // a recorder uploaded one ECG record (through the SDK's open-platform API)
        String base = u.server.url();
        // The authorize call returns a code, which the next request trades, with the client id and
        // secret, for an access token. The token then authorizes creating the record.
        String code = get(base + "oauth/authorize?client_id=YOUR_DFTH_APP_ID").get("code").getAsString();
        String token = send(base + "oauth/accessToken", "client_id=YOUR_DFTH_APP_ID&client_secret=YOUR_DFTH_APP_SECRET&code=" + code,
                "application/x-www-form-urlencoded").get("access_token").getAsString();
        // measuringBegin is in epoch milliseconds; subtracting 3,600,000 dates the record one hour
        // before now.
        send(base + "store/1.0/members/" + u.mid + "/ecgs/create?access_token=" + token, "{\"line\":1,\"measuringBegin\":"
                + (System.currentTimeMillis() - 3600_000) + "}", "application/json");

        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), ECGReportInterpretationActivity.class));
        // Clicking the row by its label opens the options screen for that record, as the next
        // check confirms.
        app.click("测量类型");
        assertEquals("ECGReportInterpretationOptionActivity", app.top().getClass().getSimpleName());
        // the doctor analysis takes the account's credit, then asks for payment; that choice, closed,
        // does not pay when the online interpretation's dialog is paid
        app.click("tv_obtain_btn");
        app.click("tv_obtain_btn");
        assertTrue(app.find("tv_pay_btn") != null);
        app.click("iv_close_btn");
        app.click("tv_online_reservation_btn");
        app.click("tv_pay_btn");
        app.click("iv_close_btn");
        app.click("tv_phone_reservation_btn");
        app.type("et_user_name", "王芳");
        app.type("et_user_phone", "13912345678");
        app.click("tv_submit_btn");
        app.click("tv_pay_btn");
        SimWeChat.handle(app.outside);
        // One payment in total shows that the prompts closed earlier sent no payment.
        assertEquals(1, SimWeChat.payments().size());
        // The order list is filtered with state=2, and its first record must be the phone
        // interpretation at 29.9.
        JsonObject order = u.http("GET", "order-service/api/orderListByState?state=2&current=1&size=10", null)
                .getAsJsonObject().getAsJsonArray("records").get(0).getAsJsonObject();
        assertEquals("报告电话解读", order.get("productName").getAsString());
        assertEquals("29.9", order.get("payAmount").getAsString());
    }

    /**
     * Each call builds a new HttpClient and blocks until the reply arrives; a body that is not a
     * JSON object makes getAsJsonObject throw IllegalStateException.
     */
    private static JsonObject get(String url) throws Exception {
        return JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    /**
     * Works like get, but POSTs body with the given Content-Type; it is used for both the
     * form-encoded token request and the JSON record.
     */
    private static JsonObject send(String url, String body, String type) throws Exception {
        return JsonParser.parseString(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }
}
