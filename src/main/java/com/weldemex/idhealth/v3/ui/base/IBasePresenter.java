package com.weldemex.idhealth.v3.ui.base;

/**
 * A screen's presenter.
 */
public interface IBasePresenter {
}
