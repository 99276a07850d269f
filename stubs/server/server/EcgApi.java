/*
 * ECG records live in the Store's "ecgs" object, keyed by hex id, and each has a "files" map from
 * file-type code to its size and complete flag. The bytes are kept under files/ecg/<id>/<type>.
 * Uploads append to that file until the complete route checks the stored length against fileSize
 * and marks the type complete; after that, append refuses more data with 203006. result/update
 * needs both 10103 and 10108 to be complete. A 10110 upload takes the .raw entry out of the zip,
 * sets measuringEnd from its package count when it is still 0, and writes 10103 and 10108 itself.
 * Downloads fall back to the .dat, .ini or .sport entry of the 10108 zip. Gateway reads go through
 * visibleMid, which allows the caller's own mid or that of a friend who shares data.
 */
package server;

import static server.Store.l;
import static server.Store.o;
import static server.Store.s;

import com.elrinex.ecgfile.DescriptionFile;
import com.elrinex.ecgfile.DescriptionFileUtils;
import com.elrinex.sdk.Others.Utils.MathUtils;
import com.elrinex.sdk.Protocol.Ecg.FileWriter.EcgFileWriter;
import com.elrinex.sdk.device.usb.DfthRawHead;
import com.elrinex.sdk.file.ECGFileFormat;
import com.elrinex.sdk.model.ecg.EcgConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * ECG records: create, resumable file upload (size, append, complete, clear), segment and raw v2
 * uploads (a raw recording made into the ECG data files), result update, service tasks, reads for
 * both APIs, file download (.dat/.ini taken from the stored zip), PDF reports. Part of the backend stand-in.
 */
class EcgApi {
    static final String ECG = "10103", ZIP = "10108", RAW = "10110", PDF = "10107";

    EcgApi(Backend b) {
        Store st = b.st;
        b.on("POST", "store/1.0/members/{mid}/ecgs/create", r -> {
            JsonObject u = r.member("mid");
            String eid = st.nextHexId();
            long now = System.currentTimeMillis();
            JsonObject rec = o("id", eid, "mId", s(u, "mid"), "mid", s(u, "mid"), "userId", s(u, "userId"),
                    "line", r.i("line", 1), "measuringBegin", Long.parseLong(r.p("measuringBegin", "" + now)), "measuringEnd", 0,
                    "isExperience", r.p("isExperience", "0"), "timeZone", r.p("timeZone", ""), "mac", r.p("mac", ""),
                    "saveTime", now, "lastModifyTime", now, "status", "0", "statusPdf", 0, "isRead", 0, "files", new JsonObject());
            st.obj("ecgs").add(eid, rec);
            return o("id", eid, "wholePointRate", 60);
        });
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/size", r -> o("fileSize", fileOf(st, ecg(st, r), r.p("type")).length()));
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/upload", r -> {
            append(st, ecg(st, r), r.p("type"), r.body);
            return null;
        });
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/segment_upload", r -> {
            JsonObject rec = ecg(st, r);
            if (r.parts.containsKey("file")) append(st, rec, r.p("type"), r.parts.get("file"));
            if (r.part("heartRate") != null) rec.addProperty("heartRateLast", r.part("heartRate"));
            if (r.part("alarmList") != null) rec.add("alarms", JsonParser.parseString(r.part("alarmList")));
            return null;
        });
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/complete", r -> {
            JsonObject rec = ecg(st, r);
            long size = fileOf(st, rec, r.p("type")).length();
            if (size != Long.parseLong(r.p("fileSize", "-1"))) throw new Backend.Fail(203004, "文件大小不一致，已收到" + size + "字节");
            rec.getAsJsonObject("files").add(r.p("type"), o("size", size, "complete", true));
            return null;
        });
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/clear", r -> {
            JsonObject rec = ecg(st, r);
            fileOf(st, rec, r.p("type")).delete();
            rec.getAsJsonObject("files").remove(r.p("type"));
            return null;
        });
        // 原始数据 (.raw 压缩包) 整体上传，可选同时生成分析任务
        b.on("POST", "store/2.0/biz_id/{eid}/file_type/{type}/files/multipart_upload", r -> {
            JsonObject rec = ecg(st, r);
            if (!r.parts.containsKey("file")) throw new Backend.Fail(400, "没有文件");
            File f = fileOf(st, rec, r.p("type"));
            Files.write(f.toPath(), r.parts.get("file"));
            JsonObject meta = r.part("fileMetadata") == null ? new JsonObject() : JsonParser.parseString(r.part("fileMetadata")).getAsJsonObject();
            JsonObject other = meta.has("otherParam") ? JsonParser.parseString(s(meta, "otherParam")).getAsJsonObject() : new JsonObject();
            rec.getAsJsonObject("files").add(r.p("type"), o("size", f.length(), "complete", true, "meta", meta, "otherParam", other));
            if (RAW.equals(r.p("type"))) {
                byte[] raw = fromZip(f, ".raw");
                if (l(rec, "measuringEnd") == 0) rawDuration(rec, raw);
                ecgFiles(st, rec, raw);
            }
            if ("1".equals(s(other, "createTask"))) task(st, rec, 3);
            return null;
        });
        b.on("GET", "store/2.0/members/{mid}/ecgs/{eid}/file_type/{type}/http_url", r -> {
            JsonObject rec = ecg(st, r);
            JsonObject f = rec.getAsJsonObject("files").getAsJsonObject(r.p("type"));
            JsonObject other = f != null && f.has("otherParam") ? f.getAsJsonObject("otherParam") : new JsonObject();
            return o("id", s(rec, "id"), "fileSize", f == null ? "0" : s(f, "size"), "result", f == null ? 1 : 0,
                    "otherParam", o("orgId", "", "is_compress", "1".equals(s(other, "is_compress")) ? 1 : 0, "compress", s(other, "compress")));
        });
        b.on("POST", "store/1.0/members/{mid}/ecgs/{eid}/result/update", r -> {
            r.member("mid");
            JsonObject rec = ecg(st, r);
            if (!complete(rec, ECG) || !complete(rec, ZIP)) throw new Backend.Fail(203005, "数据文件不完整，请重新上传");
            for (String k : new String[]{"line", "measuringBegin", "measuringEnd", "spCount", "pvcCount", "heartBeatCount", "heartRateMax",
                    "heartRateMin", "heartRateAvg", "score", "diseases", "qt", "qtc", "mac"})
                if (r.p(k) != null) rec.add(k, r.jsonObj().get(k));
            rec.addProperty("status", "1");
            rec.addProperty("lastModifyTime", System.currentTimeMillis());
            return null;
        });
        b.on("POST", "store/1.0/members/{mid}/tasks/create", r -> {
            r.member("mid");
            int type = r.i("dataType", 0);
            if (type == 3 || type == 6) {
                JsonObject rec = st.obj("ecgs").has(r.need("dataId")) ? st.obj("ecgs").getAsJsonObject(r.p("dataId")) : null;
                if (rec == null) throw new Backend.Fail(404, "记录不存在");
                task(st, rec, type);
            } else st.arr("tasks").add(o("dataId", r.need("dataId"), "dataType", type, "time", System.currentTimeMillis()));
            return null;
        });
        b.on("GET", "store/1.0/members/{mid}/ecgs/{eid}/get", r -> {
            r.member("mid");
            return ecg(st, r);
        });
        b.on("GET", "store/2.0/biz_id/{eid}/file_type/{type}/files/download", r -> {
            r.client();
            JsonObject rec = ecg(st, r);
            String type = r.p("type");
            File f = fileOf(st, rec, type);
            if (f.exists()) return new Backend.Raw(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            String ext = type.equals("10104") ? ".dat" : type.equals("10106") ? ".ini" : type.equals("10102") ? ".sport" : null;
            byte[] data = ext == null ? null : fromZip(fileOf(st, rec, ZIP), ext);
            if (data == null) return new Backend.Raw(404, "text/plain", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return new Backend.Raw(200, "application/octet-stream", data);
        });

        // ---------------------------------------------------------- gateway reads
        b.on("POST", "dataProcessing-service/ecgData/listEcgData", r -> {
            String mid = visibleMid(st, r);
            String day = r.p("time", Store.day(System.currentTimeMillis()));
            List<JsonObject> list = Store.all(st.obj("ecgs"), e -> s(e, "mid").equals(mid) && Store.day(l(e, "measuringBegin")).equals(day));
            list.sort(Comparator.comparingLong((JsonObject e) -> l(e, "measuringBegin")).reversed());
            Backend.Page page = new Backend.Page(list.stream().map(e -> view(st, e)).toList(), r.i("pageNum", 1), 10);
            if (page.data.size() == 0) throw new Backend.Fail(901, "暂无数据");
            return page.data;
        });
        b.on("POST", "dataProcessing-service/ecgData/listUnscrambleEcgData", r -> {
            String mid = visibleMid(st, r);
            // every record can be interpreted: "0" not yet, "1" interpreted (set when the interpretation is paid)
            List<JsonObject> list = Store.all(st.obj("ecgs"), e -> s(e, "mid").equals(mid));
            if (list.isEmpty()) throw new Backend.Fail(901, "暂无数据");
            JsonArray a = new JsonArray();
            for (JsonObject e : list) {
                JsonObject v = view(st, e);
                if (s(v, "unscrambleState").isEmpty()) v.addProperty("unscrambleState", "0");
                a.add(v);
            }
            return a;
        });
        b.on("POST", "dataProcessing-service/ecgData/getEcgDataByEid", r -> {
            visibleMid(st, r);
            JsonObject rec = ecg(st, r);
            if (!s(rec, "mid").equals(r.p("mid"))) throw new Backend.Fail(901, "暂无数据");
            rec.addProperty("isRead", 1);
            return view(st, rec);
        });
        b.on("POST", "dataProcessing-service/ecgData/getEcgPdfUrl", r -> {
            visibleMid(st, r);
            JsonObject rec = ecg(st, r);
            if (l(rec, "statusPdf") != 2) throw new Backend.Fail(1501, "报告尚未生成");
            return b.url() + "files/report/" + s(rec, "id") + ".pdf";
        });
        b.on("GET", "files/report/{name}", r -> {
            String eid = r.p("name").replace(".pdf", "");
            File f = st.file("files", "ecg", eid, PDF);
            if (!f.exists()) return new Backend.Raw(404, "text/plain", new byte[0]);
            return new Backend.Raw(200, "application/pdf", Files.readAllBytes(f.toPath()));
        });
    }

    /** The record named by the eid path/form parameter. */
    static JsonObject ecg(Store st, Backend.Req r) {
        String eid = r.p("eid", r.p("eId"));
        JsonObject rec = eid != null && st.obj("ecgs").has(eid) ? st.obj("ecgs").getAsJsonObject(eid) : null;
        if (rec == null) throw new Backend.Fail(404, "记录不存在");
        return rec;
    }

    /** A record as the gateway reads it (ECGDataBean): with its owner's name and the prices createTask charges for its services. */
    static JsonObject view(Store st, JsonObject rec) {
        JsonObject v = rec.deepCopy();
        v.addProperty("userName", s(st.user(s(rec, "userId")), "userName"));
        v.addProperty("ysfxMoney", ShopApi.ANALYSIS_PRICE);
        v.addProperty("xdbgMoney", ShopApi.REPORT_PRICE);
        return v;
    }

    /** The mid the caller may read: its own, or a friend's who shares data with it. */
    static String visibleMid(Store st, Backend.Req r) {
        JsonObject u = r.user();
        String mid = r.p("mid", s(u, "mid"));
        if (mid.equals(s(u, "mid"))) return mid;
        JsonObject owner = st.byMid(mid);
        JsonObject f = owner == null ? null : SocialApi.friendship(st, s(u, "userId"), s(owner, "userId"));
        if (f == null || !SocialApi.sharesData(f, s(owner, "userId"))) throw new Backend.Fail(1201, "对方未共享数据");
        return mid;
    }

    static File fileOf(Store st, JsonObject rec, String type) {
        File f = st.file("files", "ecg", s(rec, "id"), type);
        f.getParentFile().mkdirs();
        return f;
    }

    static void append(Store st, JsonObject rec, String type, byte[] data) throws IOException {
        if (complete(rec, type)) throw new Backend.Fail(203006, "文件已上传完成");
        try (OutputStream os = new FileOutputStream(fileOf(st, rec, type), true)) {
            os.write(data);
        }
    }

    static boolean complete(JsonObject rec, String type) {
        JsonElement f = rec.getAsJsonObject("files").get(type);
        return f != null && f.getAsJsonObject().has("complete");
    }

    /** The recorder's raw file (512-byte head with the sampling rate, then one 512-byte package per 500 samples) gives the measurement's end. */
    static void rawDuration(JsonObject rec, byte[] raw) {
        if (raw == null || raw.length < 512) return;
        java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(raw).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int sampling = h.getInt(12), packages = raw.length / 512 - 1;
        if (sampling > 0) rec.addProperty("measuringEnd", l(rec, "measuringBegin") + packages * 500_000L / sampling);
    }

    /**
     * The ECG data files the app downloads, made from the recorder's raw file: 10103 the samples (.ecg), 10108 a zip of
     * the beat list (.dat, empty: the stand-in analyses no beats) and the description (.ini). The head is read as the
     * sync reads it; each package holds its first sample at 8 and 500 sample differences from 10.
     */
    static void ecgFiles(Store st, JsonObject rec, byte[] raw) throws IOException {
        if (raw == null || raw.length < 512) return;
        DfthRawHead head = new DfthRawHead(raw, 0, 512);
        EcgConfig config = new EcgConfig(head.Chan, 500);
        config.setSampling(head.Sampling);
        config.setAdUnit(head.Adunit);
        File ecg = fileOf(st, rec, ECG);
        try (FileOutputStream out = new FileOutputStream(ecg); FileChannel ch = out.getChannel()) {
            EcgFileWriter.writeHeader(ch, config, head.StartTime * 1000L);
            for (int p = 512; p + 512 <= raw.length; p += 512) {
                short[] samples = new short[500];
                short last = MathUtils.bytes2short(raw, p + 8, true);
                for (int k = 0; k < samples.length; k++) samples[k] = last += raw[p + 10 + k];
                EcgFileWriter.writeData(ch, samples);
            }
        }
        String path = fileOf(st, rec, "ini").getPath();
        DescriptionFile ini = DescriptionFileUtils.createFile(path);
        ini.setChan(head.Chan);
        ini.setSampling(head.Sampling);
        ini.setAdunit(head.Adunit);
        ini.setMeasureTime(head.StartTime);
        ini.setDeviceName(head.deviceSn);
        ini.generateFile();
        File zip = fileOf(st, rec, ZIP);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry(s(rec, "id") + ECGFileFormat.DAT));
            z.putNextEntry(new ZipEntry(s(rec, "id") + ECGFileFormat.INI));
            z.write(Files.readAllBytes(new File(path + DescriptionFile.SUFFIX).toPath()));
        }
        new File(path + DescriptionFile.SUFFIX).delete();
        rec.getAsJsonObject("files").add(ECG, o("size", ecg.length(), "complete", true));
        rec.getAsJsonObject("files").add(ZIP, o("size", zip.length(), "complete", true));
    }

    static byte[] fromZip(File zip, String ext) throws IOException {
        if (!zip.exists()) return null;
        try (ZipInputStream in = new ZipInputStream(Backend.stream(Files.readAllBytes(zip.toPath())))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                if (e.getName().endsWith(ext)) return in.readAllBytes();
        }
        return null;
    }

    /** A service on a record: 3 doctor analysis, 6 PDF report. The stand-in's doctor answers at once. */
    static void task(Store st, JsonObject rec, int type) throws IOException {
        if (type == 3) {
            rec.addProperty("analysis", "医师分析：平均心率" + s(rec, "heartRateAvg") + "次/分，最快" + s(rec, "heartRateMax")
                    + "次/分，最慢" + s(rec, "heartRateMin") + "次/分，室性早搏" + s(rec, "pvcCount") + "次，室上性早搏" + s(rec, "spCount") + "次。");
            rec.addProperty("analysisTime", System.currentTimeMillis());
            rec.addProperty("status", "2");
            rec.addProperty("ysfxState", "1");
            SocialApi.message(st, s(rec, "userId"), "2", "您的心电记录已完成医师分析");
        } else {
            Files.write(fileOf(st, rec, PDF).toPath(), pdf("ECG report " + s(rec, "id"),
                    "Begin " + Store.time(l(rec, "measuringBegin")), "End " + Store.time(l(rec, "measuringEnd")),
                    "HR avg " + s(rec, "heartRateAvg") + " max " + s(rec, "heartRateMax") + " min " + s(rec, "heartRateMin"),
                    "Beats " + s(rec, "heartBeatCount") + " PVC " + s(rec, "pvcCount") + " SP " + s(rec, "spCount")));
            rec.addProperty("statusPdf", 2);
            rec.addProperty("xdbgState", "1");
            SocialApi.message(st, s(rec, "userId"), "3", "您的动态心电图报告已生成");
        }
    }

    /** A one-page PDF with the given lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 50 780 Td 18 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") '");
        text.append(" ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offs = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offs[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offs) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
