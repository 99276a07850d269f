/*
 * Starts one Backend per class in a temporary directory and calls it over plain HTTP with
 * java.net.http. The tests cover SMS verification codes, token lifetime and pending deletion, and
 * the ECG upload, complete, result and download flow. Accounts persist for the whole class, so
 * each test uses its own phone number.
 */
package server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The backend stand-in's rules that the account and upload jobs rest on. */
public class BackendRulesTest {
    private static Backend sServer;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        // It is started with port 0, and the address actually served is read back through url().
        sServer = Backend.start(0, Files.createTempDirectory("backend-test").toFile());
    }

    @AfterClass
    public static void stop() {
        sServer.stop();
    }

    /**
     * Sends an empty body when body is null, and adds the auth and content-type headers only when
     * they are given. The reply must be a JSON object, because any other body makes
     * getAsJsonObject throw.
     */
    private static JsonObject call(String method, String path, String auth, byte[] body, String type) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(sServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        if (auth != null) b.header("Authorization", auth);
        if (type != null) b.header("Content-Type", type);
        return JsonParser.parseString(HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static JsonObject json(String path, String auth, String body) throws Exception {
        return call("POST", path, auth, body.getBytes("UTF-8"), "application/json");
    }

    /**
     * Requests a code, reads it straight from the server with latestCode, registers with password
     * secret1, and returns the token from the reply.
     */
    private static String register(String phone) throws Exception {
        call("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null, null);
        JsonObject r = json("user-service/userRegister", null,
                "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\"" + sServer.latestCode(phone) + "\",\"password\":\"secret1\"}");
        return r.getAsJsonObject("data").get("token").getAsString();
    }

    @Test
    public void smsCodesArePrintedCheckedAndUsedOnce() throws Exception {
        String phone = "13900000001";
        assertEquals(200, call("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null, null).get("code").getAsInt());
        // A second code request right after the first returns 1002.
        assertEquals(1002, call("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null, null).get("code").getAsInt());
        String code = sServer.latestCode(phone);
        // Picks a code that is sure to differ from the real one, so the register call fails with
        // 1003.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals(1003, json("user-service/userRegister", null,
                "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\"" + wrong + "\",\"password\":\"secret1\"}").get("code").getAsInt());
        String body = "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\"" + code + "\",\"password\":\"secret1\"}";
        assertEquals(200, json("user-service/userRegister", null, body).get("code").getAsInt());
        // Registering the same phone again gives 1006. The same body fails forgetPassword with
        // 1003 because the code was already used, and a wrong password gives 1005.
        assertEquals(1006, json("user-service/userRegister", null, body).get("code").getAsInt());
        assertEquals(1003, json("user-service/forgetPassword", null, body).get("code").getAsInt());
        assertEquals(1005, json("user-service/authentication", null, "{\"userMobile\":\"" + phone + "\",\"password\":\"secret2\"}").get("code").getAsInt());
    }

    @Test
    public void tokensEndWithNewLoginAndDeletionIsPendingUntilCancelled() throws Exception {
        String phone = "13900000002", first = register(phone);
        assertEquals(200, call("GET", "user-service/getBaseUserInfo", first, null, null).get("code").getAsInt());
        JsonObject again = json("user-service/authentication", null, "{\"userMobile\":\"" + phone + "\",\"password\":\"secret1\"}");
        String second = again.getAsJsonObject("data").get("token").getAsString();
        // Logging in again ends the first token, which now gets 1900.
        assertEquals(1900, call("GET", "user-service/getBaseUserInfo", first, null, null).get("code").getAsInt());
        assertEquals(200, call("GET", "user-service/user/logout", second, null, null).get("code").getAsInt());
        assertEquals(1900, call("GET", "user-service/getBaseUserInfo", second, null, null).get("code").getAsInt());
        // After logout the account can still log in, but isLogout is 1 until cancelLogout sets it
        // back to 0.
        JsonObject pending = json("user-service/authentication", null, "{\"userMobile\":\"" + phone + "\",\"password\":\"secret1\"}");
        assertEquals(1, pending.getAsJsonObject("data").get("isLogout").getAsInt());
        String third = pending.getAsJsonObject("data").get("token").getAsString();
        call("POST", "user-service/user/cancelLogout", third, null, null);
        assertEquals(0, call("GET", "user-service/getBaseUserInfo", third, null, null).getAsJsonObject("data").get("isLogout").getAsInt());
    }

    @Test
    public void ecgFilesAppendCompleteAndServeTheZippedParts() throws Exception {
        register("13900000003");
        String mid = call("GET", "user-service/getBaseUserInfo",
                json("user-service/authentication", null, "{\"userMobile\":\"13900000003\",\"password\":\"secret1\"}").getAsJsonObject("data").get("token").getAsString(),
                null, null).getAsJsonObject("data").get("mid").getAsString();
        // The authorize call returns a code, and that code is exchanged for an access token with a
        // form-encoded body. The store endpoints accept the token only as a query parameter.
        JsonObject auth = call("GET", "oauth/authorize?client_id=YOUR_DFTH_APP_ID&response_type=code&scope=none", null, null, null);
        String token = call("POST", "oauth/accessToken", null, ("client_id=YOUR_DFTH_APP_ID&client_secret=YOUR_DFTH_APP_SECRET&code="
                + auth.get("code").getAsString()).getBytes("UTF-8"), "application/x-www-form-urlencoded").get("access_token").getAsString();
        String q = "?access_token=" + token;
        // A bad token gets result 401 in the JSON body.
        assertEquals(401, json("store/1.0/members/" + mid + "/ecgs/create?access_token=bad", null, "{}").get("result").getAsInt());
        String eid = json("store/1.0/members/" + mid + "/ecgs/create" + q, null, "{\"line\":1,\"measuringBegin\":1700000000000}")
                .getAsJsonObject("data").get("id").getAsString();
        String files = "store/2.0/biz_id/" + eid + "/file_type/";
        call("POST", files + "10103/files/upload" + q, null, new byte[300], "application/octet-stream");
        call("POST", files + "10103/files/upload" + q, null, new byte[200], "application/octet-stream");
        // The two uploads append, so the size is 300 + 200 = 500. complete with 400 is refused
        // with 203004, and with 500 it succeeds.
        assertEquals(500, json(files + "10103/files/size" + q, null, "{}").getAsJsonObject("data").get("fileSize").getAsInt());
        assertEquals(203004, json(files + "10103/files/complete" + q, null, "{\"fileSize\":400}").get("result").getAsInt());
        assertEquals(0, json(files + "10103/files/complete" + q, null, "{\"fileSize\":500}").get("result").getAsInt());
        String update = "store/1.0/members/" + mid + "/ecgs/" + eid + "/result/update" + q;
        // The result update is refused with errcode 203005 while the 10108 part has not been
        // completed.
        assertEquals(203005, json(update, null, "{\"heartRateAvg\":72}").get("errcode").getAsInt());

        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        byte[] dat = {1, 2, 3, 4};
        // The zip holds a .dat and an .ini entry, both named by the measurement's start time in
        // ms.
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("1700000000000.dat"));
            z.write(dat);
            z.putNextEntry(new ZipEntry("1700000000000.ini"));
            z.write("[ecg]".getBytes("UTF-8"));
        }
        call("POST", files + "10108/files/upload" + q, null, zip.toByteArray(), "application/octet-stream");
        json(files + "10108/files/complete" + q, null, "{\"fileSize\":" + zip.size() + "}");
        // Once 10108 is complete, the update with measuringEnd succeeds.
        assertEquals(0, json(update, null, "{\"heartRateAvg\":72,\"measuringEnd\":1700000060000}").get("result").getAsInt());
        byte[] got = HTTP.send(HttpRequest.newBuilder(URI.create(sServer.url() + files + "10104/files/download" + q)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body();
        // Downloading type 10104 returns exactly the bytes of the .dat entry taken from the
        // uploaded zip.
        assertArrayEquals(dat, got);
        // After 10103 is complete, any further upload to it is refused with a non-zero result.
        assertNotEquals(0, json(files + "10103/files/upload" + q, null, "x").get("result").getAsInt());
    }
}
