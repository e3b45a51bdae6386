/*
 * Takes the clean MessageEvent, not the base's v3 type, so this adds a second posting-thread
 * subscription instead of overriding.
 */
package com.weldemex.idhealth.v3.ui.fragment.test;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class SelectQuestionFragment extends BaseFragment {

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }
}
