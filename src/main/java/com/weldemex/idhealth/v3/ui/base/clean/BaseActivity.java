package com.weldemex.idhealth.v3.ui.base.clean;

import android.app.Activity;
import android.os.Bundle;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registers each instance with the default EventBus while it exists, so the handlers declared
 * here and in subclasses receive events.
 */
public class BaseActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }

    @Subscribe
    public void onCredentialExpired(MessageEvent event) {
    }
}
