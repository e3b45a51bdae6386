/*
 * Holds two handlers for the v3 MessageEvent in the default posting mode; each post reaches both,
 * on the thread that posted it.
 */
package com.weldemex.idhealth.v3.ui.base.clean;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

public class BaseActivity extends com.weldemex.idhealth.clean.module.base.BaseActivity {

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }

    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
    }
}
