/*
 * Adds a sticky main-thread handler beside the inherited non-sticky one, so only this method gets
 * the latest sticky event on registration.
 */
package com.weldemex.idhealth.v3.ui.message;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshMessage(MessageEvent event) {
    }
}
