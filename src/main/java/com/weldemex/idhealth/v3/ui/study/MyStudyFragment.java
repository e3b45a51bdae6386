/*
 * Overrides the base's main-thread onReceiveMessage with a sticky posting-thread one, getting the
 * latest sticky event at registration.
 */
package com.weldemex.idhealth.v3.ui.study;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyStudyFragment extends BaseFragment {

    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
    }
}
