/*
 * Drives MainAssessmentActivity end to end under Robolectric against a local site server. The
 * server is fed a JSON document holding two assessments and three tasks. Before each test a site
 * file is served, the current site is saved at version 14.0 and a user token is set. After each
 * test the server stops and sticky EventBus events are cleared, so a finish event cannot carry
 * into the next test. The static helpers launch screens through the activities' own launch
 * methods, then build the intent the host recorded and wait until questions load or the screen
 * closes. MainAssessmentReportActivityTest imports the same helpers.
 */
package com.weldemex.idhealth.v3.ui.study.assessment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldemex.assessment.bean.AnswerRecordBean;
import com.weldemex.assessment.bean.AnswerRecordStatus;
import com.weldemex.assessment.bean.AssessmentResponseBean.ItemResponse;
import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.bean.study.course.CourseProject;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.model.sys.School;
import com.weldemex.idhealth.v3.module.school.dao.SchoolDaoImpl;
import com.weldemex.idhealth.v3.ui.study.course.CourseProjectActivity;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.stub.SiteServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAssessmentActivityTest {

    /**
     * Task 1 uses assessment 1, which holds a single-choice and a multi-choice question, and
     * finishes on 'end'. Tasks 2 and 3 share essay assessment 2 but differ in finishType, submit
     * versus end, and the two reviewing tests compare them.
     */
    static final String SITE = ("{'assessments':[{'id':1,'questions':["
            + "{'id':'11','type':'single_choice','stem':'Shielding gas?','options':['Oxygen','Argon'],'answer':['1']},"
            + "{'id':'12','type':'choice','stem':'Eye gear?','options':['Helmet','Goggles'],'answer':['0','1']}]},"
            + "{'id':2,'questions':[{'id':'21','type':'essay','stem':'Describe a weld.'}]}],"
            + "'tasks':[{'id':1,'title':'Quiz','assessmentId':1,'activity':{'finishType':'end'}},"
            + "{'id':2,'title':'Essay','assessmentId':2,'activity':{'finishType':'submit'}},"
            + "{'id':3,'title':'Essay 2','assessmentId':2,'activity':{'finishType':'end'}}]}").replace('\'', '"');

    /**
     * Static so that the helpers and the report test can reach it. Each startServer() call
     * replaces it.
     */
    static SiteServer server;
    /**
     * An empty course project that is passed to every launch.
     */
    static final CourseProject COURSE = new CourseProject();

    @Before
    public void startServer() throws Exception {
        File site = File.createTempFile("site", ".json");
        Files.write(site.toPath(), SITE.getBytes(StandardCharsets.UTF_8));
        // server.site holds the parsed document and can be edited mid-test, which the report test
        // does.
        server = SiteServer.start(site, 0);
        useSiteVersion("14.0");
        WeldemexApp.app.token = "ana";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Saves through SchoolDaoImpl directly, so the screens under test read this host and version
     * as the current site.
     */
    static void useSiteVersion(String version) {
        School school = new School();
        school.host = server.url();
        school.url = server.url() + "/mapi_v2";
        school.version = version;
        new SchoolDaoImpl().saveCurrentSiteInfo(school);
    }

    /**
     * Tasks are taken by position, so id must be 1 to 3. For example, task(2) is the second
     * element of the tasks array.
     */
    static CourseTaskBean task(int id) {
        return new Gson().fromJson(server.site.getAsJsonArray("tasks").get(id - 1), CourseTaskBean.class);
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * setup() only starts the lifecycle while loading continues asynchronously. open therefore
     * waits until the question list fills or the screen is finishing after an error.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        await(() -> questions(activity).getChildCount() > 0 || activity.isFinishing());
        return activity;
    }

    static MainAssessmentActivity start(int taskId) {
        Activity host = host();
        // The launch method only records an intent on the host. getNextStartedActivity returns
        // that intent, so the screen is built with the real extras.
        MainAssessmentActivity.launchStartAnswer(host, COURSE, task(taskId), TestType.ASSESSMENT);
        return open(MainAssessmentActivity.class, shadowOf(host).getNextStartedActivity());
    }

    static MainAssessmentActivity continueRecord(int recordId) {
        Activity host = host();
        MainAssessmentActivity.launchContinueAnswer(host, COURSE, task(1), TestType.ASSESSMENT, recordId);
        return open(MainAssessmentActivity.class, shadowOf(host).getNextStartedActivity());
    }

    /**
     * Runs up to 200 rounds of 25 ms, about 5 s. Each round idles the main looper so posted
     * callbacks run, then sleeps to let background requests progress. The final check fails with
     * "timed out".
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static ViewGroup questions(Activity activity) {
        return activity.findViewById(R.id.ll_questions);
    }

    /**
     * index is the row's position in the question list, and id names a view inside that row.
     */
    static View question(Activity activity, int index, int id) {
        return questions(activity).getChildAt(index).findViewById(id);
    }

    /**
     * Options are the children of a row's ll_options in site order, so option 1 of question 0 is
     * Argon.
     */
    static CheckBox option(Activity activity, int question, int option) {
        return (CheckBox) ((ViewGroup) question(activity, question, R.id.ll_options)).getChildAt(option);
    }

    static AnswerRecordBean submit(MainAssessmentActivity activity, boolean redirect) {
        // The one-element array lets the listener lambda hand the record out, and await polls
        // until it is set.
        AnswerRecordBean[] record = new AnswerRecordBean[1];
        activity.submitAnswer(activity.buildResponse(), r -> record[0] = r, redirect);
        await(() -> record[0] != null);
        return record[0];
    }

    @Test
    public void startShowsTheAssessmentQuestions() {
        MainAssessmentActivity activity = start(1);

        assertEquals("Quiz", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, questions(activity).getChildCount());
        assertEquals("Shielding gas?", ((TextView) question(activity, 0, R.id.tv_stem)).getText().toString());
        assertEquals("Argon", option(activity, 0, 1).getText().toString());
        // The favorite box stays hidden while answering.
        assertEquals(View.GONE, question(activity, 0, R.id.cb_favorite).getVisibility());
    }

    @Test
    public void answersAreSavedInTheBackgroundAndShownOnContinue() throws Exception {
        MainAssessmentActivity activity = start(1);
        option(activity, 0, 1).performClick();
        option(activity, 1, 0).performClick();
        // The record id already exists once the screen has loaded, before any submit.
        int recordId = activity.buildResponse().answerRecordId;

        MainAssessmentActivity continued = continueRecord(recordId);
        // Answers are saved in the background, so the record is reopened every 50 ms, up to 40
        // times, until the second question's first option shows as checked.
        for (int i = 0; i < 40 && !option(continued, 1, 0).isChecked(); i++) {
            Thread.sleep(50);
            continued = continueRecord(recordId);
        }
        assertTrue(option(continued, 0, 1).isChecked());
        assertFalse(option(continued, 0, 0).isChecked());
        assertTrue(option(continued, 1, 0).isChecked());
    }

    @Test
    public void serverErrorsAreToastedAndCloseTheScreen() {
        // Record 99 and task 42 do not exist on the site. In each case the server's message is
        // toasted and the screen finishes.
        MainAssessmentActivity unknownRecord = continueRecord(99);
        assertEquals("No such answer record: 99", ShadowToast.getTextOfLatestToast());
        assertTrue(unknownRecord.isFinishing());

        Activity host = host();
        CourseTaskBean missing = task(1);
        missing.id = 42;
        MainAssessmentActivity.launchStartAnswer(host, COURSE, missing, TestType.ASSESSMENT);
        MainAssessmentActivity unknownTask = open(MainAssessmentActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("No such task: 42", ShadowToast.getTextOfLatestToast());
        assertTrue(unknownTask.isFinishing());
    }

    @Test
    public void pauseHandsThePausedRecordToTheListenerAndCloses() {
        MainAssessmentActivity activity = start(1);
        AnswerRecordBean[] record = new AnswerRecordBean[1];

        // Pausing keeps the same record id and passes the record to the listener with status
        // paused.
        activity.pauseAnswer(activity.buildResponse(), r -> record[0] = r);
        await(() -> record[0] != null);

        assertEquals(AnswerRecordStatus.paused, record[0].getStatus());
        assertEquals(activity.buildResponse().answerRecordId, record[0].getId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void submitFinishesTheTaskAndOpensTheReport() {
        MainAssessmentActivity activity = start(1);
        option(activity, 0, 1).performClick();

        // Only question 0 is answered, with Argon, which matches its answer '1'. Question 1 is
        // left blank, so the score is 1.
        AnswerRecordBean record = submit(activity, true);
        await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);

        assertEquals(AnswerRecordStatus.finished, record.getStatus());
        assertEquals(1, record.score);
        assertEquals(4, EventBus.getDefault().getStickyEvent(MessageEvent.class).getType());
        // With redirect true, the report is started from the application context and carries the
        // record id.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAssessmentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(record.getId(), report.getIntExtra(MainAssessmentActivity.EXTRA_ANSWER_RECORD_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void courseScreenTakesTheTaskFinishedEvent() {
        // Task 2's essay stays in reviewing, yet its finishType of submit still posts the finish
        // event.
        AnswerRecordBean record = submit(start(2), false);
        await(() -> EventBus.getDefault().getStickyEvent(MessageEvent.class) != null);
        assertEquals(AnswerRecordStatus.reviewing, record.getStatus());

        // Setting up the course screen consumes the sticky event, toasting it and removing it.
        Robolectric.buildActivity(CourseProjectActivity.class).setup();

        assertEquals("Essay: finished", ShadowToast.getTextOfLatestToast());
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void reviewingRecordLeavesTheTaskOpenUnlessFinishedOnSubmit() throws Exception {
        AnswerRecordBean record = submit(start(3), false);
        // There is nothing to await for an event that must not arrive, so the test waits 300 ms
        // and idles the looper before checking that none was posted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(AnswerRecordStatus.reviewing, record.getStatus());
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }

    @Test
    public void attachedFileIsUploadedUnderItsOwnName() {
        MainAssessmentActivity activity = start(2);
        question(activity, 0, R.id.btn_attach).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri uri = Uri.parse("content://com.android.providers.downloads.documents/document/primary%3ADownload%2Fweld.jpg");
        // The four bytes registered for this URI are the size asserted below.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("bead".getBytes(StandardCharsets.UTF_8)));

        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        ItemResponse answer = activity.buildResponse().itemResponses.get(0);
        // answer is the live item response, and the upload fills in its attachment later.
        await(() -> answer.attachment != null);

        assertEquals("weld.jpg", answer.attachment.get("name").getAsString());
        assertEquals(4, answer.attachment.get("size").getAsInt());
    }
}
