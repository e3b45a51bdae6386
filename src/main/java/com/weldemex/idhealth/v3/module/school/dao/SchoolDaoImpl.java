/*
 * Persists site state as JSON strings in the private preference file "school" and wraps the server
 * calls the school module needs. Stored values round-trip through Gson: saveCurrentSiteInfo writes
 * a School that getCurrentSchool reads back and reshapes into a SchoolInfo, and saveSchoolHistory
 * rewrites the whole list that getSchoolHistories returns. Network methods return Observables from
 * SchoolApi or SchoolApiV3, aimed either at a host the caller passes or through HttpClients' old
 * and v3 clients. Splash images are cached as files in app storage, named from a hash of their
 * URL.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weldemex.idhealth.v3.WeldemexApp;
import com.weldemex.idhealth.v3.bean.app.AppChannel;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolBanner;
import com.weldemex.idhealth.v3.bean.school.SchoolHistory;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;
import com.weldemex.idhealth.v3.bean.school.SystemInfo;
import com.weldemex.idhealth.v3.model.sys.School;
import com.weldemex.idhealth.v3.util.http.HttpClients;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Keeps the app's sites in SharedPreferences and reaches the current site's server.
 */
public class SchoolDaoImpl implements ISchoolDao {

    /**
     * This file holds the current site, the site histories, the discovery cache and the IM flag,
     * while TOKEN_PREFS names a separate file.
     */
    private static final String SCHOOL_PREFS = "school";
    private static final String TOKEN_PREFS = "token";
    private static final String CURRENT_SCHOOL = "current_school";
    private static final String HISTORIES = "histories";
    private static final String DISCOVER_CACHE = "discover_cache";
    private static final String ENABLE_IM = "enable_im";

    private final Gson mGson = new Gson();

    /**
     * The preferences are fetched from the application object on each call rather than kept in a
     * field, and Android returns the same instance per name, so an edit is seen by later reads.
     */
    private SharedPreferences schoolPrefs() {
        return WeldemexApp.app.getSharedPreferences(SCHOOL_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Builds a client for any host by appending /mapi_v2, and is used by the three old-API calls
     * that take a siteHost.
     */
    private static SchoolApi oldApi(String siteHost) {
        return HttpClients.create(siteHost + "/mapi_v2", SchoolApi.class);
    }

    @Override
    public SchoolInfo getCurrentSchool() {
        // Gson returns null for a missing key, so before any site is saved this yields null
        // instead of throwing.
        School school = mGson.fromJson(schoolPrefs().getString(CURRENT_SCHOOL, null), School.class);
        if (school == null) {
            return null;
        }
        // Copies School fields into the Site and Mobile parts; isEnable() is the only value read
        // through a method, and every other value comes straight from a field.
        return new SchoolInfo(new SchoolInfo.Site(school.host, school.name, school.version, school.url),
                new SchoolInfo.Mobile(school.appDiscoveryVersion, school.studyCenter, school.logo,
                        school.splashs, school.isEnable()));
    }

    @Override
    public void saveCurrentSiteInfo(School siteBean) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getCurrentSchool already sees the new site.
        schoolPrefs().edit().putString(CURRENT_SCHOOL, mGson.toJson(siteBean)).apply();
    }

    @Override
    public List<SchoolHistory> getSchoolHistories() {
        // The TypeToken keeps the element type, so Gson builds SchoolHistory objects instead of
        // maps.
        List<SchoolHistory> histories = mGson.fromJson(schoolPrefs().getString(HISTORIES, null),
                new TypeToken<List<SchoolHistory>>() {
                }.getType());
        // Returns an empty ArrayList when nothing is stored, so callers and saveSchoolHistory can
        // add to it without a null check.
        return histories != null ? histories : new ArrayList<>();
    }

    @Override
    public void saveSchoolHistory(SchoolHistory history) {
        List<SchoolHistory> histories = getSchoolHistories();
        // The newest entry goes first, and there is no duplicate check or size cap, so saving the
        // same site twice lists it twice.
        histories.add(0, history);
        schoolPrefs().edit().putString(HISTORIES, mGson.toJson(histories)).apply();
    }

    @Override
    public Observable<List<SchoolBanner>> getBanner() {
        // Uses HttpClients' own old client with no host argument, unlike getSchoolToken,
        // getSystemInfo and getSiteInfo.
        return HttpClients.oldApi(SchoolApi.class).getBanner();
    }

    @Override
    public Observable<List<AppChannel>> getAppChannels() {
        return HttpClients.v3Api(SchoolApiV3.class).getAppChannels();
    }

    @Override
    public Observable<ResponseBody> getDiscoverData() {
        return HttpClients.v3Api(SchoolApiV3.class).getDiscoverData();
    }

    @Override
    public Observable<SchoolToken> getSchoolToken(String siteHost) {
        return oldApi(siteHost).getSchoolToken();
    }

    @Override
    public Observable<SchoolToken> getSchoolToken_v3(String siteHost) {
        // The v3 API is addressed at the bare host, without the /mapi_v2 suffix the old calls add.
        return HttpClients.create(siteHost, SchoolApiV3.class).getSchoolToken();
    }

    @Override
    public Observable<SystemInfo> getSystemInfo(String siteHost) {
        return oldApi(siteHost).getSystemInfo();
    }

    @Override
    public Observable<ResponseBody> getSiteInfo(String siteHost) {
        return oldApi(siteHost).getSiteInfo();
    }

    @Override
    public Observable<SchoolInfo> getSchoolSite_v3(String siteHost) {
        return HttpClients.create(siteHost, SchoolApiV3.class).getSchoolSite();
    }

    @Override
    public Observable<Boolean> sendSuggestion(String contactWay, String content, String image) {
        return HttpClients.oldApi(SchoolApi.class).sendSuggestion(contactWay, content, image);
    }

    @Override
    public Observable<JsonObject> sendSuggestion_v3(String contactWay, String content, String image) {
        return HttpClients.v3Api(SchoolApiV3.class).sendSuggestion(contactWay, content, image);
    }

    @Override
    public void saveApiToken(Context context, String apiType) {
        // Stores, under the caller's apiType key, whatever WeldemexApp.app.token holds at that
        // moment, so the token must be set on the app first; this goes into the separate token
        // file, not the school preferences.
        context.getSharedPreferences(TOKEN_PREFS, Context.MODE_PRIVATE).edit()
                .putString(apiType, WeldemexApp.app.token).apply();
    }

    @Override
    public Observable<Boolean> registerDevice(Map<String, String> params) {
        return HttpClients.oldApi(SchoolApi.class).registerDevice(params);
    }

    @Override
    public Observable<JsonObject> registerDevice_v3(Map<String, String> params) {
        return HttpClients.v3Api(SchoolApiV3.class).registerDevice(params);
    }

    @Override
    public Observable<AppH5MetaBean> getH5Version(String type, String fileVersion) {
        return HttpClients.oldApi(SchoolApi.class).getH5Version(type, fileVersion);
    }

    @Override
    public Observable<AppH5MetaBean> getH5Version_v3(String fileVersion) {
        return HttpClients.v3Api(SchoolApiV3.class).getH5Version(fileVersion);
    }

    @Override
    public void saveDiscoverDataToCache(String discoveryJson) {
        // The JSON string is stored as given and comes back unchanged from getDiscoverDataToCache,
        // which returns null until the first save.
        schoolPrefs().edit().putString(DISCOVER_CACHE, discoveryJson).apply();
    }

    @Override
    public String getDiscoverDataToCache() {
        return schoolPrefs().getString(DISCOVER_CACHE, null);
    }

    private static File splashFile(Context context, String url) {
        // The name is the URL's hash in hex: "a" hashes to 97, giving splash_61. A negative hash
        // such as -1 gives ffffffff, and two URLs with the same hash share one file.
        return new File(context.getFilesDir(), "splash_" + Integer.toHexString(url.hashCode()));
    }

    @Override
    public boolean isSplashExist(Context context, String url) {
        // Returns true only for a finished download, because saveSplash writes to a .part file and
        // renames it at the end.
        return splashFile(context, url).exists();
    }

    /**
     * Downloads the image on an io thread; the file appears once it is complete.
     */
    @Override
    public void saveSplash(Context context, String url) {
        File file = splashFile(context, url);
        // The temporary file keeps a half-written download from being seen under the final name.
        File part = new File(file.getPath() + ".part");
        // Nothing runs until the subscribe below, and subscribeOn moves the blocking call and the
        // file write off the caller's thread. The subscription is not kept, so the download cannot
        // be cancelled from here.
        Observable.fromCallable(() -> {
            // try-with-resources closes both the response and the output stream before the rename
            // below, so the file is complete when it appears.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                 OutputStream out = new FileOutputStream(part)) {
                // A non-2xx reply becomes an error, which the error handler answers by deleting
                // the partial file.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // Reads the whole image into memory, then writes it in one call.
                out.write(response.body().bytes());
            }
            // The rename's boolean result is the value emitted, and the empty success handler
            // ignores it.
            return part.renameTo(file);
        }).subscribeOn(Schedulers.io()).subscribe(done -> {
        }, error -> part.delete());
    }

    @Override
    public boolean getEnableIMValue() {
        // Defaults to false until setEnableIMValue stores a value.
        return schoolPrefs().getBoolean(ENABLE_IM, false);
    }

    @Override
    public void setEnableIMValue(boolean enable) {
        schoolPrefs().edit().putBoolean(ENABLE_IM, enable).apply();
    }
}
