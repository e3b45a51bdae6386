/*
 * Declares the older server API's endpoints as Retrofit methods that return Rx Observables.
 * SchoolDaoImpl and SettingDaoImpl get an instance through HttpClients and call these methods.
 * getSiteInfo hands back the raw response body for the caller to parse, while the other methods
 * declare typed results.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import com.google.gson.JsonObject;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolBanner;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;
import com.weldemex.idhealth.v3.bean.school.SystemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The site's old API, relative to School.url (host + "/mapi_v2").
 */
public interface SchoolApi {

    @GET("School/getSchoolSite")
    Observable<ResponseBody> getSiteInfo();

    @GET("School/getSystemInfo")
    Observable<SystemInfo> getSystemInfo();

    @GET("School/getToken")
    Observable<SchoolToken> getSchoolToken();

    @GET("School/getSchoolBanner")
    Observable<List<SchoolBanner>> getBanner();

    /**
     * The three values go out as the form fields contact, info and image, and Retrofit leaves out
     * any field whose value is null.
     */
    @FormUrlEncoded
    @POST("School/suggestionLog")
    Observable<Boolean> sendSuggestion(@Field("contact") String contactWay, @Field("info") String content,
                                       @Field("image") String image);

    /**
     * Each map entry becomes one form field, and Retrofit throws if a key or value is null.
     */
    @FormUrlEncoded
    @POST("School/registDevice")
    Observable<Boolean> registerDevice(@FieldMap Map<String, String> params);

    @GET("School/getH5Version")
    Observable<AppH5MetaBean> getH5Version(@Query("type") String type, @Query("version") String fileVersion);

    /**
     * The token travels in the X-Auth-Token header, and Retrofit omits that header when the token
     * is null.
     */
    @GET("School/getIMSetting")
    Observable<HashMap<String, String>> getIMSetting(@Header("X-Auth-Token") String apiToken);

    @GET("setting/{name}")
    Observable<JsonObject> getSetting(@Path("name") String name);
}
