package com.weldemex.idhealth.v3.bean.study.course;

import java.io.Serializable;

/**
 * A course a user studies.
 */
public class CourseProject implements Serializable {

    public int id;
    public boolean enableFinish;
}
