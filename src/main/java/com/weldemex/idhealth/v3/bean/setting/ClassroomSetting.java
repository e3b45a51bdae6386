package com.weldemex.idhealth.v3.bean.setting;

/**
 * What the site shows on classrooms; a flag is "1" when on.
 */
public class ClassroomSetting {
    public String show_review;
    public String show_thread;
    public String show_student_num;
}
