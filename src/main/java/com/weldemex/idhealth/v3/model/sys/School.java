package com.weldemex.idhealth.v3.model.sys;

import com.weldemex.idhealth.v3.bean.school.SchoolInfo;

import java.util.List;

/**
 * A site as the app keeps it: url is the old API's root (host + "/mapi_v2"), host the site itself.
 */
public class School {

    public String name;
    public String url;
    public String host;
    public String logo;
    public String version;
    public List<String> splashs;
    public String appDiscoveryVersion;
    public SchoolInfo.StudyCenter studyCenter;
    private boolean enable;

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
