package com.weldemex.idhealth.v3.bean.event;

/**
 * An event for the v3 screens: a body and a type that tells the subscribers what happened.
 */
public class MessageEvent<T> {

    private T mMessageBody;
    private int mType;

    public MessageEvent(T body, int type) {
        mMessageBody = body;
        mType = type;
    }

    public T getMessageBody() {
        return mMessageBody;
    }

    public int getType() {
        return mType;
    }
}
