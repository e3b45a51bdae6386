/*
 * Declares three v3 MessageEvent handlers, one main-thread and two posting-thread, so each post
 * calls all three; subclasses redeclare onReceiveStickyMessage to change its delivery.
 */
package com.weldemex.idhealth.v3.ui.base.v3;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends com.weldemex.idhealth.clean.module.base.BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent event) {
    }

    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
    }

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }
}
