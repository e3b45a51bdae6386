package com.weldemex.idhealth.v3.bean.study.task;

import java.io.Serializable;

/**
 * A task of a course, with the activity that tells how it finishes.
 */
public class CourseTaskBean implements Serializable {

    public int id;
    public String title;
    public TaskActivity activity;
    private boolean finished;

    public boolean isFinished() {
        return finished;
    }

    /**
     * The task's activity; finishType "submit" finishes the task on submission.
     */
    public static class TaskActivity implements Serializable {

        public String finishType;
    }
}
