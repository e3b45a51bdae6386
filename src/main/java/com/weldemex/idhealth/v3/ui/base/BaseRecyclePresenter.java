package com.weldemex.idhealth.v3.ui.base;

import rx.subscriptions.CompositeSubscription;

/**
 * A presenter that keeps its subscriptions together, so they can be recycled with the screen.
 */
public class BaseRecyclePresenter<V extends IBaseView> {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();
}
