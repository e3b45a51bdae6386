package com.weldemex.idhealth.v3.util.http;

import com.google.gson.Gson;
import com.weldemex.idhealth.v3.bean.app.http.ErrorResult;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * A subscriber that turns any error into ErrorResult.Error: the server's error body where there is
 * one, else the throwable's message.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    public SimpleSubscriber() {
    }

    /**
     * @param recycle whether to keep this subscriber in subscriptions, to be unsubscribed with them
     */
    public SimpleSubscriber(CompositeSubscription subscriptions, boolean recycle) {
        if (recycle) {
            subscriptions.add(this);
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorResult.Error error = null;
        if (e instanceof HttpException) {
            try {
                error = new Gson().fromJson(((HttpException) e).response().errorBody().string(),
                        ErrorResult.class).error;
            } catch (Exception notAnErrorBody) {
                error = null;
            }
        }
        if (error == null) {
            error = new ErrorResult.Error();
            error.message = e.getMessage();
        }
        onError(error);
    }

    public void onError(ErrorResult.Error error) {
    }
}
