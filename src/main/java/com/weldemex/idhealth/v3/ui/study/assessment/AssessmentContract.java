/*
 * Declares the contract between the assessment answering screen and its presenter. The Presenter
 * side issues requests to start, resume, save, pause and submit an answer record, to upload files
 * and to manage question favorites. The View side receives the results. Every View method has an
 * empty default body, so an implementer overrides only the callbacks it uses.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.idhealth.v3.ui.base.IBasePresenter;
import com.weldemex.idhealth.v3.ui.base.IBaseView;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;

import java.io.File;

public interface AssessmentContract {
    interface Presenter extends IBasePresenter {

        /**
         * @param answerRecordId: 获取上一次作答到作答页
         * */
        void continueAnswer(int answerRecordId);

        /**
         * 获取测验类答案详情
         * @param taskId
         * @param answerRecordId
         * */
        void getAnswerReport(int taskId, int answerRecordId);

        /**
         * 开始测验
         * @param taskId
         * */
        void startAnswer(int taskId);

        /**
         * @param answerRecord
         * @param successListener
         * @param isNeedRedirectToAssessmentResult: 是否需要进入测验结果页
         * */
        void submitAnswer(AssessmentResponseBean answerRecord,
                          ReportAnswerSuccessListener successListener,
                          boolean isNeedRedirectToAssessmentResult);

        /**
         * 保存作答内容
         * @param answerReport
         * */
        void saveAnswer(AssessmentResponseBean answerReport);

        /**
         * 暂停作答
         * @param answerReport 作答内容
         * @param reportAnswerSuccessListener 作答成功后内容
         * */
        void pauseAnswer(AssessmentResponseBean answerReport, ReportAnswerSuccessListener reportAnswerSuccessListener);

        /**
         * Uploads one file, and the server's reply is handed to the listener rather than to the
         * View.
         */
        void uploadFiles(File file, UploadSuccessListener uploadSuccessListener);

        /**
         * Starts a new answer record for the task and hands it to View.launchStartAnswer instead
         * of filling the current screen.
         */
        void launchRedoAssessment(int taskId);

        /**
         * @param type 收藏题目的类型
         * @param taskId 任务id
         * */
        void saveQuestionFavorite(String type, String taskId, ItemQuestion itemQuestion, CallBackListener callBackListener);

        /**
         * Removes a favorite, and the outcome reaches the listener whether it is a success or an
         * error.
         */
        void cancelQuestionFavorite(ItemQuestion itemQuestion, CallBackListener callBackListener);

        /**
         * Loads the favorites for the bean's assessment and then shows the bean through
         * setStartAnswerData.
         */
        void getAssessmentQuestionFavoritesByAssessmentId(AssessmentDataBean assessmentDataBean);
    }

    interface View extends IBaseView {

        default void redirectAssessmentReportActivity(int answerRecordId){}

        default void launchStartAnswer(AssessmentDataBean assessmentDataBean){}

        /**
         * Called after a successful submit with the record the server returned, before any
         * redirect to the result page.
         */
        default void finishTask(AnswerRecordBean answerRecordBean){}

        /**
         * 设置开始回答数据
         * */
        default void setStartAnswerData(AssessmentDataBean assessmentDataBean){}
    }
}
