/*
 * MVP contract for favourites: the view receives a list of favourites and is told when cancelling
 * succeeds.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.entitys.response.CollectListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface CollectContract {
    interface View : _View {
        fun bindList(data: CollectListVo)
        fun cancelSuccess()
    }

    interface Presenter : _Presenter {

    }
}
