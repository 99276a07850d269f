/*
 * Keeps one JSON tree in memory, read from store.json in the given folder or, when that file is
 * absent, from the seed.json resource beside the class and then saved at once. save writes the
 * whole tree to a temporary file and moves it over store.json. Collections are added on first
 * access, and ids come from a counter kept in the tree under "seq" that starts at 1000. Static
 * helpers build and read JSON values, format dates, make random digits and URL-safe tokens, and
 * hash passwords with PBKDF2 as the salt, a colon and Base64.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The backend stand-in's store: one JSON tree (users, tokens, codes, devices, records, orders ...)
 * saved as store.json in the data folder, uploaded files under files/. A new folder starts from
 * the seed catalogue (seed.json beside this class).
 */
class Store {
    final File dir;
    final JsonObject root;
    private static final SecureRandom RND = new SecureRandom();

    Store(File dir) throws IOException {
        this.dir = dir;
        dir.mkdirs();
        File f = new File(dir, "store.json");
        if (f.exists()) {
            root = JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
        } else {
            try (InputStreamReader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(in).getAsJsonObject();
            }
            save();
        }
    }

    void save() {
        try {
            File tmp = new File(dir, "store.json.tmp");
            Files.writeString(tmp.toPath(), Backend.GSON.toJson(root));
            Files.move(tmp.toPath(), new File(dir, "store.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A keyed collection (created when missing). */
    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    /** A list collection (created when missing). */
    JsonArray arr(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    String nextId() {
        long n = root.has("seq") ? root.get("seq").getAsLong() + 1 : 1000;
        root.addProperty("seq", n);
        return String.valueOf(n);
    }

    /** An id the recorders carry as 16 bytes (member and ECG ids): 32 hex digits. */
    String nextHexId() {
        return String.format("%032x", Long.parseLong(nextId()));
    }

    JsonObject user(String userId) {
        return obj("users").has(userId) ? obj("users").getAsJsonObject(userId) : null;
    }

    JsonObject byMid(String mid) {
        return first(obj("users"), u -> s(u, "mid").equals(mid));
    }

    JsonObject byPhone(String phone) {
        return first(obj("users"), u -> s(u, "mobile").equals(phone));
    }

    File file(String... path) {
        File f = dir;
        for (String p : path) f = new File(f, p.replaceAll("[^A-Za-z0-9._-]", "_"));
        return f;
    }

    // ------------------------------------------------------------------ small JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], Backend.GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        try {
            return Long.parseLong(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject first(JsonObject coll, Predicate<JsonObject> p) {
        for (Map.Entry<String, JsonElement> e : coll.entrySet())
            if (p.test(e.getValue().getAsJsonObject())) return e.getValue().getAsJsonObject();
        return null;
    }

    static List<JsonObject> all(JsonElement coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        Iterable<JsonElement> it = coll.isJsonArray() ? coll.getAsJsonArray() : coll.getAsJsonObject().entrySet().stream().map(Map.Entry::getValue)::iterator;
        for (JsonElement e : it) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    static JsonObject copy(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) if (o.has(k)) c.add(k, o.get(k));
        return c;
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    static String token() {
        byte[] b = new byte[24];
        RND.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** PBKDF2 password hash as "salt:hash". */
    static String hash(String password, String salt) {
        try {
            if (salt == null) salt = token();
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256);
            byte[] h = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return salt + ":" + Base64.getEncoder().encodeToString(h);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean checkPassword(String password, String stored) {
        if (stored == null || stored.isEmpty() || password == null) return false;
        return hash(password, stored.substring(0, stored.indexOf(':'))).equals(stored);
    }
}
