/*
 * Tests MainAssessmentReportActivity with the server, launch and wait helpers imported statically
 * from MainAssessmentActivityTest. Its setup and teardown are called through an instance of that
 * test. Most scenarios first submit task 1 with the right answer to question 0 to get a finished
 * record, then open the report for it through MainAssessmentReportActivity.launch. Favorite calls
 * go straight to onQuestionFavorite and wait for whatever the listener receives: a saved favorite,
 * a JSON object or an error.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.bean.app.http.ErrorResult;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.ItemQuestionFavorite;
import com.weldemex.itemcard.bean.TestType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.weldemex.idhealth.v3.ui.study.assessment.MainAssessmentActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAssessmentReportActivityTest {

    /**
     * Used only to run startServer and stopServer, which set the static server field that the
     * imported helpers read.
     */
    private final MainAssessmentActivityTest mSite = new MainAssessmentActivityTest();

    @Before
    public void startServer() throws Exception {
        mSite.startServer();
    }

    @After
    public void stopServer() throws Exception {
        mSite.stopServer();
    }

    private int submittedRecord() {
        MainAssessmentActivity activity = start(1);
        option(activity, 0, 1).performClick();
        // Submits without redirect, so the test opens the report for the returned id itself.
        return submit(activity, false).getId();
    }

    private MainAssessmentReportActivity report(int recordId) {
        Activity host = host();
        MainAssessmentReportActivity.launch(host, COURSE, task(1), TestType.ASSESSMENT, recordId);
        return open(MainAssessmentReportActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private Object favorite(MainAssessmentReportActivity report, boolean favorite, String questionId) {
        Object[] reply = new Object[1];
        // The ItemQuestion is parsed from JSON that carries only the id.
        report.onQuestionFavorite(favorite, new Gson().fromJson("{'id':'" + questionId + "'}", ItemQuestion.class), r -> reply[0] = r);
        await(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void reportShowsFavoritesWhereTheSiteSupportsThem() {
        int recordId = submittedRecord();

        MainAssessmentReportActivity report = report(recordId);
        assertEquals("Quiz: finished, score 1", ((TextView) report.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, question(report, 0, R.id.cb_favorite).getVisibility());
        assertTrue(option(report, 0, 1).isChecked());
        assertFalse(option(report, 0, 1).isEnabled());

        // At site version 6.0, a newly opened report hides favorites, while the 14.0 set in setup
        // shows them.
        useSiteVersion("6.0");
        assertEquals(View.GONE, question(report(recordId), 0, R.id.cb_favorite).getVisibility());
    }

    @Test
    public void reportIsShownWhenItsFavoritesFail() throws Exception {
        int recordId = submittedRecord();
        Activity host = host();
        MainAssessmentReportActivity.launch(host, COURSE, task(1), TestType.ASSESSMENT, recordId);
        Activity report;
        // The server answers the report after setup; the favorites request waits for the looper.
        synchronized (server) {
            report = Robolectric.buildActivity(MainAssessmentReportActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        }
        // Waits up to 200 rounds of 25 ms for work to be posted to the main looper. Only after
        // that is assessment 1 deleted from the live site, so the favorites lookup that follows
        // reports it missing.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        server.site.getAsJsonArray("assessments").remove(0);

        // The report still lists its questions, and the favorites failure shows only as a toast.
        await(() -> questions(report).getChildCount() > 0);
        assertEquals("No such assessment: 1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownReportIsToastedAndClosed() {
        assertTrue(report(99).isFinishing());
        assertEquals("No such answer record: 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redoOpensTheNewAttemptWithTheHandedOverBean() {
        int recordId = submittedRecord();
        MainAssessmentReportActivity report = report(recordId);

        // Redo closes the report and starts a new attempt from the application context.
        report.findViewById(R.id.btn_redo).performClick();
        await(report::isFinishing);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Record 99 is forced into the intent, yet the attempt opens with a new record id and
        // blank, enabled options. It therefore uses the handed-over bean rather than that extra.
        next.putExtra(MainAssessmentActivity.EXTRA_ANSWER_RECORD_ID, 99);
        MainAssessmentActivity attempt = open(MainAssessmentActivity.class, next);
        assertFalse(attempt.isFinishing());
        assertEquals(2, questions(attempt).getChildCount());
        assertNotEquals(recordId, attempt.buildResponse().answerRecordId);
        assertFalse(option(attempt, 0, 1).isChecked());
        assertTrue(option(attempt, 0, 1).isEnabled());
    }

    @Test
    public void favoriteAndUnfavoriteAQuestion() {
        MainAssessmentReportActivity report = report(submittedRecord());

        // Saving returns an ItemQuestionFavorite, and a report opened afterwards shows question
        // 1's box checked. Cancelling returns a plain JsonObject that carries the questionId.
        Object saved = favorite(report, true, "12");
        assertEquals("12", ((ItemQuestionFavorite) saved).questionId);
        assertTrue(((CheckBox) question(report(submittedRecord()), 1, R.id.cb_favorite)).isChecked());

        Object cancelled = favorite(report, false, "12");
        assertEquals("12", ((JsonObject) cancelled).get("questionId").getAsString());
    }

    @Test
    public void refusedFavoritesReachTheListenerAsErrors() {
        MainAssessmentReportActivity report = report(submittedRecord());

        // Unfavoriting a question that is not saved, and favoriting an unknown question, both
        // arrive at the same listener as ErrorResult.Error values rather than as exceptions.
        assertEquals("Question 12 is not a favourite", ((ErrorResult.Error) favorite(report, false, "12")).message);
        assertEquals("No such question: 77", ((ErrorResult.Error) favorite(report, true, "77")).message);
    }
}
