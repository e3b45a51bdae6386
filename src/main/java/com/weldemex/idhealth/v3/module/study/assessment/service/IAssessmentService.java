/*
 * Declares the assessment operations that AssessmentServiceImpl carries out against the server.
 * Every method takes the caller's auth token and returns an Observable. A record is started from a
 * task id, and later calls address it by answer record id.
 */
package com.weldemex.idhealth.v3.module.study.assessment.service;

import com.google.gson.JsonObject;
import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * The server's assessment calls; each result arrives on the main thread.
 */
public interface IAssessmentService {

    Observable<AssessmentDataBean> startAnswer(int taskId, String token);

    /**
     * Addresses an existing record by its answer record id, as getAnswerReport does.
     */
    Observable<AssessmentDataBean> continueAnswer(int answerRecordId, String token);

    Observable<AssessmentDataBean> getAnswerReport(int answerRecordId, String token);

    Observable<AssessmentResponseBean> saveAnswer(AssessmentResponseBean answerReport, String token);

    Observable<AnswerRecordBean> pauseAnswer(AssessmentResponseBean answerReport, String token);

    Observable<AnswerRecordBean> submitAnswer(AssessmentResponseBean answerRecord, String token);

    /**
     * Sends the file's raw bytes under its file name.
     */
    Observable<JsonObject> uploadFiles(File file, String token);

    Observable<ItemQuestionFavorite> saveQuestionFavorite(String type, int taskId, int questionId, String token);

    Observable<JsonObject> cancelQuestionFavorite(ItemQuestion itemQuestion, String token);

    Observable<List<ItemQuestionFavorite>> getAssessmentQuestionFavoritesByAssessmentId(int assessmentId, String token);
}
