package com.vellelin.hqc.module.main.contract

import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

/**
 * Declares the search view's two result callbacks, one for a route list and one for typed card
 * data, with an empty presenter contract.
 */
interface SearchContract {

    interface View : _View {
        fun bindList(data: MainRouteListVo)
        fun bindTypes(data: MainTypeItemVo)
    }

    interface Presenter : _Presenter {

    }
}
