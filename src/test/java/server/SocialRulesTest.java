package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;

/** The backend stand-in's friend rules the friends job rests on: who applied, who sees whose records, whose remark. */
public class SocialRulesTest {
    /**
     * Set in start and stopped in stop; every helper reads its URL.
     */
    private static Backend sServer;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        sServer = Backend.start(0, Files.createTempDirectory("social-test").toFile());
    }

    @AfterClass
    public static void stop() {
        sServer.stop();
    }

    /**
     * A null body sends no body, and the Authorization and Content-Type headers are added only
     * when given; the reply body must parse as a JSON object, or the parse throws.
     */
    private static JsonObject call(String method, String path, String auth, String body, String type) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(sServer.url() + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (auth != null) b.header("Authorization", auth);
        if (type != null) b.header("Content-Type", type);
        return JsonParser.parseString(HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static JsonObject form(String path, String auth, String body) throws Exception {
        return call("POST", path, auth, body, "application/x-www-form-urlencoded");
    }

    /**
     * Asks for a verify code, reads it back from the server through latestCode, and registers with
     * it; the returned data.token is then sent as the raw Authorization value.
     */
    private static String register(String phone) throws Exception {
        call("POST", "user-service/sendVerifyCode?mobile=" + phone, null, null, null);
        return call("POST", "user-service/userRegister", null, "{\"userMobile\":\"" + phone + "\",\"verifyCode\":\""
                + sServer.latestCode(phone) + "\",\"password\":\"secret1\"}", "application/json").getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * The data field is either the list itself or an object holding myFriendList; exactly one
     * entry is asserted, with the whole reply as the failure message.
     */
    private static JsonObject first(JsonObject reply) {
        JsonArray a = reply.get("data").isJsonArray() ? reply.getAsJsonArray("data") : reply.getAsJsonObject("data").getAsJsonArray("myFriendList");
        assertEquals(reply.toString(), 1, a.size());
        return a.get(0).getAsJsonObject();
    }

    /**
     * Returns only the reply's code: the tests read 901 where the record owner shares and 1201
     * where not.
     */
    private static int listRecordsCode(String token, String mid) throws Exception {
        return call("POST", "dataProcessing-service/ecgData/listEcgData", token, "{\"mid\":\"" + mid + "\"}", "application/json").get("code").getAsInt();
    }

    @Test
    public void applicationsSharingAndRemarksAreSeenFromEachSide() throws Exception {
        String a = register("13911110001"), b = register("13911110002");
        String bMid = call("GET", "user-service/getBaseUserInfo", b, null, null).getAsJsonObject("data").get("mid").getAsString();
        String aMid = call("GET", "user-service/getBaseUserInfo", a, null, null).getAsJsonObject("data").get("mid").getAsString();
        // a applies without sharing its own data
        assertEquals(200, form("user-service/addFriends", a, "friendPhone=13911110002&friendRemark=&lookState=2").get("code").getAsInt());
        // The applicant's pending list shows state 2 and the recipient's shows 1; after acceptance
        // the recipient's pending list is empty and its status=2 list shows state 3.
        assertEquals("2", first(call("POST", "user-service/friendApplyManagement?status=1", a, null, null)).get("state").getAsString());
        JsonObject toB = first(call("POST", "user-service/friendApplyManagement?status=1", b, null, null));
        assertEquals("1", toB.get("state").getAsString());
        assertEquals(200, form("user-service/agreeAddFriends", b, "friendDataId=" + toB.get("id").getAsString() + "&lookState=1").get("code").getAsInt());
        assertEquals(0, call("POST", "user-service/friendApplyManagement?status=1", b, null, null).getAsJsonArray("data").size());
        assertEquals("3", first(call("POST", "user-service/friendApplyManagement?status=2", b, null, null)).get("state").getAsString());

        JsonObject bSeenByA = first(call("POST", "user-service/myFriends", a, null, null));
        // b accepted with lookState 1 and a applied with 2, so a may read b's records (901) but b
        // may not read a's (1201).
        assertEquals(1, bSeenByA.get("lookMyToFriendState").getAsInt());
        assertEquals(2, bSeenByA.get("lookFriendToMyState").getAsInt());
        assertEquals(901, listRecordsCode(a, bMid));
        assertEquals(1201, listRecordsCode(b, aMid));
        String bId = bSeenByA.get("userId").getAsString();
        String aId = first(call("POST", "user-service/myFriends", b, null, null)).get("userId").getAsString();
        // friendId takes the userId from myFriends, not the mid; switching a's share on lets b
        // read, and switching b's off stops a.
        form("equipment-service/EquipmentApp/updateEquipmentDataShare?friendId=" + bId + "&state=1", a, "");
        assertEquals(901, listRecordsCode(b, aMid));
        form("equipment-service/EquipmentApp/updateEquipmentDataShare?friendId=" + aId + "&state=2", b, "");
        assertEquals(1201, listRecordsCode(a, bMid));

        // a remark names the friend by user id and shows only to the one who set it
        assertEquals(200, form("user-service/updateFriendRemark", a, "friendDataId=" + bId + "&remark=Bob").get("code").getAsInt());
        // The remark replaces userName in a's own list only; b still sees a's phone number there.
        assertEquals("Bob", first(call("POST", "user-service/myFriends", a, null, null)).get("userName").getAsString());
        assertEquals("13911110001", first(call("POST", "user-service/myFriends", b, null, null)).get("userName").getAsString());
    }
}
