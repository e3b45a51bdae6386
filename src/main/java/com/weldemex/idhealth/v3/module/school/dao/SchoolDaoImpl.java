package com.weldemex.idhealth.v3.module.school.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.model.sys.School;

/**
 * Keeps the app's sites in SharedPreferences and reaches the current site's server.
 */
public class SchoolDaoImpl implements ISchoolDao {

    private static final String SCHOOL_PREFS = "school";
    private static final String CURRENT_SCHOOL = "current_school";

    private final Gson mGson = new Gson();

    private SharedPreferences schoolPrefs() {
        return WeldemexApp.app.getSharedPreferences(SCHOOL_PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public SchoolInfo getCurrentSchool() {
        School school = mGson.fromJson(schoolPrefs().getString(CURRENT_SCHOOL, null), School.class);
        if (school == null) {
            return null;
        }
        return new SchoolInfo(new SchoolInfo.Site(school.host, school.name, school.version, school.url),
                new SchoolInfo.Mobile(school.appDiscoveryVersion, school.studyCenter, school.logo,
                        school.splashs, school.isEnable()));
    }

    @Override
    public void saveCurrentSiteInfo(School siteBean) {
        schoolPrefs().edit().putString(CURRENT_SCHOOL, mGson.toJson(siteBean)).apply();
    }
}
