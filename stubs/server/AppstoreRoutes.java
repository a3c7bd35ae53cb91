/* Server stand-in: the appstore paths. Cards to redeem come from data.json "appstore" "cards";
 * the sibling-app screens' data from its "articles", "exams", "compositions" and "english". */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class AppstoreRoutes {
    static void register(OttServer s) {
        // SJDsdkManager.editCard: /card/edit/{card}/{passwd}/{uCode}; replies {"code","msg"}, "0000" redeemed.
        // A card is used once; the uCode that used it is kept on the card.
        s.on("/card/edit/*", r -> {
            JsonArray cards = s.data.getAsJsonObject("appstore").getAsJsonArray("cards");
            for (JsonElement e : cards == null ? new JsonArray() : cards) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("card").getAsString().equals(r.p("card")) && c.get("passwd").getAsString().equals(r.p("passwd"))) {
                    synchronized (c) {
                        if (c.has("uCode")) {
                            return OttServer.obj("code", "0002", "msg", "该卡已被使用");
                        }
                        c.addProperty("uCode", r.p("uCode"));
                    }
                    return OttServer.obj("code", "0000", "msg", "兑换成功");
                }
            }
            return OttServer.obj("code", "0001", "msg", "卡号或密码错误");
        });
        // PaymengManager.crateQR: /comm/qr/create, form actId, uCode, activityListId; the QR with which a phone
        // claims a prize of a lottery of data "appstore" "turn" ({"code":"0000","qr_code_url"}); each claim is kept.
        s.on("/comm/qr/create", r -> {
            JsonObject act = s.data.getAsJsonObject("appstore").getAsJsonObject("turn").getAsJsonObject(String.valueOf(r.p("actId")));
            for (JsonElement e : act == null ? new JsonArray() : act.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("activityListId").getAsString().equals(r.p("activityListId"))) {
                    synchronized (act) {
                        if (!act.has("claims")) {
                            act.add("claims", new JsonArray());
                        }
                        act.getAsJsonArray("claims").add(OttServer.obj("activityListId", r.p("activityListId"), "uCode", r.p("uCode")));
                    }
                    return OttServer.obj("code", "0000", "qr_code_url",
                            s.base() + "/ott/pics/turn_qr_" + r.p("actId") + "_" + r.p("activityListId") + ".png");
                }
            }
            return OttServer.obj("code", "0001", "msg", "奖品不存在");
        });

        // Sibling-app screens (articles, exams, compositions, English words): data.json "appstore" "articles"
        // (a tree of years and provinces, each province's items, each item's articles), "exams" (the exams of a
        // tree, each exam's test centres, their questions), "compositions" (a topic's tree, each node's
        // compositions, their texts) and "english" (word lists: title, video, words).
        JsonObject app = s.data.getAsJsonObject("appstore");
        // SJDsdkManager.findTreeListByParentid: /tree/list-page-parent/{parentId}/{pageSize}/{pageNo}, a page of children
        s.on("/tree/list-page-parent/*", r -> page(app, "articles", "tree", r));
        // SJDsdkManager.findItemPage: /exam/item/page/{provinceId}/{pageSize}/{pageNo}, a page of the province's items
        s.on("/exam/item/page/*", r -> page(app, "articles", "items", r));
        // SJDsdkManager.findArticle: /exam/article/{id}, the articles of an item or the text of a composition
        s.on("/exam/article/*", r -> {
            JsonArray a = list(app, "articles", "texts", r.seg(3));
            return a.size() > 0 ? a : list(app, "compositions", "texts", r.seg(3));
        });
        // SJDsdkManager.findTreeListPage: /tree/list-page/{treeId}/{pageSize}/{pageNo}, a page of the tree's exams
        s.on("/tree/list-page/*", r -> page(app, "exams", "lists", r));
        // SJDsdkManager.findItemList: /exam/item/list/{examId}, the exam's test centres
        s.on("/exam/item/list/*", r -> list(app, "exams", "items", r.seg(4)));
        // a test centre's questions are answered through the question paths (QuestionRoutes)
        for (Map.Entry<String, JsonElement> e : app.getAsJsonObject("exams").getAsJsonObject("questions").entrySet()) {
            s.data.getAsJsonObject("questions").add(e.getKey(), e.getValue());
        }
        // SJDsdkManager.findTreeTBFWList: /tree/tbfw_list/{topicId}, the topic's composition tree
        s.on("/tree/tbfw_list/*", r -> list(app, "compositions", "trees", r.seg(3)));
        // SJDsdkManager.findAppQuestionPage: /exam/appQuestion/{treeId}/{pageNo}, form pageSize: the node's compositions
        s.on("/exam/appQuestion/*", r -> OttServer.page(list(app, "compositions", "lists", r.seg(3)).asList(),
                OttServer.num(r.seg(4), 1), r.i("pageSize", 150)));
        // SJDsdkManager.getWordByListId: /tbdc/wordLogList/getWordByListId/{listId}, the list's video and words
        s.on("/tbdc/wordLogList/getWordByListId/*", r -> {
            JsonObject l = wordList(app, r.seg(4));
            if (l == null) {
                return "null";
            }
            return OttServer.obj("title", l.get("title"), "video_url", s.base() + "/ott/media/" + l.get("video").getAsString(),
                    "words", l.get("words"));
        });
        // the word test of each session: list id and word type
        Map<String, String[]> tests = new ConcurrentHashMap<>();
        // SJDsdkManager.englishInsertWord: /tbdc/wordLogList/insertOrUpdateWord/{listId}, form word_type ("1" word,
        // "2" sentence): starts the session's test at the list's first word
        s.on("/tbdc/wordLogList/insertOrUpdateWord/*", r -> {
            JsonObject l = wordList(app, r.seg(4));
            if (l == null || r.session == null) {
                return OttServer.obj("code", "0001", "msg", "该词表暂无单词");
            }
            tests.put(r.session, new String[]{r.seg(4), r.p("word_type")});
            return OttServer.obj("code", "0000", "msg", "ok", "meTestQuestion", question(l, r.p("word_type")));
        });
        // SJDsdkManager.englishWordQRCode: /tbdc/wordLogList/getWordQRCode, form u_code: the picture of the QR code
        // that opens the test on a phone
        s.on("/tbdc/wordLogList/getWordQRCode", r -> OttServer.obj("code", "0000",
                "path", s.base() + "/ott/pics/word_qr_" + r.p("u_code") + ".png"));
        // SJDsdkManager.englishPollingWord: /tbdc/wordLogList/pollingWord, the session's current word, or "null"
        s.on("/tbdc/wordLogList/pollingWord", r -> {
            String[] t = r.session == null ? null : tests.get(r.session);
            return t == null ? "null" : OttServer.obj("meTestQuestion", question(wordList(app, t[0]), t[1]));
        });
    }

    /** The test question of a word list's first word: the word itself, or its sentence for word type "2". */
    private static JsonObject question(JsonObject list, String wordType) {
        JsonObject w = list.getAsJsonArray("words").get(0).getAsJsonObject();
        return OttServer.obj("item_id", w.get("word").getAsString(),
                "content_tv", w.get("2".equals(wordType) ? "sentence" : "word").getAsString());
    }

    private static JsonObject wordList(JsonObject app, String id) {
        JsonElement e = app.getAsJsonObject("english").getAsJsonObject("lists").get(id);
        return e == null ? null : e.getAsJsonObject();
    }

    /** data.json appstore.{area}.{key}.{id}, or an empty array. */
    private static JsonArray list(JsonObject app, String area, String key, String id) {
        JsonElement e = app.getAsJsonObject(area).getAsJsonObject(key).get(id);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    /** A page of a list under its id, from a path ".../{id}/{pageSize}/{pageNo}". */
    private static JsonObject page(JsonObject app, String area, String key, OttServer.Req r) {
        String[] p = r.path.split("/");
        int n = p.length;
        return OttServer.page(list(app, area, key, p[n - 3]).asList(), OttServer.num(p[n - 1], 1), OttServer.num(p[n - 2], 10));
    }
}
