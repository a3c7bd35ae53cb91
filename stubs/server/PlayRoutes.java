/*
 * Server stand-in (GUIDE section 4): the play paths. The purchase check (isPlay) answers yes only for
 * a user with a paid order; the play address is given for a free video (is_free 0) or to such a user;
 * an unknown session gets "unlogined". Videos are data.json content.videos, keyed by id; their files
 * are served from media/ beside data.json.
 */
package server;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

class PlayRoutes {
    static void register(OttServer s) {
        // SJDsdkManager.isPlay: /user/video/v2/isplay and /user/video/{grade}/{device};
        // SJDsdkManager.findVideoUrl and PlayerManager.findVideoUrl: /user/video/{videoId}
        s.on("/user/video/*", r -> {
            if (r.userId == null) {
                return OttServer.obj("unlogined", "true");
            }
            String[] parts = r.path.substring("/user/video/".length()).split("/", -1);
            if (parts.length > 1) {
                return OttServer.obj("result", String.valueOf(paid(s, r.userId)));
            }
            JsonObject videos = s.data.getAsJsonObject("content").getAsJsonObject("videos");
            JsonObject v = videos == null ? null : videos.getAsJsonObject(parts[0]);
            if (v == null || (v.get("is_free").getAsInt() == 1 && !paid(s, r.userId))) {
                return OttServer.obj("result", "false");
            }
            String url = s.base() + "/ott/media/" + v.get("file").getAsString();
            return OttServer.obj("source_video_id", parts[0], "video_length", v.get("video_length").getAsString(),
                    "qcloud_video_url_01", url, "qcloud_video_url_05", url);
        });
        s.on("/media/*", r -> Files.readAllBytes(new File(dataDir(), "media/" + new File(r.path).getName()).toPath()));
    }

    /** SJDsdkManager.editLogs (path /logs/editLogs, shared with the pay log in PayRoutes): the play log
     *  that VideoAuthActivity sends when the player closes. */
    static Object playLog(OttServer s, OttServer.Req r) {
        s.playLogs.add(OttServer.obj("userId", r.userId, "entityId", r.p("entityId"), "pageName", r.p("pageName"),
                "play_video_length", r.p("play_video_length"), "play_video_type", r.p("play_video_type"),
                "apkType", r.p("apkType"), "channelType", r.p("channelType")));
        return OttServer.obj("code", "200", "message", "ok");
    }

    /** Whether this user has a paid order (state 1); a device session ("" user) has none of its own. */
    static boolean paid(OttServer s, String userId) {
        for (JsonObject o : userId.isEmpty() ? new JsonObject[0] : s.orders.values().toArray(new JsonObject[0])) {
            if (userId.equals(o.get("userId").getAsString()) && o.get("state").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    private static File dataDir() {
        return new File(System.getProperty("ott.data", "stubs/server/data.json")).getAbsoluteFile().getParentFile();
    }
}
