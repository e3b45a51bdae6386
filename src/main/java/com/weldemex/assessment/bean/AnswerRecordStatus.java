package com.weldemex.assessment.bean;

/**
 * The status of an answer record as the server sends it.
 */
public enum AnswerRecordStatus {
    doing, paused, reviewing, finished
}
