/*
 * Presenter for the pay result screen. Its URL switch is empty, so successful replies change
 * nothing, and errors fall through to _PresenterImpl's requestError.
 */
package com.vellelin.hqc.module.order.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.order.contract.OrderPayResultContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

class OrderPayResultPresenter(view: OrderPayResultContract.View) : _PresenterImpl<OrderPayResultContract.View, BaseResponse>(view), OrderPayResultContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.getUrl()) {
        }
    }
}
