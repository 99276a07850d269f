package server;

import static server.Store.l;
import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Catalogue and odds: app version, firmware and app packages, banners, service hotline, disease
 * and habit lists, home cards, regions, IM messages and media, served files and the ECG detail
 * page. Part of the backend stand-in.
 */
class MiscApi {
    MiscApi(Backend b) {
        Store st = b.st;
        b.on("GET", "admin-authorized-service/common/getNewVersion", r -> st.root.get("appVersion"));
        b.on("GET", "open/1.0/apps/{appId}/versions/get/latest", r -> {
            r.client();
            JsonObject a = st.obj("apps").has(r.p("appId")) ? st.obj("apps").getAsJsonObject(r.p("appId")) : null;
            if (a == null) throw new Backend.Fail(404, "暂无版本信息");
            JsonObject v = a.deepCopy();
            v.addProperty("appId", r.p("appId"));
            v.addProperty("downloadUrl", b.url() + "files/firmware/" + s(a, "file"));
            v.addProperty("appSize", firmware(st, s(a, "file"), s(a, "versionName")).length);
            return v;
        });
        b.on("GET", "files/firmware/{name}", r -> new Backend.Raw(200, "application/zip",
                firmware(st, r.p("name"), s(Store.first(st.obj("apps"), a -> s(a, "file").equals(r.p("name"))), "versionName"))));
        b.on("POST", "user-service/banner/listBanner", r -> {
            r.user();
            return st.arr("banners");
        });
        b.on("GET", "user-service/queryServiceTel", r -> {
            r.user();
            return st.arr("serviceTel");
        });
        b.on("GET", "store/1.0/dim/disease/{type}/list", r -> {
            r.client();
            return st.arr("diseases");
        });
        b.on("GET", "store/1.0/dim/habit/{type}/list", r -> {
            r.client();
            return st.arr("habits");
        });
        b.on("GET", "open/1.0/tab/member/{mid}/list", r -> {
            JsonObject u = r.member("mid");
            return Store.list(Store.all(st.arr("cards"), c -> s(c, "mid").equals(s(u, "mid"))));
        });
        b.on("POST", "open/1.0/tab/member/{mid}/update", r -> {
            JsonObject u = r.member("mid");
            for (JsonElement e : r.json().getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject c = Store.all(st.arr("cards"), x -> s(x, "mid").equals(s(u, "mid")) && s(x, "type").equals(s(in, "type")))
                        .stream().findFirst().orElse(null);
                if (c == null) {
                    c = o("id", st.nextId(), "mid", s(u, "mid"), "type", s(in, "type"), "saveTime", System.currentTimeMillis());
                    st.arr("cards").add(c);
                }
                c.addProperty("contents", s(in, "contents"));
                c.addProperty("link", s(in, "link"));
                c.addProperty("updateTime", System.currentTimeMillis());
            }
            return null;
        });
        b.on("GET", "user-service/region/list", r -> {
            r.user();
            JsonArray a = new JsonArray();
            st.obj("regions").entrySet().forEach(e -> a.add(e.getValue()));
            return a;
        });
        b.on("POST", "user-service/region/bind", r -> {
            JsonObject u = r.user();
            JsonObject region = st.obj("regions").has(r.need("regionId")) ? st.obj("regions").getAsJsonObject(r.p("regionId")) : null;
            if (region == null) throw new Backend.Fail(404, "区域不存在");
            u.addProperty("regionId", r.p("regionId"));
            return region;
        });

        // ---------------------------------------------------------- IM
        b.on("POST", "im/1.0/tx/send", r -> {
            r.client();
            JsonObject m = JsonParser.parseString(r.need("message")).getAsJsonObject();
            if (st.byMid(s(m, "senderId")) == null || st.byMid(s(m, "receiverId")) == null) throw new Backend.Fail(404, "用户不存在");
            String id = st.nextId();
            long now = System.currentTimeMillis();
            JsonObject msg = o("id", id, "account", s(m, "receiverId"), "senderId", s(m, "senderId"), "sendTime", now, "saveTime", now,
                    "status", 0, "dataType", l(m, "dataType"), "subDataType", l(m, "subDataType"), "newsType", l(m, "newsType"),
                    "messageType", 1, "title", s(m, "title"), "messageAlert", s(m, "content"), "fileName", s(m, "fileName"),
                    "message", o("type", 16, "txId", id, "data", new JsonObject()));
            if (r.parts.containsKey("file")) {
                String name = id + "_" + r.partNames.getOrDefault("file", "file");
                File f = st.file("files", "im", name);
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), r.parts.get("file"));
                msg.addProperty("fileHttpUrl", b.url() + "files/im/" + f.getName());
            }
            st.arr("im").add(msg);
            return o("id", id, "result", 0);
        });
        b.on("GET", "im/1.0/tx/about/{uid}/{oid}/list", r -> {
            r.client();
            String uid = r.p("uid"), oid = r.p("oid");
            long before = Long.parseLong(r.p("saveTime", "0"));
            List<JsonObject> l = Store.all(st.arr("im"), m -> (s(m, "senderId").equals(uid) && s(m, "account").equals(oid)
                    || s(m, "senderId").equals(oid) && s(m, "account").equals(uid)) && (before <= 0 || l(m, "saveTime") < before)
                    && (r.p("subDataType") == null || s(m, "subDataType").equals(r.p("subDataType"))));
            l.sort(Comparator.comparingLong((JsonObject m) -> l(m, "saveTime")).reversed());
            return new Backend.Page(l, r.i("pageNum", 1), r.i("pageSize", 20));
        });
        b.on("GET", "im/1.0/tx/get/{id}", r -> {
            r.client();
            return Store.all(st.arr("im"), m -> s(m, "id").equals(r.p("id"))).stream().findFirst().orElseThrow(() -> new Backend.Fail(404, "消息不存在"));
        });
        b.on("GET", "im/1.0/tx/expert/{eid}/first/list", r -> {
            r.client();
            String me = r.p("eid");
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            List<JsonObject> l = Store.all(st.arr("im"), m -> s(m, "senderId").equals(me) || s(m, "account").equals(me));
            l.sort(Comparator.comparingLong((JsonObject m) -> l(m, "saveTime")).reversed());
            for (JsonObject m : l) latest.putIfAbsent(s(m, "senderId").equals(me) ? s(m, "account") : s(m, "senderId"), m);
            return Store.list(List.copyOf(latest.values()));
        });

        // ---------------------------------------------------------- served files, the ECG detail page
        b.on("GET", "files/{dir}/{name}", r -> {
            File f = st.file("files", r.p("dir"), r.p("name"));
            if (!f.isFile()) return new Backend.Raw(404, "text/plain", new byte[0]);
            return new Backend.Raw(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        });
        b.on("GET", "h5", r -> page());
        b.on("GET", "h5/index.html", r -> page());
        b.on("GET", "h5/api/ecg", r -> {
            JsonObject rec = EcgApi.ecg(st, r);
            if (!s(rec, "mid").equals(r.p("mid"))) throw new Backend.Fail(404, "记录不存在");
            JsonObject v = Store.copy(rec, "id", "line", "measuringBegin", "measuringEnd", "heartRateAvg", "heartRateMax", "heartRateMin",
                    "heartBeatCount", "pvcCount", "spCount", "diseases", "score", "analysis", "statusPdf", "status");
            v.addProperty("statusMoney", ShopApi.ANALYSIS_PRICE);
            v.addProperty("statusPdfMoney", ShopApi.REPORT_PRICE);
            return Backend.Raw.json(v);
        });
    }

    /** The firmware package for a file name, made once (a zip with a manifest and the image). */
    static byte[] firmware(Store st, String name, String version) throws java.io.IOException {
        File f = st.file("files", "firmware", name);
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bo)) {
                z.putNextEntry(new ZipEntry("manifest.json"));
                z.write(("{\"manifest\":{\"application\":{\"bin_file\":\"app.bin\",\"dat_file\":\"app.dat\"},\"version\":\"" + version + "\"}}")
                        .getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("app.dat"));
                z.write(version.getBytes(StandardCharsets.UTF_8));
                z.putNextEntry(new ZipEntry("app.bin"));
                byte[] image = new byte[4096];
                for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 31 + version.hashCode());
                z.write(image);
            }
            Files.write(f.toPath(), bo.toByteArray());
        }
        return Files.readAllBytes(f.toPath());
    }

    static Backend.Raw page() {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>心电详情</title></head><body><h3>心电记录详情</h3><div id=\"info\">加载中…</div>"
                + "<button id=\"wave\">查看波形</button> <button id=\"buy\">医师分析</button> <button id=\"report\">动态心电报告</button>"
                + "<script>\n"
                + "var q={};(location.hash.split('?')[1]||'').split('&').forEach(function(kv){var p=kv.split('=');if(p[0])q[p[0]]=decodeURIComponent(p[1]||'');});\n"
                + "var rec={};\n"
                + "function send(o){var b=window.WebViewJavascriptBridge;if(b)b.callHandler('receiveMessages',JSON.stringify(o),function(){});}\n"
                + "document.getElementById('wave').onclick=function(){send({type:'1'});};\n"
                + "document.getElementById('buy').onclick=function(){send({type:'2',statusMoney:rec.statusMoney});};\n"
                + "document.getElementById('report').onclick=function(){send({type:'3',statusPdf:rec.statusPdf||0,statusPdfMoney:rec.statusPdfMoney});};\n"
                + "var x=new XMLHttpRequest();x.open('GET','api/ecg?eid='+q.eid+'&mid='+q.mid);\n"
                + "x.onload=function(){rec=JSON.parse(x.responseText);document.getElementById('info').innerText="
                + "'平均心率 '+rec.heartRateAvg+' 次/分，最快 '+rec.heartRateMax+'，最慢 '+rec.heartRateMin+'，总心搏 '+rec.heartBeatCount"
                + "+(rec.analysis?'\\n'+rec.analysis:'');};x.send();\n"
                + "</script></body></html>";
        return new Backend.Raw(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
