/*
 * Declares the MVP contract for the order list screen, which receives a page of orders and cancel
 * and comment results from OrderPresenter.
 */
package com.vellelin.hqc.module.order.contract

import com.vellelin.hqc.entitys.response.OrderListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface OrderContract {
    interface View : _View {

        fun bindData(data: OrderListVo)

        fun cancelSuccess()

        fun commentSuccess()
    }

    interface Presenter : _Presenter
}
