package com.weldemex.idhealth.v3.bean.school;

/**
 * The site's system: its version.
 */
public class SystemInfo {
    public String version;
}
