/*
 * Server stand-in (GUIDE section 4): the content paths. Topics are data.json content.ztgroups (a group
 * title with its topics) and content.courses (the courses of each topic, keyed by zhztinfoid, whose
 * sourceid is a video of content.videos). Pictures are plain placeholders under /pics/.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

class ContentRoutes {
    static void register(OttServer s) {
        JsonObject content = s.data.getAsJsonObject("content");
        // SJDsdkManager.ztgroup: /topics/ztgroup/{topic id}/{apk}: every topic of the group holding that topic
        s.on("/topics/ztgroup/*", r -> {
            String id = seg(r, 3);
            JsonArray out = new JsonArray();
            for (JsonElement g : content.getAsJsonArray("ztgroups")) {
                JsonArray topics = g.getAsJsonObject().getAsJsonArray("topics");
                boolean holds = false;
                for (JsonElement t : topics) {
                    holds |= id.equals(t.getAsJsonObject().get("zhztinfoid").getAsString());
                }
                for (JsonElement t : holds ? topics : new JsonArray()) {
                    JsonObject o = t.getAsJsonObject().deepCopy();
                    o.add("group_title", g.getAsJsonObject().get("group_title"));
                    out.add(o);
                }
            }
            return out;
        });
        // SJDsdkManager.course: /topics/course/{zhztinfoid}/{pageNo}, form pageSize and listType
        // (courses without a list_type are videos)
        s.on("/topics/course/*", r -> {
            JsonArray all = content.getAsJsonObject("courses").getAsJsonArray(seg(r, 3));
            String listType = r.p("listType") == null ? "video" : r.p("listType");
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : all == null ? new JsonArray() : all) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (listType.equals(c.has("list_type") ? c.get("list_type").getAsString() : "video")) {
                    c.addProperty("pictureHd", s.base() + "/ott/pics/" + c.get("pictureHd").getAsString());
                    items.add(c);
                }
            }
            int pageNo;
            try {
                pageNo = Integer.parseInt(seg(r, 4));
            } catch (NumberFormatException e) {
                pageNo = 1;
            }
            return OttServer.page(items, pageNo, Math.max(1, r.i("pageSize", 12)));
        });
        // placeholder pictures: one solid colour per name
        s.on("/pics/*", r -> {
            BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x303030 | (r.path.hashCode() & 0xCFCFCF);
            for (int x = 0; x < 160; x++) {
                for (int y = 0; y < 90; y++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        });
    }

    /** Segment i of the request path ("/a/b" has "a" at 1), or "" when missing. */
    private static String seg(OttServer.Req r, int i) {
        String[] parts = r.path.split("/");
        return i < parts.length ? parts[i] : "";
    }
}
