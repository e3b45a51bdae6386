package com.weldemex.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Part of the stand-in for the e-learning site's server (see SiteServer): its assessment API (v3,
 * under /api). Answer records are started, continued, saved, paused, submitted (graded against the
 * site file's right answers: finished when every question is graded by rule, reviewing when an
 * essay waits for a teacher) and reported; it keeps uploads, question favourites and finished
 * course tasks, per user (the request's token). The site file gives "assessments" (questions with
 * "answer") and "tasks" (id, title, assessmentId, activity).
 */
class AssessmentEndpoints {

    private static final Pattern ID = Pattern.compile("/(\\d+)");

    private final SiteServer mServer;
    private final Map<Integer, JsonObject> mRecords = new HashMap<>();
    private final Map<Integer, byte[]> mFiles = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> mFavorites = new HashMap<>();
    private final Set<String> mFinishedTasks = new HashSet<>();

    AssessmentEndpoints(SiteServer server) {
        mServer = server;
    }

    /**
     * The answer to a request of this part, or null when the request is not one of its own.
     */
    MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        List<Integer> ids = new ArrayList<>();
        for (Matcher m = ID.matcher(path); m.find(); ) {
            ids.add(Integer.parseInt(m.group(1)));
        }
        String user = String.valueOf(SiteServer.user(request));
        switch (request.getMethod() + " " + path.replaceAll("/\\d+", "/#")) {
            case "POST /api/tasks/#/answer_records":
                return start(user, ids.get(0));
            case "POST /api/answer_records/#/continue":
            case "GET /api/answer_records/#/report":
                return show(user, ids.get(0), path.endsWith("continue"));
            case "POST /api/answer_records/save":
            case "POST /api/answer_records/pause":
            case "POST /api/answer_records/submit":
                return answer(user, path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
            case "POST /api/files":
                return upload(request.getRequestUrl().queryParameter("name"), request.getBody().readByteArray());
            case "GET /api/me/question_favorites":
                return favorites(user, Integer.parseInt(request.getRequestUrl().queryParameter("assessmentId")));
            case "POST /api/me/question_favorites":
                return favorite(user, request);
            case "DELETE /api/me/question_favorites/#":
                JsonObject removed = favorites(user).remove(String.valueOf(ids.get(0)));
                return removed != null ? mServer.json(removed)
                        : mServer.error(404, "Question " + ids.get(0) + " is not a favourite");
            case "POST /api/courses/#/tasks/#/finish":
                return finishTask(user, ids.get(0), ids.get(1));
            default:
                return null;
        }
    }

    private MockResponse start(String user, int taskId) {
        JsonObject task = find("tasks", taskId);
        if (task == null) {
            return mServer.error(404, "No such task: " + taskId);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", mRecords.size() + 1);
        record.addProperty("status", "doing");
        record.addProperty("score", 0);
        record.addProperty("user", user);
        record.add("assessmentId", task.get("assessmentId"));
        mRecords.put(mRecords.size() + 1, record);
        return mServer.json(dataBean(record));
    }

    private MockResponse show(String user, int recordId, boolean continueIt) {
        JsonObject record = record(user, recordId);
        if (record == null) {
            return mServer.error(404, "No such answer record: " + recordId);
        }
        if (continueIt) {
            record.addProperty("status", "doing");
        }
        return mServer.json(dataBean(record));
    }

    private MockResponse answer(String user, String action, String body) {
        JsonObject response = JsonParser.parseString(body).getAsJsonObject();
        int recordId = response.get("answerRecordId").getAsInt();
        JsonObject record = record(user, recordId);
        if (record == null) {
            return mServer.error(404, "No such answer record: " + recordId);
        }
        record.add("response", response);
        if (action.equals("save")) {
            return mServer.json(response);
        }
        if (action.equals("pause")) {
            record.addProperty("status", "paused");
        } else {
            grade(record, response);
        }
        return mServer.json(recordView(record));
    }

    private void grade(JsonObject record, JsonObject response) {
        Map<String, List<String>> answers = new HashMap<>();
        for (JsonElement item : response.getAsJsonArray("itemResponses")) {
            answers.put(item.getAsJsonObject().get("questionId").getAsString(), sorted(item.getAsJsonObject().get("response")));
        }
        int score = 0;
        boolean byRule = true;
        for (JsonElement element : find("assessments", record.get("assessmentId").getAsInt()).getAsJsonArray("questions")) {
            JsonObject question = element.getAsJsonObject();
            if ("essay".equals(question.get("type").getAsString())) {
                byRule = false;
            } else if (sorted(question.get("answer")).equals(answers.get(question.get("id").getAsString()))) {
                score++;
            }
        }
        record.addProperty("status", byRule ? "finished" : "reviewing");
        record.addProperty("score", score);
    }

    private MockResponse upload(String name, byte[] content) {
        mFiles.put(mFiles.size() + 1, content);
        JsonObject file = new JsonObject();
        file.addProperty("id", mFiles.size());
        file.addProperty("name", name);
        file.addProperty("size", content.length);
        return mServer.json(file);
    }

    private MockResponse favorites(String user, int assessmentId) {
        JsonObject assessment = find("assessments", assessmentId);
        if (assessment == null) {
            return mServer.error(404, "No such assessment: " + assessmentId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement question : assessment.getAsJsonArray("questions")) {
            JsonObject favorite = favorites(user).get(question.getAsJsonObject().get("id").getAsString());
            if (favorite != null) {
                list.add(favorite);
            }
        }
        return mServer.json(list);
    }

    private MockResponse favorite(String user, RecordedRequest request) {
        String questionId = request.getRequestUrl().queryParameter("questionId");
        if (!questionExists(questionId)) {
            return mServer.error(404, "No such question: " + questionId);
        }
        JsonObject favorite = new JsonObject();
        favorite.addProperty("questionId", questionId);
        favorite.addProperty("targetType", request.getRequestUrl().queryParameter("targetType"));
        favorite.addProperty("targetId", request.getRequestUrl().queryParameter("targetId"));
        favorites(user).put(questionId, favorite);
        return mServer.json(favorite);
    }

    private MockResponse finishTask(String user, int courseId, int taskId) {
        if (find("tasks", taskId) == null) {
            return mServer.error(404, "No such task: " + taskId);
        }
        mFinishedTasks.add(user + "/" + courseId + "/" + taskId);
        JsonObject event = new JsonObject();
        event.addProperty("courseId", courseId);
        event.addProperty("taskId", taskId);
        event.addProperty("status", "finish");
        return mServer.json(event);
    }

    private Map<String, JsonObject> favorites(String user) {
        return mFavorites.computeIfAbsent(user, u -> new HashMap<>());
    }

    private JsonObject record(String user, int recordId) {
        JsonObject record = mRecords.get(recordId);
        return record != null && record.get("user").getAsString().equals(user) ? record : null;
    }

    private JsonObject find(String key, int id) {
        for (JsonElement element : mServer.site.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean questionExists(String questionId) {
        for (JsonElement assessment : mServer.site.getAsJsonArray("assessments")) {
            for (JsonElement question : assessment.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("id").getAsString().equals(questionId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * An attempt as the app shows it: the record, the assessment without its right answers and
     * the answers kept so far.
     */
    private JsonObject dataBean(JsonObject record) {
        JsonObject assessment = find("assessments", record.get("assessmentId").getAsInt()).deepCopy();
        for (JsonElement question : assessment.getAsJsonArray("questions")) {
            question.getAsJsonObject().remove("answer");
        }
        JsonObject bean = new JsonObject();
        bean.add("answerRecordId", record.get("id"));
        bean.add("answerRecord", recordView(record));
        bean.add("assessment", assessment);
        bean.add("response", record.get("response"));
        return bean;
    }

    private static JsonObject recordView(JsonObject record) {
        JsonObject view = new JsonObject();
        for (String key : new String[] {"id", "status", "score"}) {
            view.add(key, record.get(key));
        }
        return view;
    }

    private static List<String> sorted(JsonElement values) {
        List<String> list = new ArrayList<>();
        if (values != null && values.isJsonArray()) {
            for (JsonElement value : values.getAsJsonArray()) {
                list.add(value.getAsString());
            }
        }
        Collections.sort(list);
        return list;
    }
}
