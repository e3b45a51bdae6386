package com.weldemex.stub;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.study.course.CourseProject;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.model.sys.School;
import com.weldemex.idhealth.v3.module.school.dao.SchoolDaoImpl;
import com.weldemex.idhealth.v3.ui.study.assessment.MainAssessmentActivity;
import com.weldemex.itemcard.bean.TestType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the host's part of a start: serves a site file with SiteServer and opens the
 * answer screen for one of its tasks under Robolectric, printing what it shows.
 * Usage: AssessmentStart SITE_FILE TASK_ID
 */
public class AssessmentStart {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("site.file", args[0]);
        System.setProperty("site.task", args[1]);
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The run inside Robolectric.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void run() throws Exception {
            SiteServer server = SiteServer.start(new File(System.getProperty("site.file")), 0);
            School school = new School();
            school.host = server.url();
            school.url = server.url() + "/mapi_v2";
            school.version = "14.0";
            new SchoolDaoImpl().saveCurrentSiteInfo(school);
            WeldemexApp.app.token = "student";
            CourseTaskBean task = null;
            for (JsonElement t : server.site.getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(System.getProperty("site.task"))) {
                    task = new Gson().fromJson(t, CourseTaskBean.class);
                }
            }
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MainAssessmentActivity.launchStartAnswer(host, new CourseProject(), task, TestType.ASSESSMENT);
            MainAssessmentActivity screen = Robolectric.buildActivity(MainAssessmentActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            ViewGroup questions = screen.findViewById(R.id.ll_questions);
            for (int i = 0; i < 100 && questions.getChildCount() == 0 && !screen.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("Server: " + server.url());
            System.out.println("Title: " + ((TextView) screen.findViewById(R.id.tv_title)).getText());
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (int i = 0; i < questions.getChildCount(); i++) {
                System.out.println((i + 1) + ". " + ((TextView) questions.getChildAt(i).findViewById(R.id.tv_stem)).getText());
                ViewGroup options = questions.getChildAt(i).findViewById(R.id.ll_options);
                for (int j = 0; j < options.getChildCount(); j++) {
                    System.out.println("   [ ] " + ((CheckBox) options.getChildAt(j)).getText());
                }
                if (options.getChildCount() == 0) {
                    System.out.println("   (text answer, file attachment)");
                }
            }
            server.stop();
        }
    }
}
