/*
 * Overrides the base handler as sticky on the posting thread and adds a sticky main-thread
 * handler, so on registration both get the last sticky MessageEvent.
 */
package com.weldemex.idhealth.clean.module.course.task.catalog;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.clean.module.base.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTasksFragment extends BaseFragment {

    @Subscribe(sticky = true)
    public void onReceiveMessage(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFinishTask(MessageEvent event) {
    }
}
