/*
 * Builds Retrofit service proxies for the current site. Nothing is cached: each call reads the
 * site's address again and builds a new Retrofit, so a change of site takes effect on the next
 * call.
 */
package com.weldemex.idhealth.v3.util.http;

import com.weldemex.idhealth.v3.module.school.dao.SchoolDaoImpl;
import com.weldemex.idhealth.v3.module.school.service.SchoolServiceImpl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit services of the current site: the old API under its url (host + "/mapi_v2"), the v3
 * API under its host.
 */
public class HttpClients {

    public static <T> T oldApi(Class<T> service) {
        // Fails with NullPointerException when there is no current school or site.
        return create(new SchoolDaoImpl().getCurrentSchool().getSite().getUrl(), service);
    }

    public static <T> T v3Api(Class<T> service) {
        return create(new SchoolServiceImpl().getSchoolHost(), service);
    }

    public static <T> T create(String root, Class<T> service) {
        // Retrofit rejects a base url without a trailing slash, so one is added when missing:
        // "host/mapi_v2" becomes "host/mapi_v2/", and a root already ending in "/" is used as is.
        return new Retrofit.Builder()
                .baseUrl(root.endsWith("/") ? root : root + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }
}
