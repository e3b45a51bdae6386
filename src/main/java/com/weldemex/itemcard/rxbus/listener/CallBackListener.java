package com.weldemex.itemcard.rxbus.listener;

/**
 * Gets a call's outcome, a reply or an error, told apart by its type.
 */
public interface CallBackListener {

    void success(Object result);
}
