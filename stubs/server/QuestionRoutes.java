/* Server stand-in: the question paths. Data: data.json "questions", topic id -> its questions. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class QuestionRoutes {
    static void register(OttServer s) {
        // the answers sent per session and topic: "session/topicId" -> one choice a question
        Map<String, String[]> sent = new ConcurrentHashMap<>();
        // SJDsdkManager.findQuestionPage: /exam/question/{id}/{type}, a page of the topic's questions
        // without their right choices
        s.on("/exam/question/*", r -> {
            JsonArray all = topic(s, r.seg(3));
            if (all == null) {
                return "null";
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : all) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("answer");
                list.add(q);
            }
            return OttServer.page(list, 1, list.size());
        });
        // SJDsdkManager.submitAnswer: /exam/submit/{answers}/{id}, one choice a question, comma-separated
        s.on("/exam/submit/*", r -> {
            sent.put(r.session + "/" + r.seg(4), r.seg(3).split(","));
            return OttServer.obj("code", "200", "message", "ok");
        });
        // SJDsdkManager.viewAnswerCard: /exam/view/answer-card/{id}, which of the answers sent were right
        // and the mark of one question (100 shared by the questions)
        s.on("/exam/view/answer-card/*", r -> {
            String id = r.seg(4);
            JsonArray all = topic(s, id);
            String[] answers = sent.get(r.session + "/" + id);
            if (all == null || answers == null) {
                return "null";
            }
            boolean[] right = new boolean[all.size()];
            for (int i = 0; i < right.length && i < answers.length; i++) {
                right[i] = all.get(i).getAsJsonObject().get("answer").getAsString().equals(answers[i]);
            }
            return OttServer.obj("answers", right, "marks", 100 / all.size());
        });
    }

    private static JsonArray topic(OttServer s, String id) {
        JsonElement e = s.data.getAsJsonObject("questions").get(id);
        return e == null ? null : e.getAsJsonArray();
    }
}
