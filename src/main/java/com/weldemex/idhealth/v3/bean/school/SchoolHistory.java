/*
 * Holds six strings that the constructor sets in argument order; the fields stay public and can be
 * changed afterwards, and none is checked, so any may be null.
 */
package com.weldemex.idhealth.v3.bean.school;

/**
 * A site the user has chosen before.
 */
public class SchoolHistory {
    public String name;
    public String tag;
    public String time;
    public String site;
    public String loginLabel;
    public String version;

    public SchoolHistory(String name, String tag, String time, String site, String loginLabel, String version) {
        this.name = name;
        this.tag = tag;
        this.time = time;
        this.site = site;
        this.loginLabel = loginLabel;
        this.version = version;
    }
}
