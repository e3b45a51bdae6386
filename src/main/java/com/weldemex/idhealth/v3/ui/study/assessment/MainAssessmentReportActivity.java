/*
 * Shows a past answer record as a report on top of AssessmentActivity. launch packs the record id,
 * task, course project and test type into the intent; initAssessmentData reads them back, builds
 * the presenter, swaps the pause and submit buttons for redo and asks for the report. When
 * setStartAnswerData is given the record, the title gains its status and score. Redo data passed
 * to launchStartAnswer is parked in WeakDataHolder under the bean's class name before
 * MainAssessmentActivity starts, and favourite toggles go to the presenter.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.weldemex.assessment.bean.AssessmentDataBean;
import com.weldemex.assessment.bean.AssessmentResponseBean;
import com.weldemex.assessment.listener.ReportAnswerSuccessListener;
import com.weldemex.assessment.listener.UploadSuccessListener;
import com.weldemex.assessment.ui.assessment.AssessmentActivity;
import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.bean.study.course.CourseProject;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.ui.study.assessment.DataHolder.WeakDataHolder;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.itemcard.rxbus.listener.CallBackListener;

import java.io.File;

/**
 * The report of an answer record: its status, score and answers (read-only), the question
 * favourites, and a redo that opens a new attempt.
 */
public class MainAssessmentReportActivity extends AssessmentActivity implements AssessmentContract.View {

    /**
     * Built in initAssessmentData with this screen as its view; the redo click and
     * onQuestionFavorite need it, so they rely on initAssessmentData having run first.
     */
    private AssessmentPresenter mAssessmentPresenter;
    /**
     * Passed on unchanged to the redo launch.
     */
    private CourseProject mCourseProject;
    /**
     * Must be present in the intent: its title and id are read unguarded for the toolbar, the
     * redo, the report request and favourites.
     */
    private CourseTaskBean mTask;
    /**
     * Replaced by each redo; only the latest bean is held.
     */
    private AssessmentDataBean mRedoData;

    /**
     * The extras use MainAssessmentActivity's keys and are read back with getSerializableExtra, so
     * the task, project and type travel as Serializable values.
     */
    public static void launch(Context context, CourseProject courseProject, CourseTaskBean task, TestType testType, int answerRecordId) {
        Intent intent = new Intent(context, MainAssessmentReportActivity.class);
        intent.putExtra(MainAssessmentActivity.EXTRA_ANSWER_RECORD_ID, answerRecordId);
        intent.putExtra(MainAssessmentActivity.EXTRA_TASK, task);
        intent.putExtra(MainAssessmentActivity.EXTRA_COURSE_PROJECT, courseProject);
        intent.putExtra(MainAssessmentActivity.EXTRA_TYPE, testType);
        context.startActivity(intent);
    }

    /**
     * Reads the intent, then hides and shows buttons; the report request goes last, once the
     * presenter and the redo button are set up.
     */
    @Override
    public void initAssessmentData() {
        mTask = (CourseTaskBean) getIntent().getSerializableExtra(MainAssessmentActivity.EXTRA_TASK);
        mCourseProject = (CourseProject) getIntent().getSerializableExtra(MainAssessmentActivity.EXTRA_COURSE_PROJECT);
        // mTestType is the parent's field; the redo launch passes it on.
        mTestType = (TestType) getIntent().getSerializableExtra(MainAssessmentActivity.EXTRA_TYPE);
        mAssessmentPresenter = new AssessmentPresenter(this);
        // A first title from the task alone, replaced in setStartAnswerData once the record
        // arrives.
        setToolbarTitle(mTask.title);
        // Both ids must be in the parent's layout, or findViewById returns null here.
        findViewById(R.id.btn_pause).setVisibility(View.GONE);
        findViewById(R.id.btn_submit).setVisibility(View.GONE);
        View redo = findViewById(R.id.btn_redo);
        redo.setVisibility(View.VISIBLE);
        // The lambda reads mTask when clicked, and the redo is requested by task id only.
        redo.setOnClickListener(v -> mAssessmentPresenter.launchRedoAssessment(mTask.id));
        // An intent without the record id extra sends 0.
        mAssessmentPresenter.getAnswerReport(mTask.id, getIntent().getIntExtra(MainAssessmentActivity.EXTRA_ANSWER_RECORD_ID, 0));
    }

    @Override
    public void setStartAnswerData(AssessmentDataBean assessmentDataBean) {
        // The parent gets the data first, then the title is rebuilt from the task title, the
        // status enum's constant name and the record's score.
        super.setStartAnswerData(assessmentDataBean);
        setToolbarTitle(getString(R.string.assessment_report_title, mTask.title,
                assessmentDataBean.answerRecord.getStatus().name(), assessmentDataBean.answerRecord.score));
    }

    @Override
    public void launchStartAnswer(AssessmentDataBean assessmentDataBean) {
        // Kept here too, so the weakly held bean lives until the new screen takes it.
        mRedoData = assessmentDataBean;
        // getData removes the key, so each save serves one read; a second redo before that read
        // overwrites the entry. Being weak, the entry needs mRedoData to survive collection.
        WeakDataHolder.getInstance().saveData(AssessmentDataBean.class.getName(), assessmentDataBean);
        // The redo data goes through the holder, not the intent, which carries only project, task
        // and type.
        MainAssessmentActivity.launchStartAnswer(this, mCourseProject, mTask, mTestType);
    }

    @Override
    public void onQuestionFavorite(boolean isQuestionFavorite, ItemQuestion itemQuestion, CallBackListener callBackListener) {
        if (isQuestionFavorite) {
            mAssessmentPresenter.saveQuestionFavorite("assessment", String.valueOf(mTask.id), itemQuestion, callBackListener);
        } else {
            mAssessmentPresenter.cancelQuestionFavorite(itemQuestion, callBackListener);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Satisfies the view's no-argument form through the parent's String overload.
        dismissLoadingDialog("");
    }

    // The report's answers are read-only: nothing is saved, paused, submitted or uploaded here.

    @Override
    public void submitAnswer(AssessmentResponseBean answerRecord, ReportAnswerSuccessListener reportAnswerSuccessListener, boolean isNeedRedirectToAssessmentResult) {
    }

    @Override
    public void saveAnswer(AssessmentResponseBean answerReport) {
    }

    /**
     * These overrides leave their listeners uncalled, so a caller gets no success callback from
     * this screen.
     */
    @Override
    public void pauseAnswer(AssessmentResponseBean answerReport, ReportAnswerSuccessListener reportAnswerSuccessListener) {
    }

    @Override
    public void uploadFiles(File file, UploadSuccessListener uploadSuccessListener) {
    }
}
