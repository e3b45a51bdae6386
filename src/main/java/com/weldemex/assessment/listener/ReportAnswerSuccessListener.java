package com.weldemex.assessment.listener;

import com.weldemex.assessment.bean.AnswerRecordBean;

/**
 * Gets the answer record that the server returned.
 */
public interface ReportAnswerSuccessListener {

    void setAnswerRecord(AnswerRecordBean answerRecord);
}
