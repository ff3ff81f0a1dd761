/*
 * Presenter contract: attachView binds a screen, and detachView releases it.
 */
package com.rentalin.wmjs.base;

public interface BasePresenter<T extends BaseView, V extends BaseModel> {
    void attachView(T view);

    void detachView();
}
