/*
 * One test walks the green channel screens in order. It first tries to pay before any patient
 * exists, then adds a patient with an SMS code taken from the test server, books and pays online
 * through SimWeChat, and finally books by phone. Between steps the test presses back until
 * MedicalChannelActivity is on top, so each step starts from the channel's main screen. The online
 * booking is checked both on screen and in the server's order list.
 */
package com.elrinex.monitor.activity.direct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elrinex.monitor.activity.testsupport.AppDriver;
import com.elrinex.monitor.activity.testsupport.LoggedInUser;
import com.elrinex.monitor.activity.view.greenMedicalChannel.MedicalChannelActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import devices.SimWeChat;

/** Green channel — a patient added with an SMS code, a doctor booked online (unpaid), a booking by phone. */
@RunWith(RobolectricTestRunner.class)
public class GreenChannelJobTest {

    @Test
    public void patientDoctorBookingAndPhoneBooking() throws Exception {
        LoggedInUser u = LoggedInUser.create();
        SimWeChat.install();
        AppDriver app = new AppDriver().start(new Intent(RuntimeEnvironment.getApplication(), MedicalChannelActivity.class));

        // with no patient yet, paying for a booking is refused with the reason
        app.click("tv_online_reservation_btn");
        // List rows are clicked by their visible text, here the hospital's name, instead of by
        // view id.
        app.click("市第一人民医院");
        app.click("tv_order_btn");
        app.click("tv_submit_btn");
        app.click("tv_pay_btn");
        assertTrue(app.newToasts().contains("请选择患者"));
        while (!(app.top() instanceof MedicalChannelActivity)) app.back();

        app.click("iv_patient_info_btn");
        app.click("iv_patient_add_btn");
        app.type("et_user_name", "王芳");
        app.type("et_id_num", "110101199003074528");
        app.type("et_user_phone", "13912345678");
        app.click("tv_code_countdown");
        // The code is the latest one the test server issued for this phone, so the
        // tv_code_countdown click above must come first.
        app.type("et_verifiy_code", u.server.latestCode("13912345678"));
        app.click("tv_confirm_btn");
        // Confirming the new patient returns to the patient list, which must now show the patient.
        assertEquals("PatientManagerActivity", app.top().getClass().getSimpleName());
        assertTrue(app.screen(), app.screen().contains("王芳"));
        app.back();

        app.click("tv_online_reservation_btn");
        // The booking schedule must offer a Sunday slot before a hospital and doctor are picked.
        assertTrue(app.screen(), app.screen().contains("周日"));
        app.click("市第一人民医院");
        app.click("tv_order_btn");
        // The order form already carries the added patient's phone, which shows that the new
        // patient was chosen for it.
        assertTrue(app.screen(), app.screen().contains("13912345678"));
        app.click("tv_submit_btn");
        app.click("tv_pay_btn");
        // SimWeChat.handle takes the requests the app sent through app.outside; one payment must
        // be recorded afterwards.
        SimWeChat.handle(app.outside);
        assertEquals(1, SimWeChat.payments().size());
        // After the payment request the screen stays on the submit step and no pay-success view
        // appears.
        assertTrue(app.find("tv_submit_btn") != null && app.find("ll_pay_success") == null);
        JsonObject order = null;
        // The loop keeps the last record on the first page; on an empty page order stays null and
        // the following get fails with a NullPointerException.
        for (JsonElement e : u.http("GET", "order-service/api/orderListByState?state=&current=1&size=10", null)
                .getAsJsonObject().getAsJsonArray("records")) order = e.getAsJsonObject();
        assertEquals("2", order.get("orderState").getAsString());
        // The order's product name must include the booked doctor's name.
        assertTrue(order.get("productName").getAsString().contains("张明"));
        while (!(app.top() instanceof MedicalChannelActivity)) app.back();

        app.click("tv_phone_reservation_btn");
        app.type("et_user_name", "王芳");
        app.type("et_user_phone", "13912345678");
        app.click("tv_submit_btn");
        // A phone booking needs only a name and a phone; success raises a toast and leaves the
        // channel's main screen on top.
        assertTrue(app.newToasts().contains("预约成功"));
        assertEquals("MedicalChannelActivity", app.top().getClass().getSimpleName());
    }
}
