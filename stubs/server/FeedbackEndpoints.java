/* Backend replacement (see BackendServer): the feedback form's endpoint. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeedbackEndpoints {

    /** Stores an entry with its text, contact and pictures; refuses an empty text. */
    static void register(BackendServer server) {
        server.on("common/feedback/saveFeedback", req -> {
            String content = req.param("content").trim();
            if (content.isEmpty()) throw new BackendServer.Refused("请填写反馈内容");
            Map<String, Object> entry = new LinkedHashMap<>(req.params);
            entry.put("pics", req.files.getOrDefault("pics", 0));
            @SuppressWarnings("unchecked")
            List<Object> entries = (List<Object>) server.user(req.uid).values.computeIfAbsent("feedback", k -> new ArrayList<>());
            entries.add(entry);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", entries.size());
            return data;
        });
    }
}
