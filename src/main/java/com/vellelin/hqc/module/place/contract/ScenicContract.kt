/*
 * MVP pair for the scenic screen: the view takes a parsed TypeDetailVo and a collect-success
 * callback.
 */
package com.vellelin.hqc.module.place.contract

import com.vellelin.hqc.entitys.response.TypeDetailVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ScenicContract {
    interface View : _View {
        fun bindDetail(data: TypeDetailVo)

        fun collectSuccess()
    }

    interface Presenter : _Presenter
}
