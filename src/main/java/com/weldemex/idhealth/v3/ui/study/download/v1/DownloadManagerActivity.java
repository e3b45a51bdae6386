/*
 * Adds a posting-thread v3 MessageEvent handler, so each post reaches it along with the three
 * inherited from the v3 base.
 */
package com.weldemex.idhealth.v3.ui.study.download.v1;

import com.weldemex.idhealth.v3.bean.event.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.v3.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class DownloadManagerActivity extends BaseActivity {

    @Subscribe
    public void getReceiveDeleteVideoCacheMessage(MessageEvent event) {
    }
}
