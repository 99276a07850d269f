package server;

import static server.Store.o;
import static server.Store.l;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints only the older-version screens call: password change by the old password, the video
 * list and its play counts, friend requests between members (find by phone, ask, accept or
 * ignore, remark), the doctors who signed a member on, free packages and their claiming. Part of
 * the backend stand-in. Also the debug screen's PDF report settings of a recorder, given with an
 * account's phone and password.
 */
class OlderApi {
    OlderApi(Backend b) {
        Store st = b.st;
        b.on("POST", "store/1.0/members/password/update", r -> {
            r.client();
            JsonObject u = st.byMid(r.need("id"));
            if (u == null) throw new Backend.Fail(404, "用户不存在");
            if (!Store.checkPassword(r.p("oldPassword", ""), s(u, "pwd"))) throw new Backend.Fail(1008, "原密码错误");
            String pwd = r.p("secondPassword", "");
            if (pwd.length() < 6) throw new Backend.Fail(1007, "密码至少6位");
            u.addProperty("pwd", Store.hash(pwd, null));
            return null;
        });
        b.on("GET", "open/1.0/apps/app_video/client/{clientId}/list", r -> {
            r.client();
            return st.arr("videos");
        });
        b.on("POST", "open/1.0/apps/app_video/{videoId}/update_play", r -> {
            r.client();
            for (JsonElement v : st.arr("videos")) {
                JsonObject video = v.getAsJsonObject();
                if (s(video, "id").equals(r.p("videoId"))) {
                    video.addProperty("playCount", video.get("playCount").getAsInt() + 1);
                    return null;
                }
            }
            throw new Backend.Fail(404, "视频不存在");
        });
        b.on("POST", "open/1.0/pdf/config/update", r -> {
            r.client();
            JsonObject u = st.byPhone(r.need("account"));
            if (u == null || !Store.checkPassword(r.p("password", ""), s(u, "pwd"))) throw new Backend.Fail(1005, "账号或密码错误");
            st.obj("pdfConfigs").add(r.need("macAddr"), o("mId", r.p("mId"), "pdfTask", r.i("pdfTask", 1),
                    "pdfShow", r.i("pdfShow", 1), "seconds", Long.parseLong(r.p("seconds", "0")), "by", s(u, "mid")));
            return null;
        });
        friends(b, st);
        friendData(b, st);
        freePackages(b, st);
        // the doctors who signed a member on (the doctor's side binds; the app only lists them)
        b.on("GET", "ds/1.0/expert/member/{mid}/binding/list", r -> {
            String mid = s(r.member("mid"), "mid");
            JsonArray out = new JsonArray();
            for (JsonObject bind : Store.all(st.arr("expertBindings"), x -> s(x, "mid").equals(mid))) {
                JsonObject d = Store.all(st.arr("doctors"), x -> s(x, "doctorId").equals(s(bind, "doctorId"))).get(0);
                out.add(o("id", s(d, "doctorId"), "name", s(d, "doctorName"), "tel", s(d, "doctorMobile"), "gender", 1,
                        "headUrl", s(d, "doctorPicture"), "workUnits", s(d, "hospitalName"), "workDivision", s(d, "departmentName"),
                        "position", Math.max(0, POSITIONS.indexOf(s(d, "doctorProfessional"))), "specialty", s(d, "doctorGood"),
                        "signBegin", bind.get("signBegin"), "signEnd", bind.get("signEnd")));
            }
            return out;
        });
    }

    /** Titles in the order the app's doctor_position list names them. */
    private static final java.util.List<String> POSITIONS = java.util.List.of("医师", "主治医师", "副主任医师", "主任医师");

    static void friends(Backend b, Store st) {
        b.on("GET", "open/1.0/apply/member/account/{account}/getmember", r -> {
            r.client();
            JsonObject u = st.byPhone(r.p("account"));
            if (u == null) throw new Backend.Fail(404, "该用户不存在");
            return member(u);
        });
        b.on("POST", "open/1.0/apply/applyfriend", r -> {
            JsonObject from = r.member("mid"), to = st.byMid(r.need("mid2"));
            if (to == null) throw new Backend.Fail(404, "该用户不存在");
            if (s(from, "mid").equals(s(to, "mid"))) throw new Backend.Fail(400, "不能添加自己为好友");
            st.arr("friendApplies").add(o("id", st.nextId(), "mid", s(from, "mid"), "mid2", s(to, "mid"), "status", "0",
                    "saveTime", System.currentTimeMillis(), "confirmTime", 0, "nickName", "", "nickName2", ""));
            return null;
        });
        // status 0: requests waiting for this member; 1: this member's friends
        b.on("GET", "open/1.0/apply/member/{mid}/findfriends/{status}", r -> {
            String mid = s(r.member("mid"), "mid"), status = r.p("status");
            JsonArray out = new JsonArray();
            for (JsonObject a : Store.all(st.arr("friendApplies"), a -> s(a, "status").equals(status)
                    && (s(a, "mid2").equals(mid) || "1".equals(status) && s(a, "mid").equals(mid)))) {
                boolean asker = s(a, "mid").equals(mid);
                JsonObject f = member(st.byMid(s(a, asker ? "mid2" : "mid")));
                f.addProperty("id", s(a, "id"));
                f.addProperty("nickName", s(a, asker ? "nickName" : "nickName2"));
                f.add("saveTime", a.get("saveTime"));
                f.add("confirmTime", a.get("confirmTime"));
                out.add(f);
            }
            return out;
        });
        b.on("POST", "open/1.0/apply/{id}/applyResult", r -> {
            r.client();
            JsonObject a = apply(st, r.p("id"));
            String status = r.need("status");  // "3": a friend is deleted, from "1"; else a request is answered, from "0"
            if (!("3".equals(status) ? "1" : "0").equals(s(a, "status"))) throw new Backend.Fail(400, "该申请已处理");
            a.addProperty("status", status);
            a.addProperty("confirmTime", System.currentTimeMillis());
            return null;
        });
        b.on("POST", "open/1.0/apply/{id}/editfriend", r -> {
            r.client();
            JsonObject a = apply(st, r.p("id"));
            String mid = r.need("mid");
            if (!mid.equals(s(a, "mid")) && !mid.equals(s(a, "mid2"))) throw new Backend.Fail(400, "不是好友");
            a.addProperty(mid.equals(s(a, "mid2")) ? "nickName" : "nickName2", r.p("nickName", ""));  // the remark its other member gives mid
            return null;
        });
    }

    /**
     * A member's friend count (requests and friends, and friends alone) and the records a friend's data screens read:
     * ECG records by lead count, blood-pressure plans (as the recorder's app stores them), and a plan with the readings taken in it (up to 2 minutes after).
     */
    static void friendData(Backend b, Store st) {
        b.on("GET", "open/1.0/apply/member/{mid}/friendcount", r -> {
            String mid = s(r.member("mid"), "mid");
            java.util.List<JsonObject> all = Store.all(st.arr("friendApplies"), a -> (s(a, "mid").equals(mid) || s(a, "mid2").equals(mid))
                    && ("0".equals(s(a, "status")) || "1".equals(s(a, "status"))));
            return o("count", all.size(), "haveCount", all.stream().filter(a -> "1".equals(s(a, "status"))).count());
        });
        b.on("GET", "store/1.0/members/{mid}/ecgs/page", r -> {
            String mid = s(r.member("mid"), "mid");
            long from = Long.parseLong(r.p("measuringBeginTime", "0")), to = Long.parseLong(r.p("measuringEndTime", "" + Long.MAX_VALUE));
            java.util.List<JsonObject> l = Store.all(st.obj("ecgs"), e -> s(e, "mid").equals(mid)
                    && (r.p("line") == null || s(e, "line").equals(r.p("line"))) && l(e, "measuringBegin") >= from && l(e, "measuringBegin") <= to);
            l.sort(java.util.Comparator.comparingLong((JsonObject e) -> l(e, "measuringBegin") * ("measuringBegin".equals(r.p("order")) ? 1 : -1)));
            return new Backend.Page(l, r.i("pageNum", 1), r.i("pageSize", 10));
        });
        b.on("POST", "store/1.0/members/{mid}/ambps/create", r -> {  // a blood-pressure plan set on the recorder
            JsonObject u = r.member("mid"), in = r.jsonObj();
            String id = st.nextId();
            st.arr("ambps").add(o("id", id, "mId", s(u, "mid"), "measuringBegin", l(in, "measuringBegin"), "measuringEnd", l(in, "measuringEnd"),
                    "dayInterval", l(in, "dayInterval"), "nightInterval", l(in, "nightInterval"), "sourceApp", s(in, "sourceApp"),
                    "saveTime", l(in, "createTime")));
            return o("id", id);
        });
        b.on("GET", "store/1.0/members/{mid}/ambps/list", r -> {
            String mid = s(r.member("mid"), "mid");
            java.util.List<JsonObject> l = Store.all(st.arr("ambps"), p -> s(p, "mId").equals(mid) && HealthApi.in(r, l(p, "measuringBegin")));
            l.sort(java.util.Comparator.comparingLong((JsonObject p) -> -l(p, "measuringBegin")));
            return new Backend.Page(l, r.i("pageNum", 1), r.i("pageSize", 10));
        });
        b.on("GET", "store/1.0/members/{mid}/ambps_nibps/get/{pid}", r -> {
            JsonObject u = r.member("mid");
            for (JsonObject p : Store.all(st.arr("ambps"), p -> s(p, "id").equals(r.p("pid")) && s(p, "mId").equals(s(u, "mid")))) {
                JsonObject out = p.deepCopy();
                JsonArray bps = new JsonArray();
                for (JsonObject x : HealthApi.records(st, s(u, "userId"), 2))
                    if (l(x, "time") >= l(p, "measuringBegin") && l(x, "time") <= l(p, "measuringEnd") + 120000L) bps.add(HealthApi.nibp(x, s(u, "mid")));
                out.add("bloodPressures", bps);
                return out;
            }
            throw new Backend.Fail(404, "计划不存在");
        });
    }

    /** Free packages: listed with whether the member has one already; an order for one is delivered at once. */
    static void freePackages(Backend b, Store st) {
        b.on("GET", "store/1.0/products/freepackage/userid/{userId}/list", r -> {
            String mid = s(r.member("userId"), "mid");
            JsonArray out = new JsonArray();
            for (JsonObject g : Store.all(st.arr("freePackages"), g -> true)) {
                JsonObject c = g.deepCopy();
                c.addProperty("isExists", Store.all(st.arr("freeOrders"), x -> s(x, "mid").equals(mid)
                        && s(x, "code").equals(s(g, "code")) && x.get("delivered").getAsBoolean()).isEmpty() ? 0 : 1);
                out.add(c);
            }
            return out;
        });
        b.on("POST", "store/1.0/products/orders/busiorder/create", r -> {
            r.client();
            JsonObject u = st.byMid(r.need("userId"));
            if (u == null) throw new Backend.Fail(404, "用户不存在");
            JsonArray items = r.jsonObj().has("list") ? r.jsonObj().getAsJsonArray("list") : new JsonArray();
            if (items.size() != 1) throw new Backend.Fail(400, "订单商品有误");
            String code = s(items.get(0).getAsJsonObject(), "saleProdCode");
            if (Store.all(st.arr("freePackages"), g -> s(g, "code").equals(code)).isEmpty()) throw new Backend.Fail(404, "商品不存在");
            String orderNo = "F" + st.nextId();
            st.arr("freeOrders").add(o("orderNo", orderNo, "mid", s(u, "mid"), "code", code, "delivered", false));
            return o("orderNo", orderNo);
        });
        b.on("POST", "store/1.0/products/orders/{orderNo}/deliveIns", r -> {
            r.client();
            for (JsonObject x : Store.all(st.arr("freeOrders"), x -> s(x, "orderNo").equals(r.p("orderNo")))) {
                if (x.get("delivered").getAsBoolean()) throw new Backend.Fail(400, "订单已领取");
                x.addProperty("delivered", true);
                return o("status", "301006");
            }
            throw new Backend.Fail(404, "订单不存在");
        });
    }

    /** A free package of the catalogue. */
    static JsonObject freePackage(String id, String code, String name) {
        return o("id", id, "code", code, "name", name, "desc", name, "price", 0, "category", 3, "type", "3", "brand", "");
    }

    private static JsonObject apply(Store st, String id) {
        for (JsonObject a : Store.all(st.arr("friendApplies"), a -> s(a, "id").equals(id))) return a;
        throw new Backend.Fail(404, "申请不存在");
    }

    private static JsonObject member(JsonObject u) {
        return o("mid", s(u, "mid"), "name", s(u, "userName"), "gender", AccountApi.gender(u),
                "birthday", AccountApi.birthMillis(s(u, "userBirth")), "picture", s(u, "userPicture"), "telNumber", s(u, "mobile"));
    }

    /** A doctor of the catalogue signs the member on for a year. */
    static JsonObject binding(String mid, String doctorId) {
        long now = System.currentTimeMillis();
        return o("mid", mid, "doctorId", doctorId, "signBegin", now, "signEnd", now + 365L * 24 * 3600 * 1000);
    }

    /** A video as the video list serves it. */
    static JsonObject video(String id, String name, String filePath, String coverPath, int durationSeconds) {
        return o("id", id, "name", name, "filePath", filePath, "coverPath", coverPath, "duration", durationSeconds,
                "playCount", 0, "status", 1, "fileType", 1);
    }
}
