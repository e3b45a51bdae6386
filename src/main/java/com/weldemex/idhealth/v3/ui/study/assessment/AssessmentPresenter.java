/*
 * Runs the assessment screen's server calls for one View. Each public method subscribes to an
 * IAssessmentService observable, and its callbacks dismiss the loading dialog and forward the
 * result to the View or to a listener passed in by the caller. Question data always reaches the
 * screen through setStartAnswerData. For answer reports, that call may wait for a second request
 * that fetches favorites. Errors are shown as toasts. Failures to start, resume or load a report
 * also close the screen, while other failures leave it open.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.app.http.ErrorResult;
import com.weldemex.idhealth.v3.module.study.assessment.service.AssessmentServiceImpl;
import com.weldemex.idhealth.v3.module.study.assessment.service.IAssessmentService;
import com.weldemex.idhealth.v3.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.idhealth.v3.ui.base.BaseRecyclePresenter;
import com.weldemex.idhealth.v3.util.CompatibleUtils;
import com.weldemex.idhealth.v3.util.http.SimpleSubscriber;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

/**
 * Each action sends one request to the assessment service and turns its success or error into View
 * calls. The answer calls authenticate with WeldemexApp.app.token. The favorite calls use
 * ApiTokenUtils.getToken().
 */
public class AssessmentPresenter extends BaseRecyclePresenter<AssessmentContract.View> implements AssessmentContract.Presenter {

    /**
     * Every request in this presenter goes through this single service instance, created with the
     * presenter.
     */
    IAssessmentService mAssessmentService = new AssessmentServiceImpl();
    /**
     * Set once in the constructor, and used by every callback below to reach the screen.
     */
    private AssessmentContract.View mView;

    public AssessmentPresenter(AssessmentContract.View view) {
        mView = view;
    }

    @Override
    public void continueAnswer(int answerRecordId) {
        // Resumes an existing record by its id. On success the returned question data fills the
        // screen; on failure the error is toasted and the screen closes.
        mAssessmentService.continueAnswer(answerRecordId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AssessmentDataBean>() {
                    @Override
                    public void onNext(AssessmentDataBean assessmentDataBean) {
                        mView.dismissLoadingDialog();

                        mView.setStartAnswerData(assessmentDataBean);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.showToast(error.message);
                        mView.close();
                    }
                });
    }

    @Override
    public void getAnswerReport(int taskId, int answerRecordId) {
        mView.showLoadingDialog("");
        mAssessmentService.getAnswerReport(answerRecordId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AssessmentDataBean>() {
                    @Override
                    public void onNext(AssessmentDataBean assessmentDataBean) {
                        mView.dismissLoadingDialog();
                        // Stamps the requested record id onto the returned bean, so the data shown
                        // carries the id it was loaded for.
                        assessmentDataBean.setAnswerRecordId(answerRecordId);
                        // When favorites are supported, showing the data is deferred to
                        // getAssessmentQuestionFavoritesByAssessmentId, which calls
                        // setStartAnswerData once the favorites arrive or fail. Otherwise the
                        // favorite controls are hidden and the data is shown at once.
                        if (isSupportItemBankFavorite()) {
                            getAssessmentQuestionFavoritesByAssessmentId(assessmentDataBean);
                        } else {
                            assessmentDataBean.hideItemFavoriteView();
                            mView.setStartAnswerData(assessmentDataBean);
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        mView.dismissLoadingDialog();
                        mView.close();
                        mView.showToast(error.message);
                    }
                });
    }

    @Override
    public void startAnswer(int taskId) {
        // Creates a new answer record for the task and fills this screen with it.
        // launchRedoAssessment sends the same request but opens a new screen instead.
        mAssessmentService.startAnswer(taskId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AssessmentDataBean>() {

                    @Override
                    public void onNext(AssessmentDataBean assessmentDataBean) {
                        mView.dismissLoadingDialog();

                        mView.setStartAnswerData(assessmentDataBean);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.showToast(error.message);
                        mView.close();
                    }
                });
    }

    @Override
    public void submitAnswer(AssessmentResponseBean answerRecord,
                             ReportAnswerSuccessListener reportAnswerSuccessListener,
                             boolean isNeedRedirectToAssessmentResult) {
        mView.showLoadingDialog("");
        mAssessmentService.submitAnswer(answerRecord, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AnswerRecordBean>() {

                    @Override
                    public void onNext(AnswerRecordBean answerRecordBean) {
                        mView.dismissLoadingDialog();
                        // finishTask runs before the listener and before any redirect, so task
                        // completion is handled even when the result page is not opened.
                        mView.finishTask(answerRecordBean);
                        // The caller's listener receives the returned record. It must be non-null,
                        // or onNext throws a NullPointerException.
                        reportAnswerSuccessListener.setAnswerRecord(answerRecordBean);
                        // When true, the record's id goes to the View. For example, id 812 from
                        // the response is passed to redirectAssessmentReportActivity, which in
                        // MainAssessmentActivity also closes this screen.
                        if (isNeedRedirectToAssessmentResult) {
                            mView.redirectAssessmentReportActivity(answerRecordBean.getId());
                        }
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.dismissLoadingDialog();
                        mView.showToast(error.message);
                    }
                });
    }

    @Override
    public void saveAnswer(AssessmentResponseBean answerReport) {
        // Saves in the background without a loading dialog. The reply is ignored, and only a
        // failure is reported, by toast.
        mAssessmentService.saveAnswer(answerReport, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AssessmentResponseBean>() {
                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.showToast(error.message);
                    }

                    @Override
                    public void onNext(AssessmentResponseBean assessmentResponseBean) {

                    }
                });
    }

    @Override
    public void pauseAnswer(AssessmentResponseBean answerReport, ReportAnswerSuccessListener reportAnswerSuccessListener) {
        mView.showLoadingDialog("");
        // On success the listener gets the record and the screen closes. On failure the screen
        // stays open and the error is toasted.
        mAssessmentService.pauseAnswer(answerReport, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AnswerRecordBean>() {

                    @Override
                    public void onNext(AnswerRecordBean answerRecordBean) {
                        mView.dismissLoadingDialog();

                        reportAnswerSuccessListener.setAnswerRecord(answerRecordBean);

                        mView.close();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.dismissLoadingDialog();
                        mView.showToast(error.message);
                    }
                });
    }

    @Override
    public void uploadFiles(File file, UploadSuccessListener uploadSuccessListener) {
        mView.showLoadingDialog("");
        // The raw JSON reply is passed to the caller's listener unchanged.
        mAssessmentService.uploadFiles(file, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<JsonObject>() {

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        mView.dismissLoadingDialog();
                        uploadSuccessListener.uploadFilesSuccess(jsonObject);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.dismissLoadingDialog();
                        mView.showToast(error.message);
                    }
                });
    }

    @Override
    public void launchRedoAssessment(int taskId) {
        mView.showLoadingDialog("");
        // Sends the same request as startAnswer, but passes the data to launchStartAnswer and then
        // closes this screen, so the new attempt runs in a fresh screen.
        mAssessmentService.startAnswer(taskId, WeldemexApp.app.token)
                .subscribe(new SimpleSubscriber<AssessmentDataBean>() {
                    @Override
                    public void onNext(AssessmentDataBean assessmentDataBean) {
                        mView.dismissLoadingDialog();
                        mView.launchStartAnswer(assessmentDataBean);
                        mView.close();
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        mView.dismissLoadingDialog();
                        mView.showToast(error.message);
                    }
                });
    }

    @Override
    public void saveQuestionFavorite(String type, String taskId, ItemQuestion itemQuestion, CallBackListener callBackListener) {
        // The task id and the question's id arrive as strings and are parsed here. A non-numeric
        // value throws NumberFormatException before any request is made.
        mAssessmentService.saveQuestionFavorite(type,
                Integer.parseInt(taskId),
                Integer.parseInt(itemQuestion.getId()),
                ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<ItemQuestionFavorite>(mSubscriptions, true) {
                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        // The error object is also delivered through success, so the listener
                        // tells the outcomes apart by the type of argument it receives.
                        callBackListener.success(error);
                    }

                    @Override
                    public void onNext(ItemQuestionFavorite itemQuestionFavorite) {
                        callBackListener.success(itemQuestionFavorite);
                    }
                });
    }

    @Override
    public void cancelQuestionFavorite(ItemQuestion itemQuestion, CallBackListener callBackListener) {
        // Passes the whole ItemQuestion to the service. As in saveQuestionFavorite, the listener
        // receives either the JSON reply or the error object through success.
        mAssessmentService.cancelQuestionFavorite(itemQuestion, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<JsonObject>(mSubscriptions, false) {
                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        callBackListener.success(error);
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        callBackListener.success(jsonObject);
                    }
                });
    }

    @Override
    public void getAssessmentQuestionFavoritesByAssessmentId(AssessmentDataBean assessmentDataBean) {
        // Requires getAssessment() to be non-null, since its id keys the request.
        mAssessmentService.getAssessmentQuestionFavoritesByAssessmentId(
                assessmentDataBean.getAssessment().getId(),
                ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<List<ItemQuestionFavorite>>(mSubscriptions, true) {

                    @Override
                    public void onNext(List<ItemQuestionFavorite> itemQuestionFavorites) {
                        // Attaches the favorites to the bean before showing it, so the data the
                        // View receives already carries them.
                        assessmentDataBean.setQuestionFavorite(itemQuestionFavorites);
                        mView.setStartAnswerData(assessmentDataBean);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        super.onError(error);

                        // The data is shown without favorites.
                        mView.showToast(error.message);
                        mView.setStartAnswerData(assessmentDataBean);
                    }
                });
    }

    /**
     * Delegates to CompatibleUtils.isSupportVersion with the fixed argument 14. getAnswerReport
     * uses the result to decide whether to fetch favorites.
     */
    private boolean isSupportItemBankFavorite() {
        return CompatibleUtils.isSupportVersion(14);
    }
}
