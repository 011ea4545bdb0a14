/*
 * Presenter for screens that need no per-request handling: each parsed reply goes unchanged to the
 * view's bindData.
 */
package com.vellelin.hqc.mvp;

import com.vellelin.hqc.entitys.BaseResponse;

/**
 * 描述：共同的presenter，把任何结果直接交给view
 */
public class CommonPresenter extends _PresenterImpl<CommonView.View, BaseResponse> implements CommonView.Presenter {
    public CommonPresenter(CommonView.View view) {
        super(view);
    }

    @Override
    public void requestSuccess(BaseResponse response, HttpDto httpDto) {
        mView.bindData(response);
    }
}
