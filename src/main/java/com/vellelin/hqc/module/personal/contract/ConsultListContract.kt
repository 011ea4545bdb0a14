/*
 * MVP contract for the consultation list: the view receives list data and a callback after a
 * delete succeeds.
 */
package com.vellelin.hqc.module.personal.contract

import com.vellelin.hqc.entitys.response.ConsultListVo
import com.vellelin.hqc.mvp._Presenter
import com.vellelin.hqc.mvp._View

interface ConsultListContract {
    interface View : _View{
        fun bindData(data: ConsultListVo)
        fun deleteSuccess()
    }

    interface Presenter : _Presenter{

    }
}
