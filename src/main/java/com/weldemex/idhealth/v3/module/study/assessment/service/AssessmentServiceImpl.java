/*
 * Wraps the v3 assessment endpoints for answering, reports, file upload and question favorites.
 * Each public method gets a client from HttpClients.v3Api, builds the call with the caller's token
 * and passes it through onMain. As a result, the request runs on an io thread and results reach
 * subscribers on Android's main thread. The token is sent on each call in the X-Auth-Token header
 * and is not held here.
 */
package com.weldemex.idhealth.v3.module.study.assessment.service;

import com.google.gson.JsonObject;
import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.idhealth.v3.util.http.HttpClients;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The assessment calls on the current site's v3 API, run on the io thread.
 */
public class AssessmentServiceImpl implements IAssessmentService {

    /**
     * The v3 API's assessment endpoints.
     */
    public interface Api {

        /**
         * POSTs to the task's answer_records path, while the calls below address an existing
         * answer record by its id.
         */
        @POST("api/tasks/{taskId}/answer_records")
        Observable<AssessmentDataBean> startAnswer(@Path("taskId") int taskId, @Header(TOKEN) String token);

        @POST("api/answer_records/{id}/continue")
        Observable<AssessmentDataBean> continueAnswer(@Path("id") int answerRecordId, @Header(TOKEN) String token);

        @GET("api/answer_records/{id}/report")
        Observable<AssessmentDataBean> getAnswerReport(@Path("id") int answerRecordId, @Header(TOKEN) String token);

        /**
         * save, pause and submit all send an AssessmentResponseBean as the request body; save
         * returns that bean type, while pause and submit return an AnswerRecordBean.
         */
        @POST("api/answer_records/save")
        Observable<AssessmentResponseBean> saveAnswer(@Body AssessmentResponseBean response, @Header(TOKEN) String token);

        @POST("api/answer_records/pause")
        Observable<AnswerRecordBean> pauseAnswer(@Body AssessmentResponseBean response, @Header(TOKEN) String token);

        @POST("api/answer_records/submit")
        Observable<AnswerRecordBean> submitAnswer(@Body AssessmentResponseBean response, @Header(TOKEN) String token);

        /**
         * The file name goes in the query string, and the file's bytes form the body.
         */
        @POST("api/files")
        Observable<JsonObject> uploadFile(@Query("name") String name, @Body RequestBody file, @Header(TOKEN) String token);

        /**
         * The task id is sent as targetId, next to targetType and questionId.
         */
        @POST("api/me/question_favorites")
        Observable<ItemQuestionFavorite> saveQuestionFavorite(@Query("targetType") String type, @Query("targetId") int taskId,
                                                              @Query("questionId") int questionId, @Header(TOKEN) String token);

        /**
         * The question id is taken as a String and URL-encoded into the path.
         */
        @DELETE("api/me/question_favorites/{questionId}")
        Observable<JsonObject> cancelQuestionFavorite(@Path("questionId") String questionId, @Header(TOKEN) String token);

        @GET("api/me/question_favorites")
        Observable<List<ItemQuestionFavorite>> getQuestionFavorites(@Query("assessmentId") int assessmentId, @Header(TOKEN) String token);
    }

    /**
     * Must be a compile-time constant because annotation values require one; the Api methods use
     * it as their header name.
     */
    static final String TOKEN = "X-Auth-Token";

    /**
     * Asks HttpClients on every call, so each request uses whatever v3 client it returns at that
     * moment.
     */
    private static Api api() {
        return HttpClients.v3Api(Api.class);
    }

    private static <T> Observable<T> onMain(Observable<T> call) {
        // observeOn affects only what follows it, so any operator a caller chains after this runs
        // on the main thread, while subscribeOn moves the request itself to io.
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AssessmentDataBean> startAnswer(int taskId, String token) {
        return onMain(api().startAnswer(taskId, token));
    }

    @Override
    public Observable<AssessmentDataBean> continueAnswer(int answerRecordId, String token) {
        return onMain(api().continueAnswer(answerRecordId, token));
    }

    @Override
    public Observable<AssessmentDataBean> getAnswerReport(int answerRecordId, String token) {
        return onMain(api().getAnswerReport(answerRecordId, token));
    }

    @Override
    public Observable<AssessmentResponseBean> saveAnswer(AssessmentResponseBean answerReport, String token) {
        return onMain(api().saveAnswer(answerReport, token));
    }

    @Override
    public Observable<AnswerRecordBean> pauseAnswer(AssessmentResponseBean answerReport, String token) {
        return onMain(api().pauseAnswer(answerReport, token));
    }

    @Override
    public Observable<AnswerRecordBean> submitAnswer(AssessmentResponseBean answerRecord, String token) {
        return onMain(api().submitAnswer(answerRecord, token));
    }

    @Override
    public Observable<JsonObject> uploadFiles(File file, String token) {
        // Builds a body that reads the file only when the request is written, so a missing file
        // surfaces as an error from the Observable rather than here; for example, a file named
        // photo.jpg is sent with name=photo.jpg.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        return onMain(api().uploadFile(file.getName(), body, token));
    }

    @Override
    public Observable<ItemQuestionFavorite> saveQuestionFavorite(String type, int taskId, int questionId, String token) {
        return onMain(api().saveQuestionFavorite(type, taskId, questionId, token));
    }

    @Override
    public Observable<JsonObject> cancelQuestionFavorite(ItemQuestion itemQuestion, String token) {
        // Uses the question's own id as the path segment.
        return onMain(api().cancelQuestionFavorite(itemQuestion.getId(), token));
    }

    @Override
    public Observable<List<ItemQuestionFavorite>> getAssessmentQuestionFavoritesByAssessmentId(int assessmentId, String token) {
        return onMain(api().getQuestionFavorites(assessmentId, token));
    }
}
