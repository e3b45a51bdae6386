/*
 * Adds a sticky main-thread handler; besides new MessageEvent posts, it gets the last sticky one
 * as soon as BaseFragment.onCreate registers the fragment.
 */
package com.weldemex.idhealth.clean.module.main.mine.order;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
