/*
 * Server stand-in: the play paths. The purchase check (isPlay) answers yes only for
 * a user code (user, or device with no user logged in) with a paid order; the play address is given
 * for a free video (is_free 0) or to such a user code; an unknown session gets "unlogined". Videos are
 * data.json content.videos, keyed by id; their files are served from media/ beside data.json.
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
                return OttServer.obj("result", String.valueOf(!s.paidOrders(s.uCode(r)).isEmpty()));
            }
            JsonObject videos = s.data.getAsJsonObject("content").getAsJsonObject("videos");
            JsonObject v = videos == null ? null : videos.getAsJsonObject(parts[0]);
            if (v == null || (v.get("is_free").getAsInt() == 1 && s.paidOrders(s.uCode(r)).isEmpty())) {
                return OttServer.obj("result", "false");
            }
            String url = s.base() + "/ott/media/" + v.get("file").getAsString();
            return OttServer.obj("source_video_id", parts[0], "video_length", v.get("video_length").getAsString(),
                    "qcloud_video_url_01", url, "qcloud_video_url_05", url);
        });
        s.on("/media/*", r -> Files.readAllBytes(new File(OttServer.dataFile().getParentFile(), "media/" + new File(r.path).getName()).toPath()));
    }

    /** SJDsdkManager.editLogs (path /logs/editLogs, shared with the pay log in PayRoutes): the play log
     *  that VideoAuthActivity sends when the player closes. */
    static Object playLog(OttServer s, OttServer.Req r) {
        s.playLogs.add(OttServer.obj("userId", r.userId, "entityId", r.p("entityId"), "pageName", r.p("pageName"),
                "play_video_length", r.p("play_video_length"), "play_video_type", r.p("play_video_type"),
                "apkType", r.p("apkType"), "channelType", r.p("channelType")));
        return OttServer.obj("code", "200", "message", "ok");
    }
}
