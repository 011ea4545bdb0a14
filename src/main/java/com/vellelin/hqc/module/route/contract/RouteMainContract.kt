/*
 * Declares the MVP contract for the route main screen. The view receives route lists, route
 * detail, type results and a collection success callback, while Presenter adds nothing beyond
 * _Presenter.
 */
package com.vellelin.hqc.module.route.contract

import com.vellelin.hqc.entitys.response.MainRouteListVo
import com.vellelin.hqc.entitys.response.MainTypeItemVo
import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface RouteMainContract {
    interface View : _View {
        fun bindRoute(data: MainRouteListVo)

        fun bindRouteDetail(data: TypeDetailVo)

        fun bindTypes(data: MainTypeItemVo)

        fun starSuccess()
    }

    interface Presenter : _Presenter
}
