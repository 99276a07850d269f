package com.elrinex.monitor.activity.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.Backend;

/**
 * Sets up accounts on the backend stand-in over its HTTP API, as another phone would, so a test starts
 * from an existing account.
 */
final class Accounts {

    private Accounts() {
    }

    /** A registered account with this password; returns the login reply (token, userId, mid ...). */
    static JsonObject register(Backend backend, String phone, String password) throws IOException {
        call(backend, "POST", "user-service/sendVerifyCode?mobile=" + phone, null, null);
        JsonObject body = new JsonObject();
        body.addProperty("userMobile", phone);
        body.addProperty("verifyCode", backend.latestCode(phone));
        body.addProperty("password", password);
        return call(backend, "POST", "user-service/userRegister", null, body).getAsJsonObject("data");
    }

    /** Fills name, sex, height, weight and birth date. */
    static void completeProfile(Backend backend, String token) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("userName", "李四");
        body.addProperty("userSex", "1");
        body.addProperty("userHeight", "175");
        body.addProperty("userWeight", "70");
        body.addProperty("userBirth", "1985-05-05");
        call(backend, "POST", "user-service/updateBaseUserInfo", token, body);
    }

    /** The gateway API's envelope {code,msg,data}; fails unless code is 200. */
    static JsonObject call(Backend backend, String method, String path, String token, JsonObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (reply.get("code").getAsInt() != 200) {
                throw new IOException(path + ": " + reply);
            }
            return reply;
        }
    }
}
