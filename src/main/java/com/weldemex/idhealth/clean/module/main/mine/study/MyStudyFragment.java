/*
 * Overrides the base handler as sticky, so registration in onCreate hands it the last sticky
 * MessageEvent on the registering thread.
 */
package com.weldemex.idhealth.clean.module.main.mine.study;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyStudyFragment extends BaseFragment {

    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
    }
}
