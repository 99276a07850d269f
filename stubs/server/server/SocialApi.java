package server;

import static server.Store.l;
import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * Friends (lookup by phone, apply, accept, remark, delete, data sharing), share groups, service
 * messages and reminders. Part of the backend stand-in.
 */
class SocialApi {
    SocialApi(Backend b) {
        Store st = b.st;
        String p = "user-service/";
        b.on("GET", p + "selectUserByPhone", r -> {
            JsonObject u = r.user(), other = st.byPhone(r.need("phone"));
            if (other == null || other == u) throw new Backend.Fail(1202, "未找到该用户");
            JsonObject f = friendship(st, s(u, "userId"), s(other, "userId"));
            JsonArray a = new JsonArray();
            a.add(view(st, f == null ? o("id", "", "state", "") : f, u, other));
            return a;
        });
        b.on("POST", p + "addFriends", r -> {
            JsonObject u = r.user(), other = st.byPhone(r.need("friendPhone"));
            if (other == null) throw new Backend.Fail(1202, "未找到该用户");
            if (other == u) throw new Backend.Fail(1205, "不能添加自己");
            JsonObject f = anyRelation(st, s(u, "userId"), s(other, "userId"));
            if (f != null) throw new Backend.Fail(1203, "1".equals(s(f, "state")) ? "对方已是您的亲友" : "已发送过申请，请等待对方同意");
            String id = st.nextId();
            st.obj("friends").add(id, o("id", id, "userId", s(u, "userId"), "friendUserId", s(other, "userId"), "state", "0",
                    "remark_" + s(u, "userId"), r.p("friendRemark", ""), "share_" + s(u, "userId"), r.i("lookState", 0),
                    "createTime", Store.time(System.currentTimeMillis())));
            message(st, s(other, "userId"), "2", s(u, "mobile") + " 申请添加您为亲友");
            return "";
        });
        b.on("POST", p + "friendApplyManagement", r -> {
            JsonObject u = r.user();
            boolean all = "2".equals(r.p("status", "1")); // 1: open applications to and from me, 2: all of them
            JsonArray a = new JsonArray();
            for (JsonObject f : Store.all(st.obj("friends"), f -> (s(f, "friendUserId").equals(s(u, "userId")) || s(f, "userId").equals(s(u, "userId")))
                    && (all || "0".equals(s(f, "state")))))
                a.add(view(st, f, u, st.user(other(f, s(u, "userId")))));
            return a;
        });
        b.on("POST", p + "agreeAddFriends", r -> {
            JsonObject u = r.user(), f = st.obj("friends").getAsJsonObject(r.need("friendDataId"));
            if (f == null || !s(f, "friendUserId").equals(s(u, "userId")) || !"0".equals(s(f, "state")))
                throw new Backend.Fail(1206, "申请不存在");
            f.addProperty("state", "1");
            f.addProperty("share_" + s(u, "userId"), r.i("lookState", 0));
            message(st, s(f, "userId"), "2", s(u, "mobile") + " 已同意您的亲友申请");
            return "";
        });
        b.on("POST", p + "updateFriendRemark", r -> {
            JsonObject u = r.user(), f = friendship(st, s(u, "userId"), r.need("friendDataId"));
            if (f == null) f = mine(st, u, r.need("friendDataId"));
            f.addProperty("remark_" + s(u, "userId"), r.p("remark", ""));
            return "";
        });
        b.on("POST", p + "deleteFriends", r -> {
            JsonObject u = r.user();
            String other = r.need("friendId");
            JsonObject f = friendship(st, s(u, "userId"), other);
            if (f == null) f = mine(st, u, other);
            st.obj("friends").remove(s(f, "id"));
            String a = s(f, "userId"), c = s(f, "friendUserId");
            for (JsonObject d : Store.all(st.obj("devices"), d -> true)) {
                if (s(d, "ownerId").equals(a)) d.getAsJsonObject("shares").remove(c);
                if (s(d, "ownerId").equals(c)) d.getAsJsonObject("shares").remove(a);
            }
            for (JsonObject g : Store.all(st.obj("groups"), g -> true))
                g.getAsJsonObject("members").remove(s(g, "userId").equals(a) ? c : s(g, "userId").equals(c) ? a : "-");
            return "";
        });
        b.on("POST", p + "myFriends", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (JsonObject f : friends(st, s(u, "userId"))) a.add(view(st, f, u, st.user(other(f, s(u, "userId")))));
            return o("myFriendList", a);
        });

        // ---------------------------------------------------------- share groups (one per leader and type)
        b.on("GET", p + "friendGroup/list", r -> {
            JsonObject u = r.user();
            String type = r.p("groupType", "1");
            group(st, u, type);
            JsonArray a = new JsonArray();
            for (JsonObject g : Store.all(st.obj("groups"), g -> s(g, "groupType").equals(type)
                    && (s(g, "userId").equals(s(u, "userId")) || g.getAsJsonObject("members").has(s(u, "userId")))))
                a.add(groupView(st, g, u, ""));
            return a;
        });
        b.on("GET", p + "friendGroup/info", r -> {
            JsonObject u = r.user(), g = Store.first(st.obj("groups"), x -> s(x, "id").equals(r.need("id"))
                    && (s(x, "userId").equals(s(u, "userId")) || x.getAsJsonObject("members").has(s(u, "userId"))));
            if (g == null) throw new Backend.Fail(1207, "分组不存在");
            return groupView(st, g, u, r.p("status", ""));
        });
        b.on("POST", p + "friendGroup/add", r -> {
            JsonObject u = r.user(), g = group(st, u, r.need("groupType"));
            for (JsonElement id : r.jsonObj().getAsJsonArray("friendUserIds")) {
                if (friendship(st, s(u, "userId"), id.getAsString()) == null) throw new Backend.Fail(1201, "对方不是您的亲友");
                g.getAsJsonObject("members").add(id.getAsString(), o("distributionTimes", 0, "usegeTimes", 0, "createTime", Store.time(System.currentTimeMillis())));
            }
            return "";
        });
        b.on("POST", p + "friendGroup/remove", r -> {
            JsonObject g = group(st, r.user(), r.need("groupType"));
            for (JsonElement id : r.jsonObj().getAsJsonArray("friendUserIds")) g.getAsJsonObject("members").remove(id.getAsString());
            return "";
        });
        b.on("GET", p + "friendGroup/getAddFriendList", r -> {
            JsonObject u = r.user(), g = group(st, u, r.p("groupType", "1"));
            JsonArray a = new JsonArray();
            for (JsonObject f : friends(st, s(u, "userId")))
                if (!g.getAsJsonObject("members").has(other(f, s(u, "userId")))) a.add(view(st, f, u, st.user(other(f, s(u, "userId")))));
            return a;
        });
        b.on("GET", p + "friendGroup/getRemoveFriendList", r -> {
            JsonObject u = r.user(), g = group(st, u, r.p("groupType", "1"));
            JsonArray a = new JsonArray();
            for (JsonObject f : friends(st, s(u, "userId")))
                if (g.getAsJsonObject("members").has(other(f, s(u, "userId")))) a.add(view(st, f, u, st.user(other(f, s(u, "userId")))));
            return a;
        });
        b.on("POST", p + "friendGroup/equityDistribution", r -> {
            JsonObject u = r.user();
            JsonArray items = r.json().getAsJsonArray();
            JsonObject g = Store.first(st.obj("groups"), x -> s(x, "userId").equals(s(u, "userId"))
                    && items.size() > 0 && x.getAsJsonObject("members").has(s(items.get(0).getAsJsonObject(), "friendUserId")));
            if (g == null) throw new Backend.Fail(1207, "分组不存在");
            int total = 0;
            for (JsonElement e : items) total += e.getAsJsonObject().get("times").getAsInt();
            if (total > l(u, quota(s(g, "groupType")))) throw new Backend.Fail(1208, "可分配次数不足");
            for (JsonElement e : items) {
                JsonObject m = g.getAsJsonObject("members").getAsJsonObject(s(e.getAsJsonObject(), "friendUserId"));
                if (m != null) m.addProperty("distributionTimes", e.getAsJsonObject().get("times").getAsInt() + l(m, "usegeTimes"));
            }
            return "";
        });

        // ---------------------------------------------------------- service messages, reminders
        b.on("POST", "dataProcessing-service/butlerMessage/myMessageListPage", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = Store.all(st.arr("messages"), m -> s(m, "userId").equals(s(u, "userId")));
            l.sort(Comparator.comparingLong((JsonObject m) -> l(m, "time")).reversed());
            Backend.Page pg = new Backend.Page(l, r.i("current", 1), 20);
            return o("records", pg.data, "total", pg.total);
        });
        b.on("GET", p + "userRemind/interval/get", r -> {
            r.user();
            return st.root.get("remindIntervals");
        });
        b.on("GET", p + "userRemind/detail", r -> remind(st, r.user()));
        b.on("POST", p + "userRemind/update", r -> {
            JsonObject c = remind(st, r.user());
            for (var e : r.jsonObj().entrySet()) if (!e.getKey().equals("id") && c.has(e.getKey())) c.add(e.getKey(), e.getValue());
            return "";
        });
        b.on("GET", p + "appInsertRemind", r -> {
            JsonObject u = r.user();
            st.arr("reminds").add(o("userId", s(u, "userId"), "remindType", r.need("remindType"), "remindMode", r.p("remindMode", ""),
                    "createTime", Store.time(System.currentTimeMillis()), "time", System.currentTimeMillis()));
            return "";
        });
        b.on("GET", p + "appSelectRemind", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = Store.all(st.arr("reminds"), m -> s(m, "userId").equals(s(u, "userId")));
            l.sort(Comparator.comparingLong((JsonObject m) -> l(m, "time")).reversed());
            Backend.Page pg = new Backend.Page(l, r.i("current", 1), 10);
            return o("records", pg.data, "total", pg.total);
        });
    }

    /** An accepted friendship between the two users, or null. */
    static JsonObject friendship(Store st, String a, String c) {
        JsonObject f = anyRelation(st, a, c);
        return f != null && "1".equals(s(f, "state")) ? f : null;
    }

    static JsonObject anyRelation(Store st, String a, String c) {
        return Store.first(st.obj("friends"), f -> s(f, "userId").equals(a) && s(f, "friendUserId").equals(c)
                || s(f, "userId").equals(c) && s(f, "friendUserId").equals(a));
    }

    static boolean sharesData(JsonObject f, String ownerId) {
        return l(f, "share_" + ownerId) == 1;
    }

    static List<JsonObject> friends(Store st, String userId) {
        return Store.all(st.obj("friends"), f -> "1".equals(s(f, "state")) && (s(f, "userId").equals(userId) || s(f, "friendUserId").equals(userId)));
    }

    static String other(JsonObject f, String me) {
        return s(f, "userId").equals(me) ? s(f, "friendUserId") : s(f, "userId");
    }

    static JsonObject mine(Store st, JsonObject u, String id) {
        JsonObject f = st.obj("friends").has(id) ? st.obj("friends").getAsJsonObject(id) : null;
        if (f == null || !s(f, "userId").equals(s(u, "userId")) && !s(f, "friendUserId").equals(s(u, "userId")))
            throw new Backend.Fail(1201, "对方不是您的亲友");
        return f;
    }

    /** The other user as FriendBean reads it, seen by me. */
    static JsonObject view(Store st, JsonObject f, JsonObject me, JsonObject other) {
        JsonObject ov = AccountApi.view(st, other);
        String name = s(other, "userName").isEmpty() ? s(other, "mobile") : s(other, "userName"), remark = s(f, "remark_" + s(me, "userId"));
        // state: 1 an application to me, 2 my application, 3 friends
        String state = s(f, "userId").isEmpty() ? "" : "1".equals(s(f, "state")) ? "3" : s(f, "userId").equals(s(me, "userId")) ? "2" : "1";
        return o("id", s(f, "id"), "userId", Integer.parseInt(s(other, "userId")), "userPhone", s(other, "mobile"), "phone", s(other, "mobile"),
                "userName", remark.isEmpty() ? name : remark, "name", name, "userIcon", s(other, "userPicture"), "icon", s(other, "userPicture"), "userMid", s(other, "mid"),
                "remark", remark, "state", state, "type", s(f, "userId").equals(s(me, "userId")) ? "1" : "2",
                "lookFriendToMyState", l(f, "share_" + s(me, "userId")), "lookMyToFriendState", l(f, "share_" + s(other, "userId")),
                "createTime", s(f, "createTime"), "userVip", s(ov, "userVip"), "vipGrade", s(ov, "vipGrade"));
    }

    /** The user's own group of a type, made on first use. */
    static JsonObject group(Store st, JsonObject u, String type) {
        String key = s(u, "userId") + "_" + type;
        if (!st.obj("groups").has(key))
            st.obj("groups").add(key, o("id", Integer.parseInt(st.nextId()), "userId", s(u, "userId"), "groupType", type, "members", new JsonObject()));
        return st.obj("groups").getAsJsonObject(key);
    }

    static JsonObject groupView(Store st, JsonObject g, JsonObject me, String status) {
        JsonObject leader = st.user(s(g, "userId"));
        JsonArray users = new JsonArray();
        int used = 0;
        for (var e : g.getAsJsonObject("members").entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject(), mu = st.user(e.getKey());
            if (mu == null) continue;
            used += l(m, "distributionTimes");
            users.add(o("id", Integer.parseInt(e.getKey()), "groupId", g.get("id"), "userId", Integer.parseInt(e.getKey()), "userPhone", s(mu, "mobile"),
                    "userName", s(mu, "userName"), "userIcon", s(mu, "userPicture"), "status", "1", "groupLeader", "0",
                    "distributionTimes", l(m, "distributionTimes"), "usegeTimes", l(m, "usegeTimes"),
                    "surplusTimes", l(m, "distributionTimes") - l(m, "usegeTimes"), "createTime", s(m, "createTime")));
        }
        int equity = (int) l(leader, quota(s(g, "groupType")));
        return o("id", g.get("id"), "userId", Integer.parseInt(s(g, "userId")), "groupType", s(g, "groupType"), "groupName", s(leader, "userName") + "的分组",
                "peopleCount", users.size(), "equityCount", equity, "usedCount", used, "surplusCount", equity - used,
                "isMine", s(g, "userId").equals(s(me, "userId")), "isLeaderVip", AccountApi.view(st, leader).get("userVip").getAsString(),
                "friendGroupUserVos", users);
    }

    static String quota(String groupType) {
        return "2".equals(groupType) ? "pdfSurplus" : "serviceSurplus";
    }

    static JsonObject remind(Store st, JsonObject u) {
        if (!st.obj("remindConfigs").has(s(u, "userId"))) {
            JsonObject c = st.root.getAsJsonObject("remindDefault").deepCopy();
            c.addProperty("id", s(u, "userId"));
            st.obj("remindConfigs").add(s(u, "userId"), c);
        }
        return st.obj("remindConfigs").getAsJsonObject(s(u, "userId"));
    }

    /** A service message to a user (messageType as the app shows it: 1 alarm, 2 service notice, 3 online answer). */
    static void message(Store st, String userId, String type, String text) {
        st.arr("messages").add(o("userId", userId, "messageType", type, "messageContext", text,
                "generationTime", Store.time(System.currentTimeMillis()), "time", System.currentTimeMillis()));
    }
}
