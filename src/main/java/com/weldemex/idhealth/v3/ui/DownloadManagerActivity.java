/*
 * Adds a posting-thread MessageEvent handler beside the inherited main-thread one, so each post to
 * this activity calls both.
 */
package com.weldemex.idhealth.v3.ui;

import com.weldemex.idhealth.clean.bean.MessageEvent;
import com.weldemex.idhealth.v3.ui.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

public class DownloadManagerActivity extends BaseActivity {

    @Subscribe
    public void getReceiveDeleteVideoCacheMessage(MessageEvent event) {
    }
}
