/*
 * Declares the payment screen contract: OrderPayPresenter hands over the server's payment string,
 * then confirms the notify call.
 */
package com.vellelin.hqc.module.order.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface OrderPayContract {
    interface View : _View {
        fun bindPayStr(str: String)

        fun notifySuccess()
    }

    interface Presenter : _Presenter
}
