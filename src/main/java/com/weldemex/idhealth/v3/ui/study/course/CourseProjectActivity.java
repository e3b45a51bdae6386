package com.weldemex.idhealth.v3.ui.study.course;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.v3.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseProjectActivity extends BaseActivity {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveStickyMessage(MessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackStudyVisible(MessageEvent event) {
    }
}
