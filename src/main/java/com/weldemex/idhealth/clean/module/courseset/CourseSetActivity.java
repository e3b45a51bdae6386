/*
 * Adds a sticky main-thread handler; besides new MessageEvent posts, it gets the last sticky one
 * as soon as BaseActivity.onCreate registers the activity.
 */
package com.weldemex.idhealth.clean.module.courseset;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseSetActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }
}
