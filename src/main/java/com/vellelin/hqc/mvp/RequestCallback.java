/*
 * Receives a request's progress: a before hook, success as a value or Observable, error, cancel,
 * retry, completion and a view-exists check.
 */
package com.vellelin.hqc.mvp;

import io.reactivex.Observable;

/**
 * 描述：请求回调接口
 */
public interface RequestCallback<T> {

    void beforeRequest();

    void requestSuccess(T response, HttpDto httpDto);

    void requestSuccess(Observable<T> response, HttpDto httpDto);

    void requestError(String msg, HttpDto httpDto);

    void requestCancel();

    void requestTryAgain(HttpDto httpDto);

    void requestComplete();

    boolean isViewExist();
}
