package com.weldemex.idhealth.v3.module.user.dao.helper;

import com.weldemex.idhealth.v3.WeldemexApp;

/**
 * The signed-in user's token for the server calls.
 */
public class ApiTokenUtils {

    public static String getToken() {
        return WeldemexApp.app.token;
    }
}
