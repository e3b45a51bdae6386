package com.weldemex.idhealth.v3.module;

/**
 * Constants shared by the app's modules.
 */
public class Constants {

    /**
     * The site plugins that the app asks about.
     */
    public static class PluginCodes {
        public static final String[] LIST = {"Coupon", "Vip", "Discount"};
    }
}
