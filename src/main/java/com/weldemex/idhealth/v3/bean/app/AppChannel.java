package com.weldemex.idhealth.v3.bean.app;

/**
 * A channel of the app's home screen, as the site lists it.
 */
public class AppChannel {
    public String title;
}
