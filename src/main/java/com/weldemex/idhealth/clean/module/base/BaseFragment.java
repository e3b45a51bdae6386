/*
 * Registers the fragment with the default EventBus in onCreate and unregisters it in onDestroy
 * before the platform's own teardown. The empty handler gives register a subscriber method, run on
 * the posting thread.
 */
package com.weldemex.idhealth.clean.module.base;

import android.app.Fragment;
import android.os.Bundle;

import com.weldemex.idhealth.clean.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** Registered with the default EventBus from onCreate to onDestroy, with its subclasses. */
public class BaseFragment extends Fragment {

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
}
