/*
 * Base presenter that sends each HttpDto through its own model and turns the model's callbacks
 * into view calls. A request shows the loading dialog unless silent, a reply is parsed off the
 * main thread and passed to requestSuccess(T) for subclasses to handle, and failures become an
 * error dialog shaped by the HttpDto. onDestroy cancels running calls and drops the view, and
 * isViewExist then stops every late callback.
 */
package com.vellelin.hqc.mvp;

import android.content.Intent;

import com.vellelin.hqc.entitys.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import talex.zsw.basecore.view.dialog.sweetalertdialog.SweetAlertDialog;

/**
 * 描述：presenter的基类，把请求交给model，结果回到view
 */
public class _PresenterImpl<V extends _View, T> implements _Presenter, RequestCallback<T> {
    protected V mView;
    private final _ModelImpl mModel = new _ModelImpl();

    public _PresenterImpl(V view) {
        mView = view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getData(HttpDto httpDto) {
        // The model always produces BaseResponse, so T must accept it.
        mModel.getData((RequestCallback<BaseResponse>) this, httpDto);
    }

    @Override
    public void beforeRequest() {
        mView.showDialog();
    }

    @Override
    public void requestSuccess(T response, HttpDto httpDto) {
    }

    @Override
    public void requestSuccess(Observable<T> response, final HttpDto httpDto) {
        response.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    if (isViewExist()) requestSuccess(r, httpDto);
                }, e -> {
                    // A parse failure lands here, so its message, such as "数据解析失败", is shown like
                    // any request error.
                    if (isViewExist()) requestError(e.getMessage(), httpDto);
                });
    }

    /**
     * Shows the error dialog that the HttpDto asks for: its errorTitle, none when showError is
     * off, a retry that re-sends the same HttpDto when tryAgain is on, and a confirm that closes
     * the screen when finish is on.
     */
    @Override
    public void requestError(String msg, final HttpDto httpDto) {
        if (!httpDto.isShowError()) {
            mView.disDialog();
            return;
        }
        String title = httpDto.getErrorTitle() == null ? "请求失败" : httpDto.getErrorTitle();
        // Example: with tryAgain and finish on, "重试" re-sends and "取消" closes the screen; with
        // only finish on, "确定" closes it.
        SweetAlertDialog.OnSweetClickListener finish = httpDto.isFinish() ? mView.getFinishListener() : null;
        if (httpDto.isTryAgain()) {
            mView.showDialog(SweetAlertDialog.ERROR_TYPE, title, msg, "重试", "取消",
                    dialog -> requestTryAgain(httpDto), finish);
        } else {
            mView.showDialog(SweetAlertDialog.ERROR_TYPE, title, msg, "确定", null, finish, null);
        }
    }

    @Override
    public void requestCancel() {
    }

    @Override
    public void requestTryAgain(HttpDto httpDto) {
        // Goes through getData again, so the loading dialog reappears unless the request is
        // silent.
        getData(httpDto);
    }

    @Override
    public void requestComplete() {
    }

    @Override
    public boolean isViewExist() {
        return mView != null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
        mModel.cancel();
        mView = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }
}
