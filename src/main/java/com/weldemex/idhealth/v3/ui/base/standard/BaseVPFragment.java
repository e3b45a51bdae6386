/*
 * Extends the clean base fragment directly rather than the standard BaseFragment, and declares its
 * own main-thread v3 MessageEvent handler.
 */
package com.weldemex.idhealth.v3.ui.base.standard;

import com.weldemex.idhealth.clean.module.base.BaseFragment;
import com.weldemex.idhealth.v3.bean.event.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseVPFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
    }
}
