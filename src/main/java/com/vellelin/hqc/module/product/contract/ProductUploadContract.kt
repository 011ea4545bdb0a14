/*
 * Pairs the order-placing view, which receives the created OrderVo, with its presenter.
 */
package com.vellelin.hqc.module.product.contract

import com.vellelin.hqc.entitys.response.OrderVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ProductUploadContract {
    interface View : _View {
        fun bindOrder(data: OrderVo)
    }
    
    interface Presenter : _Presenter
}
