/*
 * Declares two v3 MessageEvent handlers: onReceiveMessage runs on the main thread,
 * onCredentialExpired on the posting thread; every post calls both.
 */
package com.weldemex.idhealth.v3.ui.base.standard;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends com.weldemex.idhealth.clean.module.base.BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
    }
}
