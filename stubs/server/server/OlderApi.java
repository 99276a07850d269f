package server;

import static server.Store.o;
import static server.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Endpoints only the older-version screens call: password change by the old password, the video
 * list and its play counts, friend requests between members (find by phone, ask, accept or
 * ignore, remark). Part of the backend stand-in.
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
        friends(b, st);
    }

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
            if (!"0".equals(s(a, "status"))) throw new Backend.Fail(400, "该申请已处理");
            a.addProperty("status", r.need("status"));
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

    private static JsonObject apply(Store st, String id) {
        for (JsonObject a : Store.all(st.arr("friendApplies"), a -> s(a, "id").equals(id))) return a;
        throw new Backend.Fail(404, "申请不存在");
    }

    private static JsonObject member(JsonObject u) {
        return o("mid", s(u, "mid"), "name", s(u, "userName"), "gender", "0".equals(s(u, "userSex")) ? 0 : 1,
                "birthday", AccountApi.birthMillis(s(u, "userBirth")), "picture", s(u, "userPicture"), "telNumber", s(u, "mobile"));
    }

    /** A video as the video list serves it. */
    static JsonObject video(String id, String name, String filePath, String coverPath, int durationSeconds) {
        return o("id", id, "name", name, "filePath", filePath, "coverPath", coverPath, "duration", durationSeconds,
                "playCount", 0, "status", 1, "fileType", 1);
    }
}
