/*
 * Hosts the assessment answering screen on top of AssessmentActivity and acts as the View for
 * AssessmentPresenter. The launch helpers pack the course task, the course project, the test type
 * and, optionally, an answer record id into the Intent. These extras are read before the
 * superclass is created. initAssessmentData then picks a data source: a bean held in
 * WeakDataHolder, a resumed record or a new one. Answer actions from the superclass are forwarded
 * to the presenter, and a submitted record may mark the course task finished through
 * TaskFinishHelper.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AnswerRecordStatus;
import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.assessment.ui.assessment.AssessmentActivity;
import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.bean.study.common.TaskEvent;
import com.weldemex.idhealth.v3.bean.study.course.CourseProject;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.ui.study.assessment.DataHolder.WeakDataHolder;
import com.weldemex.idhealth.v3.ui.study.common.helper.TaskFinishActionHelper;
import com.weldemex.idhealth.v3.ui.study.common.helper.TaskFinishHelper;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MainAssessmentActivity extends AssessmentActivity implements AssessmentContract.View {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TASK = "task";
    public static final String EXTRA_COURSE_PROJECT = "course_project";
    public static final String EXTRA_ANSWER_RECORD_ID = "record_id";//作答记录id
    private int mTaskId;
    private String mTitle;
    private AssessmentPresenter mAssessmentPresenter;
    private CourseProject mCourseProject;
    private CourseTaskBean mTask;
    private int mRecordId;

    /**
     * Starts a fresh attempt. No record id is put, so initArgumentExtras reads 0 and
     * initAssessmentData calls startAnswer unless held data exists.
     */
    public static void launchStartAnswer(Context context, CourseProject courseProject, CourseTaskBean task, TestType type) {
        Intent intent = new Intent(context, MainAssessmentActivity.class);
        intent.putExtra(EXTRA_TASK, task);
        intent.putExtra(EXTRA_COURSE_PROJECT, courseProject);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Resumes an attempt. A non-zero answerRecordId makes initAssessmentData resume that record;
     * for example, 57 leads to continueAnswer(57).
     */
    public static void launchContinueAnswer(Context context,
                                            CourseProject courseProject,
                                            CourseTaskBean task,
                                            TestType testType,
                                            int answerRecordId) {
        Intent intent = new Intent(context, MainAssessmentActivity.class);
        intent.putExtra(EXTRA_ANSWER_RECORD_ID, answerRecordId);
        intent.putExtra(EXTRA_TASK, task);
        intent.putExtra(EXTRA_COURSE_PROJECT, courseProject);
        intent.putExtra(EXTRA_TYPE, testType);
        context.startActivity(intent);
    }

    private void initArgumentExtras() {
        // The task extra is required. Without EXTRA_TASK, mTask is null and the next line throws;
        // both launchers always put it.
        mTask = (CourseTaskBean) getIntent().getSerializableExtra(EXTRA_TASK);
        mTaskId = mTask.id;
        mTitle = mTask.title;
        mCourseProject = (CourseProject) getIntent().getSerializableExtra(EXTRA_COURSE_PROJECT);
        mRecordId = getIntent().getIntExtra(EXTRA_ANSWER_RECORD_ID, 0);
        // mTestType is inherited, and it is later passed on to the report screen.
        mTestType = (TestType) getIntent().getSerializableExtra(EXTRA_TYPE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so these fields are set before any code the
        // superclass runs during creation reads them.
        initArgumentExtras();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAssessmentData() {
        mAssessmentPresenter = new AssessmentPresenter(this);
        setToolbarTitle(mTitle);
        // Data held in WeakDataHolder under the bean's class name takes precedence over any
        // network request. If that bean carries a non-zero answer record id, it replaces the one
        // from the Intent.
        AssessmentDataBean assessmentDataBean = (AssessmentDataBean)
                WeakDataHolder.getInstance().getData(AssessmentDataBean.class.getName());
        if (assessmentDataBean != null) {
            if (assessmentDataBean.getAnswerRecordId() != 0) {
                mRecordId = assessmentDataBean.getAnswerRecordId();
            }
            setStartAnswerData(assessmentDataBean);
        } else {
            // With no held data, a record id from the Intent resumes that record, and 0 starts a
            // new one for mTaskId.
            if (mRecordId != 0) {
                mAssessmentPresenter.continueAnswer(mRecordId);
            } else {
                mAssessmentPresenter.startAnswer(mTaskId);
            }
        }
    }

    @Override
    public void submitAnswer(AssessmentResponseBean answerRecord, ReportAnswerSuccessListener reportAnswerSuccessListener, boolean isNeedRedirectToAssessmentResult) {
        mAssessmentPresenter.submitAnswer(answerRecord, reportAnswerSuccessListener, isNeedRedirectToAssessmentResult);
    }

    @Override
    public void saveAnswer(AssessmentResponseBean answerReport) {
        mAssessmentPresenter.saveAnswer(answerReport);
    }

    @Override
    public void pauseAnswer(AssessmentResponseBean answerReport, ReportAnswerSuccessListener reportAnswerSuccessListener) {
        mAssessmentPresenter.pauseAnswer(answerReport, reportAnswerSuccessListener);
    }

    @Override
    public void redirectAssessmentReportActivity(int answerRecordId) {
        // Opens the report with the same course, task and test type, then closes this screen so it
        // is not left beneath the report.
        MainAssessmentReportActivity.launch(getContext(), mCourseProject, mTask, mTestType, answerRecordId);
        close();
    }

    @Override
    public void uploadFiles(File file, UploadSuccessListener uploadSuccessListener) {
        mAssessmentPresenter.uploadFiles(file, uploadSuccessListener);
    }

    @Override
    public void onQuestionFavorite(boolean isQuestionFavorite, ItemQuestion itemQuestion, CallBackListener callBackListener) {

    }

    @Override
    public void dismissLoadingDialog() {
        // Routes the contract's no-argument call to the inherited overload, passing an empty
        // message.
        dismissLoadingDialog("");
    }

    @Override
    public void finishTask(AnswerRecordBean answerRecordBean) {
        // Completes the course task when the record's status is finished, or when the task's
        // activity finishType is "submit", even if the record's status differs.
        if (answerRecordBean.getStatus() == AnswerRecordStatus.finished) {
            finishTask();
        } else if ("submit".equals(mTask.activity.finishType)) {
            finishTask();
        }
    }

    private void finishTask() {
        // Skipped when the project or the task is missing or the task is already finished, so a
        // finished task is not sent through TaskFinishHelper again.
        if (mCourseProject != null
                && mTask != null
                && !mTask.isFinished()) {
            new TaskFinishHelper
                    .Builder()
                    .setCourseId(mCourseProject.id)
                    .setCourseTask(mTask)
                    .setEnableFinish(mCourseProject.enableFinish)
                    .setActionListener(new TaskFinishActionHelper() {
                        @Override
                        public void onShowFinishDialog(TaskEvent taskEvent) {
                            // Posted as a sticky event, so an EventBus subscriber that registers
                            // later, after this screen has closed, still receives it.
                            EventBus.getDefault().postSticky(new MessageEvent<>(mTask, 4));
                        }
                    })
                    .build(this)
                    .finish();
        }
    }
}
