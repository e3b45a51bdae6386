/*
 * Adds a v3 MessageEvent handler in the default posting mode, called on the posting thread.
 */
package com.weldemex.idhealth.v3.ui.base.clean;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends com.weldemex.idhealth.clean.module.base.BaseFragment {

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }
}
