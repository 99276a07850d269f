/*
 * Registers the device routes on the Backend over the shared Store. The constructor first fills
 * "devices" from the "factory" array, skipping any SN that is already there, and then maps each
 * route to a lambda. A device is a JsonObject keyed by SN. It holds an ownerId, a "shares" map
 * from friendId to "1" or "0", and, for two-user meters, slotA and slotB. find throws 1301 when no
 * SN, MAC or QR code matches, and bind throws 1302 when another user already owns the device. view
 * takes the owner from ownerId, then slotA, then slotB, and derives bindState from it. The sharing
 * routes check the friendship through SocialApi before they change anything.
 */
package server;

import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Devices: the factory register (seeded; more through Backend.addDevice), lookup by SN, MAC or
 * code, bind, unbind, lists, sharing with friends, YC and A207G meters. Part of the backend stand-in.
 */
class DeviceApi {
    DeviceApi(Backend b) {
        Store st = b.st;
        for (JsonElement e : st.arr("factory")) {
            JsonObject f = e.getAsJsonObject();
            if (!st.obj("devices").has(s(f, "sn"))) register(st, s(f, "sn"), s(f, "mac"), s(f, "model"));
        }
        String p = "equipment-service/EquipmentApp/";
        b.on("GET", p + "getEqBySnMacQr", r -> view(find(st, r.p("sn", ""), r.p("mac", ""), r.p("qrCode", "")), r.user()));
        b.on("POST", p + "bindEquipment", r -> bind(st, r.user(), find(st, r.need("sn"), "", ""), ""));
        b.on("POST", p + "unbindEquipment", r -> {
            JsonObject u = r.user();
            JsonObject d = Store.first(st.obj("devices"), x -> s(x, "deviceId").equals(r.need("deviceId")) && s(x, "ownerId").equals(s(u, "userId")));
            if (d == null) throw new Backend.Fail(1303, "设备未绑定");
            d.addProperty("ownerId", "");
            d.add("shares", new JsonObject());
            return "";
        });
        // 我的设备，其后是可去绑定的型号（记录仪、单导、血压计）
        b.on("GET", p + "listEquipment", r -> {
            JsonObject u = r.user();
            JsonArray a = views(owned(st, s(u, "userId")), u);
            for (String model : st.obj("models").keySet()) {
                JsonObject m = st.obj("models").getAsJsonObject(model);
                if (List.of("32", "8", "6").contains(s(m, "type")))
                    a.add(o("deviceId", 0, "deviceName", s(m, "deviceName"), "deviceTypeName", model, "deviceType", s(m, "type"),
                            "type", s(m, "type"), "homeTitle", s(m, "homeTitle"), "bindState", "0", "deviceBindState", "0"));
            }
            return a;
        });
        b.on("GET", p + "listEquipmentMineAndShared", r -> {
            JsonObject u = r.user();
            JsonArray a = views(owned(st, s(u, "userId")), u);
            for (JsonObject d : Store.all(st.obj("devices"), d -> d.getAsJsonObject("shares").has(s(u, "userId"))
                    && "1".equals(s(d.getAsJsonObject("shares"), s(u, "userId"))) && SocialApi.friendship(st, s(u, "userId"), s(d, "ownerId")) != null)) {
                JsonObject v = view(d, u);
                v.addProperty("deviceShareFriend", s(st.user(s(d, "ownerId")), "userName"));
                a.add(v);
            }
            return a;
        });
        b.on("POST", p + "getShareDeviceByFriendId", r -> {
            JsonObject u = r.user();
            String friendId = r.need("friendId");
            friend(st, u, friendId);
            JsonArray a = new JsonArray();
            for (JsonObject d : owned(st, s(u, "userId"))) {
                JsonObject v = view(d, u);
                v.addProperty("deviceShareState", "1".equals(s(d.getAsJsonObject("shares"), friendId)) ? "1" : "0");
                v.addProperty("deviceShareFriendId", friendId);
                a.add(v);
            }
            return a;
        });
        // 不再接收好友共享的设备
        b.on("POST", p + "updateEquipmentShareState", r -> {
            JsonObject u = r.user();
            JsonObject d = Store.first(st.obj("devices"), x -> s(x, "deviceId").equals(r.need("deviceId")) && s(x, "ownerId").equals(r.need("friendId")));
            if (d == null || !d.getAsJsonObject("shares").has(s(u, "userId"))) throw new Backend.Fail(1304, "该设备未共享给您");
            d.getAsJsonObject("shares").addProperty(s(u, "userId"), "0");
            return "";
        });
        b.on("POST", p + "updateEquipmentDataShare", r -> {
            JsonObject u = r.user(), f = friend(st, u, r.need("friendId"));
            f.addProperty("share_" + s(u, "userId"), r.i("state", 0));
            return "";
        });
        b.on("POST", p + "updateEquipmentShare", r -> {
            JsonObject u = r.user();
            String friendId = r.need("friendId");
            friend(st, u, friendId);
            JsonObject d = Store.first(st.obj("devices"), x -> s(x, "deviceId").equals(r.need("deviceId")) && s(x, "ownerId").equals(s(u, "userId")));
            if (d == null) throw new Backend.Fail(1303, "设备未绑定");
            d.getAsJsonObject("shares").addProperty(friendId, String.valueOf(r.i("state", 0)));
            return "";
        });
        b.on("GET", p + "getA207GEquipment", r -> {
            JsonObject u = r.user(), d = find(st, r.need("sn"), "", "");
            if (!s(d, "deviceTypeName").equals(r.p("type")) && !s(d, "deviceType").equals(r.p("type")))
                throw new Backend.Fail(1305, "设备型号不符");
            return view(d, u);
        });
        // 双用户设备：A/B 位各绑一个用户，绑定时顶替该位原用户
        b.on("POST", p + "bindA207GEquipment", r -> {
            JsonObject u = r.user(), d = find(st, r.need("sn"), "", "");
            String slot = "B".equals(r.p("userFlag")) ? "slotB" : "slotA", other = "slotA".equals(slot) ? "slotB" : "slotA";
            d.addProperty(slot, s(u, "userId"));
            d.addProperty("user" + slot.charAt(4), s(u, "userName").isEmpty() ? s(u, "mobile") : s(u, "userName"));
            if (s(d, other).equals(s(u, "userId"))) {
                d.addProperty(other, "");
                d.addProperty("user" + other.charAt(4), "");
            }
            d.addProperty("bindTime", System.currentTimeMillis());
            return "";
        });
        // 血糖仪等按蓝牙名或地址绑定，首次绑定时登记
        b.on("POST", p + "bindYcEquipment", r -> {
            String no = r.need("deviceNo");
            JsonObject d = Store.first(st.obj("devices"), x -> no.equalsIgnoreCase(s(x, "deviceSn")) || no.equalsIgnoreCase(s(x, "deviceMac")));
            String type = r.p("type", "16");
            if (d == null) d = register(st, no, no, st.obj("models").entrySet().stream().filter(e -> s(e.getValue().getAsJsonObject(), "type").equals(type))
                    .map(java.util.Map.Entry::getKey).findFirst().orElse(type));
            return bind(st, r.user(), d, "");
        });
    }

    static JsonObject register(Store st, String sn, String mac, String model) {
        JsonObject m = st.obj("models").has(model) ? st.obj("models").getAsJsonObject(model) : o("type", model, "deviceName", model, "homeTitle", model);
        JsonObject d = o("deviceId", Integer.parseInt(st.nextId()), "deviceSn", sn, "deviceMac", mac, "qrCode", sn, "deviceTypeName", model,
                "deviceType", s(m, "type"), "deviceName", s(m, "deviceName"), "homeTitle", s(m, "homeTitle"), "bleProtocl", s(m, "bleProtocl"),
                "ownerId", "", "shares", new JsonObject());
        st.obj("devices").add(sn, d);
        return d;
    }

    static JsonObject find(Store st, String sn, String mac, String qr) {
        JsonObject d = Store.first(st.obj("devices"), x -> !sn.isEmpty() && sn.equalsIgnoreCase(s(x, "deviceSn"))
                || !mac.isEmpty() && mac.equalsIgnoreCase(s(x, "deviceMac")) || !qr.isEmpty() && qr.equals(s(x, "qrCode")));
        if (d == null) throw new Backend.Fail(1301, "设备不存在，请核对设备编号");
        return d;
    }

    static Object bind(Store st, JsonObject u, JsonObject d, String flag) {
        String owner = s(d, "ownerId");
        if (!owner.isEmpty() && !owner.equals(s(u, "userId"))) throw new Backend.Fail(1302, "该设备已被其他用户绑定");
        d.addProperty("ownerId", s(u, "userId"));
        d.addProperty("userFlag", flag);
        d.addProperty("bindTime", System.currentTimeMillis());
        if ("6".equals(s(d, "deviceType"))) u.addProperty("isBp", 1);
        return "";
    }

    static List<JsonObject> owned(Store st, String userId) {
        return Store.all(st.obj("devices"), d -> s(d, "ownerId").equals(userId) || s(d, "slotA").equals(userId) || s(d, "slotB").equals(userId));
    }

    static JsonObject friend(Store st, JsonObject u, String friendId) {
        JsonObject f = SocialApi.friendship(st, s(u, "userId"), friendId);
        if (f == null) throw new Backend.Fail(1201, "对方不是您的亲友");
        return f;
    }

    /** The device as DeviceBean reads it, seen by user u. */
    static JsonObject view(JsonObject d, JsonObject u) {
        JsonObject v = Store.copy(d, "deviceId", "deviceSn", "deviceMac", "deviceType", "deviceTypeName", "deviceName", "homeTitle", "bleProtocl", "userA", "userB");
        String owner = s(d, "ownerId").isEmpty() ? s(d, "slotA").isEmpty() ? s(d, "slotB") : s(d, "slotA") : s(d, "ownerId");
        boolean mine = owner.equals(s(u, "userId"));
        v.addProperty("id", s(d, "deviceId"));
        v.addProperty("type", s(d, "deviceType"));
        v.addProperty("userId", owner);
        v.addProperty("bindState", owner.isEmpty() ? "0" : mine ? "1" : "2");
        v.addProperty("deviceBindState", owner.isEmpty() ? "0" : "1");
        v.addProperty("deviceShareType", mine ? "1" : "0");  // 1 自己的设备，0 亲友共享的
        if (!mine && !owner.isEmpty()) v.addProperty("deviceShareFriendId", owner);
        return v;
    }

    static JsonArray views(List<JsonObject> l, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject d : l) a.add(view(d, u));
        return a;
    }
}
