package com.elrinex.monitor.activity.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.elrinex.monitor.activity.ThreeInOneApplication;
import com.elrinex.monitor.activity.model.bean.UserInfoBean;
import com.elrinex.monitor.activity.model.local.DBManager;
import com.elrinex.monitor.activity.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import server.Backend;

/**
 * Test support: a fresh account on the backend stand-in, left as the app's login leaves it (token
 * and ids saved, the user record in the database, the SDK's default user), and calls to the
 * gateway API as that user, for what the outside world does in a test.
 */
public final class LoggedInUser {
    public final Backend server;
    public final String token, userId, mid, phone;

    private LoggedInUser(Backend server, String phone, JsonObject user) {
        this.server = server;
        this.phone = phone;
        token = user.get("token").getAsString();
        userId = user.get("userId").getAsString();
        mid = user.get("mid").getAsString();
    }

    public static LoggedInUser create() throws Exception {
        // a new test is a new app: no database or SDK singleton of the last test's app is kept
        AppDriver.newProcess();
        Backend server = Backend.shared();
        String phone = ("138" + (System.nanoTime() % 100000000L + 100000000L)).substring(0, 11);
        call(server, null, "POST", "user-service/sendVerifyCode?mobile=" + phone, null);
        JsonObject data = call(server, null, "POST", "user-service/userRegister", "{\"userMobile\":\"" + phone
                + "\",\"verifyCode\":\"" + server.latestCode(phone) + "\",\"password\":\"secret1\"}").getAsJsonObject();
        LoggedInUser u = new LoggedInUser(server, phone, data);
        UserUtil.saveToken(u.token);
        UserUtil.saveUserID(u.userId);
        UserUtil.saveMID(u.mid);
        DBManager.getInstance().saveUserInfo(new Gson().fromJson(data, UserInfoBean.class));
        UserManager.getInstance().setDefaultUser(u.mid);
        ThreeInOneApplication.getInstance().initAll(RuntimeEnvironment.getApplication());
        return u;
    }

    /** A gateway call with this user's token; returns the envelope's data. */
    public JsonElement http(String method, String path, String json) throws Exception {
        return call(server, token, method, path, json);
    }

    private static JsonElement call(Backend server, String token, String method, String path, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path))
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (json != null) b.header("Content-Type", "application/json");
        if (token != null) b.header("Authorization", token);
        JsonObject env = JsonParser.parseString(HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
        return env.get("data");
    }

    /** Runs the app until the condition holds (network replies and devices answer on other threads). */
    public static void waitFor(AppDriver app, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            app.settle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out\n" + app.screen());
    }
}
