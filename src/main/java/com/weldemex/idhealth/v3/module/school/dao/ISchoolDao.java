/*
 * Declares what the app needs about sites: the current site and the history of chosen sites,
 * stored locally, and the site's banners, channels, discovery data, tokens, versions and settings.
 * Methods returning rx.Observable hand their result to a subscriber; the others return or store a
 * value directly. Many calls come in pairs, one for the old API and a _v3 one, and a pair may
 * differ in result type, as in sendSuggestion's Boolean against sendSuggestion_v3's JsonObject.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import android.content.Context;

import com.google.gson.JsonObject;
import com.weldemex.idhealth.v3.bean.app.AppChannel;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolBanner;
import com.weldemex.idhealth.v3.bean.school.SchoolHistory;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;
import com.weldemex.idhealth.v3.bean.school.SystemInfo;
import com.weldemex.idhealth.v3.model.sys.School;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import rx.Observable;

public interface ISchoolDao {

    SchoolInfo getCurrentSchool();

    /**
     * Stores a School, while getCurrentSchool returns a SchoolInfo, so the two sides use different
     * types.
     */
    void saveCurrentSiteInfo(School siteBean);

    List<SchoolHistory> getSchoolHistories();

    void saveSchoolHistory(SchoolHistory history);

    Observable<List<SchoolBanner>> getBanner();

    Observable<List<AppChannel>> getAppChannels();

    /**
     * Returns the raw body; saveDiscoverDataToCache and getDiscoverDataToCache store and read it
     * as a string.
     */
    Observable<ResponseBody> getDiscoverData();

    Observable<SchoolToken> getSchoolToken(String siteHost);

    Observable<SchoolToken> getSchoolToken_v3(String siteHost);

    Observable<SystemInfo> getSystemInfo(String siteHost);

    Observable<ResponseBody> getSiteInfo(String siteHost);

    Observable<SchoolInfo> getSchoolSite_v3(String siteHost);

    Observable<Boolean> sendSuggestion(String contactWay, String content, String image);

    Observable<JsonObject> sendSuggestion_v3(String contactWay, String content, String image);

    void saveApiToken(Context context, String apiType);

    Observable<Boolean> registerDevice(Map<String, String> params);

    Observable<JsonObject> registerDevice_v3(Map<String, String> params);

    Observable<AppH5MetaBean> getH5Version(String type, String fileVersion);

    Observable<AppH5MetaBean> getH5Version_v3(String fileVersion);

    void saveDiscoverDataToCache(String discoveryJson);

    String getDiscoverDataToCache();

    /**
     * Takes the same context and url as saveSplash, so the two together decide whether a splash
     * image is kept.
     */
    boolean isSplashExist(Context context, String url);

    void saveSplash(Context context, String url);

    boolean getEnableIMValue();

    void setEnableIMValue(boolean enable);
}
