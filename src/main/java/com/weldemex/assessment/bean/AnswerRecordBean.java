package com.weldemex.assessment.bean;

/**
 * An answer record of an assessment: its id, status and the score the server gave it.
 */
public class AnswerRecordBean {

    private int id;
    private AnswerRecordStatus status;
    public int score;

    public int getId() {
        return id;
    }

    public AnswerRecordStatus getStatus() {
        return status;
    }
}
