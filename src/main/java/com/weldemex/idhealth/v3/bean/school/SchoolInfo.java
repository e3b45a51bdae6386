/*
 * Splits a site's description into Site, with its host, name, version and url, and Mobile, with
 * the app's settings and a StudyCenter. The outer class, Site and Mobile get all their values from
 * their constructors and expose them through getters, with Mobile.studyCenter as the one public
 * field.
 */
package com.weldemex.idhealth.v3.bean.school;

import java.util.List;

/**
 * The site's own description: its address and version, and its mobile settings.
 */
public class SchoolInfo {

    private Site site;
    private Mobile mobile;

    public SchoolInfo(Site site, Mobile mobile) {
        this.site = site;
        this.mobile = mobile;
    }

    public Site getSite() {
        return site;
    }

    public Mobile getMobile() {
        return mobile;
    }

    public static class Site {
        private String host;
        private String name;
        private String version;
        private String url;

        public Site(String host, String name, String version, String url) {
            this.host = host;
            this.name = name;
            this.version = version;
            this.url = url;
        }

        public String getHost() {
            return host;
        }

        public String getName() {
            return name;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Mobile {
        private String appDiscoveryVersion;
        /**
         * Public, unlike its siblings, so callers can read or replace it directly; the constructor
         * accepts null here.
         */
        public StudyCenter studyCenter;
        private String logo;
        private List<String> splashs;
        private boolean enabled;

        public Mobile(String appDiscoveryVersion, StudyCenter studyCenter, String logo, List<String> splashs, boolean enabled) {
            this.appDiscoveryVersion = appDiscoveryVersion;
            this.studyCenter = studyCenter;
            this.logo = logo;
            // The given list itself is kept and getSplashs returns that same list, so a change
            // through either shows in both.
            this.splashs = splashs;
            this.enabled = enabled;
        }

        public String getAppDiscoveryVersion() {
            return appDiscoveryVersion;
        }

        public String getLogo() {
            return logo;
        }

        public List<String> getSplashs() {
            return splashs;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * "1" turns a part of the study center on.
     */
    public static class StudyCenter {
        /**
         * Nothing here sets these fields; a StudyCenter made with new returns null from both
         * getters, so compare with "1".equals(value) rather than value.equals("1").
         */
        private String liveScheduleEnabled;
        private String historyLearningEnabled;

        public String getLiveScheduleEnabled() {
            return liveScheduleEnabled;
        }

        public String getHistoryLearningEnabled() {
            return historyLearningEnabled;
        }
    }
}
