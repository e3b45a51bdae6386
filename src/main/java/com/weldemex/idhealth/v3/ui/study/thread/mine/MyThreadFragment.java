/*
 * Adds a posting-thread handler beside the inherited main-thread onReceiveMessage; each v3
 * MessageEvent post calls both.
 */
package com.weldemex.idhealth.v3.ui.study.thread.mine;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

import org.greenrobot.eventbus.Subscribe;

public class MyThreadFragment extends BaseFragment {

    @Subscribe
    public void onRefreshList(MessageEvent event) {
    }
}
