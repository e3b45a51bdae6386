package com.weldemex.idhealth.v3.ui.base;

/**
 * What a presenter asks of its screen.
 */
public interface IBaseView {

    void showLoadingDialog(String message);

    void dismissLoadingDialog();

    void showToast(String message);

    void close();
}
