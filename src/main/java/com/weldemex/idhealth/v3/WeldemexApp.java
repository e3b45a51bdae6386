package com.weldemex.idhealth.v3;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

public class WeldemexApp extends Application {

    public static WeldemexApp app;

    /**
     * The signed-in user's token, sent with the assessment calls.
     */
    public String token;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        try {
            EventBus.builder().addIndex(new ESEventBusIndex()).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // The default bus of this class loader was installed with the index by an earlier start
            // (Robolectric creates the Application again for each test in the same class loader).
        }
    }
}
