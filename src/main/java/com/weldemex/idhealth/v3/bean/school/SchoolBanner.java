package com.weldemex.idhealth.v3.bean.school;

/**
 * A banner of the site's home screen.
 */
public class SchoolBanner {
    public String url;
}
