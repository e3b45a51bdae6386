package com.weldemex.idhealth.v3.bean.school;

/**
 * A token the site issues to the app before anyone signs in.
 */
public class SchoolToken {
    public String token;
}
