package server;

import static server.Store.l;
import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;

/**
 * Health records: BP, glucose and oxygen uploads from the SDK, manual entries (types 1 glucose,
 * 2 BP, 3 lipids, 4 uric acid, 5 ketone), per-type lists and statistics, comments on records and
 * the message list built from them. Part of the backend stand-in.
 */
class HealthApi {
    static final String[] NAMES = {"", "血糖", "血压", "血脂", "尿酸", "血酮"};
    static final String[] BG_ATTR = {"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前", "凌晨", "随机", "餐后一小时"};
    static final String[][] DEVICE_TYPES = {{}, {"16", "BJYC"}, {"6"}, {"18", "BJYC"}, {"BJYC"}, {"BJYC"}};

    HealthApi(Backend b) {
        Store st = b.st;
        b.on("POST", "store/1.0/members/{mid}/nibps/create", r -> {
            JsonObject u = r.member("mid");
            JsonObject rec = add(st, u, 2, l(r.jsonObj(), "measuringTime"), "1", r.p("systolic"), r.p("diastolic"), r.p("pulseRate"));
            rec.addProperty("mac", r.p("mac", ""));
            return o("id", s(rec, "dataId"));
        });
        b.on("POST", "store/1.0/members/{mid}/glus/create", r -> {
            JsonObject rec = add(st, r.member("mid"), 1, l(r.jsonObj(), "measureTime"), "1", r.p("gluData"));
            rec.addProperty("attr", r.p("type", ""));
            return o("id", s(rec, "dataId"));
        });
        b.on("POST", "store/1.0/members/{mid}/spo2s/create", r -> {
            JsonObject u = r.member("mid");
            String id = st.nextId();
            JsonObject rec = r.jsonObj().deepCopy();
            rec.addProperty("id", id);
            rec.addProperty("userId", s(u, "userId"));
            st.arr("spo2s").add(rec);
            return o("id", id);
        });
        b.on("GET", "store/1.0/members/{mid}/spo2s/list", r -> {
            JsonObject u = r.member("mid");
            List<JsonObject> l = Store.all(st.arr("spo2s"), x -> s(x, "userId").equals(s(u, "userId")) && in(r, l(x, "measureStartTime")));
            l.sort(Comparator.comparingLong(x -> l(x, "measureStartTime") * ("measureStartTime".equals(r.p("order")) ? 1 : -1)));
            return new Backend.Page(l, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        b.on("GET", "store/1.0/members/{mid}/glus/list", r -> {
            JsonObject u = r.member("mid");
            List<JsonObject> l = Store.all(st.arr("health"), x -> s(x, "userId").equals(s(u, "userId")) && l(x, "type") == 1 && in(r, l(x, "time")));
            l.sort(Comparator.comparingLong(x -> l(x, "time") * ("measureTime".equals(r.p("order")) ? 1 : -1)));
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : l) out.add(o("id", s(x, "dataId"), "gluData", Double.parseDouble(s(x, "value1")), "measureTime", l(x, "time"), "type", s(x, "attr")));
            return new Backend.Page(out, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        b.on("GET", "store/1.0/members/{mid}/nibps/list", r -> {
            JsonObject u = r.member("mid");
            List<JsonObject> out = new java.util.ArrayList<>();
            for (JsonObject x : Store.all(st.arr("health"), x -> s(x, "userId").equals(s(u, "userId")) && l(x, "type") == 2 && in(r, l(x, "time"))))
                out.add(nibp(x, s(u, "mid")));
            return new Backend.Page(out, r.i("pageNum", 1), r.i("pageSize", 20));
        });

        // ---------------------------------------------------------- gateway
        b.on("POST", "dataProcessing-service/health/addMeasureData", r -> {
            JsonObject u = r.user();
            int type = r.i("type", 0);
            if (type < 1 || type > 5) throw new Backend.Fail(400, "未知的指标类型");
            long time;
            try {
                time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.need("getTime")).getTime();
            } catch (java.text.ParseException e) {
                throw new Backend.Fail(400, "时间格式错误");
            }
            String[] v = new String[5];
            for (int i = 0; i < 5; i++) v[i] = r.p("value" + (i + 1), "");
            if (v[0].isEmpty()) throw new Backend.Fail(400, "请输入测量值");
            JsonObject rec = add(st, u, type, time, r.p("sourceType", "3"), v);
            rec.addProperty("attr", r.p("gluceAttr", ""));
            return "";
        });
        String[] paths = {"", "bsRecord", "pressRecord", "bfRecord", "buaRecord", "bkRecord"};
        for (int t = 1; t <= 5; t++) {
            final int type = t;
            b.on("POST", "dataProcessing-service/health/" + paths[t], r -> {
                JsonObject u = r.user();
                List<JsonObject> l = records(st, s(u, "userId"), type);
                if (l.isEmpty()) throw new Backend.Fail(901, "暂无数据");
                JsonArray a = new JsonArray();
                for (JsonObject x : l) a.add(view(st, x));
                return a;
            });
        }
        b.on("POST", "dataProcessing-service/health/navBarData", r -> {
            JsonObject u = r.user();
            JsonArray a = new JsonArray();
            for (int t = 1; t <= 5; t++) a.add(index(st, u, t));
            return a;
        });
        b.on("POST", "dataProcessing-service/health/dataStatistics", r -> index(st, r.user(), r.i("indexCode", 0)));

        // ---------------------------------------------------------- comments and messages on records
        b.on("POST", "dataProcessing-service/conversation/sendMessage", r -> {
            JsonObject u = r.auth != null ? r.user() : st.byMid(r.need("sourceUserKey"));
            if (u == null) throw new Backend.Fail(1900, "登录已失效，请重新登录");
            String content = r.need("content");
            String recordId = r.need("recordId");
            JsonObject owner = recordOwner(st, recordId);
            if (owner == null) throw new Backend.Fail(404, "记录不存在");
            JsonObject m = o("messageId", st.nextId(), "conversationId", r.p("conversationId", "c" + recordId), "messageType", "TEXT",
                    "senderType", s(owner, "userId").equals(s(u, "userId")) ? "USER" : "FRIEND", "senderId", s(u, "userId"),
                    "senderName", s(u, "userName").isEmpty() ? s(u, "mobile") : s(u, "userName"), "content", content, "recordId", recordId,
                    "recordCategory", r.p("recordCategory", "HEALTH"), "recordType", r.p("recordType", ""), "ownerId", s(owner, "userId"),
                    "createTime", Store.time(System.currentTimeMillis()), "time", System.currentTimeMillis());
            st.arr("conversation").add(m);
            return m;
        });
        b.on("POST", "dataProcessing-service/conversation/deleteMessage", r -> {
            JsonObject u = r.user();
            JsonObject m = message(st, r.need("messageId"));
            if (!s(m, "senderId").equals(s(u, "userId"))) throw new Backend.Fail(403, "只能删除自己的评论");
            st.arr("conversation").remove(m);
            return "";
        });
        b.on("POST", "dataProcessing-service/conversation/readMessage", r -> {
            r.user();
            message(st, r.need("messageId")).addProperty("read", true);
            return "";
        });
        b.on("GET", "dataProcessing-service/conversation/messagePage", r -> {
            JsonObject u = r.user();
            List<JsonObject> l = Store.all(st.arr("conversation"), m -> s(m, "ownerId").equals(s(u, "userId")) && !s(m, "senderId").equals(s(u, "userId")));
            l.sort(Comparator.comparingLong((JsonObject m) -> l(m, "time")).reversed());
            Backend.Page p = new Backend.Page(l, r.i("current", 1), 10);
            JsonArray out = new JsonArray();
            for (var e : p.data) {
                JsonObject m = e.getAsJsonObject(), v = m.deepCopy();
                v.addProperty("unread", !m.has("read"));
                v.addProperty("displayTime", s(m, "createTime"));
                v.addProperty("recordCategoryName", "ECG".equals(s(m, "recordCategory")) ? "心电" : "健康");
                v.addProperty("recordTypeName", typeName(s(m, "recordType")));
                out.add(v);
            }
            return o("records", out, "total", p.total);
        });
        b.on("POST", "dataProcessing-service/conversation/ecgDetail", r -> {
            r.user();
            String id = recordId(st, r.need("messageId"));
            JsonObject rec = st.obj("ecgs").has(id) ? st.obj("ecgs").getAsJsonObject(id) : null;
            if (rec == null) throw new Backend.Fail(901, "暂无数据");
            return EcgApi.view(st, rec);
        });
        b.on("POST", "dataProcessing-service/conversation/healthDetail", r -> {
            r.user();
            String id = recordId(st, r.need("messageId"));
            JsonArray a = new JsonArray();
            for (JsonObject x : Store.all(st.arr("health"), x -> s(x, "dataId").equals(id))) a.add(view(st, x));
            if (a.size() == 0) throw new Backend.Fail(901, "暂无数据");
            return a;
        });
    }

    /** A record type named by its number (1..5) or by the app's code (GLUCOSE ...). */
    static String typeName(String type) {
        List<String> codes = List.of("", "GLUCOSE", "BLOOD_PRESSURE", "BLOOD_LIPID", "URIC_ACID", "KETONE");
        int i = type.matches("[1-5]") ? Integer.parseInt(type) : codes.indexOf(type);
        return i > 0 ? NAMES[i] : "";
    }

    /** The record a detail asks for: given by its own id, or by the id of a message on it. */
    static String recordId(Store st, String id) {
        if (recordOwner(st, id) != null) return id;
        return s(message(st, id), "recordId");
    }

    static boolean in(Backend.Req r, long t) {
        long from = r.p("measureBeginTime") == null ? 0 : Long.parseLong(r.p("measureBeginTime"));
        long to = r.p("measureEndTime") == null ? Long.MAX_VALUE : Long.parseLong(r.p("measureEndTime"));
        return t >= from && t <= to;
    }

    static JsonObject add(Store st, JsonObject u, int type, long time, String source, String... values) {
        JsonObject rec = o("dataId", st.nextId(), "userId", s(u, "userId"), "type", type, "time", time > 0 ? time : System.currentTimeMillis(), "source", source);
        for (int i = 0; i < values.length; i++) rec.addProperty("value" + (i + 1), values[i] == null ? "" : values[i]);
        st.arr("health").add(rec);
        return rec;
    }

    /** A blood-pressure record as the store's nibps reads give it. */
    static JsonObject nibp(JsonObject x, String mid) {
        return o("id", s(x, "dataId"), "mId", mid, "systolic", s(x, "value1"), "diastolic", s(x, "value2"), "pulseRate", s(x, "value3"),
                "measuringTime", l(x, "time"), "mac", s(x, "mac"), "isExperience", "0");
    }

    static List<JsonObject> records(Store st, String userId, int type) {
        List<JsonObject> l = Store.all(st.arr("health"), x -> s(x, "userId").equals(userId) && l(x, "type") == type);
        l.sort(Comparator.comparingLong((JsonObject x) -> l(x, "time")).reversed());
        return l;
    }

    /** A record as HealthRecordBean reads it, with the comments on it. */
    static JsonObject view(Store st, JsonObject x) {
        String t = Store.time(l(x, "time")).substring(0, 16);
        JsonObject v = o("dataId", s(x, "dataId"), "type", s(x, "source"));
        switch ((int) l(x, "type")) {
            case 1 -> { v.addProperty("bgValue", s(x, "value1")); v.addProperty("bgAttr", l(x, "attr") >= 1 && l(x, "attr") <= BG_ATTR.length ? BG_ATTR[(int) l(x, "attr") - 1] : ""); v.addProperty("bgAddTime", t); }
            case 2 -> { v.addProperty("bpHeighValue", s(x, "value1")); v.addProperty("bpLowValue", s(x, "value2")); v.addProperty("bpTime", t); }
            case 3 -> {
                v.addProperty("bfTch", s(x, "value1")); v.addProperty("bfTg", s(x, "value2")); v.addProperty("bfHdl", s(x, "value3"));
                v.addProperty("bfLdl", s(x, "value4")); v.addProperty("bfRatio", s(x, "value5")); v.addProperty("bfAddTime", t);
            }
            case 4 -> { v.addProperty("renalValue", s(x, "value1")); v.addProperty("renalAddtime", t); }
            default -> { v.addProperty("bkValue", s(x, "value1")); v.addProperty("bkTime", t); }
        }
        v.add("communication", o("messages", Store.list(Store.all(st.arr("conversation"), m -> s(m, "recordId").equals(s(x, "dataId"))))));
        return v;
    }

    /** Statistics of one type as HealthIndexBean reads it (for BP, min is the highest diastolic; for lipids, max and min are the counts of abnormal and normal records); devices are the user's meters for it. */
    static JsonObject index(Store st, JsonObject u, int type) {
        if (type < 1 || type > 5) throw new Backend.Fail(400, "未知的指标类型");
        List<JsonObject> l = records(st, s(u, "userId"), type);
        java.util.DoubleSummaryStatistics stats = l.stream().mapToDouble(x -> Double.parseDouble(s(x, "value1"))).summaryStatistics();
        double min = type == 2 ? l.stream().mapToDouble(x -> Double.parseDouble(s(x, "value2"))).max().orElse(0) : stats.getMin();
        long normal = type == 3 ? l.stream().filter(HealthApi::bfNormal).count() : 0;
        JsonArray devices = new JsonArray();
        for (JsonObject d : DeviceApi.owned(st, s(u, "userId")))
            for (String dt : DEVICE_TYPES[type]) if (dt.equals(s(d, "deviceType")) || dt.equals(s(d, "deviceTypeName"))) {
                devices.add(DeviceApi.view(d, u));
                break;
            }
        return o("indexType", String.valueOf(type), "indexName", NAMES[type], "max", l.isEmpty() ? "" : type == 3 ? String.valueOf(l.size() - normal) : fmt(stats.getMax()),
                "min", l.isEmpty() ? "" : type == 3 ? String.valueOf(normal) : fmt(min),
                "avg", l.isEmpty() ? "" : fmt(stats.getAverage()), "total", String.valueOf(l.size()), "indexStatus", "1",
                "indexNumber", String.valueOf(type), "devices", devices);
    }

    /** Whether a lipids record's TC, TG and HDL lie in the ranges the app checks (HealthHistoryAdapter.isValidBfData). */
    static boolean bfNormal(JsonObject x) {
        try {
            float tc = Float.parseFloat(s(x, "value1")), tg = Float.parseFloat(s(x, "value2")), hdl = Float.parseFloat(s(x, "value3"));
            return tc > 2.59f && tc <= 10.36f && tg > 0.51f && tg <= 7.34f && hdl > 0.39f && hdl <= 2.59f;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format("%.1f", d);
    }

    static JsonObject recordOwner(Store st, String recordId) {
        JsonObject rec = st.obj("ecgs").has(recordId) ? st.obj("ecgs").getAsJsonObject(recordId) : Store.all(st.arr("health"), x -> s(x, "dataId").equals(recordId)).stream().findFirst().orElse(null);
        return rec == null ? null : st.user(s(rec, "userId"));
    }

    static JsonObject message(Store st, String id) {
        return Store.all(st.arr("conversation"), m -> s(m, "messageId").equals(id)).stream().findFirst()
                .orElseThrow(() -> new Backend.Fail(404, "消息不存在"));
    }
}
