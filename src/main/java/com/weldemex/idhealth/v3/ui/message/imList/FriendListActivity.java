/*
 * Overrides the v3 base's onReceiveMessage as a sticky posting-thread subscription, so the latest
 * sticky event arrives on registration.
 */
package com.weldemex.idhealth.v3.ui.message.imList;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.v3.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class FriendListActivity extends BaseActivity {

    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
    }
}
