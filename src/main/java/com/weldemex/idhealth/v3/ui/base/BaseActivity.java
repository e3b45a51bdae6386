package com.weldemex.idhealth.v3.ui.base;

import com.weldemex.idhealth.clean.bean.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends com.weldemex.idhealth.clean.module.base.BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
