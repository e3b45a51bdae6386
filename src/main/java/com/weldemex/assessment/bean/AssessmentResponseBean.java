package com.weldemex.assessment.bean;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answers of an answer record, as the screen sends them to be saved, paused or submitted.
 */
public class AssessmentResponseBean {

    public int assessmentId;
    public int answerRecordId;
    public List<ItemResponse> itemResponses;

    /**
     * One question's answer: the chosen option indexes or the text, and an uploaded file.
     */
    public static class ItemResponse {

        public String questionId;
        public List<String> response = new ArrayList<>();
        public JsonObject attachment;
    }
}
