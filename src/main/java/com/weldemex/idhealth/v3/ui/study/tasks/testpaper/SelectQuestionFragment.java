/*
 * Overrides the base's main-thread onReceiveMessage in the default posting mode, so events arrive
 * on whichever thread posts them.
 */
package com.weldemex.idhealth.v3.ui.study.tasks.testpaper;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class SelectQuestionFragment extends BaseFragment {

    @Subscribe
    public void onReceiveMessage(MessageEvent event) {
    }
}
