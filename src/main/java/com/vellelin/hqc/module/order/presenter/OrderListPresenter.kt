/*
 * Presenter for the order list contract. Its requestSuccess matches no URL, so every successful
 * reply is dropped without touching the view, and errors go to _PresenterImpl's requestError.
 */
package com.vellelin.hqc.module.order.presenter

import com.vellelin.hqc.entitys.BaseResponse
import com.vellelin.hqc.module.order.contract.OrderListContract
import com.vellelin.hqc.mvp.HttpDto
import com.vellelin.hqc.mvp._PresenterImpl

class OrderListPresenter(view: OrderListContract.View) : _PresenterImpl<OrderListContract.View, BaseResponse>(view), OrderListContract.Presenter {

    override fun requestSuccess(response: BaseResponse, http: HttpDto) {
        when (http.getUrl()) {
        }
    }
}
