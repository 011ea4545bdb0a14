/*
 * Declares the MVP contract for one order's detail screen; OrderDetailPresenter binds a parsed
 * OrderVo and reports cancel and comment success.
 */
package com.vellelin.hqc.module.order.contract

import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface OrderDetailContract {
    interface View : _View {

        fun bindDetail(data: OrderVo)

        fun cancelSuccess()

        fun commentSuccess()
    }

    interface Presenter : _Presenter
}
