package server;

import static server.Store.l;
import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Comparator;
import java.util.List;

/**
 * Membership, service packages, orders (created unpaid; paid only through Backend.markPaid),
 * redeem codes, the green channel catalogue and bookings, recommended plans. Part of the backend
 * stand-in.
 */
class ShopApi {
    static final long DAY = 24L * 3600 * 1000;
    /** What createTask charges for a record's doctor analysis and for its Holter report. */
    static final String ANALYSIS_PRICE = "19.9", REPORT_PRICE = "39.9";

    ShopApi(Backend b) {
        Store st = b.st;
        String p = "order-service/api/";
        b.on("POST", "user-service/viewAllVipTypes", r -> {
            r.user();
            return st.arr("vipTypes");
        });
        b.on("POST", "user-service/servicePackage", r -> {
            r.user();
            return st.arr("servicePackages");
        });
        b.on("POST", p + "purchaseVipOrder", r -> {
            JsonObject u = r.user(), grade = byId(st.arr("vipTypes"), "id", r.need("gradeId"));
            String target = r.p("userId", s(u, "userId"));
            if (!target.equals(s(u, "userId")) && SocialApi.friendship(st, s(u, "userId"), target) == null)
                throw new Backend.Fail(1201, "对方不是您的亲友");
            boolean renew = "1".equals(AccountApi.view(st, st.user(target)).get("userVip").getAsString());
            return order(st, u, renew ? "8" : "6", s(grade, "vipAmount"), s(grade, "vipGrade"), s(grade, "remarks"), r.p("payType", "1"),
                    o("kind", "vip", "userId", target, "gradeId", s(grade, "id")));
        });
        b.on("POST", p + "buyService", r -> {
            JsonObject u = r.user(), pkg = byId(st.arr("servicePackages"), "serviceId", r.need("serviceId"));
            return order(st, u, "1", s(pkg, "cardPrice"), s(pkg, "cardTitle"), s(pkg, "cardDesc"), r.p("payType", "1"),
                    o("kind", "package", "serviceId", s(pkg, "serviceId")));
        });
        // 心电服务：type 4 医师分析，5 动态心电报告；有剩余次数时直接兑换
        b.on("POST", p + "createTask", r -> {
            JsonObject u = r.user(), rec = EcgApi.ecg(st, r);
            String eid = s(rec, "id");
            if (!s(rec, "userId").equals(s(u, "userId"))) throw new Backend.Fail(404, "记录不存在");
            boolean report = "5".equals(r.p("type"));
            String quota = report ? "pdfSurplus" : "serviceSurplus";
            JsonObject target = o("kind", "ecg", "eid", eid, "task", report ? 6 : 3);
            JsonObject pay = order(st, u, report ? "3" : "5", report ? REPORT_PRICE : ANALYSIS_PRICE, report ? "动态心电报告" : "医师分析", "心电记录 " + eid,
                    r.p("payType", "1"), target);
            if (l(u, quota) > 0) {
                u.addProperty(quota, l(u, quota) - 1);
                pay(st, s(pay, "orderId"));
            }
            return pay;
        });
        b.on("POST", p + "whetherPay", r -> {
            JsonObject u = r.user();
            return l(u, "3".equals(r.p("orderType")) ? "pdfSurplus" : "serviceSurplus") > 0 ? "false" : "true";
        });
        b.on("GET", p + "payment", r -> {
            JsonObject ord = mine(st, r.user(), r.need("orderId"));
            if (!"2".equals(s(ord, "orderState"))) throw new Backend.Fail(1403, "订单不是待付款状态");
            return payInfo(st, ord);
        });
        b.on("POST", p + "getOrderStateByOutTradeNo", r -> {
            r.user();
            JsonObject ord = Store.first(st.obj("orders"), x -> s(x, "orderNumber").equals(r.need("outTradeNo")));
            if (ord == null) throw new Backend.Fail(1404, "订单不存在");
            String state = s(ord, "orderState");
            return "2".equals(state) ? "NOTPAY" : "4".equals(state) ? "CLOSED" : "SUCCESS";
        });
        b.on("GET", p + "orderListByState", r -> {
            JsonObject u = r.user();
            String state = r.p("state", "");
            List<JsonObject> l = Store.all(st.obj("orders"), x -> s(x, "userId").equals(s(u, "userId")) && (state.isEmpty() || s(x, "orderState").equals(state)));
            l.sort(Comparator.comparingLong((JsonObject x) -> l(x, "time")).reversed());
            Backend.Page pg = new Backend.Page(l, r.i("current", 1), r.i("size", 10));
            return o("records", pg.data, "total", pg.total);
        });
        b.on("GET", p + "orderDetails", r -> {
            JsonObject ord = mine(st, r.user(), r.need("orderId"));
            return o("orderVO", ord, "odDetailedInfo", doctorOf(st, ord));
        });
        b.on("GET", p + "orderResults", r -> {
            JsonObject ord = mine(st, r.user(), r.need("orderId"));
            JsonObject t = ord.getAsJsonObject("target");
            String url = "ecg".equals(s(t, "kind")) && l(t, "task") == 6 ? b.url() + "files/report/" + s(t, "eid") + ".pdf" : "";
            return o("order", ord, "odDetailedInfo", doctorOf(st, ord), "url", url, "eid", s(t, "eid"));
        });
        b.on("POST", p + "refunds", r -> {
            JsonObject ord = mine(st, r.user(), r.need("orderId"));
            // 待付款取消为已取消，已付款待处理的退款为已退款
            String state = s(ord, "orderState");
            if (!"2".equals(state) && !"3".equals(state)) throw new Backend.Fail(1405, "订单不能取消");
            ord.addProperty("orderState", "2".equals(state) ? "4" : "6");
            return "";
        });
        b.on("POST", "user-service/redemptionCard", r -> {
            JsonObject u = r.user();
            JsonObject c = st.obj("redeemCodes").has(r.need("code")) ? st.obj("redeemCodes").getAsJsonObject(r.p("code")) : null;
            if (c == null) throw new Backend.Fail(1401, "兑换码无效");
            if (!s(c, "usedBy").isEmpty()) throw new Backend.Fail(1402, "兑换码已被使用");
            c.addProperty("usedBy", s(u, "userId"));
            vip(st, u, s(c, "gradeId"), l(c, "days"));
            return "";
        });

        // ---------------------------------------------------------- green channel
        String h = "hrg-service/";
        b.on("POST", h + "listHospital", r -> {
            r.user();
            return Store.list(Store.all(st.arr("hospitals"), x -> s(x, "hospitalName").contains(r.p("condition", ""))));
        });
        b.on("POST", h + "listDepartment", r -> {
            r.user();
            return Store.list(Store.all(st.arr("departments"), x -> s(x, "hospitalId").equals(r.p("hospitalId"))));
        });
        b.on("POST", h + "listSearchDoctor", r -> {
            r.user();
            return Store.list(Store.all(st.arr("doctors"), x -> s(x, "doctorName").contains(r.p("doctorName", ""))));
        });
        b.on("POST", h + "listHospitalDoctor", r -> {
            r.user();
            return Store.list(Store.all(st.arr("doctors"), x -> s(x, "hospitalId").equals(r.p("hospitalId"))
                    && (r.p("departmentId", "").isEmpty() || s(x, "departmentId").equals(r.p("departmentId")))
                    && s(x, "doctorName").contains(r.p("doctorName", ""))));
        });
        b.on("POST", h + "getDoctor", r -> {
            r.user();
            return byId(st.arr("doctors"), "doctorId", r.need("doctorId"));
        });
        b.on("POST", h + "onlineReservation", r -> {
            JsonObject u = r.user(), d = byId(st.arr("doctors"), "doctorId", r.need("doctorId"));
            return order(st, u, "7", s(d, "registrationAmount"), "在线预约 " + s(d, "hospitalName") + " " + s(d, "doctorName"),
                    r.json().toString(), r.p("payType", "1"), o("kind", "booking", "doctorId", s(d, "doctorId"), "userPhone", r.p("userPhone", "")));
        });
        b.on("POST", h + "phoneReservation", r -> {
            JsonObject u = r.user();
            st.arr("phoneReservations").add(o("userId", s(u, "userId"), "userName", r.need("userName"), "userPhone", r.need("userPhone"),
                    "time", System.currentTimeMillis()));
            return "";
        });
        // 电话解读可不指定记录（eid 为空），价格为空时按 29.9 元
        b.on("POST", h + "reportPhoneInterpretation", r -> {
            JsonObject u = r.user();
            String eid = r.p("eid", "").isEmpty() ? "" : s(EcgApi.ecg(st, r), "id");
            return order(st, u, "4", r.p("price", "29.9"), "报告电话解读", "心电记录 " + eid + " " + r.p("userName", "") + " " + r.p("userPhone", ""),
                    r.p("payType", "1"), o("kind", "interpret", "eid", eid));
        });
        b.on("POST", h + "listRecommend", r -> {
            JsonObject u = r.user();
            JsonArray out = st.arr("recommends").deepCopy();
            for (JsonElement g : out)
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("recommendExplains"))
                    e.getAsJsonObject().addProperty("state", bought(st, u, s(e.getAsJsonObject(), "explainId")) ? 2 : 1);
            return out;
        });
        b.on("POST", h + "listRecommendQuestion", r -> {
            r.user();
            return Store.list(Store.all(st.arr("questions"), x -> s(x, "explainId").equals(r.need("explainId"))));
        });
        b.on("POST", h + "answer", r -> {
            JsonObject u = r.user();
            String explainId = r.need("explainId");
            JsonObject ex = explain(st, explainId);
            int score = r.i("scoreCount", 0);
            JsonObject scheme = null;
            for (JsonElement e : st.arr("schemes")) {
                JsonObject x = e.getAsJsonObject();
                if (s(x, "explainId").equals(explainId) && score >= l(x, "minScore")) scheme = x;
            }
            if (scheme == null) throw new Backend.Fail(1601, "没有匹配的方案");
            JsonObject rec = o("recordId", st.nextId(), "userId", s(u, "userId"), "recordTime", Store.time(System.currentTimeMillis()),
                    "explainId", explainId, "explainName", s(ex, "title"), "title", s(scheme, "title"), "score", score,
                    "recommendSchemes", scheme.get("recommendSchemes"));
            st.arr("planRecords").add(rec);
            return rec;
        });
        b.on("POST", h + "listRecommendRecord", r -> {
            JsonObject u = r.user();
            String explainId = r.p("explainId", "");  // 空为全部
            return Store.list(Store.all(st.arr("planRecords"), x -> s(x, "userId").equals(s(u, "userId")) && (explainId.isEmpty() || s(x, "explainId").equals(explainId))));
        });
        b.on("POST", h + "getSchemeByRecordId", r -> {
            JsonObject u = r.user();
            return Store.all(st.arr("planRecords"), x -> s(x, "userId").equals(s(u, "userId")) && s(x, "recordId").equals(r.p("recordId")))
                    .stream().findFirst().orElseThrow(() -> new Backend.Fail(404, "记录不存在"));
        });
        b.on("POST", h + "createAnswerOrder", r -> {
            JsonObject u = r.user(), ex = explain(st, r.need("explainId"));
            if (bought(st, u, s(ex, "explainId"))) throw new Backend.Fail(1406, "已购买该方案");
            JsonObject pay = order(st, u, "2", s(ex, "servicePrice"), s(ex, "title"), s(ex, "recommendContent"), r.p("payType", "1"),
                    o("kind", "plan", "explainId", s(ex, "explainId")));
            // 有兑换次数时（whetherPay 答 "false"）直接兑换
            if (l(u, "serviceSurplus") > 0) {
                u.addProperty("serviceSurplus", l(u, "serviceSurplus") - 1);
                pay(st, s(pay, "orderId"));
            }
            return pay;
        });
    }

    static JsonObject byId(JsonArray a, String key, String id) {
        for (JsonElement e : a) if (s(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
        throw new Backend.Fail(404, "不存在: " + id);
    }

    static JsonObject explain(Store st, String explainId) {
        for (JsonElement g : st.arr("recommends"))
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("recommendExplains"))
                if (s(e.getAsJsonObject(), "explainId").equals(explainId)) return e.getAsJsonObject();
        throw new Backend.Fail(404, "方案不存在");
    }

    static boolean bought(Store st, JsonObject u, String explainId) {
        return !Store.all(st.obj("orders"), x -> s(x, "userId").equals(s(u, "userId")) && "plan".equals(s(x.getAsJsonObject("target"), "kind"))
                && s(x.getAsJsonObject("target"), "explainId").equals(explainId) && "1".equals(s(x, "orderState"))).isEmpty();
    }

    /**
     * A new unpaid order and the payment parameters for it. States as the app's order tabs show them:
     * 2 待付款, 3 待处理, 1 已完成, 4 已取消, 6 已退款.
     */
    static JsonObject order(Store st, JsonObject u, String type, String amount, String name, String intro, String payType, JsonObject target) {
        String id = st.nextId();
        JsonObject ord = o("id", id, "orderNumber", "NO" + System.currentTimeMillis() + id, "userId", s(u, "userId"), "orderType", type,
                "orderState", "2", "payAmount", amount, "productName", name, "serviceIntroduction", intro, "payType", payType,
                "createTime", Store.time(System.currentTimeMillis()), "time", System.currentTimeMillis(), "target", target);
        st.obj("orders").add(id, ord);
        return payInfo(st, ord);
    }

    static JsonObject payInfo(Store st, JsonObject ord) {
        String nonce = Store.token().substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + s(ord, "orderNumber");
        String appid = s(st.root.getAsJsonObject("pay"), "appid"), partner = s(st.root.getAsJsonObject("pay"), "partnerid");
        String sign;
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("appid=" + appid + "&noncestr=" + nonce + "&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + ts).getBytes(StandardCharsets.UTF_8));
            sign = java.util.HexFormat.of().formatHex(d).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return o("orderId", s(ord, "id"), "outTradeNo", s(ord, "orderNumber"), "appid", appid, "partnerid", partner, "prepayid", prepay,
                "nonceStr", nonce, "timeStamp", ts, "paySign", sign);
    }

    static JsonObject mine(Store st, JsonObject u, String id) {
        JsonObject ord = st.obj("orders").has(id) ? st.obj("orders").getAsJsonObject(id) : null;
        if (ord == null || !s(ord, "userId").equals(s(u, "userId"))) throw new Backend.Fail(1404, "订单不存在");
        return ord;
    }

    static JsonObject doctorOf(Store st, JsonObject ord) {
        String id = s(ord.getAsJsonObject("target"), "doctorId");
        return id.isEmpty() ? null : byId(st.arr("doctors"), "doctorId", id);
    }

    /** Payment received: the order's service is delivered. */
    static void pay(Store st, String idOrNo) {
        JsonObject ord = st.obj("orders").has(idOrNo) ? st.obj("orders").getAsJsonObject(idOrNo)
                : Store.first(st.obj("orders"), x -> s(x, "orderNumber").equals(idOrNo));
        if (ord == null || !"2".equals(s(ord, "orderState"))) throw new IllegalArgumentException("no unpaid order " + idOrNo);
        JsonObject t = ord.getAsJsonObject("target"), u = st.user(s(ord, "userId"));
        ord.addProperty("orderState", "1");
        try {
            switch (s(t, "kind")) {
                case "vip" -> vip(st, st.user(s(t, "userId")), s(t, "gradeId"), 365);
                case "package" -> {
                    JsonObject pkg = byId(st.arr("servicePackages"), "serviceId", s(t, "serviceId"));
                    String quota = l(pkg, "cardType") == 2 ? "pdfSurplus" : "serviceSurplus";
                    u.addProperty(quota, l(u, quota) + l(pkg, "count"));
                }
                case "ecg" -> EcgApi.task(st, st.obj("ecgs").getAsJsonObject(s(t, "eid")), (int) l(t, "task"));
                case "interpret" -> {
                    if (st.obj("ecgs").has(s(t, "eid"))) st.obj("ecgs").getAsJsonObject(s(t, "eid")).addProperty("unscrambleState", "1");
                }
                case "booking" -> ord.addProperty("orderState", "3");
                default -> { }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        SocialApi.message(st, s(u, "userId"), "2", "订单 " + s(ord, "orderNumber") + " 已支付：" + s(ord, "productName"));
    }

    static void vip(Store st, JsonObject u, String gradeId, long days) {
        JsonObject grade = byId(st.arr("vipTypes"), "id", gradeId);
        long now = System.currentTimeMillis(), end = Math.max(now, l(u, "vipEnd"));
        if (l(u, "vipEnd") < now) u.addProperty("vipBegin", now);
        u.addProperty("vipEnd", end + days * DAY);
        u.addProperty("vipGradeId", gradeId);
        u.addProperty("serviceSurplus", l(u, "serviceSurplus") + l(grade, "serviceCount"));
        u.addProperty("pdfSurplus", l(u, "pdfSurplus") + l(grade, "pdfCount"));
    }
}
