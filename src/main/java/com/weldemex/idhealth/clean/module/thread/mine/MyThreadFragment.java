/*
 * Adds a non-sticky handler, so each posted MessageEvent reaches both it and the inherited
 * onReceiveMessage.
 */
package com.weldemex.idhealth.clean.module.thread.mine;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyThreadFragment extends BaseFragment {

    @Subscribe
    public void onRefreshList(MessageEvent event) {
    }
}
