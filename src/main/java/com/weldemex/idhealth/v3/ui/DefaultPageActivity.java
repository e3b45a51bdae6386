/*
 * Overrides the base handler with a sticky main-thread subscription, so registering in the base's
 * onCreate delivers the latest sticky MessageEvent at once.
 */
package com.weldemex.idhealth.v3.ui;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultPageActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
