package com.weldemex.idhealth.v3.bean.setting;

/**
 * What the site shows on courses; a flag is "1" when on.
 */
public class CourseSetting {
    public String show_question;
    public String show_discussion;
    public String show_review;
    public String show_student_num;
}
