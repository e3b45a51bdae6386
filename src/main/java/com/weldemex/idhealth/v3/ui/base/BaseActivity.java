/*
 * Gives every subclass a bus subscription that follows the activity's lifecycle, plus one handler
 * so the class always has something to register.
 */
package com.weldemex.idhealth.v3.ui.base;

import android.app.Activity;
import android.os.Bundle;

import com.weldemex.idhealth.clean.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Registered with the default EventBus from onCreate to onDestroy, with its subclasses. */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown stops events reaching a dying activity and lets the bus
        // drop its reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
