/*
 * Posts a finish request for one course task and reports the outcome. The Builder collects course
 * id, task and listener; build binds them to a Context; finish sends the POST to the v3 host with
 * the signed-in token. The request runs on the io scheduler and its reply is observed on the main
 * thread: a TaskEvent goes to the listener's onShowFinishDialog, and any error, turned into
 * ErrorResult.Error by SimpleSubscriber, is shown as a short toast.
 */
package com.weldemex.idhealth.v3.ui.study.common.helper;

import android.content.Context;
import android.widget.Toast;

import com.weldemex.idhealth.v3.bean.app.http.ErrorResult;
import com.weldemex.idhealth.v3.bean.study.common.TaskEvent;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.idhealth.v3.util.http.HttpClients;
import com.weldemex.idhealth.v3.util.http.SimpleSubscriber;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server to finish a course task and hands its TaskEvent to the action listener.
 */
public class TaskFinishHelper {

    /**
     * The v3 API's task event endpoint.
     */
    public interface Api {

        /**
         * Relative to the v3 host, which HttpClients ends with "/": course 7, task 31 posts to
         * api/courses/7/tasks/31/finish. Retrofit leaves out the header when the token is null.
         */
        @POST("api/courses/{courseId}/tasks/{taskId}/finish")
        Observable<TaskEvent> finish(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                     @Header("X-Auth-Token") String token);
    }

    /**
     * The Builder itself, not a copy: setters called after build still change what finish sends.
     */
    private final Builder mBuilder;
    /**
     * Used only to show the error toast.
     */
    private final Context mContext;

    private TaskFinishHelper(Builder builder, Context context) {
        mBuilder = builder;
        mContext = context;
    }

    /**
     * Each call sends a new request. The task and listener must be set: the task id is read before
     * sending, the listener on reply. The subscription is not stored, so the reply is handled even
     * after the caller's screen is gone.
     */
    public void finish() {
        // Built fresh for each call from the current site's host.
        HttpClients.v3Api(Api.class)
                .finish(mBuilder.mCourseId, mBuilder.mTask.id, ApiTokenUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<TaskEvent>() {
                    @Override
                    public void onNext(TaskEvent taskEvent) {
                        // Runs on the main thread because of observeOn, so the listener may touch
                        // views.
                        mBuilder.mActionListener.onShowFinishDialog(taskEvent);
                    }

                    @Override
                    public void onError(ErrorResult.Error error) {
                        // Gets the server's error message when the body parses, else the
                        // throwable's message.
                        Toast.makeText(mContext, error.message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Collects the course, the task and the listener.
     */
    public static class Builder {

        /**
         * Never set means 0, giving api/courses/0/tasks/{taskId}/finish.
         */
        private int mCourseId;
        private CourseTaskBean mTask;
        private boolean mEnableFinish;
        private TaskFinishActionHelper mActionListener;

        public Builder setCourseId(int courseId) {
            mCourseId = courseId;
            return this;
        }

        public Builder setCourseTask(CourseTaskBean task) {
            mTask = task;
            return this;
        }

        public Builder setEnableFinish(boolean enableFinish) {
            mEnableFinish = enableFinish;
            return this;
        }

        public Builder setActionListener(TaskFinishActionHelper actionListener) {
            mActionListener = actionListener;
            return this;
        }

        /**
         * Binds this builder's current and later values to the helper along with the context.
         */
        public TaskFinishHelper build(Context context) {
            return new TaskFinishHelper(this, context);
        }
    }
}
