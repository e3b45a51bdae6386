package com.weldemex.idhealth.v3.ui.study.course;

import android.widget.Toast;

import com.weldemex.idhealth.R;
import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.bean.study.task.CourseTaskBean;
import com.weldemex.idhealth.v3.ui.base.standard.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends the standard base: v3's base also declares onReceiveStickyMessage, and EventBus 3.2.0
 * fails to register a subclass that overrides one of several same-type handlers with two of its own.
 */
public class CourseProjectActivity extends BaseActivity {

    /**
     * Type 4 is the answer screen's "task finished" event: it shows so and is taken off the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
        if (event.getType() == 4) {
            CourseTaskBean task = (CourseTaskBean) event.getMessageBody();
            Toast.makeText(this, getString(R.string.task_finished, task.title), Toast.LENGTH_SHORT).show();
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackStudyVisible(MessageEvent event) {
    }
}
