/*
 * Makes the v3 base's onReceiveStickyMessage a sticky main-thread subscription, so the latest
 * sticky v3 MessageEvent is delivered when the activity registers.
 */
package com.weldemex.idhealth.v3.ui.study.classroom;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.v3.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassroomActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
