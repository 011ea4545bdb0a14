/*
 * Declares a view and presenter pair that adds nothing to _View or _Presenter.
 */
package com.vellelin.hqc.module.order.contract

import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface OrderListContract {
    interface View : _View {
    }

    interface Presenter : _Presenter
}
