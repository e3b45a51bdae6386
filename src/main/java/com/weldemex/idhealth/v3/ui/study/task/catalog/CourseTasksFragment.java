/*
 * Both handlers are sticky: on registration the latest sticky v3 MessageEvent reaches
 * onReceiveMessage on the posting thread and onFinishTask on the main thread.
 */
package com.weldemex.idhealth.v3.ui.study.task.catalog;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.standard.BaseFragment;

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
