/*
 * Builds a fresh map for each call, holding a fixed platform name, the OS release string and the
 * device model, so a caller may add keys without affecting other callers.
 */
package com.weldemex.idhealth.v3.util;

import android.os.Build;

import java.util.HashMap;

/**
 * Describes this device to the site.
 */
public class DeviceParamHelper {

    public static HashMap<String, String> getRegisterPlatformInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "Android");
        params.put("version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        return params;
    }
}
