/*
 * Declares the v3 server endpoints as Retrofit methods that return Rx Observables, reached through
 * HttpClients either at a given host or through its v3 client. It covers the same ground as
 * SchoolApi for tokens, feedback, device registration, H5 version, IM and named settings. It adds
 * site, app channel, discovery and plugin calls, and its write calls return a JsonObject instead
 * of a Boolean.
 */
package com.weldemex.idhealth.v3.module.school.dao;

import com.google.gson.JsonObject;
import com.weldemex.idhealth.v3.bean.app.AppChannel;
import com.weldemex.idhealth.v3.bean.app.AppH5MetaBean;
import com.weldemex.idhealth.v3.bean.school.SchoolInfo;
import com.weldemex.idhealth.v3.bean.school.SchoolToken;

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
 * The site's v3 API, relative to its host.
 */
public interface SchoolApiV3 {

    @GET("api/site")
    Observable<SchoolInfo> getSchoolSite();

    @POST("api/tokens")
    Observable<SchoolToken> getSchoolToken();

    @GET("api/app_channels")
    Observable<List<AppChannel>> getAppChannels();

    @GET("api/discovery_columns")
    Observable<ResponseBody> getDiscoverData();

    /**
     * Unlike the old API, the text goes in a field named content, not info.
     */
    @FormUrlEncoded
    @POST("api/feedbacks")
    Observable<JsonObject> sendSuggestion(@Field("contact") String contactWay, @Field("content") String content,
                                          @Field("image") String image);

    @FormUrlEncoded
    @POST("api/devices")
    Observable<JsonObject> registerDevice(@FieldMap Map<String, String> params);

    /**
     * Takes only the version, with no type parameter as on the old API.
     */
    @GET("api/h5_version")
    Observable<AppH5MetaBean> getH5Version(@Query("version") String fileVersion);

    /**
     * Retrofit expands the array into repeated parameters, so {"a","b"} sends codes=a&codes=b, and
     * the reply is read as a map from String to Boolean.
     */
    @GET("api/plugins")
    Observable<HashMap<String, Boolean>> getPluginsEnabled(@Query("codes") String[] codes);

    @GET("api/im_setting")
    Observable<HashMap<String, String>> getIMSetting(@Header("X-Auth-Token") String apiToken);

    @GET("api/settings/{name}")
    Observable<JsonObject> getSetting(@Path("name") String name);
}
