package com.weldemex.assessment.bean;

import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;

import java.util.List;

/**
 * An attempt as the answer screen shows it: the assessment, its answer record, the saved answers
 * and the user's favourite questions.
 */
public class AssessmentDataBean {

    private Assessment assessment;
    private int answerRecordId;
    public AnswerRecordBean answerRecord;
    public AssessmentResponseBean response;
    public List<ItemQuestionFavorite> questionFavorites;
    public transient boolean favoriteViewHidden;

    public Assessment getAssessment() {
        return assessment;
    }

    public int getAnswerRecordId() {
        return answerRecordId;
    }

    public void setAnswerRecordId(int answerRecordId) {
        this.answerRecordId = answerRecordId;
    }

    public void setQuestionFavorite(List<ItemQuestionFavorite> questionFavorites) {
        this.questionFavorites = questionFavorites;
    }

    public void hideItemFavoriteView() {
        favoriteViewHidden = true;
    }

    /**
     * An assessment with its questions.
     */
    public static class Assessment {

        private int id;
        public List<ItemQuestion> questions;

        public int getId() {
            return id;
        }
    }
}
