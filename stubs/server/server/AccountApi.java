/*
 * Registers account endpoints on a Backend, each handler reading and changing the JSON collections
 * of the shared Store (codes, users, tokens, patients, clients, authCodes, accessTokens).
 * Verification codes are six random digits printed to standard output. checkCode accepts a code
 * only once and only within five minutes, and sendVerifyCode refuses a resend within a minute
 * while the last code is unused. Signing in by code creates the user on first use, and login
 * revokes the user's earlier tokens before issuing one that is valid for thirty days. Profile
 * answers come from view, which derives VIP state by comparing vipEnd with the current time.
 */
package server;

import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

/**
 * Accounts: SMS codes, login, register, passwords, tokens, profile, patients, pending deletion;
 * the SDK side's client oauth, config and member info. Part of the backend stand-in.
 */
class AccountApi {
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000, CODE_LIFE = 5 * 60 * 1000, RESEND = 60 * 1000;
    static final String[] PROFILE = {"userName", "userSex", "userHeight", "userWeight", "userBirth", "userFirst",
            "userFirstMobile", "userSecond", "userSecondMobile"};

    AccountApi(Backend b) {
        Store st = b.st;
        b.on("POST", "user-service/sendVerifyCode", r -> {
            String phone = r.p("mobile", "");
            if (!phone.matches("1\\d{10}")) throw new Backend.Fail(1001, "手机号格式不正确");
            JsonObject old = st.obj("codes").has(phone) ? st.obj("codes").getAsJsonObject(phone) : null;
            if (old != null && !old.has("used") && System.currentTimeMillis() - Store.l(old, "sentAt") < RESEND)
                throw new Backend.Fail(1002, "验证码已发送，请稍后再试");
            String code = Store.randomDigits(6);
            st.obj("codes").add(phone, o("code", code, "sentAt", System.currentTimeMillis()));
            System.out.println("[backend][SMS] " + phone + " 验证码: " + code);
            return "";
        });
        b.on("POST", "user-service/authentication", r -> {
            String phone = r.need("userMobile"), code = r.p("verifyCode", ""), pwd = r.p("password", "");
            JsonObject u = st.byPhone(phone);
            if (!code.isEmpty()) {
                checkCode(st, phone, code);
                if (u == null) u = create(st, phone, null);
            } else {
                if (u == null) throw new Backend.Fail(1004, "该手机号未注册");
                if (!Store.checkPassword(pwd, s(u, "pwd"))) throw new Backend.Fail(1005, "账号或密码错误");
            }
            return login(st, u);
        });
        b.on("POST", "user-service/userRegister", r -> {
            String phone = r.need("userMobile"), pwd = r.p("password", "");
            if (st.byPhone(phone) != null) throw new Backend.Fail(1006, "该手机号已注册");
            if (pwd.length() < 6) throw new Backend.Fail(1007, "密码至少6位");
            checkCode(st, phone, r.p("verifyCode", ""));
            return login(st, create(st, phone, pwd));
        });
        Backend.Handler setPwd = r -> {
            String phone = r.need("userMobile"), pwd = r.p("password", "");
            JsonObject u = st.byPhone(phone);
            if (u == null) throw new Backend.Fail(1004, "该手机号未注册");
            if (pwd.length() < 6) throw new Backend.Fail(1007, "密码至少6位");
            checkCode(st, phone, r.p("verifyCode", ""));
            u.addProperty("pwd", Store.hash(pwd, null));
            return new JsonObject();
        };
        b.on("POST", "user-service/forgetPassword", setPwd);
        b.on("POST", "user-service/modifyPassword", setPwd);
        Backend.Handler noFederation = r -> {
            throw new Backend.Fail(1010, "暂不支持一键登录");
        };
        b.on("POST", "user-service/verifyJwtToken", noFederation);
        b.on("POST", "user-service/obtainAccessToken", noFederation);
        // 注销账号：标记待注销并退出；再次登录时可撤销
        b.on("GET", "user-service/user/logout", r -> {
            JsonObject u = r.user();
            u.addProperty("isLogout", 1);
            u.addProperty("logoutTime", System.currentTimeMillis());
            revokeTokens(st, s(u, "userId"));
            return "";
        });
        b.on("POST", "user-service/user/cancelLogout", r -> {
            r.user().addProperty("isLogout", 0);
            return "";
        });
        b.on("GET", "user-service/getBaseUserInfo", r -> view(st, r.user()));
        b.on("GET", "user-service/getUserVipInfo", r -> {
            JsonObject u = r.user();
            String friendId = r.p("friendId", "");
            if (friendId.isEmpty() || friendId.equals(s(u, "userId"))) return view(st, u);
            if (SocialApi.friendship(st, s(u, "userId"), friendId) == null) throw new Backend.Fail(1201, "对方不是您的亲友");
            return view(st, st.user(friendId));
        });
        Backend.Handler profile = r -> {
            JsonObject u = r.user();
            for (String k : PROFILE) if (r.p(k) != null) u.addProperty(k, r.p(k));
            if (r.p("userLivingHabit") != null) u.addProperty("livingHabit", r.p("userLivingHabit"));
            if (r.p("userIllnessHistory") != null) u.addProperty("illness", r.p("userIllnessHistory"));
            return "";
        };
        b.on("POST", "user-service/perfectPersonalProfile", profile);
        b.on("POST", "user-service/updateBaseUserInfo", profile);
        b.on("POST", "user-service/acquireLivingHabits", r -> choices(st.arr("livingHabits"), s(r.user(), "livingHabit"), "livingHabitName"));
        b.on("POST", "user-service/acquireIllnessHistories", r -> choices(st.arr("illnesses"), s(r.user(), "illness"), "illenssName"));
        b.on("POST", "user-service/updateUserPicture", r -> {
            r.user().addProperty("userPicture", r.need("userPicture"));
            return "";
        });
        b.on("POST", "admin-authorized-service/common/uploadFile", r -> {
            r.user();
            if (!r.parts.containsKey("file")) throw new Backend.Fail(400, "没有文件");
            String name = st.nextId() + "_" + r.partNames.getOrDefault("file", "file");
            java.io.File f = st.file("files", "uploads", name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), r.parts.get("file"));
            return b.url() + "files/uploads/" + f.getName();
        });
        b.on("POST", "admin-authorized-service/common/uploadLogs", r -> {
            JsonObject u = r.user();
            for (Map.Entry<String, byte[]> e : r.parts.entrySet()) {
                java.io.File f = st.file("files", "logs", s(u, "userId"), r.partNames.getOrDefault(e.getKey(), e.getKey()));
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), e.getValue());
            }
            if (r.parts.isEmpty()) throw new Backend.Fail(400, "没有文件");
            return "";
        });
        b.on("GET", "user-service/isAuthorization", r -> "1".equals(view(st, r.user()).get("userVip").getAsString()));
        // 就诊人
        b.on("POST", "user-service/listOfUserPatient", r -> Store.list(Store.all(st.obj("patients"), p -> s(p, "userId").equals(s(r.user(), "userId")))));
        b.on("POST", "user-service/addUserPatient", r -> savePatient(st, r, new JsonObject()));
        b.on("POST", "user-service/modifyUserPatient", r -> savePatient(st, r, patient(st, r)));
        b.on("POST", "user-service/modifyUserPatientDefault", r -> {
            JsonObject p = patient(st, r);
            for (JsonObject q : Store.all(st.obj("patients"), q -> s(q, "userId").equals(s(p, "userId")))) q.addProperty("isDefault", "0");
            p.addProperty("isDefault", "1");
            return "";
        });
        b.on("POST", "user-service/deleteUserPatient", r -> {
            st.obj("patients").remove(s(patient(st, r), "userPatientId"));
            return "";
        });

        // ---------------------------------------------------------- SDK: client oauth, config, member
        b.on("GET", "oauth/authorize", r -> {
            JsonObject c = st.obj("clients").has(r.p("client_id", "")) ? st.obj("clients").getAsJsonObject(r.p("client_id")) : null;
            if (c == null) return Backend.Raw.json(o("result", 40001, "errcode", "40001", "msg", "未知的应用"));
            String code = Store.token();
            st.obj("authCodes").add(code, o("clientId", r.p("client_id"), "expires", System.currentTimeMillis() + CODE_LIFE));
            return Backend.Raw.json(o("result", 0, "code", code, "exprie_time", System.currentTimeMillis() + TOKEN_LIFE,
                    "userId", "", "orgId", s(c, "orgId"), "errcode", "0", "msg", ""));
        });
        b.on("POST", "oauth/accessToken", r -> {
            String id = r.p("client_id", "");
            JsonObject c = st.obj("clients").has(id) ? st.obj("clients").getAsJsonObject(id) : null;
            JsonElement code = st.obj("authCodes").remove(r.p("code", ""));
            if (c == null || !s(c, "secret").equals(r.p("client_secret")) || code == null
                    || !s(code.getAsJsonObject(), "clientId").equals(id) || Store.l(code.getAsJsonObject(), "expires") < System.currentTimeMillis())
                return Backend.Raw.json(o("result", 40002, "msg", "认证失败"));
            String token = Store.token();
            st.obj("accessTokens").add(token, o("clientId", id, "expires", System.currentTimeMillis() + TOKEN_LIFE));
            return Backend.Raw.json(o("result", 0, "access_token", token, "expires_in", TOKEN_LIFE / 1000));
        });
        b.on("GET", "open/1.0/config/findListByClient", r -> {
            JsonArray a = new JsonArray();
            if (st.obj("clients").has(r.p("clientId", "")))
                a.add(o("clientId", r.p("clientId"), "clientType", 1, "discribe", "app", "id", 1, "saveTime", 1,
                        "datas", st.root.get("appConfig"), "datasCode", "0000"));
            return a;
        });
        // the SDK's own login (the older login screen): password or SMS code, answering the member id
        b.on("POST", "store/1.0/members/login", r -> {
            r.client();
            JsonObject u = st.byPhone(r.p("account", ""));
            if (u == null) throw new Backend.Fail(1004, "该手机号未注册");
            if (!Store.checkPassword(r.p("password", ""), s(u, "pwd"))) throw new Backend.Fail(1005, "账号或密码错误");
            return o("userId", s(u, "mid"));
        });
        Backend.Handler sms = r -> {
            r.client();
            String phone = r.p("phone", "");
            if (!phone.matches("1\\d{10}")) throw new Backend.Fail(1001, "手机号格式不正确");
            String code = Store.randomDigits(6);
            st.obj("codes").add(phone, o("code", code, "sentAt", System.currentTimeMillis()));
            System.out.println("[backend][SMS] " + phone + " 验证码: " + code);
            return null;
        };
        b.on("POST", "open/1.0/sms/user/register/vericode", sms);
        b.on("POST", "open/1.0/sms/user/register/verify_vericode", sms);
        b.on("POST", "store/1.0/members/login/code", r -> {
            r.client();
            String phone = r.p("phone", "");
            checkCode(st, phone, r.p("veriCode", ""));
            JsonObject u = st.byPhone(phone);
            return o("userId", s(u == null ? create(st, phone, null) : u, "mid"));
        });
        b.on("GET", "store/1.0/members/{mid}/get", r -> {
            JsonObject u = r.member("mid"), v = view(st, u);
            JsonObject m = o("name", s(u, "userName"), "gender", gender(u), "telNum", s(u, "mobile"),
                    "birthday", birthMillis(s(u, "userBirth")), "height", num(s(u, "userHeight")), "weight", num(s(u, "userWeight")),
                    "vipLevel", v.get("userVip").getAsString().equals("1") ? Store.l(u, "vipGradeId") : 0,
                    "vipBegin", Store.l(u, "vipBegin"), "vipEnd", Store.l(u, "vipEnd"),
                    "kindredName", s(u, "userFirst"), "kindredNumber", s(u, "userFirstMobile"),
                    "kindredName2", s(u, "userSecond"), "kindredNumber2", s(u, "userSecondMobile"));
            return o("member", m, "serviceSurplus", v.get("serviceSurplus"), "serviceFreeze", 0,
                    "pdfServiceSurplus", v.get("pdfSurplus"), "pdfServiceFreeze", 0, "greenChannelSurplus", 0, "greenChannelFreeze", 0);
        });
        b.on("POST", "store/1.0/devices/info/upload", r -> {
            r.client();
            st.arr("phoneInfos").add(o("info", r.json(), "time", System.currentTimeMillis()));
            return null;
        });
    }

    /** The older API's sex: 0 not set, 1 a man, 2 a woman (the current app's userSex is "1" or "0"). */
    static int gender(JsonObject u) {
        String sex = s(u, "userSex");
        return "1".equals(sex) ? 1 : "0".equals(sex) ? 2 : 0;
    }

    static void checkCode(Store st, String phone, String code) {
        JsonObject c = st.obj("codes").has(phone) ? st.obj("codes").getAsJsonObject(phone) : null;
        if (c == null || c.has("used") || !s(c, "code").equals(code) || System.currentTimeMillis() - Store.l(c, "sentAt") > CODE_LIFE)
            throw new Backend.Fail(1003, "验证码错误或已过期");
        c.addProperty("used", true);
    }

    static JsonObject create(Store st, String phone, String pwd) {
        String id = st.nextId();
        JsonObject u = o("userId", id, "mid", String.format("%032x", Long.parseLong(id)), "mobile", phone, "pwd", pwd == null ? "" : Store.hash(pwd, null),
                "isLogout", 0, "isBp", 0, "serviceSurplus", 1, "pdfSurplus", 1, "createTime", System.currentTimeMillis());
        st.obj("users").add(id, u);
        return u;
    }

    /** Issues the user's token; an earlier token stops working (one signed-in device). */
    static JsonObject login(Store st, JsonObject u) {
        revokeTokens(st, s(u, "userId"));
        String token = Store.token();
        st.obj("tokens").add(token, o("userId", s(u, "userId"), "expires", System.currentTimeMillis() + TOKEN_LIFE));
        JsonObject v = view(st, u);
        v.addProperty("token", token);
        return v;
    }

    static void revokeTokens(Store st, String userId) {
        for (JsonObject t : Store.all(st.obj("tokens"), t -> s(t, "userId").equals(userId))) t.addProperty("expires", 0);
        st.obj("tokens").entrySet().removeIf(e -> Store.l(e.getValue().getAsJsonObject(), "expires") == 0);
    }

    /** The user as the app's UserInfoBean reads it. */
    static JsonObject view(Store st, JsonObject u) {
        JsonObject v = Store.copy(u, "userId", "mid", "mobile", "userPicture", "isLogout", "isBp", "serviceSurplus", "pdfSurplus", "regionId");
        for (String k : PROFILE) v.addProperty(k, s(u, k));
        String birth = s(u, "userBirth");
        if (birth.matches("\\d{4}-.*")) v.addProperty("userAge", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birth.substring(0, 4))));
        boolean vip = Store.l(u, "vipEnd") > System.currentTimeMillis();
        v.addProperty("userVip", vip ? "1" : "2");
        JsonObject grade = null;
        for (JsonElement g : st.arr("vipTypes"))
            if (vip && s(g.getAsJsonObject(), "id").equals(s(u, "vipGradeId"))) grade = g.getAsJsonObject();
        v.addProperty("vipGradeId", vip ? s(u, "vipGradeId") : "");
        v.addProperty("vipGrade", grade == null ? "" : s(grade, "vipGrade"));
        v.addProperty("activationTime", vip ? Store.day(Store.l(u, "vipBegin")) : "");
        v.addProperty("expirationTime", vip ? Store.day(Store.l(u, "vipEnd")) : "");
        v.addProperty("now", Store.time(System.currentTimeMillis()));
        v.add("livingHabits", choices(st.arr("livingHabits"), s(u, "livingHabit"), "livingHabitName"));
        v.add("illnessHistory", choices(st.arr("illnesses"), s(u, "illness"), "illenssName"));
        JsonObject region = st.obj("regions").has(s(u, "regionId")) ? st.obj("regions").getAsJsonObject(s(u, "regionId")) : null;
        if (region != null) v.addProperty("regionName", s(region, "regionName"));
        return v;
    }

    /** A catalogue list with isDisable "1" on the entries the user chose (ids comma-separated). */
    static JsonArray choices(JsonArray catalogue, String chosen, String nameKey) {
        JsonArray a = new JsonArray();
        java.util.List<String> ids = java.util.Arrays.asList(chosen.split(","));
        for (JsonElement e : catalogue) {
            JsonObject c = e.getAsJsonObject();
            a.add(o("id", s(c, "id"), nameKey, s(c, "name"), "isDisable", ids.contains(s(c, "id")) ? "1" : "0"));
        }
        return a;
    }

    static JsonObject patient(Store st, Backend.Req r) {
        JsonObject u = r.user();
        String id = r.need("userPatientId");
        JsonObject p = st.obj("patients").has(id) ? st.obj("patients").getAsJsonObject(id) : null;
        if (p == null || !s(p, "userId").equals(s(u, "userId"))) throw new Backend.Fail(1101, "就诊人不存在");
        return p;
    }

    static Object savePatient(Store st, Backend.Req r, JsonObject p) {
        JsonObject u = r.user();
        // adding names the fields patientName, patientCard, patientPhone; editing userPatientName ...
        String phone = r.p("userPatientPhone", r.p("patientPhone", s(p, "userPatientPhone")));
        if (!phone.equals(s(p, "userPatientPhone"))) checkCode(st, phone, r.p("verifyCode", ""));
        if (!p.has("userPatientId")) p.addProperty("userPatientId", st.nextId());
        p.addProperty("userId", s(u, "userId"));
        p.addProperty("userPatientPhone", phone);
        for (String k : new String[]{"userPatientName", "userPatientCard", "isDefault"}) p.addProperty(k, r.p(k, r.p(k.replace("userPatient", "patient"), s(p, k))));
        if (!p.has("isDefault") || s(p, "isDefault").isEmpty()) p.addProperty("isDefault", "0");
        st.obj("patients").add(s(p, "userPatientId"), p);
        return "";
    }

    static long birthMillis(String birth) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd").parse(birth).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
